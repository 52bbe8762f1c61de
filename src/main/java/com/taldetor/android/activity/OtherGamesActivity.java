package com.taldetor.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.taldetor.android.R;
import com.taldetor.android.promo.PromoApp;
import com.taldetor.android.promo.PromoAppManager;

import garteto.promo.NetworkUtils;
import garteto.promo.PromoUtils;

public class OtherGamesActivity extends Activity implements AdapterView.OnItemClickListener {
	private ArrayAdapter<PromoApp> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (!getIntent().getBooleanExtra("useToolbar", true)) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		setTitle(R.string.more_games);
		ArrayList apps = PromoAppManager.getInstance().getPromoApps();
		adapter = new ArrayAdapter<PromoApp>(this, android.R.layout.simple_list_item_2, android.R.id.text1, apps == null ? new ArrayList<PromoApp>() : apps) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getAppName());
				((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getMessage());
				return view;
			}
		};
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PromoApp app = adapter.getItem(position);
		if (!NetworkUtils.isNetworkAvailable(this)) {
			PromoUtils.showToastResId(this, R.string.no_connection);
			return;
		}
		String sourceApp = getString(R.string.promo_app);
		String referrer = "from=" + sourceApp + "_" + getString(R.string.promo_id) + "&to=" + app.getAppUid() + "&campaign=more_games&action=1";
		NetworkUtils.startInstall(this, app.getPackageName(), null, app.getMessage(), referrer, sourceApp, app.getAppUid());
	}
}
