package com.taldetor.android.view.flingview;

import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.taldetor.android.DebugLog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * Pager adapter that builds pages lazily through the controller and caches them by position in
 * views.
 */
class FlingerAdapter extends PagerAdapter {
	final FlingerController owner;
	ArrayList<View> views = new ArrayList<View>();

	FlingerAdapter(FlingerController owner) {
		this.owner = owner;
	}

	/**
	 * Return the number of pages available.
	 */
	@Override
	public int getCount() {
		return owner.getPageCount();
	}

	/**
	 * Remove the page for the given position from the pager and recycle its items.
	 *
	 * @param view
	 *            The pager from which the page will be removed.
	 * @param position
	 *            The page position to be removed.
	 * @param object
	 *            The same object that was returned by
	 *            {@link #instantiateItem(android.view.View, int)}.
	 */
	@Override
	public void destroyItem(View view, int position, Object object) {
		DebugLog.debug("MyAdapter destroyItem");
		((ViewPager) view).removeView((View) object);
		ViewGroup vg = (ViewGroup) object;

		// Removes any queued load messages for each item, so a destroyed page does not start new
		// downloads.
		for (int i = 0; i < vg.getChildCount(); i++) {
			FlingerItem item = ((FlingerItem) vg.getChildAt(i));
			item.recycle();
			owner.handler.removeMessages(1, item);
		}
	}

	/**
	 * Create or reuse the page for the given position and add it to the pager. Items without a
	 * cached bitmap are queued for loading.
	 *
	 * @param view
	 *            The pager in which the page will be shown.
	 * @param position
	 *            The page position to be instantiated.
	 * @return The page view.
	 */
	@Override
	public Object instantiateItem(View view, int position) {
		DebugLog.debug("MyAdapter instantiateItem position: " + position);

		View v;

		// Pads the list with nulls so the new page lands at index position. For example, size 2
		// and position 4 adds two nulls, then the page at index 4.
		if (views.size() <= position) {
			while (views.size() < position)
				views.add(null);

			v = owner.createPage((ViewGroup) view, position);
			views.add(v);

		} else {
			v = views.get(position);

			// A null slot is a gap left by the padding and is filled now.
			if (v == null) {
				v = owner.createPage((ViewGroup) view, position);
				views.set(position, v);
			}
		}

		((ViewPager) view).addView(v);

		ViewGroup vg = (ViewGroup) v;

		// Items with no live cached bitmap are queued on the loader thread with what=1, matching
		// the removeMessages call in destroyItem.
		for (int i = 0; i < vg.getChildCount(); i++) {
			FlingerItem fi = ((FlingerItem) vg.getChildAt(i));
			if (!fi.restoreFromCache()) {

				Message m = owner.handler.obtainMessage();
				m.obj = fi;
				m.what = 1;
				owner.handler.sendMessage(m);
			}
		}

		return v;
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void startUpdate(View container) {
	}

	/**
	 * Determines whether a page View is the key object returned by
	 * {@link #instantiateItem(View, int)}.
	 *
	 * @param view
	 *            Page View to check for association with <code>object</code>
	 * @param object
	 *            Object to check for association with <code>view</code>
	 * @return true if <code>view</code> equals the key object <code>object</code>
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * No state is saved.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	/**
	 * Returns -1 for a page still held by this adapter, -2 otherwise.
	 *
	 * @param object
	 *            The object representing a page view, previously returned by a call to
	 *            {@link #instantiateItem(View, int)}.
	 */
	@Override
	public int getItemPosition(Object object) {
		// -1 and -2 match ViewPager's POSITION_UNCHANGED and POSITION_NONE; cleared pages report
		// -2 and are rebuilt.
		return views.contains(object) ? -1 : -2;
	}
}
