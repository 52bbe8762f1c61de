package garteto.facebook;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

class LoginUserClickListener implements View.OnClickListener {
    final UserListController owner;

    LoginUserClickListener(UserListController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            int i = (Integer) v.getTag();
            JSONObject user = owner.controller.itemCode.getJSONObject(i);
            Intent data = owner.controller.getActivity().getIntent();
            data.putExtra("userId", user.getString("userId"));
            data.putExtra("userName", user.getString("userName"));
            data.putExtra("userProfileUrl", user.getString("userProfileUrl"));
            data.putExtra("userEmail", user.getString("userEmail"));
            data.putExtra("accessToken", user.getString("accessToken"));
            data.putExtra("method", owner.controller.method);
            owner.controller.postDirectly.dispatchMethod(true);
            owner.controller.fetchUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
