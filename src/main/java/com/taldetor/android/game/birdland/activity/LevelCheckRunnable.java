/*
 * Runnable that shows dialog 8 once the current world holds seven or more distinct parrots and
 * AppPreferences still allows that dialog. Any exception is printed and swallowed.
 */
package com.taldetor.android.game.birdland.activity;

import garteto.game.AppPreferences;
import garteto.game.UserData;
import garteto.model.Cage;

class LevelCheckRunnable implements Runnable {
        final BuyBirdResponseHandler host;

        LevelCheckRunnable(BuyBirdResponseHandler paramBuyBirdResponseHandler) {
          this.host = paramBuyBirdResponseHandler;
        }

        @Override
        public void run() {
          try {
            Cage localCage = UserData.getInstance().getCurrentWorld();
            // With six unique parrots nothing shows; the seventh triggers the dialog while the
            // preference allows it.
            if ((localCage.countUniqueParrots() >= 7) && (AppPreferences.getInstance().shouldShowTooManyBirdTypesDialog()))
              this.host.owner.owner.showDialog(8);
          } catch (Exception localException) {
            localException.printStackTrace();
          }
        }
      }
