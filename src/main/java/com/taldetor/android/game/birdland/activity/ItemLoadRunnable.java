package com.taldetor.android.game.birdland.activity;

import com.taldetor.android.game.birdland.BirdlandScene;

class ItemLoadRunnable implements Runnable {
        final ItemSaveCallback host;
        private final String path;

        ItemLoadRunnable(ItemSaveCallback paramItemSaveCallback, String paramString) {
          this.host = paramItemSaveCallback;
          this.path = paramString;
        }

        @Override
        public void run() {
          // Runs on another thread and only hands the removal to the scene queue.
          BirdlandScene.getInstance().enqueueTask(new RemoveItemRunnable(this, this.path));
        }
      }
