package com.taldetor.android.picasa.upload;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import garteto.picasa.AlbumEntry;

class AlbumAdapter extends BaseAdapter {
	private final Context context;
	private final List albums;

	AlbumAdapter(Context context, List albums) {
		this.context = context;
		this.albums = albums;
	}

	public int getCount() {
		return albums.size();
	}

	public Object getItem(int position) {
		return albums.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(((AlbumEntry) albums.get(position)).title);
		view.setPadding(10, 15, 10, 15);
		return view;
	}
}
