/*
 * Dialog with a text field, a preview image, a counter and a two-option radio group. The radio
 * group picks between two random name sources. getSelectedValue draws a new random name for the
 * checked option, and fillDefaultText puts it in the text field. setSelectedMode and
 * getSelectedIndex use the same numbering: mode 0 checks the premium button and reads back as
 * index 0, and mode 1 checks the primitive button and reads back as 1.
 */
package garteto.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import garteto.util.Dialogs;
import garteto.util.FontLoader;

public class InputDialog extends Dialog 
{
	/**
	 * Static, so the last mode set is shared by every InputDialog instance.
	 */
	private static int selectedMode = 0;
	
	private Context context;
	private Typeface typeface;

	public InputDialog(Context context, int theme)
	{		
		super (context, theme);
		this.context = context;
		
		setContentView(R.layout.input_view);
		
		typeface = FontLoader.loadBold(context);
		
		findViewById(R.id.sa_apply_button).setOnClickListener(new TextFillClickListener(this));
		((RadioGroup)findViewById(R.id.radio_group)).setOnCheckedChangeListener(new FilterChangeListener(this));
	}

	public void setPreviewDrawable(Drawable drawable)
	{
		((ImageView)findViewById(R.id.fun_text_preview_image)).setBackgroundDrawable(drawable);
	}
	
	public void fillDefaultText()
	{
		String str = getSelectedValue();
		((EditText)findViewById(R.id.editText)).setText(str);
	}
	
	/**
	 * A tp of 1 uses the premium_counter background, and any other value uses premium_title. The
	 * count is shown as plain text, so 12 becomes "12".
	 */
	public void setCounter(int tp, int count)
	{
		if(tp == 1)
			findViewById(R.id.sa_counter_bg).setBackgroundResource(R.drawable.premium_counter);
		else
			findViewById(R.id.sa_counter_bg).setBackgroundResource(R.drawable.premium_title);
		
		TextView counterText = ((TextView)findViewById(R.id.sa_counter_text));
		counterText.setText("" + count);
		counterText.setTypeface(typeface);
	}
	
	public void setHeader(String header)
	{
		TextView headerText = ((TextView)findViewById(R.id.sa_fun_text));
		headerText.setText(header);
		headerText.setTypeface(typeface);
	}
	
	/**
	 * Each call picks a new random name. With no button checked it returns null, which
	 * fillDefaultText passes on to setText.
	 */
	public String getSelectedValue()
	{
		int selectedId = ((RadioGroup)findViewById(R.id.radio_group)).getCheckedRadioButtonId();
		switch(selectedId)
		{
			case R.id.rb_primitive:
			{
				return Dialogs.randomDogName();
			}
			case R.id.rb_premium:
			{
				return Dialogs.randomGirlName();
			}			
		}
		
		return null;
	}
	
	/**
	 * With no button checked this falls back to 1, the same index as the primitive option.
	 */
	public int getSelectedIndex()
	{
		int selectedId = ((RadioGroup)findViewById(R.id.radio_group)).getCheckedRadioButtonId();
		switch(selectedId)
		{
			case R.id.rb_premium:
			{
				return 0;
			}
			case R.id.rb_primitive:
			{
				return 1;
			}			
		}
		
		return 1;
	}
	
	/**
	 * Values other than 1, 0 and -1 are stored but leave the radio group unchanged.
	 */
	public void setSelectedMode(int mode)
	{
		selectedMode = mode;
		
		if(selectedMode == 1)
			((RadioGroup)findViewById(R.id.radio_group)).check(R.id.rb_primitive);
		if(selectedMode == 0)
			((RadioGroup)findViewById(R.id.radio_group)).check(R.id.rb_premium);
		
		// -1 picks one of the two options at random
		if(selectedMode == -1)
			randomizeSelection();
	}
	
	/**
	 * MathUtils.random(0, 1) returns 0 or 1 with both ends included, so 0 checks the primitive
	 * button and 1 checks the premium one.
	 */
	public void randomizeSelection()
	{		
		((RadioGroup)findViewById(R.id.radio_group)).check(com.badlogic.gdx.math.MathUtils.random(0, 1) == 0 ?
				R.id.rb_primitive : R.id.rb_premium);
	}
}
