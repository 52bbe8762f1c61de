/*
 * Handles a tap on a news-feed image. It builds two parallel URL arrays from
 * FacebookFeedFragment.items and passes them, with the tapped index and the changed URL of the
 * tapped item, to the fragment's listener.
 */
package garteto.facebook;

import android.webkit.JavascriptInterface;

import com.taldetor.android.NoProGuard;

class PhotoPickHandler implements NoProGuard {
    
    private final FacebookFeedFragment newsFeedsFragment;

    PhotoPickHandler(FacebookFeedFragment newsfeedsFragment) {
        this.newsFeedsFragment = newsfeedsFragment;
    }

    @JavascriptInterface
    public void myAction(int imgNumber) {

        String smallUrls[] = new String[newsFeedsFragment.items.size()];
        String largeUrls[] = new String[newsFeedsFragment.items.size()];

        for (int i = 0; i < smallUrls.length; i++) {
            // Every "_s" in the stored URL is replaced by "_n" for the first array, and the second
            // keeps the stored URL. For example, "a_s.jpg" gives "a_n.jpg" and "a_s.jpg".
            smallUrls[i] = newsFeedsFragment.items.get(i).replace("_s", "_n");
            largeUrls[i] = newsFeedsFragment.items.get(i);
        }

        newsFeedsFragment.listener.onFileChosen(newsFeedsFragment.items.get(imgNumber).replace("_s", "_n"), true, smallUrls, largeUrls, imgNumber);

    }
}
