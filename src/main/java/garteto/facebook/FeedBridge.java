package garteto.facebook;

import com.taldetor.android.NoProGuard;

class FeedBridge implements NoProGuard {
    final FeedController owner;

    FeedBridge(FeedController owner) {
        this.owner = owner;
    }

    public void myAction(String obj) {
        String[] s = {obj};
        owner.tagPicker.select(obj, true, s, s, 0);
    }

    public void getMoreTags() {
        FeedController.loadPage(owner,owner.nextPath);
    }
}
