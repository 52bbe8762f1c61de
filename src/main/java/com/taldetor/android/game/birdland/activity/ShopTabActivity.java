/*
 * Hosts the shop as four tabs, each running a ShopActivity for a different item category, above
 * panels showing the user's money and feathers. onCreate builds the tabs only when UserData holds
 * profile data and otherwise finishes at once. While resumed, the activity registers itself with
 * BirdlandScene and as a UserData listener, so update posts work to the UI thread when data
 * changes. onDestroy removes the listener, and every pause reports leaving the shop to
 * AndroidApplication.onShopLeave.
 */
package com.taldetor.android.game.birdland.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.BirdlandScene;
import com.taldetor.android.game.birdland.R;

import garteto.game.Updatable;
import garteto.game.UserData;
import garteto.model.UserProfile;

public class ShopTabActivity extends TabActivity
  implements Updatable
{
  private Typeface impressTypeface;
  private Typeface hipTypeface;
  UserProfile theme = null;

  /**
   * These are the tab names sent as the "selectedTab" extra, though the putExtra calls repeat them
   * as literals.
   */
  private final String tabBirds= "BIRDS";
  private final String tabAccessories = "ACCESSORIES";
  private final String tabDecorations = "DECORATIONS";
  private final String tabThemes = "THEMES";

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(1);
    getWindow().setFlags(1024, 1024);
    getWindow().clearFlags(2048);
    setContentView(R.layout.shop_tabs);
    // Without profile data there are no balances to show, so the activity finishes instead of
    // building the tabs.
    if ((UserData.getInstance() != null) && (UserData.getInstance().data != null))
    {
      this.impressTypeface = Typeface.createFromAsset(getAssets(), "impressbt.ttf");
      this.hipTypeface = Typeface.createFromAsset(getAssets(), "HIPHD.ttf");
      this.theme = UserData.getInstance().data;
      TextView primaryBalanceView = (TextView)findViewById(R.id.coins_balance);
      primaryBalanceView.setText("" + this.theme.money);
      primaryBalanceView.setTypeface(this.impressTypeface);
      TextView secondaryBalanceView = (TextView)findViewById(R.id.feathers_balance);
      secondaryBalanceView.setTypeface(this.impressTypeface);
      secondaryBalanceView.setText("" + this.theme.feathers);
      TabHost tabHost = getTabHost();
      new Intent().setClass(this, ShopActivity.class);
      // The "extra.category" value is what ShopActivity.onPreDraw uses to fetch this tab's items
      // from ShopManager.
      Intent birdsIntent = new Intent(this, ShopActivity.class);
      birdsIntent.putExtra("selectedTab", "BIRDS");
      birdsIntent.putExtra("extra.category", "category.birds");
      View birdsIndicator = LayoutInflater.from(this).inflate(R.layout.shop_tab_button, null);
      ((Button)birdsIndicator.findViewById(R.id.tab_button)).setBackgroundResource(R.drawable.xml_si_ui_button_small);
      ((Button)birdsIndicator.findViewById(R.id.tab_button)).setText(R.string.shop_tab_birds);
      // Each tab uses its own inflated button as the indicator, with a different background, and
      // is found by its tag string.
      TabHost.TabSpec birdsSpec = tabHost.newTabSpec("birds");
      birdsSpec.setIndicator(birdsIndicator).setContent(birdsIntent);
      tabHost.addTab(birdsSpec);
      Intent accessoriesIntent = new Intent(this, ShopActivity.class);
      accessoriesIntent.putExtra("selectedTab", "ACCESSORIES");
      accessoriesIntent.putExtra("extra.category", "interraction");
      View accessoriesIndicator = LayoutInflater.from(this).inflate(R.layout.shop_tab_button, null);
      ((Button)accessoriesIndicator.findViewById(R.id.tab_button)).setBackgroundResource(R.drawable.xml_search_button_select);
      ((Button)accessoriesIndicator.findViewById(R.id.tab_button)).setText(R.string.shop_tab_accessories);
      TabHost.TabSpec accessoriesSpec = tabHost.newTabSpec("accessories");
      accessoriesSpec.setIndicator(accessoriesIndicator).setContent(accessoriesIntent);
      tabHost.addTab(accessoriesSpec);
      Intent decorationsIntent = new Intent(this, ShopActivity.class);
      decorationsIntent.putExtra("selectedTab", "DECORATIONS");
      decorationsIntent.putExtra("extra.category", "decorative");
      View decorationsIndicator = LayoutInflater.from(this).inflate(R.layout.shop_tab_button, null);
      ((Button)decorationsIndicator.findViewById(R.id.tab_button)).setBackgroundResource(R.drawable.header_background);
      ((Button)decorationsIndicator.findViewById(R.id.tab_button)).setText(R.string.shop_tab_decorations);
      TabHost.TabSpec decorationsSpec = tabHost.newTabSpec("decorations");
      decorationsSpec.setIndicator(decorationsIndicator).setContent(decorationsIntent);
      tabHost.addTab(decorationsSpec);
      Intent themesIntent = new Intent(this, ShopActivity.class);
      themesIntent.putExtra("extra.category", "background");
      themesIntent.putExtra("selectedTab", "THEMES");
      View themesIndicator = LayoutInflater.from(this).inflate(R.layout.shop_tab_button, null);
      ((Button)themesIndicator.findViewById(R.id.tab_button)).setBackgroundResource(R.drawable.tab_themes_background);
      ((Button)themesIndicator.findViewById(R.id.tab_button)).setText(R.string.shop_tab_backgrounds);
      TabHost.TabSpec themesSpec = tabHost.newTabSpec("themes");
      themesSpec.setIndicator(themesIndicator).setContent(themesIntent);
      tabHost.addTab(themesSpec);
      ((Button)findViewById(R.id.shop_tabs_close)).setOnClickListener(new ProfileCancelClickListener(this));
      ((RelativeLayout)findViewById(R.id.coins_panel)).setOnClickListener(new ProfileSaveClickListener(this));
      ((RelativeLayout)findViewById(R.id.feathers_panel)).setOnClickListener(new ProfileEmailClickListener(this));
    }
    else
    {
      finish();
    }
  }

  @Override
  protected void onResume()
  {
    // If the game scene is gone the shop closes. Otherwise the scene is pointed at this activity,
    // and this activity subscribes to UserData changes.
    if (BirdlandScene.getInstance() == null)
    {
      finish();
    }
    else
    {
      BirdlandScene.getInstance().activity = this;
      UserData.getInstance().addListener(this);
    }
    super.onResume();
  }

  @Override
  protected void onPause()
  {
    DebugLog.log("shoptabactivity onpause");
    // This runs on every pause, not only when the shop is closed.
    AndroidApplication.onShopLeave();
    super.onPause();
  }

  @Override
  protected void onDestroy()
  {
    // The null guard allows destruction after onCreate finished early because UserData was
    // missing.
    if (UserData.getInstance() != null)
      UserData.getInstance().removeListener(this);
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // The whole tab host finishes only when the request code and the result code are both 1555.
    if ((requestCode == 1555) && (resultCode == 1555))
      finish();
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void update()
  {
    DebugLog.log("ShopTabActivity - onchanged");
    // The posted runnable always runs on the UI thread, whatever thread calls update, and nothing
    // is posted once the activity is finishing.
    if (!isFinishing())
      runOnUiThread(new ProfileNameClickListener(this));
  }
}
