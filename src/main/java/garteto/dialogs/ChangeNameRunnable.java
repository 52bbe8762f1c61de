/*
 * Passes a confirmed new name to the input dialog's listener through onSuccess.
 * NameCheckResponseHandler posts it only when that listener is non-null.
 */
package garteto.dialogs;

class ChangeNameRunnable implements Runnable {
    private final String newName;
    final NameCheckResponseHandler owner;

    ChangeNameRunnable(NameCheckResponseHandler owner, String newName) {
        super();
        this.owner = owner;
        this.newName = newName;
    }

    @Override
    public void run() {
        this.owner.owner.listener.onSuccess(this.newName);
    }
}
