package com.taldetor.android.game.birdland;

/**
 * All color IDs share type byte 0x06. The entry index is the low 16 bits, so white=0x7f060012 is
 * color entry 18. Fields are listed alphabetically, not by ID. Names such as white and color_white
 * are separate entries with different IDs, so each must be referenced by the exact one intended.
 */
public final class R$color {
    public static final int black=0x7f060016;
    public static final int blue=0x7f060010;
    public static final int brown=0x7f060017;
    public static final int btn_txt_color=0x7f06000e;
    public static final int cage_bird_count_color=0x7f06001f;
    public static final int color_black=0x7f060008;
    public static final int color_blue=0x7f060005;
    public static final int color_dark_blue=0x7f060006;
    public static final int color_dark_gray=0x7f060002;
    public static final int color_gray=0x7f060004;
    public static final int color_icon_normal=0x7f060009;
    public static final int color_icon_pressed=0x7f06000a;
    public static final int color_light_blue=0x7f060007;
    public static final int color_light_blue_transparent=0x7f06000c;
    public static final int color_light_gray=0x7f060003;
    public static final int color_tab_selected=0x7f06000d;
    public static final int color_transparent=0x7f06000b;
    /**
     * Entry 0 of the color type. A zero low half is still a valid ID here, because only the whole
     * value 0 means "no resource" on Android.
     */
    public static final int color_white=0x7f060000;
    public static final int dark_blue=0x7f06001b;
    public static final int dark_brown=0x7f060018;
    public static final int dark_green=0x7f06001a;
    public static final int friends_tab_text_color=0x7f060024;
    public static final int green=0x7f06000f;
    public static final int green_free=0x7f060020;
    public static final int green_server=0x7f060022;
    public static final int loading_txt_color=0x7f06001d;
    public static final int pink=0x7f060011;
    public static final int purple=0x7f060015;
    public static final int red=0x7f060013;
    public static final int red_bonus=0x7f060021;
    public static final int shop_bg=0x7f060023;
    public static final int shop_tab_text_color=0x7f060025;
    public static final int tab_btn_color_xml=0x7f060026;
    public static final int toast_bg_color=0x7f06001e;
    public static final int transparent=0x7f06001c;
    public static final int txt_normal=0x7f060001;
    public static final int very_dark_brown=0x7f060019;
    public static final int white=0x7f060012;
    public static final int yellow=0x7f060014;
}
