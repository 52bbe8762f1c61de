/*
 * Declares an empty holder class, so no attribute resource ids are copied here.
 */
package com.taldetor.android.game.birdland;

public final class R$attr {
}
