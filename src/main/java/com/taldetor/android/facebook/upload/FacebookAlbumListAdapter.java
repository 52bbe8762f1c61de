/*
 * Feeds the activity's albumNames array to a list view. Each call reads whichever array the
 * activity holds at that moment, and the row position doubles as the item id.
 */
package com.taldetor.android.facebook.upload;

import com.taldetor.android.game.birdland.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FacebookAlbumListAdapter extends BaseAdapter
{
    final FacebookChooseAlbumActivity activity;

    public FacebookAlbumListAdapter(FacebookChooseAlbumActivity paramFacebookChooseAlbumActivity)
    {
        this.activity = paramFacebookChooseAlbumActivity;
    }

    public final int getCount()
    {
        return this.activity.albumNames.length;
    }

    public final Object getItem(int paramInt)
    {
        return this.activity.albumNames[paramInt];
    }

    public final long getItemId(int paramInt)
    {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        // A new row is inflated on every call and the recycled paramView is ignored, so each row
        // gets a fresh view with the album name at that position.
        View localView = LayoutInflater.from(this.activity.activity).inflate(R.layout.facebook_album_item, null);
        ((TextView)localView.findViewById(R.id.album_name)).setText(this.activity.albumNames[paramInt]);
        return localView;
    }
}
