package com.taldetor.android.picasa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ResultsAdapter extends BaseAdapter {
	private final Context context;
	private final List<?> tags;

	public ResultsAdapter(Context context, List<?> tags) {
		this.context = context;
		this.tags = tags;
	}

	public int getCount() {
		return tags.size();
	}

	public Object getItem(int position) {
		return tags.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(String.valueOf(tags.get(position)));
		view.setPadding(10, 5, 10, 5);
		return view;
	}
}
