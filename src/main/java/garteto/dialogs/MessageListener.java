package garteto.dialogs;

public interface MessageListener {
    void onSuccess(String message);

    void onFailure(String message);
}
