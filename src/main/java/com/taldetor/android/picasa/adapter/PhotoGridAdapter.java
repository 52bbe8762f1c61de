package com.taldetor.android.picasa.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garteto.picasa.PhotoInfo;

public class PhotoGridAdapter extends BaseAdapter {
	private final Context context;
	private final UiPoster poster;
	private final boolean showTitles;
	private final List<PhotoInfo> items;
	private final Map<String, Bitmap> thumbnails = new HashMap<String, Bitmap>();

	public PhotoGridAdapter(Context context, UiPoster poster, boolean showTitles, int size) {
		this.context = context;
		this.poster = poster;
		this.showTitles = showTitles;
		this.items = new ArrayList<PhotoInfo>(size);
	}

	public void add(PhotoInfo info) {
		items.add(info);
		loadThumbnail(info.getThumbnailUrl());
	}

	public int getCount() {
		return items.size();
	}

	public PhotoInfo getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.addView(new ImageView(context), new LinearLayout.LayoutParams(96, 96));
			cell.addView(new TextView(context));
		}
		PhotoInfo info = items.get(position);
		((ImageView) cell.getChildAt(0)).setImageBitmap(thumbnails.get(info.getThumbnailUrl()));
		((TextView) cell.getChildAt(1)).setText(showTitles ? info.getTitle() : "");
		return cell;
	}

	private void loadThumbnail(final String url) {
		if (url == null) {
			return;
		}
		new Thread() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					poster.post(new UiRunnable() {
						public void run() {
							thumbnails.put(url, bitmap);
							notifyDataSetChanged();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
