package garteto.facebook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.json.JSONArray;

import garteto.promo.FileJsonStore;
import garteto.graph.FacebookSession;
import garteto.graph.GraphRequester;
import garteto.promo.FragmentActionsListener;
import garteto.promo.NetworkUtils;

public class LogoutDialogFragment extends DialogFragment
{
	final String TAG = LogoutDialogFragment.class.getSimpleName() + " - ";

	FacebookFragment controller;

	LinearLayout layout = null;

	private String fbId = null;
	String userId = null;

	String fbMethod = null;

	JSONArray accounts = null;

	FileJsonStore store = new FileJsonStore();
	FacebookSession session = null;
	GraphRequester requester = null;

	String currentUserId = null;

	/**
	 * Both values travel in the arguments Bundle, so they are read back in readArguments rather
	 * than kept in fields.
	 */
	static LogoutDialogFragment newInstance(String fbMethod, String fbId)
	{
		LogoutDialogFragment f = new LogoutDialogFragment();

		Bundle args = new Bundle();
		args.putString("fbMethod", fbMethod);
		args.putString("fbId", fbId);

		f.a(args);

		return f;
	}

	@Override
	public void c(Bundle state)
	{
		super.c(state);
		// Assumes the parent is a FacebookFragment; any other parent throws ClassCastException
		// here.
		controller = (FacebookFragment) d();
		// frameless dialog style
		a(2, 0);
		readArguments();
	}

	private void readArguments()
	{
		fbId = c().getString("fbId");
		fbMethod = c().getString("fbMethod");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View contentView = inflater.inflate(
				com.taldetor.android.photo.imgop.R.layout.profile_dialog, container, false);

		layout = (LinearLayout) contentView.findViewById(com.taldetor.android.photo.imgop.R.id.topLayout);

		Button btnLogout = (Button) contentView.findViewById(com.taldetor.android.photo.imgop.R.id.btnLogout);
		btnLogout.setOnClickListener(new LogoutClickListener(this));
		// Any failure while building the session or loading the profile is only printed. The view
		// is still returned, and requester may then be null.
		try
		{
			store = new FileJsonStore();
			session = new FacebookSession(fbId);
			requester = new GraphRequester(session);
			loadProfile();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return contentView;
	}

	final void loadProfile()
	{
		e().runOnUiThread(new LoadProfileRunnable(this));
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		// Cancelling reports dialog id 10001, the same id used when there is no network.
		super.onCancel(dialog);
		((FragmentActionsListener) e()).closeDialog(10001);
	}

	/**
	 * Exceptions from scheduling the dismissal are printed and swallowed.
	 */
	final void dismissSafely()
	{
		try
		{
			e().runOnUiThread(new DismissDialogRunnable(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void fetchUserInfo()
	{
		// Without a network, a login error is shown on the UI thread and dialog 10001 is closed.
		if (NetworkUtils.isNetworkAvailable(e()))
		{
			requester.request("me", new ProfileCallback(this));
		}
		else
		{
			e().runOnUiThread(new ShowLoginErrorRunnable(this));
			((FragmentActionsListener) e()).closeDialog(10001);
		}
	}

	final void showLogoutDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(e());
		// The dialog is not cancelable, so the user must answer Yes or No.
		builder.setMessage("Are you sure you want to Logout ?").setCancelable(false)
				.setPositiveButton("Yes", new LogoutYesListener(this))
				.setNegativeButton("No", new LogoutNoListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
}
