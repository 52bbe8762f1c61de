/*
 * A single shop tile. bind fills its labels, price badge and level lock from a ShopItem or
 * ShopItem2, checked against the current user's level and theme; the image is handled separately
 * through a soft reference. FlingerAdapter calls restoreFromCache when a page appears and, on a
 * miss, queues the item for LoadHandler. The result arrives on the UI thread through setBitmap.
 * recycle clears the image view when the page is destroyed but keeps the soft reference. The
 * loading and loaded flags let LoadHandler skip items already in progress or shown.
 */
package com.taldetor.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldetor.android.game.birdland.R;

import java.lang.ref.SoftReference;

import garteto.model.ShopItem;
import garteto.model.ShopItem2;
import garteto.model.UserProfile;
import garteto.game.UserData;
import garteto.util.FontLoader;
import garteto.util.Recyclable;

public class FlingerItem extends RelativeLayout implements Recyclable {
	/**
	 * Held softly so the garbage collector may reclaim the bitmap; a cleared reference counts the
	 * same as none.
	 */
	SoftReference bitmapRef;

	CacheKeyed data;
	BitmapLoadTask loadTask;
	Context context;

	private UserProfile settings = null;
	private Typeface titleFont, bodyFont;
	/**
	 * LoadHandler returns early while either flag is true; setBitmap sets loaded and clears
	 * loading, and restoreFromCache clears loaded on a cache miss.
	 */
	public boolean loaded = false, loading = false;

	public FlingerItem(Context context) {
		super(context);
		initFonts(context);
	}

	public FlingerItem(Context context, AttributeSet as) {
		super(context, as);
		initFonts(context);
	}

	/**
	 * Both constructors end here, so context and both fonts are set before bind runs.
	 */
	private void initFonts(Context context) {
		this.context = context;
		titleFont = FontLoader.loadBold(context);
		bodyFont = FontLoader.loadRegular(context);
	}

	/**
	 * Only ShopItem and ShopItem2 are rendered, and any other CacheKeyed leaves the views as
	 * inflated; views that a branch does not touch keep their earlier state.
	 */
	public void bind(CacheKeyed data) {
		this.data = data;
		this.settings = UserData.getInstance().data;

		if (this.data instanceof ShopItem) {
			((TextView) findViewById(R.id.flingitem_title)).setText(((ShopItem) this.data)
					.getName());
			((TextView) findViewById(R.id.flingitem_title)).setTypeface(bodyFont);

			// Items at or below the user's level are unlocked and show their details. Higher ones
			// hide them behind a level badge showing the level label and the number: an item of
			// level 5 against user level 3 shows the badge with 5.
			if (((ShopItem) this.data).getLevel() <= UserData.getInstance().data.level) {
				findViewById(R.id.flingitem_level_bg).setVisibility(View.GONE);
				findViewById(R.id.flingitem_level_icon).setVisibility(View.GONE);
				findViewById(R.id.flingitem_wrapper).setVisibility(View.VISIBLE);
				findViewById(R.id.flingitem_title).setVisibility(View.VISIBLE);
				findViewById(R.id.flingitem_description).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.flingitem_level_bg).setVisibility(View.VISIBLE);
				findViewById(R.id.flingitem_level_icon).setVisibility(View.VISIBLE);
				findViewById(R.id.flingitem_wrapper).setVisibility(View.GONE);
				findViewById(R.id.flingitem_title).setVisibility(View.GONE);
				findViewById(R.id.flingitem_description).setVisibility(View.GONE);

				((TextView) findViewById(R.id.flingitem_leveltext)).setTypeface(bodyFont);
				((TextView) findViewById(R.id.flingitem_leveltext)).setText(context
						.getString(R.string.flinger_level_text) + " "
						+ ((ShopItem) this.data).getLevel());
			}

			// Exactly one nonzero price picks the coin or feather badge and clears the action
			// text; both zero shows no price and offers the theme instead. When both prices are
			// nonzero, none of these branches runs.
			if (((ShopItem) this.data).getBuyPriceFeather() == 0
					&& ((ShopItem) this.data).getPrice() != 0) {
				findViewById(R.id.flingitem_price_bg).setBackgroundResource(R.drawable.cost_coin);
				findViewById(R.id.flingitem_price_bg).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.flingitem_action)).setText("");
				((TextView) findViewById(R.id.flingitem_price)).setTypeface(bodyFont);
				((TextView) findViewById(R.id.flingitem_price)).setText(""
						+ ((ShopItem) this.data).getPrice());
			}

			else if (((ShopItem) this.data).getBuyPriceFeather() != 0
					&& ((ShopItem) this.data).getPrice() == 0) {
				findViewById(R.id.flingitem_price_bg).setBackgroundResource(R.drawable.cost_feather);
				((TextView) findViewById(R.id.flingitem_action)).setText("");
				findViewById(R.id.flingitem_price_bg).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.flingitem_price)).setTypeface(bodyFont);
				((TextView) findViewById(R.id.flingitem_price)).setText(""
						+ ((ShopItem) this.data).getBuyPriceFeather());
			}

			else if (((ShopItem) this.data).getBuyPriceFeather() == 0
					&& ((ShopItem) this.data).getPrice() == 0) {
				// With no price, the price badge is hidden and the action text takes one of the
				// theme labels set below.
				findViewById(R.id.flingitem_price_bg).setVisibility(View.GONE);
				((TextView) findViewById(R.id.flingitem_action)).setTypeface(bodyFont);
				((TextView) findViewById(R.id.flingitem_price)).setText("");
				// Theme ids are compared ignoring case; a match labels the item as the current
				// theme, otherwise as one to choose.
				if (settings.currentTheme.equalsIgnoreCase(((ShopItem) data).getItemId()))
					((TextView) findViewById(R.id.flingitem_action)).setText(context
							.getText(R.string.flinger_current_theme));
				else
					((TextView) findViewById(R.id.flingitem_action)).setText(context
							.getText(R.string.flinger_choose_theme));
			}

			// Backgrounds never show a description. Once owned, they show a use action instead of
			// a price, or the current-theme label if they are the active theme, which replaces the
			// text set just before.
			if (((ShopItem) this.data).getCategory().equalsIgnoreCase("background")) {
				findViewById(R.id.flingitem_description).setVisibility(View.GONE);
				if (((ShopItem) data).hasItem()) {
					findViewById(R.id.flingitem_price_bg).setVisibility(View.GONE);
					((TextView) findViewById(R.id.flingitem_price)).setText("");
					((TextView) findViewById(R.id.flingitem_action)).setTypeface(bodyFont);
					((TextView) findViewById(R.id.flingitem_action)).setText(context
							.getText(R.string.background_use));

					if (settings.currentTheme.equalsIgnoreCase(((ShopItem) data).getItemId())) {
						((TextView) findViewById(R.id.flingitem_action)).setTypeface(bodyFont);
						((TextView) findViewById(R.id.flingitem_action)).setText(context
								.getText(R.string.flinger_current_theme));
					}
				}
			} else {
				((TextView) findViewById(R.id.flingitem_sellprice_title)).setTypeface(titleFont);
				((TextView) findViewById(R.id.flingitem_sellprice_title)).setText(R.string.menu_str_sale);

				((TextView) findViewById(R.id.flingitem_buyprice_title)).setTypeface(titleFont);
				((TextView) findViewById(R.id.flingitem_buyprice_title)).setText(R.string.menu_str_buy);

				((TextView) findViewById(R.id.flingitem_sellprice)).setTypeface(bodyFont);
				((TextView) findViewById(R.id.flingitem_sellprice)).setText(""
						+ ((ShopItem) data).getSellPriceCoins());

				((TextView) findViewById(R.id.flingitem_buyprice)).setTypeface(bodyFont);
				((TextView) findViewById(R.id.flingitem_buyprice)).setText(""
						+ ((ShopItem) data).getBuyExp());
			}
		} else if (this.data instanceof ShopItem2) {
			((TextView) findViewById(R.id.flingitem_title)).setTypeface(bodyFont);
			((TextView) findViewById(R.id.flingitem_title)).setText(((ShopItem2) this.data)
					.getTitle());

			// Unlike ShopItem, both prices zero hides the price and clears the price and action
			// text here, with no theme label.
			if (((ShopItem2) this.data).getBuyPriceFeather() == 0
					&& ((ShopItem2) this.data).getPrice() != 0) {
				// For ShopItem2 the sell price in coins is shown alongside either single price.
				findViewById(R.id.flingitem_price_bg).setBackgroundResource(R.drawable.cost_coin);
				findViewById(R.id.flingitem_price_bg).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.flingitem_action)).setText("");
				((TextView) findViewById(R.id.flingitem_price)).setTypeface(bodyFont);
				((TextView) findViewById(R.id.flingitem_price)).setText(""
						+ ((ShopItem2) this.data).getPrice());

				((TextView) findViewById(R.id.flingitem_sellprice_title)).setTypeface(titleFont);
				((TextView) findViewById(R.id.flingitem_sellprice_title)).setText(R.string.menu_str_sale);

				((TextView) findViewById(R.id.flingitem_sellprice)).setTypeface(bodyFont);
				((TextView) findViewById(R.id.flingitem_sellprice)).setText(""
						+ ((ShopItem2) data).getSellPriceCoins());

			} else if (((ShopItem2) this.data).getBuyPriceFeather() != 0
					&& ((ShopItem2) this.data).getPrice() == 0) {
				findViewById(R.id.flingitem_price_bg).setBackgroundResource(R.drawable.cost_feather);
				findViewById(R.id.flingitem_price_bg).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.flingitem_action)).setText("");

				((TextView) findViewById(R.id.flingitem_price)).setTypeface(bodyFont);
				((TextView) findViewById(R.id.flingitem_price)).setText(""
						+ ((ShopItem2) this.data).getBuyPriceFeather());

				((TextView) findViewById(R.id.flingitem_sellprice_title)).setTypeface(titleFont);
				((TextView) findViewById(R.id.flingitem_sellprice_title)).setText(R.string.menu_str_sale);

				((TextView) findViewById(R.id.flingitem_sellprice)).setTypeface(bodyFont);
				((TextView) findViewById(R.id.flingitem_sellprice)).setText(""
						+ ((ShopItem2) data).getSellPriceCoins());
			} else if (((ShopItem2) this.data).getBuyPriceFeather() == 0
					&& ((ShopItem2) this.data).getPrice() == 0) {
				findViewById(R.id.flingitem_price_bg).setVisibility(View.GONE);
				((TextView) findViewById(R.id.flingitem_price)).setText("");
				((TextView) findViewById(R.id.flingitem_action)).setText("");
			}

			// The buy value, from getBuyExp, is only filled in when the item is unlocked; locked
			// items get the level badge as for ShopItem.
			if (((ShopItem2) this.data).getLevel() <= UserData.getInstance().data.level) {
				findViewById(R.id.flingitem_level_bg).setVisibility(View.GONE);
				findViewById(R.id.flingitem_level_icon).setVisibility(View.GONE);

				findViewById(R.id.flingitem_wrapper).setVisibility(View.VISIBLE);
				findViewById(R.id.flingitem_title).setVisibility(View.VISIBLE);
				findViewById(R.id.flingitem_description).setVisibility(View.VISIBLE);

				((TextView) findViewById(R.id.flingitem_buyprice_title)).setTypeface(titleFont);
				((TextView) findViewById(R.id.flingitem_buyprice_title)).setText(R.string.menu_str_buy);

				((TextView) findViewById(R.id.flingitem_buyprice)).setTypeface(bodyFont);
				((TextView) findViewById(R.id.flingitem_buyprice)).setText(""
						+ ((ShopItem2) data).getBuyExp());
			} else {
				findViewById(R.id.flingitem_level_bg).setVisibility(View.VISIBLE);
				findViewById(R.id.flingitem_level_icon).setVisibility(View.VISIBLE);

				findViewById(R.id.flingitem_wrapper).setVisibility(View.GONE);
				findViewById(R.id.flingitem_title).setVisibility(View.GONE);
				findViewById(R.id.flingitem_description).setVisibility(View.GONE);

				((TextView) findViewById(R.id.flingitem_leveltext)).setTypeface(bodyFont);
				((TextView) findViewById(R.id.flingitem_leveltext)).setText(context
						.getString(R.string.flinger_level_text) + " "
						+ ((ShopItem2) this.data).getLevel());
			}
		}

	}

	/**
	 * A null from get means the collector reclaimed the bitmap, so a reload is needed.
	 */
	boolean isBitmapMissing() {
		return bitmapRef == null || bitmapRef.get() == null;
	}

	public CacheKeyed getItem() {
		return this.data;
	}

	/**
	 * The soft reference and the loaded flag are left as they are, so restoreFromCache can reuse
	 * the bitmap if it survives until the page comes back.
	 */
	public void recycle() {
		ImageView image = (ImageView) findViewById(R.id.flingitem_image);
		image.setImageDrawable(null);
		this.loadTask = null;
	}

	/**
	 * Clearing loaded on a miss matters: recycle leaves it true, and LoadHandler would otherwise
	 * skip the item and leave its image empty.
	 */
	public boolean restoreFromCache() {
		if (isBitmapMissing()) {
			loaded = false;
			return false;
		} else {
			ImageView image = ((ImageView) findViewById(R.id.flingitem_image));
			image.setImageBitmap((Bitmap) bitmapRef.get());
			return true;
		}
	}

	/**
	 * Called on the UI thread by SetBitmapRunnable once LoadHandler has a bitmap, which is null if
	 * decoding failed without an exception.
	 */
	public void setBitmap(Bitmap bitmap) {
		((ImageView) findViewById(R.id.flingitem_image)).setImageBitmap(bitmap);
		loaded = true;
		bitmapRef = new SoftReference(bitmap);
		loading = false;
	}
}
