/*
 * Builds a promo alert dialog that shows the given text. It has a Buy Pro button only when a buy
 * package is given, an Install button only when a download package is given, and a Later button
 * every time. The first two buttons share a lead URL built from the promo label.
 */
package garteto.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import garteto.util.AppConfig;

public final class PromoDialog  extends AlertDialog.Builder {
	private final Activity activity;//set as final variable

    public PromoDialog(Context context, String downloadPackage, String buyPackage, String promoText, String promoLabel, String cfgBaseUrl, String cfgAppName) {
		super(context);
		
		// The cast requires the context to be an Activity; any other context throws
		// ClassCastException here.
		activity = (Activity)context;

		/* Message */
        
        setMessage(promoText);
        
        /* Events handlers */
        
        String leadUrl = new StringBuilder(AppConfig.promoUrl + "referrer.php?").append(promoLabel).toString();
        BuyProClickListener buyProClickListener = new BuyProClickListener(this, leadUrl, cfgAppName, cfgBaseUrl, context, buyPackage, promoLabel);
        InstallClickListener installClickListener = new InstallClickListener(this, leadUrl, cfgAppName, cfgBaseUrl, context, downloadPackage, promoLabel);
        DismissClickListener dismissClickListener = new DismissClickListener(this);
        
        /* Buttons */
        
        if(buyPackage != null)
        	setPositiveButton("Buy Pro", buyProClickListener);
        if(downloadPackage != null)
        	setNeutralButton("Install", installClickListener);
        setNegativeButton("Later", dismissClickListener);
	}
}
