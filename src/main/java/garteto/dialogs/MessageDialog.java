/*
 * General message dialog, set up by chaining setters after construction. The constructor hides the
 * optional sections: the top message, title, icon, detail block and both buttons. Each setter
 * shows its own section, fills it, applies the bold or regular font and returns this, so calls can
 * be chained before show. The resource variants resolve a string id through the context and then
 * do the same work as the text variants.
 */
package garteto.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import garteto.util.FontLoader;

public class MessageDialog extends Dialog
{
	/**
	 * Both fonts are loaded once in the constructor. Titles and details use the bold face, and
	 * messages and footers use the regular one.
	 */
	private Typeface boldTypeface;
	private Typeface regularTypeface;
	
	public MessageDialog(Context context)
	{		
		super (context, R.style.SAA_TransparentStyle);
		setContentView(R.layout.message_dialog);
		
		// disable default texts
		findViewById(R.id.message_text_top).setVisibility(View.GONE);
		findViewById(R.id.message_title).setVisibility(View.GONE);
		findViewById(R.id.message_icon).setVisibility(View.GONE);
		findViewById(R.id.detail_info_string).setVisibility(View.GONE);
		findViewById(R.id.sa_retry_button).setVisibility(View.GONE);
		findViewById(R.id.sa_cancel_button).setVisibility(View.GONE);
		findViewById(R.id.message_title).setVisibility(View.GONE);
		
		boldTypeface = FontLoader.loadBold(context);
		regularTypeface = FontLoader.loadRegular(context);
	}
	
	public MessageDialog setTitleResource(int resource)
	{
		findViewById(R.id.message_title).setVisibility(View.VISIBLE);
		TextView text = ((TextView)findViewById(R.id.message_title));		
		text.setText(this.getContext().getResources().getString(resource));
		text.setTypeface(boldTypeface);
		
		return this;
	}
	
	public MessageDialog setMessage(CharSequence message)
	{
		findViewById(R.id.message_text_top).setVisibility(View.VISIBLE);
		TextView text = ((TextView)findViewById(R.id.message_text_top));		
		text.setText(message);
		text.setTypeface(regularTypeface);
		
		return this;
	}

	public MessageDialog setMessageResource(int resource)
	{
		findViewById(R.id.message_text_top).setVisibility(View.VISIBLE);
		TextView text = ((TextView)findViewById(R.id.message_text_top));		
		text.setText(this.getContext().getResources().getString(resource));
		text.setTypeface(regularTypeface);
		
		return this;
	}
	
	public MessageDialog setDetail(CharSequence message)
	{
		// Visibility is set on detail_info_string while the text goes to a separate view,
		// detail_info_string_text_view, so both ids must exist in message_dialog.
		findViewById(R.id.detail_info_string).setVisibility(View.VISIBLE);
		TextView text = ((TextView)findViewById(R.id.detail_info_string_text_view));		
		text.setText(message);
		text.setTypeface(boldTypeface);
		
		return this;
	}
	
	public MessageDialog setDetailResource(int resource)
	{
		findViewById(R.id.detail_info_string).setVisibility(View.VISIBLE);
		TextView text = ((TextView)findViewById(R.id.detail_info_string_text_view));		
		text.setText(this.getContext().getResources().getString(resource));
		text.setTypeface(boldTypeface);
		
		return this;
	}
	
	/**
	 * The positive button is the sa_retry_button view. Calling this again replaces both its label
	 * and its listener.
	 */
	public MessageDialog setPositiveButton(CharSequence text, View.OnClickListener listener)
	{
		findViewById(R.id.sa_retry_button).setVisibility(View.VISIBLE);
		((Button)findViewById(R.id.sa_retry_button)).setText(text);
		((Button)findViewById(R.id.sa_retry_button)).setOnClickListener(listener);
		
		return this;
	}
	
	public MessageDialog setPositiveButtonResource(int textResource, View.OnClickListener listener)
	{
		// The string is resolved from the dialog's context, so an unknown id throws
		// Resources.NotFoundException.
		return setPositiveButton(this.getContext().getResources().getString(textResource), listener);		
	}
	
	/**
	 * The negative button is the sa_cancel_button view. Calling this again replaces both its label
	 * and its listener.
	 */
	public MessageDialog setNegativeButton(CharSequence text, View.OnClickListener listener)
	{
		findViewById(R.id.sa_cancel_button).setVisibility(View.VISIBLE);
		((Button)findViewById(R.id.sa_cancel_button)).setText(text);
		((Button)findViewById(R.id.sa_cancel_button)).setOnClickListener(listener);
		
		return this;
	}
	
	public MessageDialog setNegativeButtonResource(int textResource, View.OnClickListener listener)
	{
		return setNegativeButton(this.getContext().getResources().getString(textResource), listener);		
	}
	
	/**
	 * The drawable becomes the background of message_icon_image, not its image content.
	 */
	public MessageDialog setIcon(Drawable icon)
	{
		findViewById(R.id.message_icon).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.message_icon_image)).setBackgroundDrawable(icon);
		
		return this;
	}
	
	/**
	 * setIcon, called next, also shows the section and sets the drawable loaded from the resource.
	 */
	public MessageDialog setIconResource(int resource)
	{
		findViewById(R.id.message_icon).setVisibility(View.VISIBLE);		
		
		return this.setIcon(this.getContext().getResources().getDrawable(resource));
	}
	
	/**
	 * The constructor does not hide message_text_bottom, so its visibility before this call comes
	 * from the layout.
	 */
	public MessageDialog setFooter(CharSequence message)
	{
		findViewById(R.id.message_text_bottom).setVisibility(View.VISIBLE);
		TextView text = ((TextView)findViewById(R.id.message_text_bottom));		
		text.setText(message);
		text.setTypeface(regularTypeface);
		
		return this;
	}
}
