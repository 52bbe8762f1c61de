/*
 * Click handler of the rename dialog. It reads the bird id from dialogData and the new name from
 * the edit box, sends them with BirdlandApi.setParrotName and closes dialog 3 at once. The actor
 * is looked up now and passed to RenameResponseHandler, which applies the name only when the
 * server accepts it.
 */
package com.taldetor.android.game.birdland.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.taldetor.android.game.birdland.R;

import garteto.ui.AnimalActor;
import garteto.api.BirdlandApi;
import garteto.cage.CageScreen;

class RenameDialogListener implements View.OnClickListener {
	final MainActivity activity;
	private final Dialog dialog;

	RenameDialogListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View paramView) {
		String birdId = activity.dialogData.getString("user.bird.id");
		AnimalActor actor = CageScreen.instance.findBirdById(birdId);
		String text = ((EditText) this.dialog.findViewById(R.id.edittextbox_edit))
				.getText().toString();
		BirdlandApi.setParrotName(birdId, text, new RenameResponseHandler(this, actor, text));
		this.activity.dismissDialog(3);
	}
}
