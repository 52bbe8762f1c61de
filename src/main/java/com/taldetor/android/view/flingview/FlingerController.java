/*
 * Drives a paged grid of shop items in a ViewPager. Items are split into pages of columns times
 * rows, and createPage builds each page when FlingerAdapter instantiates it. A row of indicator
 * images, one per page, highlights the current page and jumps to a page when tapped. The adapter
 * posts each item without a cached bitmap to handler, whose LoadHandler loads it on a background
 * thread and hands it back to the UI thread. setItems replaces the data and forces the pages to be
 * rebuilt.
 */
package com.taldetor.android.view.flingview;

import android.app.Activity;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldetor.android.game.birdland.R;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import garteto.util.Recyclable;

public class FlingerController implements View.OnClickListener, OnPageChangeListener, Recyclable {

	ViewPager pager;
	FlingerAdapter adapter;
	Activity activity;
	private ItemClickListener listener;
	/**
	 * Shared with FlingerAdapter, which queues load messages (what 1) on it and removes an item's
	 * messages when its page is destroyed.
	 */
	Handler handler;

	private int currentPage = 0;
	/**
	 * items holds the data, cast to CacheKeyed in createPage; loadedItems collects each
	 * FlingerItem created since the last setItems, for recycleItems.
	 */
	private ArrayList items = new ArrayList(), loadedItems = new ArrayList();
	private ViewGroup indicatorContainer = null, container;
	private FlingerItem selectedItem;
	private int columns, rows;

	public FlingerController(Activity context, ArrayList flingerItems, int columns, int rows,
			ViewGroup container) {
		this.activity = context;
		this.items = flingerItems;
		this.columns = columns;
		this.rows = rows;
		this.container = container;

		// Loading runs on this thread's looper, so downloads and decoding stay off the UI thread.
		HandlerThread tread = new HandlerThread("imgLoadThread", 9);
		tread.start();

		handler = new LoadHandler(this, tread.getLooper());

		// Clamping to at least one must come before getPageCount below, which divides by columns
		// times rows.
		if (this.rows <= 0)
			this.rows = 1;

		if (this.columns <= 0)
			this.columns = 1;

		pager = ((ViewPager) container.findViewById(R.id.flinger_vp));
		adapter = new FlingerAdapter(this);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);

		indicatorContainer = (ViewGroup) container.findViewById(R.id.flinger_icontainer);

		// One indicator per page; its drawable must be a TransitionDrawable for the cast in
		// updateIndicator to succeed.
		for (int i = 0, len = getPageCount(); i < len; i++) {
			ImageView image = new ImageView(activity);
			image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			image.setImageDrawable(activity.getResources().getDrawable(R.drawable.flinger_icon_bg));
			indicatorContainer.addView(image);
			image.setOnClickListener(this);
		}
	}

	public void setItems(ArrayList items) {
		int oldpagecount = getPageCount();
		int sizeChange = items.size() - this.items.size(); // new items count -
															// old items count
		this.items = items;
		int pagesdiff = Math.abs(getPageCount() - oldpagecount);

		// Indicators are only added, never removed: going from 4 to 9 items at 4 per page takes
		// the page count from 1 to 3 and adds two images, and any surplus is hidden below.
		if (sizeChange > 0) {
			if (getPageCount() > indicatorContainer.getChildCount())
				for (int i = 0; i < pagesdiff; i++) {
					ImageView image = new ImageView(activity);
					image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					image.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.flinger_icon_bg));
					indicatorContainer.addView(image);
					image.setOnClickListener(this);
				}
		}

		int pageCount = getPageCount();
		for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
			if (i < pageCount) {
				indicatorContainer.getChildAt(i).setVisibility(View.VISIBLE);
			} else {
				indicatorContainer.getChildAt(i).setVisibility(View.GONE);
			}
		}

		// The listener is detached while the adapter resets, so no page-change callback reaches
		// updateIndicator midway. Clearing adapter.views makes getItemPosition report every old
		// page as gone, so createPage builds fresh ones.
		pager.setOnPageChangeListener((OnPageChangeListener) null);
		loadedItems.clear();
		adapter.views.clear();
		adapter.notifyDataSetChanged();
		pager.setOnPageChangeListener(this);
	}

	public void removeIndicator() {
		indicatorContainer.removeAllViews();
		ViewGroup parent = ((ViewGroup) indicatorContainer.getParent());
		parent.removeView(indicatorContainer);
	}

	public int getPageCount() {
		// Ceiling division: 7 items at 2 by 2 gives 7 / 4 = 1, plus 1 for the remainder 3, so 2
		// pages.
		return items.size() / (columns * rows) + (items.size() % (columns * rows) != 0 ? 1 : 0);
	}

	public void nextPage() {
		if (adapter != null)
			if (currentPage < adapter.getCount() - 1)
				pager.setCurrentItem(currentPage + 1);
	}

	public void previousPage() {
		if (adapter != null && currentPage > 0) {
			pager.setCurrentItem(currentPage - 1);
		}
	}

	public void goToPage(int page, boolean smooth) {
		if (adapter != null && page < adapter.getCount()) {
			pager.setCurrentItem(page, smooth);
			updateIndicator(page);
		}
	}

	/**
	 * Resets the old indicator's transition, ignoring any failure there, then starts a 500 ms
	 * transition on the new one; destPage must index an indicator holding a TransitionDrawable, or
	 * the second cast throws.
	 */
	private void updateIndicator(int destPage) {
		try {
			((TransitionDrawable) ((ImageView) indicatorContainer.getChildAt(currentPage))
					.getDrawable()).resetTransition();
		} catch (Exception e) {
		}
		currentPage = destPage;
		((TransitionDrawable) ((ImageView) indicatorContainer.getChildAt(currentPage)).getDrawable())
				.startTransition(500);
	}

	private int indexOfIndicator(View view) {
		for (int i = 0; i < indicatorContainer.getChildCount(); i++)
			if (view == indicatorContainer.getChildAt(i))
				return i;
		return -1;
	}

	public void setItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (view == null)
			return;

		if (view instanceof FlingerItem) {

			FlingerItem item = (FlingerItem) view;
			selectedItem = item;

			if (this.listener != null && item != null)
				this.listener.onItemClick(item);

		} else if (view.getParent() == indicatorContainer) {

			int newIndex = indexOfIndicator(view);

			if (currentPage != newIndex)
				goToPage(indexOfIndicator(view), true);
		}
	}

	public FlingerItem getSelectedItem() {
		return selectedItem;
	}

	@Override
	public void onPageSelected(int page) {
		updateIndicator(page);
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {

	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Exceptions from single items are swallowed so that one failure does not stop the rest.
	 */
	public void recycleItems() {
		for (int i = 0; i < loadedItems.size(); i++) {
			try {

				((FlingerItem) loadedItems.get(i)).recycle();

			} catch (Exception e) {
			}
		}
	}

	/*
	 * code below are written for class FlingerAdapter
	 */

	public View createPage(ViewGroup container, int position) {
		LinearLayout ll = new LinearLayout(activity);
		ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ll.setGravity(Gravity.CENTER);

		// Page position times page size gives the first item index: with 2 by 2 and 7 items, page
		// 1 covers items 4 to 6 and holds three views.
		int offset = columns * rows * position;

		for (int i = 0; i < columns * rows && offset < items.size(); i++, offset++) {
			FlingerItem item = (FlingerItem) LayoutInflater.from(activity).inflate(R.layout.slinger_item, null);
			item.setOnClickListener(this);
			item.bind((CacheKeyed) items.get(offset));
			loadedItems.add(item);
			ll.addView(item);
		}

		return ll;
	}
}
