/*
 * Switches the cage background to a shop item. It loads the item's image on the cage screen, then
 * stores the item id as the current theme in both the user profile and the cage.
 */
package com.taldetor.android.game.birdland.activity;

import garteto.model.ShopItem;
import garteto.cage.CageScreen;

class BackgroundChangeRunnable implements java.lang.Runnable {
    
    private final ShopItem background;
    final ItemActionCallback owner;
    
    private final boolean animated;
    
    BackgroundChangeRunnable(ItemActionCallback aBuy, ShopItem shopItem, boolean animate) {
        owner = aBuy;
        background = shopItem;
        animated = animate;
    }
    
    @Override
    public void run() {
        // The old theme is read here, before the assignments below change it. The image path has
        // the form backgrounds/<itemId>.png.
        CageScreen.instance.loadCageTheme((new StringBuilder()).append("backgrounds/").append(background.getItemId()).append(".png").toString(), animated, CageScreen.instance.cage.currentTheme, background.getItemId());
        owner.owner.userProfile.currentTheme = background.getItemId();
        CageScreen.instance.cage.currentTheme = owner.owner.userProfile.currentTheme;
    }
}
