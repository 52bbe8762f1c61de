/*
 * Turns a user search reply into rows of FriendsDialog's search list. It is built with an
 * ApplyCallback whose owner is the dialog. run hides the progress indicator, swaps in a new
 * adapter, adds one UserInfo per entry of the reply's users array and shows a no-results toast
 * when there are none. It changes views directly, so it must run on the UI thread.
 */
package garteto.dialogs;

import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.Dialogs;

class FriendsLoadTask implements Runnable {

    private final JSONObject response;
    final ApplyCallback owner;

    FriendsLoadTask(ApplyCallback parent, JSONObject prmResponse) {
    	owner = parent;
        response = prmResponse;
    }

    @Override
    public void run() {
        // Progress is hidden first, so it goes away whether parsing succeeds or fails.
        BirdlandScene.getInstance().mainActivity.dismissProgress();
        try {
        	owner.owner.searchAdapter = new FriendsListAdapter(owner.owner, BirdlandScene.getInstance().mainActivity);
            ((ListView) owner.owner.findViewById(R.id.search_results))
                    .setAdapter(owner.owner.searchAdapter);

            // A missing users array throws JSONException. By then the new, empty adapter is
            // already on screen.
            JSONArray users = response.getJSONArray("users");
            owner.owner.searchAdapter.setNotifyOnChange(false);

            for (int i = 0; i < users.length(); i++) {
                UserInfo userInfo = new UserInfo(owner.owner, users.getJSONObject(i));
                owner.owner.searchAdapter.add(userInfo);
                owner.owner.searchAdapter.notifyDataSetChanged();
            }

            if (owner.owner.searchAdapter.getCount() <= 0)
                Dialogs.showToast(owner.owner.getContext(),
                        R.string.message_no_results, Toast.LENGTH_LONG);
        } catch (JSONException e) {
            // Entries added before a bad entry stay in the list. The error is reported through
            // ReportErrorTask on the UI thread.
            BirdlandScene.getInstance().runOnUiThread(new ReportErrorTask(this, e));
        }
        return;
    }
}
