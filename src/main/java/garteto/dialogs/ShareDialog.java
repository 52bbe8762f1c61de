package garteto.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetor.android.promo.PromoSendActivity;

import garteto.util.ShareIntents;

public class ShareDialog extends Dialog implements View.OnClickListener {
	private final String subject;
	private final String message;
	private final Button emailButton;
	private final Button smsButton;

	public ShareDialog(Context context, int theme) {
		super(context, theme);
		subject = context.getString(R.string.app_name);
		message = context.getString(R.string.promo_send_message, subject, PromoSendActivity.inviteLink(context, context.getString(R.string.promo_tag)));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(context);
		text.setText(message);
		layout.addView(text);
		emailButton = addButton(layout, R.string.share_email);
		smsButton = addButton(layout, R.string.share_sms);
		addButton(layout, R.string.btn_close);
		setContentView(layout);
	}

	private Button addButton(LinearLayout layout, int textId) {
		Button button = new Button(getContext());
		button.setText(textId);
		button.setOnClickListener(this);
		layout.addView(button);
		return button;
	}

	@Override
	public void onClick(View v) {
		if (v == emailButton) {
			ShareIntents.shareByEmail(getContext(), subject, message);
		} else if (v == smsButton) {
			ShareIntents.shareBySms(getContext(), subject, message);
		}
		dismiss();
	}
}
