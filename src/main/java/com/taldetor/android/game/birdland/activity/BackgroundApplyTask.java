/*
 * Applies a bought background theme to the cage. It loads the image from backgrounds/<itemId>.png,
 * then records the item id as the current theme on both the shop's user profile and the cage.
 */
package com.taldetor.android.game.birdland.activity;

import garteto.model.ShopItem;
import garteto.cage.CageScreen;

class BackgroundApplyTask implements Runnable {
    final ThemeDownloadCallback owner;
    private final ShopItem background;
    private final boolean force;

    BackgroundApplyTask(ThemeDownloadCallback owner, ShopItem background, boolean force) {
        this.owner = owner;
        this.background = background;
        this.force = force;
    }

    @Override
    public void run() {
        // The cage's current theme is read here before it is overwritten two lines below, so the
        // loader receives the theme being replaced.
        CageScreen.instance.loadCageTheme("backgrounds/" + background.getItemId() + ".png", force, CageScreen.instance.cage.currentTheme, background.getItemId());
        owner.owner.userProfile.currentTheme = background.getItemId();
        CageScreen.instance.cage.currentTheme = owner.owner.userProfile.currentTheme;
    }
}
