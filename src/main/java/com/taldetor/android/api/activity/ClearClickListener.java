package com.taldetor.android.api.activity;

import android.view.View;
import android.widget.TextView;

import com.taldetor.android.R;

class ClearClickListener implements View.OnClickListener {
    final FindFriendsActivity activity;

    ClearClickListener(FindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((TextView) activity.findViewById(R.id.find_friends_search_field)).setText("");
        activity.searchResults.clear();
        activity.adapter.notifyDataSetChanged();
    }
}
