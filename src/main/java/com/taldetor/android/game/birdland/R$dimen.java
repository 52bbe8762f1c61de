package com.taldetor.android.game.birdland;

/**
 * All dimen IDs share type byte 0x0a. Only the IDs live here; the sizes themselves, and any
 * per-density variants, are resolved at runtime through Resources.
 */
public final class R$dimen {
    public static final int arrow_h=0x7f0a0001;
    public static final int arrow_w=0x7f0a0002;
    public static final int camera_paddings=0x7f0a0006;
    public static final int exp_label=0x7f0a0009;
    public static final int exp_txt=0x7f0a000a;
    public static final int item_size=0x7f0a0003;
    public static final int sells_label=0x7f0a0007;
    public static final int sells_txt=0x7f0a0008;
    public static final int shop_tab_text=0x7f0a0000;
    public static final int textField_h=0x7f0a0004;
    public static final int textField_w=0x7f0a0005;
}
