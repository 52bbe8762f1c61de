package garteto.facebook;

class RefreshRunnable implements Runnable {
    final MyPhotosFragment controller;

    RefreshRunnable(MyPhotosFragment controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if(controller.listener!=null){
            controller.listener.hideProgressDialog();
            controller.listener.showDialog();
        }
    }
}
