package garteto.facebook;

import android.view.View;

import org.json.JSONObject;

import garteto.facebook.SessionUtils;

class AccessTokenClickListener implements View.OnClickListener {
    final LoadProfileRunnable owner;

    AccessTokenClickListener(LoadProfileRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        System.out.println("******** " + v.getTag());
        try {
            int i = (Integer) v.getTag();
            JSONObject user = owner.fragment.accounts.getJSONObject(i);
            owner.fragment.userId = user.getString("accessToken");
            owner.fragment.session.setAccessToken(owner.fragment.userId);
            owner.fragment.session.setAccessExpires(0l);
            SessionUtils.save(owner.fragment.session, owner.fragment.getActivity().getApplicationContext());
            owner.fragment.showLogoutDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
