/*
 * Applies shop JSON through the loader's owner, and if parsing throws any exception, falls back to
 * fetching the data from the server instead.
 */
package garteto.game;

import org.json.JSONObject;

class ApplyJsonTask implements Runnable
{
    private final JSONObject data;
    final DelayedLoadRunnable loader;
    
    ApplyJsonTask(final DelayedLoadRunnable loader, final JSONObject data) {
        this.loader = loader;
        this.data = data;
    }
    
    @Override
    public void run() {
        try {
            this.loader.owner.parseShopData(this.data, false);
        }
        catch (Exception ex) {
            this.loader.owner.fetchFromServer();
        }
    }
}
