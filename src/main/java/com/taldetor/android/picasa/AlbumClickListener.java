package com.taldetor.android.picasa;

import android.view.View;
import android.widget.AdapterView;

import garteto.picasa.PhotoInfo;

class AlbumClickListener implements AdapterView.OnItemClickListener {
	private final PicasaAuthAndAlbumsActivity activity;

	AlbumClickListener(PicasaAuthAndAlbumsActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PhotoInfo album = activity.albumAdapter.getItem(position);
		activity.openAlbum(album.getId(), album.getTitle());
	}
}
