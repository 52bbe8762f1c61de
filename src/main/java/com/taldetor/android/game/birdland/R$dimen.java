/*
 * Copies dimension resource ids from R's nested dimen class under the same names, covering arrows,
 * text fields, labels and shop tab text.
 */
package com.taldetor.android.game.birdland;

public final class R$dimen {
    /**
     * Width and height are separate ids, as with arrow_w and arrow_h.
     */
    public static final int arrow_h=R.dimen.arrow_h;
    public static final int arrow_w=R.dimen.arrow_w;
    public static final int camera_paddings=R.dimen.camera_paddings;
    public static final int exp_label=R.dimen.exp_label;
    public static final int exp_txt=R.dimen.exp_txt;
    public static final int item_size=R.dimen.item_size;
    public static final int sells_label=R.dimen.sells_label;
    public static final int sells_txt=R.dimen.sells_txt;
    public static final int shop_tab_text=R.dimen.shop_tab_text;
    public static final int textField_h=R.dimen.textField_h;
    public static final int textField_w=R.dimen.textField_w;
}
