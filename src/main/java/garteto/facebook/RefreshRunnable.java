package garteto.facebook;

class RefreshRunnable implements Runnable {
    final FeedController controller;

    RefreshRunnable(FeedController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if(controller.tagPicker!=null){
            controller.tagPicker.clear();
            controller.tagPicker.show();
        }
    }
}
