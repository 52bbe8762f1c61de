/*
 * Copies each animation resource id from R's nested anim class into a public static final int of
 * the same name, so code can reach these animations through this top-level class. The class holds
 * no logic and no state beyond these fields.
 */
package com.taldetor.android.game.birdland;

public final class R$anim {
    public static final int anim_left=R.anim.anim_left;
    public static final int anim_play_button=R.anim.anim_play_button;
    public static final int anim_right=R.anim.anim_right;
    public static final int cycle=R.anim.cycle;
    public static final int exitinout=R.anim.exitinout;
    /**
     * In and out animations are separate ids in pairs, such as fling_bottom_in with
     * fling_bottom_out, so each pair member must be looked up on its own.
     */
    public static final int fling_bottom_in=R.anim.fling_bottom_in;
    public static final int fling_bottom_out=R.anim.fling_bottom_out;
    public static final int flip_left_in=R.anim.flip_left_in;
    public static final int flip_left_out=R.anim.flip_left_out;
    public static final int flip_right_in=R.anim.flip_right_in;
    public static final int flip_right_out=R.anim.flip_right_out;
    public static final int moregamesinout=R.anim.moregamesinout;
    public static final int moveleft=R.anim.moveleft;
    public static final int moveright=R.anim.moveright;
    public static final int moveup=R.anim.moveup;
    public static final int shake=R.anim.shake;
    public static final int sin_push_left_in=R.anim.sin_push_left_in;
    public static final int sin_push_left_out=R.anim.sin_push_left_out;
}
