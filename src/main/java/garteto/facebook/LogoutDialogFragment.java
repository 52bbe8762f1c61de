/*
 * Shows a frameless profile dialog for a Facebook account, with a logout button. The id and method
 * travel in the fragment arguments, and the target fragment supplies the LoginController.
 * onCreateView builds the session and requester before loading the profile on the UI thread.
 * Cancelling, or fetching the profile without a network, reports close code 10001 to the host
 * activity, which must implement FragmentActionsListener.
 */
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
import garteto.facebook.FacebookSession;
import garteto.facebook.GraphRequester;
import garteto.promo.FragmentActionsListener;
import garteto.promo.NetworkUtils;

public class LogoutDialogFragment extends DialogFragment
{
	final String TAG = LogoutDialogFragment.class.getSimpleName() + " - ";

	LoginController controller;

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
	 * The values go into an arguments Bundle so they are restored with the fragment when the
	 * system recreates it.
	 */
	static LogoutDialogFragment newInstance(String fbMethod, String fbId)
	{
		LogoutDialogFragment f = new LogoutDialogFragment();

		Bundle args = new Bundle();
		args.putString("fbMethod", fbMethod);
		args.putString("fbId", fbId);

		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle state)
	{
		super.onCreate(state);
		// Needs a target fragment that implements LoginController, and any other type throws
		// ClassCastException.
		controller = (LoginController) getTargetFragment();
		// frameless dialog style
		setStyle(2, 0);
		readArguments();
	}

	private void readArguments()
	{
		fbId = getArguments().getString("fbId");
		fbMethod = getArguments().getString("fbMethod");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View contentView = inflater.inflate(
				com.taldetor.android.photo.imgop.R.layout.profile_dialog, container, false);

		layout = (LinearLayout) contentView.findViewById(com.taldetor.android.photo.imgop.R.id.topLayout);

		Button btnLogout = (Button) contentView.findViewById(com.taldetor.android.photo.imgop.R.id.btnLogout);
		btnLogout.setOnClickListener(new LogoutClickListener(this));
		// Setup errors are only printed, so the view is still returned even though the profile may
		// not load.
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
		getActivity().runOnUiThread(new LoadProfileRunnable(this));
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		super.onCancel(dialog);
		((FragmentActionsListener) getActivity()).onClose(10001);
	}

	/**
	 * Errors, such as a detached fragment returning a null activity, are printed rather than
	 * thrown.
	 */
	final void dismissSafely()
	{
		try
		{
			getActivity().runOnUiThread(new DismissDialogRunnable(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void fetchUserInfo()
	{
		if (NetworkUtils.isNetworkAvailable(getActivity()))
		{
			requester.request("me", new ProfileCallback(this));
		}
		else
		{
			// The error display is posted to the UI thread, while the close is reported right away
			// on the current thread.
			getActivity().runOnUiThread(new ShowLoginErrorRunnable(this));
			((FragmentActionsListener) getActivity()).onClose(10001);
		}
	}

	final void showLogoutDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("Are you sure you want to Logout ?").setCancelable(false)
				.setPositiveButton("Yes", new LogoutYesListener(this))
				.setNegativeButton("No", new LogoutNoListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
}
