package garteto.facebook;

import android.os.Handler;

import garteto.promo.LoginDialogHelper;

class ShowDialogRunnable implements Runnable {
    final MyPhotosFragment controller;

    ShowDialogRunnable(MyPhotosFragment controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        LoginDialogHelper.show(controller.getActivity(),new Handler());
    }
}
