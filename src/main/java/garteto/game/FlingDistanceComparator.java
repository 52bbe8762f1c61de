/*
 * Orders ShopItem2 elements by ascending level, returning -1, 1 or 0. It does the same as
 * BirdComparator but casts to ShopItem2, so it fits lists of that type.
 */
package garteto.game;

import java.util.Comparator;

import com.taldetor.android.view.flingview.CacheKeyed;

import garteto.model.ShopItem2;

class FlingDistanceComparator implements Comparator
{
    final ShopManager shop;
    
    FlingDistanceComparator(final ShopManager shop) {
        this.shop = shop;
    }
    
    @Override
    public int compare(final Object o, final Object o2) {
        return this.compareDistances((CacheKeyed)o, (CacheKeyed)o2);
    }
    
    /**
     * An element of any other type throws ClassCastException here.
     */
    public int compareDistances(final CacheKeyed cacheKeyed, final CacheKeyed cacheKeyed2) {
        final ShopItem2 firstItem = (ShopItem2)cacheKeyed;
        final ShopItem2 secondItem = (ShopItem2)cacheKeyed2;
        if (firstItem.getLevel() < secondItem.getLevel()) {
            return -1;
        }
        if (firstItem.getLevel() > secondItem.getLevel()) {
            return 1;
        }
        return 0;
    }
}
