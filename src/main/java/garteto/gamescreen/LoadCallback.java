/*
 * Response listener for LoadCageTask. Success enqueues a LoadCageRunnable on the scene's task
 * queue without reading the response here; failure posts an error notice to the UI thread.
 */
package garteto.gamescreen;

import org.json.JSONObject;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.api.ResponseListener;

class LoadCallback
  implements ResponseListener
{
  LoadCallback(LoadCageTask owner)
  {
    this.owner = owner;
  }

  @Override
  public void onSuccess(JSONObject response)
  {
    BirdlandScene.getInstance().enqueueTask(new LoadCageRunnable(this));
  }

  @Override
  public void onFailure(String message, Exception error)
  {
    BirdlandScene.getInstance().runOnUiThread(new ShowErrorNoticeTask(this, error));
  }

  final LoadCageTask owner;
}
