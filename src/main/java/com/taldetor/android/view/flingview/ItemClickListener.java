/*
 * Receives the FlingerItem tapped inside a FlingerController's pager.
 */
package com.taldetor.android.view.flingview;

public interface ItemClickListener {
	void onItemClick(FlingerItem view);
}
