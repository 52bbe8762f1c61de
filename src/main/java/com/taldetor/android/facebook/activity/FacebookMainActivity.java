/*
 * Hosts the Facebook flow as fragments inside one container. With a network, onCreate removes any
 * tagged fragments left from an earlier instance and adds a LoginController. Without one, it hands
 * off to a restart runnable. The fragments report back through the FragmentActionsListener
 * methods, which return a chosen file path or confirmation to the caller via setResult and finish.
 * Those methods also show and hide a progress dialog fragment kept under the tag "progress
 * dialog".
 */
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.taldetor.android.R;
import garteto.facebook.ChoiceDialogFragment;
import garteto.facebook.LoginController;
import garteto.facebook.ProgressDialogFragment;
import garteto.promo.FragmentActionsListener;
import garteto.promo.NetworkUtils;

public class FacebookMainActivity extends FragmentActivity implements FragmentActionsListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.fb_main);

        if(NetworkUtils.isNetworkAvailable(FacebookMainActivity.this)){
            // Fragments restored after the activity is recreated would otherwise sit under the new
            // LoginController in the same container.
            removeFragments();
            showMainFragment(this);
        }else{
            // When offline, MainRestartRunnable is posted to the UI thread instead of adding the
            // login fragment.
            runOnUiThread(new MainRestartRunnable(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static, so any FragmentActivity with a facebook_main_container can reuse it. The network is
     * checked again here, independently of the caller.
     */
    public static void showMainFragment(FragmentActivity fragmentActivity){

        if(NetworkUtils.isNetworkAvailable(fragmentActivity )){
            fragmentActivity.getIntent();

            Fragment facebookFragment = new LoginController();

            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_CLOSE );
            // removeFragments finds this fragment by the tag "controllerFragment".
            fragmentTransaction.add(R.id.facebook_main_container, facebookFragment, "controllerFragment");
            fragmentTransaction.commit();
        }else{
            fragmentActivity.runOnUiThread(new FragmentRestartRunnable(fragmentActivity ));
        }
    }


    /**
     * Removes fragments under five known tags, only those currently added, in one transaction with
     * a single commit.
     */
    public void removeFragments(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment controllerFragment = fm.findFragmentByTag("controllerFragment");
        Fragment albumsFragment = fm.findFragmentByTag("albumsFragment");
        Fragment friendsFragment = fm.findFragmentByTag("friendsFragment");
        Fragment myPhotosFragment = fm.findFragmentByTag("myPhotosFragment");
        Fragment newFeedsFragment = fm.findFragmentByTag("newFeedsFragment");

        if(controllerFragment != null && controllerFragment.isAdded()) {
            System.out.println("FolderPanel : removing controllerFragment ...");
            ft.remove(controllerFragment);
        }
        if(albumsFragment != null && albumsFragment.isAdded()) {
            System.out.println("FolderPanel : removing albumsFragment ...");
            ft.remove(albumsFragment);
        }
        if(friendsFragment != null && friendsFragment.isAdded()) {
            System.out.println("FolderPanel : removing friendsFragment ...");
            ft.remove(friendsFragment);
        }
        if(myPhotosFragment != null && myPhotosFragment.isAdded()) {
            System.out.println("FolderPanel : removing myPhotosFragment ...");
            ft.remove(myPhotosFragment);
        }
        if(newFeedsFragment != null && newFeedsFragment.isAdded()) {
            System.out.println("FolderPanel : removing newFeedsFragment ...");
            ft.remove(newFeedsFragment);
        }
        ft.commit();
    }


    @Override
    public void onFileChosen(String path, boolean isShowEditor, String[] filePath, String[] userUUID, int index) {
        Intent resultIntent = new Intent();
        resultIntent.setData(Uri.parse(path));
        resultIntent.putExtra("path", path);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
        return;
    }

    @Override
    public void onConfirmed(int confirmationId) {
        // Returns the launching intent itself as the result data.
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onClose(int requestCode) {
        finish();
    }

    @Override
    public void showProgressDialog(String title, String msg, boolean cancelable) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment progressDialog = fm.findFragmentByTag("progress dialog");

        if(progressDialog != null && progressDialog.isAdded() && !progressDialog.isRemoving()) {
            ft.remove(progressDialog);
        }

        DialogFragment newFragment = ProgressDialogFragment.newInstance(title, msg);
        ((ProgressDialogFragment)newFragment).setCancelable(cancelable);
        newFragment.show(fm, "progress dialog");

        ft.commit();
    }

    @Override
    public void hideProgressDialog() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment progressDialog =  fm.findFragmentByTag("progress dialog");

        if(progressDialog != null && progressDialog.isAdded() && !progressDialog.isRemoving()) {
            ft.remove(progressDialog);
        }

        ft.commit();
    }

    @Override
    public void showDialog() {
        DialogFragment newFragment = ChoiceDialogFragment.newInstance();
        newFragment.show(getSupportFragmentManager(), "dialog");
    }
}
