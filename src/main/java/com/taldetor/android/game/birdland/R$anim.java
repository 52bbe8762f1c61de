package com.taldetor.android.game.birdland;

/**
 * Each value is an Android resource ID packed as 0xPPTTEEEE: package byte 0x7f (the app's own
 * package), type byte 0x04 for this anim group, then a 16-bit entry index. For example,
 * moveup=0x7f04000e is anim entry 14. The values must match the compiled resource table, so they
 * are not edited by hand.
 */
public final class R$anim {
    /**
     * These are static final int constants, so Java inlines them into every class that reads them
     * at compile time. If a value changes, code compiled against the old value keeps using the old
     * ID until it is recompiled.
     */
    public static final int anim_left=0x7f040000;
    public static final int anim_play_button=0x7f040001;
    public static final int anim_right=0x7f040002;
    public static final int cycle=0x7f040003;
    public static final int exitinout=0x7f040004;
    public static final int fling_bottom_in=0x7f040005;
    public static final int fling_bottom_out=0x7f040006;
    public static final int flip_left_in=0x7f040007;
    public static final int flip_left_out=0x7f040008;
    public static final int flip_right_in=0x7f040009;
    public static final int flip_right_out=0x7f04000a;
    public static final int moregamesinout=0x7f04000b;
    public static final int moveleft=0x7f04000c;
    public static final int moveright=0x7f04000d;
    public static final int moveup=0x7f04000e;
    public static final int shake=0x7f04000f;
    public static final int sin_push_left_in=0x7f040010;
    public static final int sin_push_left_out=0x7f040011;
}
