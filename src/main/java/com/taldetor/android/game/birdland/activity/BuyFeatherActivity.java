/*
 * Lists four feather bundles with button views from the PayPal MEP library and turns a press into
 * a payment activity launched for a result. onCreate sets up a dimmed window and a cancelable
 * progress dialog, then starts BuyFeatherCheckThread. setupPurchaseButtons, which relies on that
 * dialog and the inflated layout, adds the buttons from packages and dismisses the dialog. A press
 * goes through onClick to createPayment and then to startActivityForResult, and onActivityResult
 * chooses the thanks or error dialog from the returned code.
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

public class BuyFeatherActivity extends Activity implements View.OnClickListener {

	/**
	 * Rows are {feathers, price}: featherUnits shows the first value, which becomes the JSON
	 * count, and featherPriceYen shows the second, which becomes the price string, e.g. row 3 is
	 * 50 feathers for 5.
	 */
	private static final int[][] packages = {{ 10, 1 }, { 20, 2 }, {50, 5}, {100, 10}};
	
	private ProgressDialog progressDialog;
	private q featherButton1;
	private q featherButton2;
	private q featherButton3;
	private q featherButton4;
	
	Handler handler = new BuyFeatherHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.buy_feather);

		WindowManager.LayoutParams wlp = getWindow().getAttributes();
		// Half-strength dimming behind the window, active only with FLAG_DIM_BEHIND added below.
		wlp.dimAmount = 0.5f;
		getWindow().setAttributes(wlp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		progressDialog = new ProgressDialog(this);
		
     	// Back can dismiss the spinner before setupPurchaseButtons does.
     	progressDialog.setCancelable(true);
     	progressDialog.show();
     	
     	new BuyFeatherCheckThread(this).start();
		
		findViewById(R.id.buy_feather_close).setOnClickListener(this);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog d = null;
		// Ids match onActivityResult; Android caches each dialog made here, so showDialog(2) for
		// both failure and cancel shares one instance. The error dialog gets no button listener,
		// unlike the thanks dialog.
		switch(id) {
			case 1:
				MessageDialog msgd = new MessageDialog(this);
				msgd.setDetailResource(R.string.dlgPurchaseThanks).setCancelable(false);
				msgd.setPositiveButtonResource(R.string.dlgOK, new BuyFeatherOkListener(this));
				msgd.setOnCancelListener(new BuyFeatherCancelListener(this));				
				return msgd;
			case 2:
				MessageDialog msgd2 = new MessageDialog(this);
				msgd2.setDetailResource(R.string.dlgPurchaseError);
				return msgd2;
		}
		d = super.onCreateDialog(id);
		return d;
	}
	
	protected void setupPurchaseButtons() {
		
		// Bails out without adding buttons or dismissing the progress dialog once the activity is
		// finishing.
		if(isFinishing()) return;
		
		j pph = j.a();
		
		// Each of the four blocks adds one button to its featherBtnView container and fills
		// featherUnits and featherPriceYen for that row.
		featherButton1 = pph.a(this, 0, 0);
		featherButton1.setOnClickListener(this);
		setButtonLayout(featherButton1);
		ViewGroup vg1 = (ViewGroup) this.findViewById(R.id.featherBtnView1);
		vg1.addView(featherButton1);
		((TextView)findViewById(R.id.featherUnits1)).setText(String.valueOf(packages[0][0]));
		((TextView)findViewById(R.id.featherPriceYen1)).setText(String.valueOf(packages[0][1]));
		
		featherButton2 = pph.a(this, 0, 0);
		featherButton2.setOnClickListener(this);
		setButtonLayout(featherButton2);
		ViewGroup vg2 = (ViewGroup) this.findViewById(R.id.featherBtnView2);
		vg2.addView(featherButton2);
		((TextView)findViewById(R.id.featherUnits2)).setText(String.valueOf(packages[1][0]));
		((TextView)findViewById(R.id.featherPriceYen2)).setText(String.valueOf(packages[1][1]));
		
		featherButton3 = pph.a(this, 0, 0);
		featherButton3.setOnClickListener(this);
		setButtonLayout(featherButton3);
		ViewGroup vg3 = (ViewGroup) this.findViewById(R.id.featherBtnView3);
		vg3.addView(featherButton3);
		((TextView)findViewById(R.id.featherUnits3)).setText(String.valueOf(packages[2][0]));
		((TextView)findViewById(R.id.featherPriceYen3)).setText(String.valueOf(packages[2][1]));
		
		featherButton4 = pph.a(this, 0, 0);
		featherButton4.setOnClickListener(this);
		setButtonLayout(featherButton4);
		ViewGroup vg4 = (ViewGroup) this.findViewById(R.id.featherBtnView4);
		vg4.addView(featherButton4);
		((TextView)findViewById(R.id.featherUnits4)).setText(String.valueOf(packages[3][0]));
		((TextView)findViewById(R.id.featherPriceYen4)).setText(String.valueOf(packages[3][1]));
		
		progressDialog.dismiss();
	}
	
	private void setButtonLayout(q button) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// 5dp becomes (int)(5*density+0.5): 4 px at density 0.75 (4.25), 15 px at density 3
		// (15.5).
		float d = getResources().getDisplayMetrics().density;
		params.rightMargin = (int)(5 * d + 0.5f);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		button.setLayoutParams(params);
	}
	
	final void initPayPal() {
		j pph = j.a();
		// Runs the setup only when j.a() gives null; once it is non-null, calling again has no
		// effect.
		if(pph == null) {
			pph = j.a(this, "YOUR_PAYPAL_APP_ID", 1);
			pph.a("en_US");
			pph.a(1);
			pph.b(false);
			pph.c(false);
		}
	}
	
	private s createPayment(String price, int feathers) {
		s payment = new s();
		payment.a("USD");
		payment.b("pay@store.example");
        // Parsed twice from the same string, here and for the item, so both get equal values; bad
        // input throws NumberFormatException.
        payment.a(new BigDecimal(price));
        payment.a(2);
        
        n as = new n();
        
        o item = new o();
        item.a("feather");
        item.b(UserData.getInstance().data.userId);
        item.a(new BigDecimal(price));
        item.a(10);
        
        as.c().add(item);
        
        payment.a(as);
        
        payment.d("Buy Feather");
        payment.c("8873482293");
        payment.e("http://store.example/apps/birdland/payment_callback.php");
        
        // Holds user_id, good_type "feather" and count; a JSONException from put is ignored,
        // keeping whatever was already added.
        JSONObject cd = new JSONObject();
		try {
			cd.put("user_id", UserData.getInstance().data.userId);
			cd.put("good_type", "feather");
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
			// Passes [i][1] as price and [i][0] as count, e.g. featherButton4 yields "10" and 100.
			if(v == featherButton1)
				p = createPayment(String.valueOf(packages[0][1]), packages[0][0]);
			else if(v == featherButton2)
				p = createPayment(String.valueOf(packages[1][1]), packages[1][0]);
			else if(v == featherButton3)
				p = createPayment(String.valueOf(packages[2][1]), packages[2][0]);
			else if(v == featherButton4)
				p = createPayment(String.valueOf(packages[3][1]), packages[3][0]);
			
			Intent paypalIntent = j.a().a(p, this, new PaymentResultDelegate());
			// Code 11 is the one onActivityResult checks.
			startActivityForResult(paypalIntent,11);
		}		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 11) {
			// -1 is Activity.RESULT_OK and shows thanks; both RESULT_CANCELED (0) and 2 show the
			// error dialog; other codes show none.
			switch (resultCode) {
			case -1:
				this.showDialog(1);
				break;
			case 0:
				this.showDialog(2);
				break;
			case 2:
				this.showDialog(2);
				break;
			}
			
			this.featherButton1.a();
			
		}
	}
}
