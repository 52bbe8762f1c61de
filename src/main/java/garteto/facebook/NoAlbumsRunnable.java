/*
 * Hides the progress dialog of the callback's owner, if it has a listener, and sets the
 * friends_title text to a no-albums message.
 */
package garteto.facebook;

import com.taldetor.android.game.birdland.R;
import android.widget.TextView;

class NoAlbumsRunnable
    implements Runnable
{

    final AlbumsListCallback owner;

    NoAlbumsRunnable(AlbumsListCallback albumscallback)
    {
        owner = albumscallback;
    }

    @Override
    public void run()
    {
        try
        {
            if (owner.owner.listener != null)
                owner.owner.listener.hideProgressDialog();
            ((TextView)owner.owner.rootView.findViewById(R.id.friends_title)).setText("You have not created albums.");
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // Reached only when the try block threw, so the progress dialog is still hidden after a
        // failed text update.
        if (owner.owner.listener != null)
            owner.owner.listener.hideProgressDialog();
        return;
    }
}
