package com.taldetor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InfoDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        show(this, intent.getStringExtra("desc") + "\n\n" + intent.getStringExtra("message"));
    }

    static LinearLayout show(Activity activity, String message) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText(message);
        layout.addView(text);
        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new FinishClickListener(activity));
        layout.addView(ok);
        activity.setContentView(layout);
        return layout;
    }
}
