/*
 * Thread that runs postToPicsin for the activity behind PostButtonListener, keeping its network
 * calls off the UI thread.
 */
package com.taldetor.android.facebook.activity;

class WallPostThread extends Thread {

    WallPostThread(PostButtonListener postbuttonlistener) {
        super();
        listener = postbuttonlistener;
    }

    @Override
    public void run() {
        listener.activity.postToPicsin();
    }

    final PostButtonListener listener;
}
