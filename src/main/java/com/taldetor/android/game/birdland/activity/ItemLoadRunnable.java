/*
 * Runnable that hands work on to the scene's task queue. It enqueues a RemoveItemRunnable and
 * passes path unchanged, which that runnable uses as the bird id to take off the cage screen.
 */
package com.taldetor.android.game.birdland.activity;

import com.taldetor.android.game.birdland.BirdlandScene;

class ItemLoadRunnable implements Runnable {
        final SellBirdCallback host;
        private final String path;

        ItemLoadRunnable(SellBirdCallback paramItemSaveCallback, String paramString) {
          this.host = paramItemSaveCallback;
          this.path = paramString;
        }

        @Override
        public void run() {
          BirdlandScene.getInstance().enqueueTask(new RemoveItemRunnable(this, this.path));
        }
      }
