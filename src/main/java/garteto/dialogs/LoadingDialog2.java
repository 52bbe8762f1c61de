/*
 * Transparent dialog that shows the loading2 layout and has no behaviour of its own.
 */
package garteto.dialogs;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog2 
extends Dialog 
{
	int selectedIndex = -1;
	
	public LoadingDialog2 (Context context) 
	{
		super (context, R.style.SAA_TransparentStyle);
		
		setContentView (R.layout.loading2);
	}	
}
