/*
 * Pool built on PoolBase that creates a new BezierMoveAction whenever none is spare.
 */
package garteto.ui;

import garteto.actions.PoolBase;

class ItemPool extends PoolBase<BezierMoveAction>
{
    ItemPool(final int n, final int n2) {
        super(n, n2);
    }
    
    @Override
    protected BezierMoveAction newObject() {
        return new BezierMoveAction();
    }
}
