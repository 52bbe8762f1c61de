package com.taldetor.android.api.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import garteto.model.UserSession;

class FriendsAdapter extends ArrayAdapter<UserSession> {
    final FindFriendsActivity activity;

    FriendsAdapter(Context context, FindFriendsActivity activity, int resource, List<UserSession> users) {
        super(context, resource == 0 ? android.R.layout.simple_list_item_1 : resource, users);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        UserSession user = getItem(position);
        view.setText(user.getDisplayName() != null ? user.getDisplayName() : user.getLoginName());
        return view;
    }
}
