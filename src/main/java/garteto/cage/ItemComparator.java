/*
 * Comparator for item actors that ranks them by mode and then by horizontal offset; compare
 * delegates to compareItems.
 */
package garteto.cage;

import java.util.Comparator;

import garteto.ui.ItemActor;

class ItemComparator implements Comparator<ItemActor> {
    final CageScreen scene;
    
    ItemComparator(final CageScreen scene) {
        this.scene = scene;
    }
    
    @Override
    public int compare(final ItemActor itemActor, final ItemActor itemActor2) {
        return this.compareItems(itemActor, itemActor2);
    }
    
    // Items in mode 3 come first; the rest are ordered by descending offsetX
    public int compareItems(final ItemActor itemActor, final ItemActor itemActor2) {
        if (itemActor.mode == 3 && itemActor2.mode != 3) {
            return -1;
        }
        if (itemActor2.mode == 3 && itemActor.mode != 3) {
            return 1;
        }
        // Two mode 3 items compare equal, so their relative order is left to the sort.
        if (itemActor.mode == 3 && itemActor2.mode == 3) {
            return 0;
        }
        // Exact float equality; any other difference, however small, decides the order.
        if (itemActor2.offsetX == itemActor.offsetX) {
            return 0;
        }
        // Example: offsets 10 and 30 give 30 - 10 > 0 and return 1, so the item at 30 sorts first.
        return itemActor2.offsetX - itemActor.offsetX > 0.0f ? 1 : -1;
    }
}
