/*
 * Shows a completed goal and its rewards. The constructor applies the regular and bold fonts,
 * wires the OK button and makes the dialog non-cancelable. setInfo fills the message, image and
 * one row per reward kind, hiding rows whose value is zero or empty. It returns the dialog, so
 * setInfo(goal).show() can be chained. getInfo returns the last goal set, or null before any.
 */
package garteto.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.game.ShopManager;
import garteto.game.UserData;
import garteto.model.Goal;
import garteto.util.FontLoader;

public class RewardInfoDialog
extends Dialog
implements View.OnClickListener {
    private Typeface bodyFont;
    private Goal info = null;
    private Typeface titleFont;

    public RewardInfoDialog(Context context) {
        super(context, R.style.GameDialog);
        this.setContentView(R.layout.reward_info_dialog);
        this.bodyFont = FontLoader.loadRegular(context);
        this.titleFont = FontLoader.loadBold(context);
        ((TextView)this.findViewById(R.id.reward_info_title)).setTypeface(this.titleFont);
        ((TextView)this.findViewById(R.id.reward_coins_text)).setTypeface(this.bodyFont);
        ((TextView)this.findViewById(R.id.reward_feathers_text)).setTypeface(this.bodyFont);
        ((TextView)this.findViewById(R.id.reward_slot1_text)).setTypeface(this.bodyFont);
        ((TextView)this.findViewById(R.id.reward_slot2_text)).setTypeface(this.bodyFont);
        ((TextView)this.findViewById(R.id.reward_slot3_text)).setTypeface(this.bodyFont);
        ((TextView)this.findViewById(R.id.reward_slot4_text)).setTypeface(this.bodyFont);
        ((TextView)this.findViewById(R.id.reward_info_text)).setTypeface(this.bodyFont);
        Button button = (Button)this.findViewById(R.id.eventReward_btn_ok);
        button.setTypeface(this.titleFont);
        button.setOnClickListener((View.OnClickListener)this);
        // Back key and outside touches no longer close the dialog, so the OK button's dismiss is
        // the way out.
        this.setCancelable(false);
    }

    public Goal getInfo() {
        return this.info;
    }

    public RewardInfoDialog setInfo(Goal goal) {
        // The goal title is put into goal_completed_format and the result parsed as HTML, so
        // markup in the resource or in the title is rendered.
        Spanned spanned = Html.fromHtml(String.format(BirdlandScene.getInstance().mainActivity.getResources().getString(R.string.goal_completed_format), goal.title));
        ((TextView)this.findViewById(R.id.reward_info_text)).setText(spanned);
        ((ImageView)this.findViewById(R.id.reward_info_image)).setImageBitmap(goal.getImage());
        // Zero hides the row: 0 coins and 25 experience hide the coins row and put "25" in the
        // feathers row.
        if (goal.reward.coins != 0) {
            ((TextView)this.findViewById(R.id.reward_coins_text)).setText("" + goal.reward.coins);
        } else {
            this.findViewById(R.id.reward_coins_row).setVisibility(View.GONE);
        }
        if (goal.reward.exp != 0) {
            ((TextView)this.findViewById(R.id.reward_feathers_text)).setText("" + goal.reward.exp);
        } else {
            this.findViewById(R.id.reward_feathers_row).setVisibility(View.GONE);
        }
        // An empty slot hides its row. A bird slot must be a numeric index into the configured
        // names list, or it throws; an item slot is named by the shop.
        if (!goal.reward.bird.equals("")) {
            ((TextView)this.findViewById(R.id.reward_slot1_text)).setText((CharSequence)UserData.getInstance().data.config.specieNames.get(Integer.parseInt(goal.reward.bird)));
        } else {
            this.findViewById(R.id.reward_slot1_row).setVisibility(View.GONE);
        }
        if (!goal.reward.unlockBird.equals("")) {
            ((TextView)this.findViewById(R.id.reward_slot2_text)).setText((CharSequence)UserData.getInstance().data.config.specieNames.get(Integer.parseInt(goal.reward.unlockBird)));
        } else {
            this.findViewById(R.id.reward_slot2_row).setVisibility(View.GONE);
        }
        // unlockItem fills slot 4 and item fills slot 3. Each id must be known to the shop, since
        // findItemById's result is used directly.
        if (!goal.reward.unlockItem.equals("")) {
            ((TextView)this.findViewById(R.id.reward_slot4_text)).setText(ShopManager.getInstance().findItemById(goal.reward.unlockItem).getName());
        } else {
            this.findViewById(R.id.reward_slot4_row).setVisibility(View.GONE);
        }
        if (!goal.reward.item.equals("")) {
            ((TextView)this.findViewById(R.id.reward_slot3_text)).setText(ShopManager.getInstance().findItemById(goal.reward.item).getName());
        } else {
            this.findViewById(R.id.reward_slot3_row).setVisibility(View.GONE);
        }
        // Set only after every row is filled, so a throw above leaves the previous goal in place.
        this.info = goal;
        return this;
    }

    /**
     * Only eventReward_btn_ok leaves the switch and reaches dismiss; any other id returns at
     * default.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            default: {
                return;
            }
            case R.id.eventReward_btn_ok: 
        }
        this.dismiss();
    }
}
