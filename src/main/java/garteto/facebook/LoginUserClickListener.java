package garteto.facebook;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

class LoginUserClickListener implements View.OnClickListener {
    final LoadProfileRunnable owner;

    LoginUserClickListener(LoadProfileRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            int i = (Integer) v.getTag();
            JSONObject user = owner.fragment.accounts.getJSONObject(i);
            Intent data = owner.fragment.getActivity().getIntent();
            data.putExtra("userId", user.getString("userId"));
            data.putExtra("userName", user.getString("userName"));
            data.putExtra("userProfileUrl", user.getString("userProfileUrl"));
            data.putExtra("userEmail", user.getString("userEmail"));
            data.putExtra("accessToken", user.getString("accessToken"));
            data.putExtra("method", owner.fragment.fbMethod);
            owner.fragment.controller.dispatchMethod(true);
            owner.fragment.fetchUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
