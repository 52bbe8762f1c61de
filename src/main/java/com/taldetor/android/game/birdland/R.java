package com.taldetor.android.game.birdland;

public final class R {
}
