/*
 * Orders shop entries by ascending level, treating each compared element as a ShopItem. Equal
 * levels compare as 0, so a stable sort keeps their earlier order.
 */
package garteto.game;

import java.util.Comparator;

import com.taldetor.android.view.flingview.CacheKeyed;

import garteto.model.ShopItem;

class BirdComparator implements Comparator
{
    final ShopManager shop;
    
    BirdComparator(final ShopManager shop) {
        this.shop = shop;
    }
    
    @Override
    public int compare(final Object o, final Object o2) {
        return this.compareBirds((CacheKeyed)o, (CacheKeyed)o2);
    }
    
    /**
     * An element that is not a ShopItem throws ClassCastException here.
     */
    public int compareBirds(final CacheKeyed cacheKeyed, final CacheKeyed cacheKeyed2) {
        final ShopItem shopItem = (ShopItem)cacheKeyed;
        final ShopItem shopItem2 = (ShopItem)cacheKeyed2;
        if (shopItem.getLevel() < shopItem2.getLevel()) {
            return -1;
        }
        if (shopItem.getLevel() > shopItem2.getLevel()) {
            return 1;
        }
        return 0;
    }
}
