package com.taldetor.android.ui.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

class ItemListAdapter extends BaseAdapter {
	private final ArrayList<View> items = new ArrayList<View>();
	private boolean selectAll;

	void addItem(View item) {
		items.add(item);
	}

	void setSelectAll(boolean selectAll) {
		this.selectAll = selectAll;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return selectAll;
	}

	@Override
	public boolean isEnabled(int position) {
		return selectAll || !(items.get(position) instanceof CategoryItem);
	}

	@Override
	public int getViewTypeCount() {
		return Math.max(1, items.size());
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return items.get(position);
	}
}
