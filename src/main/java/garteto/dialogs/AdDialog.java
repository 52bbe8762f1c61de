/*
 * Shows one featured offer in a translucent dialog. showOffer passes a FeaturedAppCallback to the
 * com.tapjoy entry point, and the dialog's offer field must be filled before install is tapped.
 * Every tap on the close or install view dismisses the dialog first. An install tap then opens the
 * offer's g value as a URI through a VIEW intent and records an analytics event.
 */
package garteto.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.taldetor.android.game.birdland.R;

import garteto.util.FontLoader;

public class AdDialog extends Dialog implements View.OnClickListener {
    public AdDialog(Activity context) {
        super(context, R.style.Theme_Dialog_Translucent);
        // Both fields are cleared before the layout is set. activity is then assigned the passed
        // Activity, which loads the two fonts and later starts the browser intent.
        this.activity = null;
        this.offer = null;
        this.setContentView(R.layout.tapjoy_dialog_layout);
        this.activity = context;
        this.boldFont = FontLoader.loadBold(this.activity);
        this.regularFont = FontLoader.loadRegular(this.activity);
        ((TextView) this.findViewById(R.id.title)).setTypeface(this.regularFont);
        ((TextView) this.findViewById(R.id.desc)).setTypeface(this.regularFont);
        ((TextView) this.findViewById(R.id.offerTitle)).setTypeface(this.boldFont);
        ((TextView) this.findViewById(R.id.offerDesc)).setTypeface(this.regularFont);
        Button button = (Button) this.findViewById(R.id.install);
        button.setTypeface(this.regularFont);
        // The dialog itself handles clicks from both install and close, and onClick tells them
        // apart by view id.
        button.setOnClickListener(this);
        this.findViewById(R.id.close).setOnClickListener(this);
    }

    public void showOffer() {
        com.tapjoy.c.a().a(new FeaturedAppCallback(this));
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed for every tap. Clearing activity on close means any later
        // install tap on this dialog skips the browser launch.
        this.dismiss();
        if(view.getId() == R.id.close) {
            this.activity = null;
        }
        else if(view.getId() == R.id.install && this.activity != null) {
            Intent browserIntent = new Intent("android.intent.action.VIEW");
            browserIntent.setData(Uri.parse(this.offer.g));
            this.activity.startActivity(browserIntent);
            // Tracker exceptions are caught and ignored, so an analytics error cannot escape
            // onClick after the browser intent has already started.
            try {
                GoogleAnalyticsTracker.getInstance().trackEvent("tap_joy_futured", "install_clicked", "install_clicked_1", 1);
            }
            catch(Exception e) {
            }
        }
    }

    Activity activity;
    com.tapjoy.ag offer;
    private Typeface boldFont;
    private Typeface regularFont;
}
