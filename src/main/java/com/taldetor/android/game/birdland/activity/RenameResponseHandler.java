/*
 * Applies a rename once the server accepts it. The actor's skin name becomes the new text, its
 * animation restarts, and a BirdActor's controller goes to state 2, as in ClearBirdListener. On
 * failure only a log line is written, so the actor keeps its old name.
 */
package com.taldetor.android.game.birdland.activity;

import com.taldetor.android.DebugLog;

import garteto.ui.AnimalActor;
import garteto.ui.BirdActor;
import garteto.api.ResponseListener;

import org.json.JSONObject;

class RenameResponseHandler implements ResponseListener {
    final RenameDialogListener host;
    private final AnimalActor item;
    private final String text;
    

    RenameResponseHandler(RenameDialogListener paramRenameDialogListener, AnimalActor paramAnimalActor, String paramString)
    {
      this.host = paramRenameDialogListener;
      this.item = paramAnimalActor;
      this.text = paramString;
    }
    
    @Override
    public void onSuccess(JSONObject localJSONObject)
    {
      this.item.setSkinName(this.text);
      this.item.play();
      if ((this.item instanceof BirdActor)) {
        ((BirdActor)this.item).controller.setState(2);
      }
    }
    
    @Override
    public void onFailure(String response, Exception e)
    {
      DebugLog.log("error rename , response: " + response + " e: " + e);
    }
  }
