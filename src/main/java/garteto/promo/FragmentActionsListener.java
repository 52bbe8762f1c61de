package garteto.promo;

public interface FragmentActionsListener
{
    void onFileChosen(String path, boolean isShowEditor, String[] filePath, String[] userUUID, int index);

    void onConfirmed(int confirmationId);

    void onClose(int requestCode);

    void showProgressDialog(String title, String msg, boolean cancelable);

    void hideProgressDialog();

    default void hideProgress()
    {
        hideProgressDialog();
    }

    void showDialog();

    default void onRequestStarted()
    {
    }
}
