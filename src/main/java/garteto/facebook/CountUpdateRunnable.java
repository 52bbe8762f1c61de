package garteto.facebook;

import com.taldetor.android.R;

class CountUpdateRunnable implements Runnable {
    final AlbumsRequestCallback owner;

    CountUpdateRunnable(AlbumsRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.owner.listener != null) {
                owner.owner.listener.hideProgress();
            }

            owner.owner.titleView.setText(owner.owner.pictures.size() + " " + owner.owner.getString(R.string.albums));
        } catch (Exception e) {
            if (owner.owner.listener != null) {
                owner.owner.listener.hideProgress();
            }
            e.printStackTrace();
        }
    }
}
