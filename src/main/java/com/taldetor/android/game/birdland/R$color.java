/*
 * Copies each color resource id from R's nested color class into a same-named public static final
 * int, giving a flat list of the palette entries. Each field is assigned once, when the class is
 * initialized, and cannot change afterward because it is final.
 */
package com.taldetor.android.game.birdland;

public final class R$color {
    public static final int black=R.color.black;
    public static final int blue=R.color.blue;
    public static final int brown=R.color.brown;
    public static final int btn_txt_color=R.color.btn_txt_color;
    public static final int cage_bird_count_color=R.color.cage_bird_count_color;
    /**
     * Names with the color_ prefix sit beside plain names such as black and blue, and each field
     * carries its own id even where the names look alike.
     */
    public static final int color_black=R.color.color_black;
    public static final int color_blue=R.color.color_blue;
    public static final int color_dark_blue=R.color.color_dark_blue;
    public static final int color_dark_gray=R.color.color_dark_gray;
    public static final int color_gray=R.color.color_gray;
    public static final int color_icon_normal=R.color.color_icon_normal;
    public static final int color_icon_pressed=R.color.color_icon_pressed;
    public static final int color_light_blue=R.color.color_light_blue;
    public static final int color_light_blue_transparent=R.color.color_light_blue_transparent;
    public static final int color_light_gray=R.color.color_light_gray;
    public static final int color_tab_selected=R.color.color_tab_selected;
    public static final int color_transparent=R.color.color_transparent;
    public static final int color_white=R.color.color_white;
    public static final int dark_blue=R.color.dark_blue;
    public static final int dark_brown=R.color.dark_brown;
    public static final int dark_green=R.color.dark_green;
    public static final int friends_tab_text_color=R.color.friends_tab_text_color;
    public static final int green=R.color.green;
    /**
     * green_free, green_server and red_bonus are separate ids from green and red, so a change to
     * one leaves the others as they are.
     */
    public static final int green_free=R.color.green_free;
    public static final int green_server=R.color.green_server;
    public static final int loading_txt_color=R.color.loading_txt_color;
    public static final int pink=R.color.pink;
    public static final int purple=R.color.purple;
    public static final int red=R.color.red;
    public static final int red_bonus=R.color.red_bonus;
    public static final int shop_bg=R.color.shop_bg;
    public static final int shop_tab_text_color=R.color.shop_tab_text_color;
    public static final int tab_btn_color_xml=R.color.tab_btn_color_xml;
    public static final int toast_bg_color=R.color.toast_bg_color;
    /**
     * transparent and color_transparent are separate ids, as are white and color_white.
     */
    public static final int transparent=R.color.transparent;
    public static final int txt_normal=R.color.txt_normal;
    public static final int very_dark_brown=R.color.very_dark_brown;
    public static final int white=R.color.white;
    public static final int yellow=R.color.yellow;
}
