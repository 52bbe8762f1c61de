/*
 * An empty Activity subclass that adds nothing to the platform's default behavior.
 */
package com.taldetor.android.flickr.adapter;

import android.app.Activity;

public class ImageActivity extends Activity {
}
