/*
 * Click handler that dismisses the message dialog it was built with; it also keeps the creating
 * InviteMessageTask in host.
 */
package garteto.game;

import android.view.View;

import garteto.dialogs.MessageDialog;

class DismissClickListener implements View.OnClickListener {
	final InviteMessageTask host;
	private final MessageDialog dialog;
	
	DismissClickListener(InviteMessageTask host, MessageDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
