/*
 * Shows a connection-timeout toast, then closes with code 10001. The activity must implement
 * FragmentActionsListener, or the cast throws.
 */
package garteto.facebook;

import garteto.promo.FragmentActionsListener;
import garteto.promo.PromoUtils;

class ConnectionTimeoutTask implements Runnable 
{
    final FacebookAlbumsFragment owner;

    ConnectionTimeoutTask(FacebookAlbumsFragment fb)
    {
        this.owner = fb;
    }

    @Override
    public void run() 
    {
        PromoUtils.showToastText(owner.getActivity(), "Connection timeout.");
        ((FragmentActionsListener)owner.getActivity()).onClose(10001);
    }
}
