package garteto.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import garteto.model.Reward;

public class RewardDialog extends Dialog implements View.OnClickListener {
    private final LinearLayout rows;

    public RewardDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        root.addView(rows);
        Button close = new Button(context);
        close.setText(R.string.ok_text);
        close.setOnClickListener(this);
        root.addView(close);
        setContentView(root);
    }

    public void refreshRows(List rewards, boolean daily, int level, Object game) {
        rows.removeAllViews();
        for (int i = 0; rewards != null && i < rewards.size(); i++) {
            Reward r = (Reward) rewards.get(i);
            TextView row = new TextView(getContext());
            row.setText((daily ? getContext().getString(R.string.level) + " " + (i + 1) + ": " : "") + r.coins + " " + getContext().getString(R.string.reward_coins) + ", " + r.exp + " " + getContext().getString(R.string.reward_experience));
            if (daily && i == level - 1)
                row.setTypeface(null, Typeface.BOLD);
            rows.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
