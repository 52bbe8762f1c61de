package garteto.facebook;

import android.webkit.JavascriptInterface;

import com.taldetor.android.NoProGuard;

class FeedBridge implements NoProGuard {
    final MyPhotosFragment owner;

    FeedBridge(MyPhotosFragment owner) {
        this.owner = owner;
    }

    @JavascriptInterface
    public void myAction(String obj) {
        String[] s = {obj};
        owner.listener.onFileChosen(obj, true, s, s, 0);
    }

    @JavascriptInterface
    public void getMoreTags() {
        owner.loadTags(owner.nextPath);
    }
}
