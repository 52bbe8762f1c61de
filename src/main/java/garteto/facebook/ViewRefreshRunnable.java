package garteto.facebook;

class ViewRefreshRunnable implements Runnable {
    final FriendsLoaderThread owner;

    ViewRefreshRunnable(FriendsLoaderThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.owner.listener != null)
                owner.owner.listener.hideProgress();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
}
