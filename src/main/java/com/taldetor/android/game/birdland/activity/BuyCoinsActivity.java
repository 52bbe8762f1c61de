/*
 * Lists four coin bundles, each with a button view from the PayPal MEP library, and turns a press
 * into a payment activity started for a result. onCreate dims the window, shows a progress dialog
 * and starts PaypalCheckThread. setupPurchaseButtons later adds the buttons from the packages
 * table and dismisses that dialog, so it needs onCreate to have run first. onClick maps the
 * pressed button to a packages row, createPayment builds the request from it, and onActivityResult
 * shows a thanks or error dialog depending on the result code.
 */
package com.taldetor.android.game.birdland.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import com.paypal.android.MEP.j;
import com.paypal.android.MEP.n;
import com.paypal.android.MEP.o;
import com.paypal.android.MEP.q;
import com.paypal.android.MEP.s;

import garteto.dialogs.MessageDialog;
import garteto.payment.PaymentResultDelegate;
import garteto.game.UserData;

public class BuyCoinsActivity extends Activity implements View.OnClickListener {

	/**
	 * Rows are {coins, price}: the first value is shown in coinPriceYen and sent as the JSON
	 * count, and the second is shown in featherPriceYen and parsed as the price, e.g. row 2 is
	 * 3400 coins for 2.
	 */
	private static final int[][] packages = {{ 1600, 1 }, { 3400, 2 }, {10000, 5}, {21000, 10}};
	
	private ProgressDialog progressDialog;
	private q coinButton1;
	private q coinButton2;
	private q coinButton3;
	private q coinButton4;
	
	Handler handler = new BuyCoinsHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.buy_coins);

		WindowManager.LayoutParams wlp = getWindow().getAttributes();
		// The dim only takes effect because FLAG_DIM_BEHIND is added next.
		wlp.dimAmount = 0.5f;
		getWindow().setAttributes(wlp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		progressDialog = new ProgressDialog(this);
		
     	progressDialog.setCancelable(true);
     	progressDialog.show();

		new PaypalCheckThread(this).start();
		
		findViewById(R.id.buy_feather_close).setOnClickListener(this);
	}
	

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog d = null;
		// Ids 1 and 2 come from onActivityResult and other ids fall to the default; Android keeps
		// the dialog built here per id for later showDialog calls.
		switch(id) {
			case 1:
				MessageDialog msgd = new MessageDialog(this);
				msgd.setDetailResource(R.string.dlgPurchaseThanks).setCancelable(false);
				msgd.setPositiveButtonResource(R.string.dlgOK, new BuyCoinsOkListener(this));
				msgd.setOnCancelListener(new BuyCoinsCancelListener(this));
				return msgd;
			case 2:
				MessageDialog msgd2 = new MessageDialog(this);
				msgd2.setDetailResource(R.string.dlgPurchaseError).setPositiveButtonResource(R.string.dlgOK, new BuyCoinsCloseListener(this));
				return msgd2;
		}
		d = super.onCreateDialog(id);
		return d;
	}
	
	protected void setupPurchaseButtons() {	
		
		// If the activity is already finishing, no buttons are added and the progress dialog is
		// left showing.
		if(isFinishing()) return;
		
		// Each block below builds one button, places it with setButtonLayout in its featherBtnView
		// container and labels its row from packages.
		j pph = j.a();

		coinButton1 = pph.a(this, 0, 0);
		coinButton1.setOnClickListener(this);
		setButtonLayout(coinButton1);
		ViewGroup vg1 = (ViewGroup) this.findViewById(R.id.featherBtnView1);
		vg1.addView(coinButton1);
		((TextView)findViewById(R.id.featherPriceYen1)).setText(String.valueOf(packages[0][1]));
		((TextView)findViewById(R.id.coinPriceYen1)).setText(String.valueOf(packages[0][0]));
		
		coinButton2 = pph.a(this, 0, 0);
		coinButton2.setOnClickListener(this);
		setButtonLayout(coinButton2);
		ViewGroup vg2 = (ViewGroup) this.findViewById(R.id.featherBtnView2);
		vg2.addView(coinButton2);
		((TextView)findViewById(R.id.featherPriceYen2)).setText(String.valueOf(packages[1][1]));
		((TextView)findViewById(R.id.coinPriceYen2)).setText(String.valueOf(packages[1][0]));
		
		coinButton3 = pph.a(this, 0, 0);
		coinButton3.setOnClickListener(this);
		setButtonLayout(coinButton3);
		ViewGroup vg3 = (ViewGroup) this.findViewById(R.id.featherBtnView3);
		vg3.addView(coinButton3);
		((TextView)findViewById(R.id.featherPriceYen3)).setText(String.valueOf(packages[2][1]));
		((TextView)findViewById(R.id.coinPriceYen3)).setText(String.valueOf(packages[2][0]));
				
		coinButton4 = pph.a(this, 0, 0);
		coinButton4.setOnClickListener(this);
		setButtonLayout(coinButton4);
		ViewGroup vg4 = (ViewGroup) this.findViewById(R.id.featherBtnView4);
		vg4.addView(coinButton4);
		((TextView)findViewById(R.id.featherPriceYen4)).setText(String.valueOf(packages[3][1]));
		((TextView)findViewById(R.id.coinPriceYen4)).setText(String.valueOf(packages[3][0]));
		
		findViewById(R.id.buy_feather_close).setOnClickListener(this);
		
		progressDialog.dismiss();
	}
	
	private void setButtonLayout(q button) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Rounds 5dp to pixels: density 1.5 gives 5*1.5+0.5 = 8.0, so 8 px; density 2 gives 10.5,
		// truncated to 10 px.
		float d = getResources().getDisplayMetrics().density;
		params.rightMargin = (int)(5 * d + 0.5f);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		button.setLayoutParams(params);
	}
	
	final void initPayPal() {
		j pph = j.a();
		// Configures only while j.a() returns null, so later calls change nothing.
		if(pph == null) {
			pph = j.a(this, "YOUR_PAYPAL_APP_ID", 1);
			pph.a("en_US");
			pph.a(0);
			pph.b(true);
			pph.c(false);
		}
	}
	
	private s createPayment(String price, int feathers) {
		s payment = new s();
		payment.a("USD");
		payment.b("pay@store.example");
        // A non-numeric price makes the BigDecimal constructor throw NumberFormatException; the
        // item below parses the same string again.
        payment.a(new BigDecimal(price));
        payment.a(2);
        
        n as = new n();
        
        o item = new o();
        item.a("coin");
        item.b(UserData.getInstance().data.userId);
        item.a(new BigDecimal(price));
        item.a(10);
        
        as.c().add(item);
        
        payment.a(as);
        
        payment.d("Buy Coins");
        payment.c("8873482296");
        payment.e("http://store.example/apps/birdland/payment_callback.php");
        
        // If a put throws, the exception is swallowed and the fields already added still go into
        // the string.
        JSONObject cd = new JSONObject();
		try {
			cd.put("user_id", UserData.getInstance().data.userId);
			cd.put("good_type", "coin");
			cd.put("count", feathers);
		} catch (JSONException ex) {}
		
		payment.f(cd.toString());
		
        return payment;
	}

	@Override
	public void onClick(View v) {
		if(v == findViewById(R.id.buy_feather_close)) {
			finish();
		} else {
			s p = null;
			// Price comes from [i][1] and count from [i][0], e.g. coinButton3 gives "5" and 10000.
			if(v == coinButton1)
				p = createPayment(String.valueOf(packages[0][1]), packages[0][0]);
			else if(v == coinButton2)
				p = createPayment(String.valueOf(packages[1][1]), packages[1][0]);
			else if(v == coinButton3)
				p = createPayment(String.valueOf(packages[2][1]), packages[2][0]);
			else if(v == coinButton4)
				p = createPayment(String.valueOf(packages[3][1]), packages[3][0]);
			
			// Request code 11 must match the check in onActivityResult.
			Intent paypalIntent = j.a().a(p, this,new PaymentResultDelegate());
			startActivityForResult(paypalIntent,11);
		}		
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 11) {
			// -1 is Activity.RESULT_OK; any code other than -1 and 2, including RESULT_CANCELED
			// (0), shows no dialog.
			switch (resultCode) {
			case -1:
				this.showDialog(1);
				break;
			case 2:
				this.showDialog(2);
				break;
			}
			
			this.coinButton1.a();
			
		}
	}
}
