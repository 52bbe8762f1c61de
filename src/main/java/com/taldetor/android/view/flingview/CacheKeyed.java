/*
 * Supplies the key that the image loaders use as the download URL.
 */
package com.taldetor.android.view.flingview;

public interface CacheKeyed {

	public String getKey();
}
