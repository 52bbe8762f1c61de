/*
 * Full-screen shop dialog that pages through shop items by category with a FlingerController and
 * runs purchases through a cache of sub-dialogs. onCreate seeds page positions and attaches a
 * ShopMeasureListener to the pager view, or rebuilds directly with initShop when a reload is
 * pending. initShop wires the buttons, restores the saved page and registers for UserData updates,
 * which onDismiss removes. Each sub-dialog is built once by createDialog and refilled from the
 * selected pager item by prepareDialog on every showDialog. A shared, non-cancelable wait dialog
 * covers server calls.
 */
package com.taldetor.android.game.birdland.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.BirdlandScene;
import com.taldetor.android.game.birdland.R;
import com.taldetor.android.view.flingview.FlingerController;
import com.taldetor.android.view.flingview.FlingerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import garteto.api.BirdlandApi;
import garteto.dialogs.InputDialog;
import garteto.dialogs.LoadingDialog;
import garteto.dialogs.MessageDialog;
import garteto.game.ShopManager;
import garteto.game.Updatable;
import garteto.game.UserData;
import garteto.model.Cage;
import garteto.model.ShopItem2;
import garteto.model.ShopItem;
import garteto.model.UserProfile;
import garteto.util.Dialogs;
import garteto.util.FontLoader;

public class ShopDialog extends Dialog implements RadioGroup.OnCheckedChangeListener, DialogInterface.OnDismissListener, View.OnClickListener, Updatable {
    /**
     * Rows and columns per pager page. They are static, so all shop instances share them;
     * columnCount stays -1 until updateColumnCount first runs.
     */
    static int rowCount = 1;
    static int columnCount = -1;
    /**
     * Pager over the current category's items, null until initShop runs. Its selected item feeds
     * dialogs 1, 2 and 7 and loadThemeResources.
     */
    FlingerController flinger;
    private final int startState = 1;
    private final int endState = 2;
    /**
     * Snapshot of UserData's profile, re-read in onCreate, initShop, refreshIfPending and
     * CoinCountRefresher. BuyClickListener and BackgroundApplyTask read it through their owner
     * fields.
     */
    UserProfile userProfile = null;
    /**
     * Sub-dialogs keyed by id and filled lazily by showDialog. dismissDialog looks ids up here, so
     * an id never shown only logs a warning.
     */
    SparseArray dialogCache = new SparseArray();
    /**
     * Category key for the items shown. It must match a ShopManager category and a key seeded into
     * categoryPositions.
     */
    String currentCategory = "halloween";
    /**
     * Last page index for each category key. Every key must be present before initShop or a tab
     * switch, because the stored Integer is unboxed for goToPage and a missing key would throw.
     */
    HashMap categoryPositions = new HashMap();
    /**
     * initialized stops the page seeding in onCreate from running twice; pendingReload lets
     * onCreate and refreshIfPending rebuild from ShopManager; firstShow is true only while
     * onCreate runs.
     */
    boolean initialized = false;
    boolean pendingReload = false;
    boolean firstShow = false;
    Dialog progressDialog = null;
    LoadingDialog waitDialog = null;
    Activity activity;
    private Typeface typeface;

    public ShopDialog(Activity activity) {
        super(activity, R.style.ShopDialogTheme);
        // Window features must be requested before setContentView, which comes later in this
        // constructor.
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        // Semi-transparent black backdrop
        Drawable d = new ColorDrawable(0x77000000);

        this.getWindow().setBackgroundDrawable(d);

        this.activity = activity;
        typeface = FontLoader.loadRegular(activity);
        this.setContentView(R.layout.shop_fragment);
        this.setOnDismissListener(this);
        // When user data is already loaded, the shop opens on the birds tab instead of the default
        // halloween category.
        if (UserData.initialized) {
            ((RadioButton) this.findViewById(R.id.lb_shop_radio_bird_button)).setChecked(true);
            this.currentCategory = "category.birds";
        }
    }

    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.userProfile = UserData.getInstance().data;
        this.firstShow = true;
        // First creation with shop data ready: every category starts at page 0 and the pager view
        // gets its size listener, but the controller itself is not built here.
        if (ShopManager.isLoaded && !this.initialized) {
            this.categoryPositions.put("halloween", 0);
            this.categoryPositions.put("category.birds", 0);
            this.categoryPositions.put("decorative", 0);
            this.categoryPositions.put("interraction", 0);
            this.categoryPositions.put("background", 0);
            FlingerView flingerView = (FlingerView) this.findViewById(R.id.lb_flinger);
            flingerView.setSizeListener(new ShopMeasureListener(this));
        } else if (this.pendingReload && this.firstShow) {
            this.initShop(ShopManager.getInstance().getItemsByCategory(this.currentCategory), rowCount, columnCount);
        }
        // Marking initialized stops a later onCreate from resetting every saved page to 0 and
        // attaching another size listener.
        this.initialized = true;
        this.firstShow = false;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        DebugLog.log("shopFragment onDismiss");

        try {
            // Saves the current category's page so reopening returns to it, then recycles pager
            // items and stops counter updates. Any exception is ignored, including a null flinger
            // when the dialog closes before initShop.
            this.categoryPositions.put(this.currentCategory, this.flinger.getCurrentPage());
            this.flinger.recycleItems();
            if (UserData.getInstance() != null) {
                UserData.getInstance().removeListener(this);
            }
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Only the width is used, and rowCount keeps its value. Example: 1080 px at density 3.0 gives
     * 1080 / 414 = 2 columns, because integer division drops the remainder; a container narrower
     * than 138dp gives 0.
     */
    public void updateColumnCount(int containerWidthPixels, int containerHeightPixels) {
        DebugLog.log("Shopfragment containerWidthPixels: " + containerWidthPixels);
        // One column per 138dp of container width
        columnCount = containerWidthPixels / (int) (this.getActivity().getResources().getDisplayMetrics().density * 138.0F);
    }

    /**
     * Counts a failure to query the activity as finishing, so callers such as ShowErrorDialogTask
     * skip showing UI.
     */
    public boolean isActivityFinishing() {
        boolean finishing = true;

        try {
            finishing = this.getActivity().isFinishing();
        } catch (Exception e) {
            ;
        }
        return finishing;
    }

    public void initShop(ArrayList items, int rows, int columns) {
        DebugLog.log("shopfragment init");
        // The old pager's indicator is removed before a new controller is built over the same
        // container view.
        if (this.flinger != null) {
            this.flinger.removeIndicator();
        }

        // onCreate passes the static rowCount and columnCount as rows and columns.
        this.flinger = new FlingerController(this.getActivity(), (ArrayList) items, rows, columns, (ViewGroup) this.findViewById(R.id.lb_flinger));
        this.findViewById(R.id.shop_close_button).setOnClickListener(new ShopCloseClickListener(this));
        this.findViewById(R.id.shop_refresh_button).setOnClickListener(new ShopRefreshListener(this));
        this.findViewById(R.id.lb_shop_tapjoy).setOnClickListener(new TapjoyOffersClickListener(this));
        this.flinger.setItemClickListener(new FlingItemSelectListener(this));
        // The tab is checked before this dialog becomes the group's listener, so restoring it does
        // not trigger onCheckedChanged. An unknown category leaves every tab unchecked.
        if (this.currentCategory.equals("halloween")) {
            ((RadioGroup) this.findViewById(R.id.lb_shop_radio_group)).check(R.id.lb_shop_radio_halloween_button);
        } else if (this.currentCategory.equals("category.birds")) {
            ((RadioGroup) this.findViewById(R.id.lb_shop_radio_group)).check(R.id.lb_shop_radio_bird_button);
        } else if (this.currentCategory.equals("decorative")) {
            ((RadioGroup) this.findViewById(R.id.lb_shop_radio_group)).check(R.id.lb_shop_radio_decor_button);
        } else if (this.currentCategory.equals("interraction")) {
            ((RadioGroup) this.findViewById(R.id.lb_shop_radio_group)).check(R.id.lb_shop_radio_interaction_button);
        } else if (this.currentCategory.equals("background")) {
            ((RadioGroup) this.findViewById(R.id.lb_shop_radio_group)).check(R.id.lb_shop_radio_backgrounds_button);
        }

        ((RadioGroup) this.findViewById(R.id.lb_shop_radio_group)).setOnCheckedChangeListener(this);
        Button closeButton = (Button) this.findViewById(R.id.lb_close_button);
        closeButton.setOnClickListener(this);
        // Jumps without animation to the page saved for this category.
        this.flinger.goToPage((Integer) this.categoryPositions.get(this.currentCategory), false);
        this.userProfile = UserData.getInstance().data;
        TextView coinCount = (TextView) this.findViewById(R.id.lb_shop_coin_count);
        coinCount.setText("" + this.userProfile.money);
        coinCount.setTypeface(this.typeface);
        TextView featherCount = (TextView) this.findViewById(R.id.lb_shop_feather_count);
        featherCount.setTypeface(this.typeface);
        featherCount.setText("" + this.userProfile.feathers);
        // Tapping either counter opens the matching currency purchase screen through onClick.
        this.findViewById(R.id.lb_shop_coin_count).setOnClickListener(this);
        this.findViewById(R.id.lb_shop_feather_count).setOnClickListener(this);
        ((RadioButton) this.findViewById(R.id.lb_shop_radio_bird_button)).setTypeface(this.typeface);
        ((RadioButton) this.findViewById(R.id.lb_shop_radio_interaction_button)).setTypeface(this.typeface);
        ((RadioButton) this.findViewById(R.id.lb_shop_radio_decor_button)).setTypeface(this.typeface);
        ((RadioButton) this.findViewById(R.id.lb_shop_radio_backgrounds_button)).setTypeface(this.typeface);
        // Registers for UserData changes so update() refreshes the counters; onDismiss removes the
        // registration.
        UserData.getInstance().addListener(this);
    }

    /**
     * Each id gets one dialog, built on first use and reused. prepareDialog runs before every
     * show, so the contents follow the pager item selected now. The id must be one createDialog
     * handles (1 to 5, 7 or 8).
     */
    public void showDialog(int id) {
        Dialog dialog = (Dialog) this.dialogCache.get(id);
        if (dialog == null) {
            dialog = this.createDialog(id);
            this.dialogCache.append(id, dialog);
            this.prepareDialog(id, dialog);
            dialog.show();
        } else {
            this.prepareDialog(id, dialog);
            dialog.show();
        }

    }

    /**
     * Builds the asset path backgrounds/<id>.png and looks for it in the app's .cache folder on
     * external storage. For example, item id 12 gives backgrounds/12.png.
     */
    public void loadThemeResources(boolean reload) {
        ShopItem item = (ShopItem) ((ShopItem) this.flinger.getSelectedItem().getItem());
        String assetPath = "backgrounds/" + item.getItemId() + ".png";
        String cachePath = "/Android/data/com.taldetor.android.game.birdland/.cache/" + assetPath;
        File cachedFile = new File(Environment.getExternalStorageDirectory().getPath() + cachePath);
        // The callback depends on whether the theme image is already cached
        if (cachedFile.exists()) {
            DebugLog.log("has theme res");
            BirdlandApi.setTheme(item.getItemId(), new ItemActionCallback(this, item));
        } else {
            DebugLog.log("download theme res");
            BirdlandApi.setTheme(item.getItemId(), new ThemeDownloadCallback(this, assetPath, item));
        }

    }

    /**
     * Builds each sub-dialog shell. 1 is the item info with close and buy buttons, 2 the bird
     * input dialog, 3 to 5 the coin, feather and level notices, 7 the apply prompt and 8 the
     * collection prompt. Any other id gives null.
     */
    protected Dialog createDialog(int id) {
        Object dialog = null;
        MessageDialog messageDialog;
        switch (id) {
            case 1:
                messageDialog = (new MessageDialog(this.getActivity())).setPositiveButtonResource(R.string.btn_close, new Dialog1ClickListener(this));
                // Dialog 1 takes its icon from the selected pager item here; prepareDialog sets it
                // again before each show.
                dialog = messageDialog.setNegativeButtonResource(R.string.btn_buy, new ItemActionListener(this)).setIcon(((ImageView) this.flinger.getSelectedItem().findViewById(R.id.flingitem_image)).getDrawable());
                break;
            case 2:
                InputDialog inputDialog = new InputDialog(this.getActivity(), R.style.GameDialog);
                dialog = inputDialog;
                break;
            case 3:
                messageDialog = (new MessageDialog(this.getActivity())).setMessageResource(R.string.shop_sorry).setDetailResource(R.string.not_enough_coins);
                dialog = messageDialog.setPositiveButtonResource(android.R.string.ok, new Dialog3ClickListener(this));
                break;
            case 4:
                messageDialog = (new MessageDialog(this.getActivity())).setMessageResource(R.string.shop_sorry).setDetailResource(R.string.not_enough_feathers);
                dialog = messageDialog.setPositiveButtonResource(android.R.string.ok, new Dialog4ClickListener(this));
                break;
            case 5:
                messageDialog = (new MessageDialog(this.getActivity())).setMessageResource(R.string.shop_sorry).setDetailResource(R.string.level_too_low);
                dialog = messageDialog.setPositiveButtonResource(android.R.string.ok, new Dialog5ClickListener(this));
                break;
            case 7:
                messageDialog = (new MessageDialog(this.getActivity())).setPositiveButtonResource(R.string.btn_close, new Dialog7ClickListener(this));
                dialog = messageDialog.setNegativeButtonResource(R.string.btn_apply, new Dialog7ConfirmListener(this));
                break;
            case 8:
                MessageDialog confirmDialog = new MessageDialog(this.getActivity());
                dialog = confirmDialog;
                confirmDialog.setTitle(R.string.collection_title);
                confirmDialog.setDetailResource(R.string.collection_message);
                confirmDialog.setPositiveButtonResource(R.string.dont_show_again, new HideAndDisableListener(this));
                confirmDialog.setNegativeButtonResource(R.string.btn_later, new RetryClickListener(this));
                break;
            default:
                dialog = null;
                break;
        }

        return (Dialog) dialog;
    }

    protected void prepareDialog(int id, Dialog dialog) {
        // The current world is read for every id, but only dialog 2 uses it.
        Cage world = UserData.getInstance().getCurrentWorld();
        switch (id) {
            case 1:
                ShopItem item = (ShopItem) ((ShopItem) this.flinger.getSelectedItem().getItem());
                // A non-empty description wins. Otherwise the detail shows the coin price if it is
                // above 0, else the feather price if above 0, else stays empty. Example: price 0
                // and feather price 5 fill the buy text with 5 and the feathers label.
                if (item.getDescription() != null && !item.getDescription().equals("")) {
                    ((MessageDialog) dialog).setDetail(item.getDescription());
                } else {
                    Resources resources = this.getActivity().getResources();
                    String detail = "";
                    if (item.getPrice() > 0) {
                        detail = String.format(resources.getString(R.string.parrot_info_text_money_to_buy), item.getPrice(), this.getActivity().getString(R.string.shop_coins));
                    } else if (item.getBuyPriceFeather() > 0) {
                        detail = String.format(resources.getString(R.string.parrot_info_text_money_to_buy), item.getBuyPriceFeather(), this.getActivity().getString(R.string.shop_feathers));
                    }

                    ((MessageDialog) dialog).setDetail(detail);
                }

                ((MessageDialog) dialog).setMessage(item.getName()).setIcon(((ImageView) this.flinger.getSelectedItem().findViewById(R.id.flingitem_image)).getDrawable());
                break;
            case 2:
                // Dialog 2 needs the selected item to be a ShopItem2; the cast fails for other
                // item types.
                ShopItem2 bird = (ShopItem2) this.flinger.getSelectedItem().getItem();
                InputDialog inputDialog = (InputDialog) dialog;
                // The name field is reset to the dialog's current selected value each time it is
                // shown.
                String selectedValue = inputDialog.getSelectedValue();
                TextView shopMoneyText = (TextView) dialog.findViewById(R.id.editName);
                shopMoneyText.setText(selectedValue);
                shopMoneyText.setTypeface(this.typeface);
                ((TextView) dialog.findViewById(R.id.shop_feather_scroll_text)).setTypeface(this.typeface);
                ((TextView) dialog.findViewById(R.id.shop_birds_scroll_text)).setTypeface(this.typeface);
                inputDialog
                    .setPreviewDrawable(((ImageView) this.flinger.getSelectedItem().findViewById(R.id.flingitem_image)).getDrawable());
                // The coin price takes priority. It uses counter mode 1 with the coin price when
                // that is above 0, otherwise mode 2 with the feather price.
                if (bird.getPrice() > 0) {
                    inputDialog.setCounter(1, bird.getPrice());
                } else {
                    inputDialog.setCounter(2, bird.getBuyPriceFeather());
                }

                inputDialog.setHeader(bird.getTitle());
                inputDialog.setSelectedMode(world.dominantGroup());
                // New listeners are attached on each show, so BuyClickListener holds the bird
                // selected now rather than the one from the first show.
                inputDialog.findViewById(R.id.scroll_dialog_scroll_buy_button)
                    .setOnClickListener(new BuyClickListener(this, inputDialog, bird));
                inputDialog.findViewById(R.id.scroll_dialog_close).setOnClickListener(new CloseDialogListener(this));
                break;
            // Dialog 7 shows the selected item's name and icon with a fixed apply message.
            case 7:
                ShopItem selectedItem = (ShopItem) this.flinger.getSelectedItem().getItem();
                ((MessageDialog) dialog).setDetailResource(R.string.apply_item_message);
                ((MessageDialog) dialog).setMessage(selectedItem.getName())
                    .setIcon(((ImageView) this.flinger.getSelectedItem().findViewById(R.id.flingitem_image)).getDrawable());
                break;
            default:
                break;
        }

    }

    /**
     * Delegates to BirdlandScene's runOnUiThread, not to the activity's.
     */
    void runOnUiThread(Runnable runnable) {
        BirdlandScene.getInstance().runOnUiThread(runnable);
    }

    String getErrorMessage() {
        return this.activity.getString(R.string.error_message_connection_error);
    }

    /**
     * Used by the close button; any exception from dismiss is ignored.
     */
    final void dismissSafely() {
        try {
            this.dismiss();
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Created on first use and reused. BackKeyListener shows it when back is pressed while the
     * wait dialog is open.
     */
    final void showProgress() {
        if (this.progressDialog == null) {
            this.progressDialog = Dialogs.createProgressDialog(this.getActivity());
        }
        this.progressDialog.show();
    }

    /**
     * The wait dialog cannot be cancelled, so a back press reaches BackKeyListener instead. A new
     * key listener is set on every call, and if showing fails the dialog is hidden again.
     */
    public void showWaitDialog() {
        try {
            if (this.waitDialog == null) {
                this.waitDialog = new LoadingDialog(this.getActivity());
                this.waitDialog.setCancelable(false);
            }

            this.waitDialog.setOnKeyListener(new BackKeyListener(this));
            this.waitDialog.show();
        } catch (Exception e) {
            this.hideWaitDialog();
        }

    }

    /**
     * An id never shown is absent from dialogCache, so get returns null and dismiss throws; that
     * is caught and logged as a warning.
     */
    public void dismissDialog(int id) {
        try {
            ((Dialog) this.dialogCache.get(id)).dismiss();
        } catch (Exception e) {
            DebugLog.warn("dialog does not dismissed id is: " + id);
        }

    }

    /**
     * Before showWaitDialog has created the dialog, waitDialog is null; the resulting exception is
     * ignored.
     */
    public void hideWaitDialog() {
        try {
            this.waitDialog.dismiss();
        } catch (Exception e) {
            ;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The outgoing category's page is saved before currentCategory changes.
        this.categoryPositions.put(this.currentCategory, this.flinger.getCurrentPage());
        // An unrecognised id keeps the old category, whose items are then loaded again.
        if (checkedId == R.id.lb_shop_radio_halloween_button) {
            this.currentCategory = "halloween";
        } else if (checkedId == R.id.lb_shop_radio_bird_button) {
            this.currentCategory = "category.birds";
        } else if (checkedId == R.id.lb_shop_radio_interaction_button) {
            this.currentCategory = "interraction";
        } else if (checkedId == R.id.lb_shop_radio_decor_button) {
            this.currentCategory = "decorative";
        } else if (checkedId == R.id.lb_shop_radio_backgrounds_button) {
            this.currentCategory = "background";
        }

        DebugLog.log("shopfragment onCheckedChanged shop data themes size: " + ShopManager.getInstance().getItemsByCategory(this.currentCategory).size());
        this.flinger.setItems(ShopManager.getInstance().getItemsByCategory(this.currentCategory));
        // Returns to the page last saved for the new category.
        this.flinger.goToPage((Integer) this.categoryPositions.get(this.currentCategory), false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lb_close_button:
                this.dismissSafely();
                break;
            case R.id.lb_shop_coin_count:
                // Both currency screens are started for a result with the same request code.
                this.getActivity().startActivityForResult(new Intent(this.getActivity(), BuyCoinsActivity.class), 1555);
                break;
            case R.id.lb_shop_feather_count:
                this.getActivity().startActivityForResult(new Intent(this.getActivity(), BuyFeatherActivity.class), 1555);
        }

    }

    /**
     * Called on UserData changes. The refresh is posted to the UI thread because Android views
     * must be updated there.
     */
    @Override
    public void update() {
        BirdlandScene.getInstance().runOnUiThread(new CoinCountRefresher(this));
    }

    public void refreshIfPending() {
        this.userProfile = UserData.getInstance().data;
        // Only outside onCreate and with a reload pending: refreshes the counters and swaps in the
        // current category's items.
        if (this.pendingReload && !this.firstShow) {
            this.update();
            this.flinger.setItems(ShopManager.getInstance().getItemsByCategory(this.currentCategory));
        }

    }
}
