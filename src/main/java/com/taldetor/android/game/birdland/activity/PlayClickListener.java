/*
 * Click handler that saves user state, closes dialog 8 and may open a follow-up. It shows the
 * rating dialog at level 4, or dialog 16 at level 5 when the account is not logged in; at any
 * other level nothing extra opens. Goal type 9 and a ShopManager2 reload are sent in every case.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

import garteto.util.Dialogs;
import garteto.game.AppPreferences;
import garteto.game.ShopManager2;
import garteto.game.UserData;
import garteto.session.AppSessionManager;

class PlayClickListener implements View.OnClickListener {
    final MainActivity activity;

    PlayClickListener(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    @Override
    public void onClick(View paramView) {
        AppPreferences.getInstance().saveUserState();
        this.activity.dismissDialog(8);
        if (UserData.getInstance().data.level == 4) {
            Dialogs.showRateDialog(this.activity);
        } else if ((UserData.getInstance().data.level == 5)
                && (!AppSessionManager.getInstance().getAccount().isLoggedIn())) {
            this.activity.showDialog(16);
        }
        ShopManager2.getInstance().sendGoalType(9);
        ShopManager2.getInstance().reload();
    }
  }
