package com.taldetor.android.game.birdland;

/**
 * All array IDs share type byte 0x09. Entry indexes follow the resource table order, not the
 * alphabetical field order.
 */
public final class R$array {
    public static final int dialog_standart_text=0x7f090001;
    public static final int goal_array=0x7f090002;
    /**
     * This field is listed last but holds entry 0 (0x7f090000), so its ID is lower than the two
     * fields above it.
     */
    public static final int si_export_facebook_dialog=0x7f090000;
}
