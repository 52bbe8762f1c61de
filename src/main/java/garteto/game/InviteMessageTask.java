/*
 * Builds and shows a dialog telling the player how many feathers they earned for inviting friends,
 * naming up to two invitees and counting the rest. The bonus is the configured per-invite bonus
 * times the number of invited users, and the dialog's OK button gets a dismiss listener.
 */
package garteto.game;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.dialogs.MessageDialog;

import org.json.JSONArray;

class InviteMessageTask implements Runnable {
	final EventHandlerTask owner;
	private final JSONArray invitedUsers;
	private final String secondName;
	private final String firstName;

	InviteMessageTask(EventHandlerTask owner, JSONArray invitedUsers,
			String secondName, String firstName) {
		this.owner = owner;
		this.invitedUsers = invitedUsers;
		this.secondName = secondName;
		this.firstName = firstName;
	}

	@Override
	public void run() {
		// Example: an inviteBonus of 10 with 4 invited users gives "You got 40 feathers for
		// inviting A and B and 2 others".
		String message = "You got "
				+ (UserData.getInstance().data.config.inviteBonus * invitedUsers
						.length()) + " feathers for inviting ";

		// A null second name means only one invitee was named, so no "and" clause is added.
		if (secondName == null) {
			message += firstName;
		} else if (invitedUsers.length() == 2) {
			message += firstName + " and " + secondName;
		} else {
			message += firstName
					+ " and "
					+ secondName
					+ " and "
					+ (invitedUsers.length() - 2)
					+ " others";
		}

		MessageDialog dialog = new MessageDialog(
				BirdlandScene.getInstance().activity);
		dialog.setDetail(message);
		dialog.setPositiveButtonResource(android.R.string.ok,
				new DismissClickListener(this, dialog));
		dialog.show();
	}
}
