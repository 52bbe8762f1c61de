/*
 * Click handler on the shop dialog that closes its dialog 8 and then records that the
 * too-many-bird-types dialog should no longer be shown.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;
import android.view.View.OnClickListener;

import garteto.game.AppPreferences;

class HideAndDisableListener implements OnClickListener
{
	final ShopDialog activity;

	HideAndDisableListener(ShopDialog activity)
	{
		this.activity = activity;

	}

	@Override
	public void onClick(View v)
	{
		try
		{
			// If the dismissal throws, the preference is left as it was, and the exception is
			// swallowed.
			activity.dismissDialog(8);
			AppPreferences.getInstance().setShowTooManyBirdTypesDialog(false);
		}
		catch (Exception e)
		{
		}
	}
}
