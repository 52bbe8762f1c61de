/*
 * Shows one shop category as a paged grid of items and opens numbered dialogs about the selected
 * item. onCreate shows a loading layout and, if ShopManager has already loaded, swaps in the
 * catalog layout and waits for the first pre-draw pass. onPreDraw then measures the container,
 * computes the column count and builds the FlingerController with the category's items. Touches go
 * through a GestureDetector whose fling and tap callbacks page the controller or click its
 * selected item. Dialog ids 1, 2 and 7 read the controller's selected item, so they can only be
 * shown after setupFlingView has run.
 */
package com.taldetor.android.game.birdland.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.taldetor.android.DebugLog;
import com.taldetor.android.view.flingview.FlingerController;

import java.io.File;
import java.util.ArrayList;

import garteto.game.UserData;
import garteto.game.ShopManager;
import garteto.dialogs.InputDialog;
import garteto.dialogs.MessageDialog;
import garteto.dialogs.LoadingDialog;
import garteto.api.BirdlandApi;
import garteto.model.ShopItem2;
import garteto.model.Cage;
import garteto.model.ShopItem;
import garteto.model.UserProfile;
import garteto.util.Dialogs;

public class ShopActivity extends Activity
  implements GestureDetector.OnGestureListener, ViewTreeObserver.OnPreDrawListener
{
  /**
   * Static, so the values are shared by every instance. rowCount is never reassigned, and
   * columnCount stays -1 until computeColumnCount first runs.
   */
  private static int rowCount = 1;
  private static int columnCount = -1;
  /**
   * Static, so the last value passed to finishActivity is still readable after this activity
   * closes.
   */
  public static boolean finishRequested = true;
  Dialog loadingDialog;
  private Typeface hipTypeface;
  private Typeface impressTypeface;
  private ViewTreeObserver treeObserver;
  FlingerController flingView;
  UserProfile theme;
  private Cage shopData;
  private GestureDetector gestureDetector;
  private final int flingVelocityThreshold;
  private final int flingDistanceThreshold;
  private final int smallSpan;
  private final int largeSpan;
  LoadingDialog waitDialog;

  public ShopActivity()
  {
    this.flingVelocityThreshold = 50;
    this.flingDistanceThreshold = 50;
    this.smallSpan = 1;
    this.largeSpan = 2;
    this.theme = null;
    this.shopData = null;
    this.treeObserver = null;
    this.loadingDialog = null;
    this.waitDialog = null;
  }

  // Number of 140dp cells, separated by 2dp, that fit into the container width
  public void computeColumnCount()
  {
    // Reads the laid-out width, which is 0 before layout; that is why onPreDraw calls this method
    // rather than onCreate.
    int width = findViewById(R.id.fling_container).getWidth();
    float density = getResources().getDisplayMetrics().density;
    int spacing = (int)(2.0F * density);
    int cellSize = spacing + (int)(140.0F * density);
    // Adding one spacing lets the last column go without a trailing gap. At density 2 and width
    // 1000px, spacing is 4 and cellSize is 284, so 1004 / 284 gives 3 columns.
    int totalWidth = width + spacing;
    columnCount = totalWidth / cellSize;
  }

  /**
   * Does nothing while finishing. Otherwise it replaces any previous controller, removing the old
   * indicator first. The gesture detector is only created here, so onTouchEvent ignores touches
   * until then, and onSingleTapUp can rely on flingView once a detector exists.
   */
  public void setupFlingView(ArrayList items, int rows, int columns)
  {
    if (!isFinishing())
    {
      if (this.flingView != null)
      {
        this.flingView.removeIndicator();
      }
      this.flingView = new FlingerController(this, items, rows, columns, (ViewGroup)findViewById(R.id.fling_container));
      GestureDetector detector = new GestureDetector(this, this);
      this.gestureDetector = detector;
      this.gestureDetector.setIsLongpressEnabled(true);
      // The arrow and item listeners are attached again on each call so they reach the new
      // controller.
      findViewById(R.id.arrow_left).setOnClickListener(new LeftArrowClickListener(this));
      findViewById(R.id.arrow_right).setOnClickListener(new RightArrowClickListener(this));
      this.flingView.setItemClickListener(new FlingItemListener(this));
    }
  }

  /**
   * Looks for the selected item's background image in the app's cache directory on external
   * storage, for example backgrounds/42.png for item id 42. BirdlandApi.setTheme is called either
   * way; only when the file is missing does the callback also receive the relative path.
   */
  public void loadThemeResources(boolean flag)
  {
    ShopItem shopItem = (ShopItem)this.flingView.getSelectedItem().getItem();
    String relativePath = "backgrounds/" + shopItem.getItemId() + ".png";
    String cachePath = "/Android/data/com.taldetor.android.game.birdland/.cache/" + relativePath;
    if (new File(Environment.getExternalStorageDirectory().getPath() + cachePath).exists())
    {
      DebugLog.log("has theme res");
      BirdlandApi.setTheme(shopItem.getItemId(), new ThemeImageCallback(this, shopItem));
    }
    else
    {
      DebugLog.log("download theme res");
      BirdlandApi.setTheme(shopItem.getItemId(), new ThemeImageCallback(this, relativePath, shopItem));
    }
  }

  /**
   * Returning true claims the down event, so the detector keeps receiving the gesture and can
   * report taps and flings.
   */
  @Override
  public boolean onDown(MotionEvent event)
  {
    return true;
  }

  @Override
  public void onShowPress(MotionEvent event)
  {
  }

  @Override
  public boolean onSingleTapUp(MotionEvent event)
  {
    DebugLog.log("onSingleTapUp");
    this.flingView.onClick(this.flingView.getSelectedItem());
    return true;
  }

  @Override
  public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY)
  {
    return false;
  }

  @Override
  public void onLongPress(MotionEvent event)
  {
  }

  @Override
  public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY)
  {
    if (this.flingView == null)
    {
      return false;
    }
    float startX = downEvent.getX();
    float endX = upEvent.getX();
    float distance = Math.abs(startX - endX);
    // Both the 50-pixel distance and the 50 velocity limit must be exceeded. A swipe from x=300 to
    // x=200 has startX greater than endX, so it moves to the next page.
    if ((Math.abs(velocityX) > 50.0F) && (distance > 50.0F))
    {
      if (startX > endX)
        this.flingView.nextPage();
      else
        this.flingView.previousPage();
    }
    // Returns true even when the fling was too weak, so the event is consumed without paging.
    return true;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Gestures the detector consumes stop here; everything else falls back to the default
    // handling.
    if ((this.gestureDetector != null) && (this.gestureDetector.onTouchEvent(event)))
      return true;
    return super.onTouchEvent(event);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Window features are requested before any setContentView call, because features cannot be
    // requested once content is set.
    requestWindowFeature(1);
    DebugLog.log("currentTHem: " + UserData.getInstance().data.currentTheme);
    getWindow().setFlags(1024, 1024);
    getWindow().clearFlags(2048);
    // The loading layout stays up unless ShopManager is already loaded; this method does not check
    // again later.
    setContentView(R.layout.shop_loading);
    this.theme = UserData.getInstance().data;
    this.shopData = UserData.getInstance().getCurrentWorld();
    this.impressTypeface = Typeface.createFromAsset(getAssets(), "impressbt.ttf");
    this.hipTypeface = Typeface.createFromAsset(getAssets(), "HIPHD.ttf");
    ((TextView)findViewById(R.id.shop_loading_text)).setTypeface(this.hipTypeface);
    DebugLog.log("row count: " + rowCount + " col count : " + columnCount);
    getIntent().getExtras();
    if (ShopManager.isLoaded)
    {
      setContentView(R.layout.shop_catalog);
      this.treeObserver = findViewById(R.id.fling_container).getViewTreeObserver();
      // Item setup is deferred to the first pre-draw pass, when fling_container has a measured
      // width.
      this.treeObserver.addOnPreDrawListener(this);
    }
  }

  @Override
  protected Dialog onCreateDialog(int id)
  {
    Dialog dialog;
    // The platform builds each dialog once per id and reuses it, and onPrepareDialog fills in
    // per-item text before every showing. Case 1 also reads the selected item's icon here, so it
    // needs a built controller.
    switch (id)
    {
    case 1:
      dialog = new MessageDialog(this).setPositiveButtonResource(R.string.shop_ok, new ItemDialogConfirmListener(this))
          .setNegativeButtonResource(R.string.shop_cancel, new ItemDialogCancelListener(this))
          .setIcon(((ImageView)this.flingView.getSelectedItem().findViewById(R.id.shop_item_icon)).getDrawable());
      break;
    case 2:
      dialog = new InputDialog(this, R.style.GameDialog);
      break;
    case 3:
      dialog = new MessageDialog(this).setMessageResource(R.string.shop_notice).setDetailResource(R.string.shop_not_available)
          .setPositiveButtonResource(android.R.string.ok, new NoticeOkListener(this));
      break;
    case 4:
      dialog = new MessageDialog(this).setMessageResource(R.string.shop_notice).setDetailResource(R.string.shop_profile_needed)
          .setPositiveButtonResource(android.R.string.ok, new ProfileBackClickListener(this));
      break;
    case 5:
      dialog = new MessageDialog(this).setMessageResource(R.string.shop_notice).setDetailResource(R.string.shop_purchase_failed)
          .setPositiveButtonResource(android.R.string.ok, new AlertOkListener(this));
      break;
    case 7:
      dialog = new MessageDialog(this).setPositiveButtonResource(R.string.shop_ok, new ProfileClickListener(this))
          .setNegativeButtonResource(R.string.shop_later, new ApplyDialogSecondaryListener(this));
      break;
    case 8:
      {
        MessageDialog promptDialog = new MessageDialog(this);
        dialog = promptDialog;
        promptDialog.setDetailResource(R.string.tutorial_step5);
        promptDialog.setPositiveButtonResource(R.string.shop_ok, new PromptDialogConfirmListener(this));
        promptDialog.setNegativeButtonResource(R.string.tutorial_step4, new ProfileViewRunnable(this));
        break;
      }
    // Unknown ids, including 6, fall through to the platform default.
    default:
      dialog = super.onCreateDialog(id);
      break;
    }
    return dialog;
  }

  @Override
  protected void onPrepareDialog(int id, Dialog dialog)
  {
    switch (id)
    {
    case 1:
      {
        ShopItem shopItem = (ShopItem)this.flingView.getSelectedItem().getItem();
        // A non-empty description takes priority. Otherwise the detail shows a formatted price,
        // using getPrice before getBuyPriceFeather, and stays empty when both are zero or less.
        if ((shopItem.getDescription() != null) && (!shopItem.getDescription().equals("")))
        {
          ((MessageDialog)dialog).setDetail(shopItem.getDescription());
        }
        else
        {
          Resources resources = getResources();
          String priceText = "";
          if (shopItem.getPrice() > 0)
          {
            priceText = String.format(resources.getString(R.string.price_format), Integer.valueOf(shopItem.getPrice()),
                getString(R.string.btn_apply));
          }
          else if (shopItem.getBuyPriceFeather() > 0)
          {
            priceText = String.format(resources.getString(R.string.price_format), Integer.valueOf(shopItem.getBuyPriceFeather()),
                getString(R.string.apply_item_message));
          }
          ((MessageDialog)dialog).setDetail(priceText);
        }
        ((MessageDialog)dialog).setMessage(shopItem.getName())
            .setIcon(((ImageView)this.flingView.getSelectedItem().findViewById(R.id.shop_item_icon)).getDrawable());
        break;
      }
    case 2:
      {
        ShopItem2 purchaseItem = (ShopItem2)this.flingView.getSelectedItem().getItem();
        InputDialog purchaseDialog = (InputDialog)dialog;
        String label = purchaseDialog.getSelectedValue();
        TextView labelView = (TextView)dialog.findViewById(R.id.editName);
        labelView.setText(label);
        labelView.setTypeface(this.impressTypeface);
        ((TextView)dialog.findViewById(R.id.shop_feather_scroll_text)).setTypeface(this.impressTypeface);
        ((TextView)dialog.findViewById(R.id.shop_birds_scroll_text)).setTypeface(this.impressTypeface);
        ((InputDialog)dialog).setPreviewDrawable(((ImageView)this.flingView.getSelectedItem().findViewById(R.id.shop_item_icon)).getDrawable());
        // Counter mode 1 carries getPrice. Mode 2 carries the feather price and is used whenever
        // getPrice is zero or less, even if the feather price is also zero.
        if (purchaseItem.getPrice() > 0)
        {
          purchaseDialog.setCounter(1, purchaseItem.getPrice());
        }
        else
        {
          purchaseDialog.setCounter(2, purchaseItem.getBuyPriceFeather());
        }
        purchaseDialog.setHeader(purchaseItem.getTitle());
        purchaseDialog.setSelectedMode(this.shopData.dominantGroup());
        // The click listeners are replaced on every showing, so they capture the current dialog
        // and the currently selected item.
        purchaseDialog.findViewById(R.id.scroll_dialog_scroll_buy_button).setOnClickListener(new PasswordChangeCallback(this, purchaseDialog, purchaseItem));
        purchaseDialog.findViewById(R.id.scroll_dialog_close).setOnClickListener(new AuthPageClient(this));
        break;
      }
    case 7:
      {
        ShopItem shopItem = (ShopItem)this.flingView.getSelectedItem().getItem();
        ((MessageDialog)dialog).setDetailResource(R.string.shop_apply_message);
        ((MessageDialog)dialog).setMessage(shopItem.getName())
            .setIcon(((ImageView)this.flingView.getSelectedItem().findViewById(R.id.shop_item_icon)).getDrawable());
        break;
      }
    default:
      break;
    }
    super.onPrepareDialog(id, dialog);
  }

  /**
   * Stores the flag in the static finishRequested and notifies AndroidApplication.onShopLeave only
   * when the flag is true, then finishes.
   */
  public void finishActivity(boolean requested)
  {
    finishRequested = requested;
    if (finishRequested)
      AndroidApplication.onShopLeave();
    super.finish();
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    switch (keyCode)
    {
    // Key code 4 finishes without the leave notification; the key event still reaches the default
    // handler afterwards.
    case 4:
      finishActivity(false);
      break;
    default:
      break;
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  protected void onDestroy()
  {
    // Releases the controller's items only if onPreDraw ever built a controller.
    if (this.flingView != null)
      this.flingView.recycleItems();
    super.onDestroy();
  }

  @Override
  public boolean onPreDraw()
  {
    DebugLog.log("onpredraw");
    // The block runs once: the listener is removed and treeObserver is cleared, so later passes
    // skip it. The launching intent must carry the "extra.category" extra.
    if ((!isFinishing()) && (this.treeObserver != null))
    {
      String category = getIntent().getExtras().getString("extra.category");
      computeColumnCount();
      ArrayList items = ShopManager.getInstance().getItemsByCategory(category);
      setupFlingView(items, rowCount, columnCount);
      // Removing a listener from an observer that is no longer alive throws, so removal is only
      // tried while it is alive.
      if (this.treeObserver.isAlive())
        this.treeObserver.removeOnPreDrawListener(this);
      this.treeObserver = null;
    }
    // Returning true lets the current frame draw.
    return true;
  }

  @Override
  protected void onPause()
  {
    DebugLog.log("shopactivity onPause");
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    DebugLog.log("shopactivity onStart");
    super.onResume();
  }

  final void showLoadingDialog()
  {
    // The progress dialog is created on first use and reused afterwards.
    if (this.loadingDialog == null)
    {
      this.loadingDialog = Dialogs.createProgressDialog(this);
    }
    this.loadingDialog.show();
  }

  public void showWaitDialog()
  {
    try
    {
      // Created lazily and made non-cancelable; the key listener is attached again on every call.
      if (this.waitDialog == null)
      {
        this.waitDialog = new LoadingDialog(this);
        this.waitDialog.setCancelable(false);
      }
      this.waitDialog.setOnKeyListener(new PasswordChangeSaveClickListener(this));
      this.waitDialog.show();
    }
    catch (Exception exception)
    {
      // If creating or showing the dialog throws, the wait dialog is dismissed instead.
      dismissWaitDialog();
    }
  }

  public void dismissWaitDialog()
  {
    try
    {
      // Exceptions are swallowed, including the one raised when the dialog was never created.
      this.waitDialog.dismiss();
    }
    catch (Exception exception)
    {
    }
  }
}
