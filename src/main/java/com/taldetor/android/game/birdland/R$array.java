/*
 * Copies the ids of three array resources from R's nested array class under the same field names.
 */
package com.taldetor.android.game.birdland;

public final class R$array {
    public static final int dialog_standart_text=R.array.dialog_standart_text;
    public static final int goal_array=R.array.goal_array;
    public static final int si_export_facebook_dialog=R.array.si_export_facebook_dialog;
}
