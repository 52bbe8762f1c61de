/*
 * Builds the game's top settings panel: a sliding drawer, inflated from a layout, that holds two
 * audio toggles, image-quality, effects and bubble toggles, and tutorial and help buttons.
 * createView sets each toggle from stored preferences or config and wires the listeners. This
 * class handles every click except the two audio toggles, which have their own listener classes.
 * The last created instance is kept in a static field. createView must run before the visibility
 * and drawer methods, because content and drawer are only assigned there.
 */
package com.taldetor.android.game.birdland.toppanel;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.taldetor.android.game.birdland.BirdlandScene;
import com.taldetor.android.game.birdland.R;

import garteto.cage.CageScreen;
import garteto.util.AppConfig;
import garteto.util.FontLoader;
import garteto.util.Recyclable;
import garteto.dialogs.HelpDialog;
import garteto.dialogs.LoadingDialog2;
import garteto.dialogs.TutorialDialog;
import garteto.game.AppPreferences;

public class TopPanelView implements OnClickListener, Recyclable
{

    /**
     * Set in the constructor, so it refers to the most recently constructed panel.
     */
    public static TopPanelView instance = null;

    private ViewGroup content;
    private Activity activity;
    private SlidingDrawer drawer;

    private Typeface typeface;

    LoadingDialog2 pendingDialog = null;

    public TopPanelView(Activity activity)
    {
        this.activity = activity;
        instance = this;
    }

    public ViewGroup createView()
    {
        content = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.toppanel2_ics, null);

        // Each toggle is checked from the setting its own click changes: the view with the "sound"
        // id gets SoundToggleListener (the sound setting), the voice toggle MusicToggleListener.
        ToggleButton musicToggle = (ToggleButton) content.findViewById(R.id.top_panel_option_sound);
        if (AppPreferences.getInstance().soundOn)
            musicToggle.setChecked(true);
        musicToggle.setOnClickListener(new SoundToggleListener(this));

        ToggleButton soundToggle = (ToggleButton) content.findViewById(R.id.top_panel_option_voice);
        if (AppPreferences.getInstance().musicOn)
            soundToggle.setChecked(true);
        soundToggle.setOnClickListener(new MusicToggleListener(this));

        drawer = (SlidingDrawer) content.findViewById(R.id.drawer);

        // toggle() inverts the checked state the layout gives rather than setting one, so the
        // starting state comes from the layout and is flipped when the stored image quality is not
        // 2. The effects toggle below works the same way with AppConfig.effectsMode.
        if (2 != AppPreferences.getInstance().getImageQuality(1))
            ((ToggleButton) content.findViewById(R.id.top_panel_life_toggle_on_off)).toggle();

        if (AppConfig.effectsMode != 2)
            ((ToggleButton) content.findViewById(R.id.top_panel_effects_toggle_on_off)).toggle();

        ((ToggleButton) content.findViewById(R.id.top_panel_show_pightbubble_toggle_on_off)).setChecked(AppPreferences.getInstance().isBubbleEnabled());

        // These five views all go to this object's onClick, which switches on the view id.
        content.findViewById(R.id.top_panel_life_toggle_on_off).setOnClickListener(this);
        content.findViewById(R.id.top_panel_effects_toggle_on_off).setOnClickListener(this);
        content.findViewById(R.id.top_panel_show_pightbubble_toggle_on_off).setOnClickListener(this);
        content.findViewById(R.id.top_panel_show_tutorial).setOnClickListener(this);
        content.findViewById(R.id.top_panel_show_help).setOnClickListener(this);

        // Loaded once and applied to each panel label.
        typeface = FontLoader.loadRegular(activity);

        ((TextView) content.findViewById(R.id.top_panel_music_label)).setTypeface(typeface);
        ((TextView) content.findViewById(R.id.top_panel_sounds_label)).setTypeface(typeface);
        ((TextView) content.findViewById(R.id.top_panel_life_toggle_label)).setTypeface(typeface);
        ((TextView) content.findViewById(R.id.top_panel_effects_toggle_label)).setTypeface(typeface);
        ((TextView) content.findViewById(R.id.top_panel_show_pightbubble_toggle_label)).setTypeface(typeface);
        ((TextView) content.findViewById(R.id.top_panel_show_tutorial_label)).setTypeface(typeface);
        ((TextView) content.findViewById(R.id.top_panel_handle)).setTypeface(typeface);
        TextView pt = (TextView) content.findViewById(R.id.top_panel_handle);
        pt.setTypeface(typeface);
        pt.setTypeface(typeface);

        return content;
    }

    public void setPanelVisibility(int visiblility)
    {
        this.content.setVisibility(visiblility);
    }

    public void toggleDrawer()
    {
        // Does nothing while the panel is not visible, so a hidden panel's drawer is never opened
        // or closed.
        if (this.content.getVisibility() == View.VISIBLE)
            setDrawerOpen(!drawer.isOpened());
    }

    public void setDrawerOpen(boolean open)
    {
        // Animates only when the requested state differs from the current one, so repeated calls
        // do not restart an animation. The panel is made clickable only while open, so it takes
        // touches only then.
        if (drawer.isOpened() && !open)
        {
            drawer.animateClose();
        }
        else if (!drawer.isOpened() && open)
        {
            drawer.animateOpen();
        }
        this.content.setClickable(open);
    }

    @Override
	public void refresh() {
	}

	@Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.top_panel_life_toggle_on_off:

                // Checked sets image quality 1 and unchecked sets 2; either way dialog 12 is shown
                // afterwards.
                if (((ToggleButton) v).isChecked())
                    CageScreen.instance.applyImageQuality(1);
                else
                    CageScreen.instance.applyImageQuality(2);
                
                BirdlandScene.getInstance().mainActivity.showDialog(12);

                break;

            case R.id.top_panel_effects_toggle_on_off:

                // Same mapping for animation quality: checked gives 1, unchecked 2, followed by
                // dialog 12.
                if (((ToggleButton) v).isChecked())
                    AppPreferences.getInstance().setAnimQuality(1);
                else
                    AppPreferences.getInstance().setAnimQuality(2);
                
                BirdlandScene.getInstance().mainActivity.showDialog(12);

                break;

            case R.id.top_panel_show_pightbubble_toggle_on_off:

                ToggleButton chargeWithPlayWithVoice = (ToggleButton) v;
                // The bubble preference simply mirrors the new checked state, with no follow-up
                // dialog.
                AppPreferences.getInstance().setBubbleEnabled(chargeWithPlayWithVoice.isChecked());

                break;

            case R.id.top_panel_show_tutorial:

                // Tutorial and help dialogs are built on the scene's main activity, and the drawer
                // is closed once the dialog is shown.
                TutorialDialog tutorialDialog = new TutorialDialog(BirdlandScene.getInstance().mainActivity);
                tutorialDialog.show();
                setDrawerOpen(false);

                break;
                
            case R.id.top_panel_show_help:
                
                HelpDialog help = new HelpDialog(BirdlandScene.getInstance().mainActivity);
                help.show();
                setDrawerOpen(false);
                
                break;
        }
    }

    /**
     * Requires createView to have run, since drawer is null until then.
     */
    public boolean isDrawerOpen()
    {
        return drawer.isOpened();
    }
}
