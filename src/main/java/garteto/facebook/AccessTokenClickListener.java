package garteto.facebook;

import android.view.View;

import org.json.JSONObject;

import garteto.fbutils.SessionUtils;

class AccessTokenClickListener implements View.OnClickListener {
    final UserListController owner;

    AccessTokenClickListener(UserListController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        System.out.println("******** " + v.getTag());
        try {
            int i = (Integer) v.getTag();
            JSONObject user = owner.controller.itemCode.getJSONObject(i);
            owner.controller.userId = user.getString("accessToken");
            owner.controller.sessionStore.setAccessToken(owner.controller.userId);
            owner.controller.sessionStore.setExpires(0l);
            SessionUtils.save(owner.controller.sessionStore, owner.controller.getActivity().getApplicationContext());
            owner.controller.startUpload();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
