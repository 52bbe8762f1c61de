/*
 * Static helpers that start other activities to share text. SMS and email use implicit intents and
 * show a toast when no app can handle them. Posting goes through in-app activities for Facebook
 * and Twitter, with credentials and content passed as intent extras. Only the SMS and email
 * methods catch ActivityNotFoundException; the posting methods let it propagate to the caller.
 */
package garteto.util;

import com.taldetor.android.game.birdland.R;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.taldetor.android.facebook.activity.FacebookControllerActivity;

public class ShareIntents
{
    public static void shareBySms(Context context, String title, String message)
    {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        smsIntent.putExtra("sms_body", message);
        // The mms-sms directory type with ACTION_VIEW opens a messaging app prefilled from the
        // sms_body extra.
        smsIntent.setType("vnd.android-dir/mms-sms");
        
        try
        {
            context.startActivity(smsIntent);
        }
        catch(ActivityNotFoundException ex)
        {
            Dialogs.showToast(context, context.getString(R.string.no_sms_app), Toast.LENGTH_SHORT);
        }
    }

    public static void shareByEmail(Context context, String subject, String message)
    {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, message);
        // An empty recipient list leaves the address for the user to fill in.
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{});
        email.setType("plain/text");
        
        try
        {
            context.startActivity(email);
        }
        catch(ActivityNotFoundException ex)
        {
            Dialogs.showToast(context, context.getString(R.string.no_email_app), Toast.LENGTH_SHORT);
        }
    }
    

    public static void postToFacebook(Activity activity, String fbAppId, String fbToken, String postLink, String postImgUrl, String fbMessage)
    {
        Intent i = new Intent(activity, FacebookControllerActivity.class);
        i.putExtra("fbAppId", fbAppId);
        i.putExtra("fbToken", fbToken);
        i.putExtra("method", "wallPost");
        i.putExtra("postLink", postLink);
        i.putExtra("postImageUrl", postImgUrl);
        i.putExtra("postMessage", fbMessage);
        i.putExtra("postDirectly", true);
        
        // CLEAR_TOP finishes any activities above an existing FacebookControllerActivity in the
        // task, so that instance receives the intent.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        
        // Request code 1 identifies this result in the calling activity's onActivityResult.
        activity.startActivityForResult(i, 1);
    }

    public static void postToTwitter(Context context, String message, String tCons, String tConsSec)
    {
        Intent twitterShareIntent = new Intent();
        twitterShareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // The activity is named by string within this app's package, so it must be declared in the
        // manifest or startActivity throws.
        twitterShareIntent.setClassName(context.getPackageName(), "com.taldetor.android.twitter.TwitterOAuthActivity");
        // With SINGLE_TOP and CLEAR_TOP together, an existing instance receives the intent instead
        // of a new one being stacked.
        twitterShareIntent.setFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP |
            Intent.FLAG_ACTIVITY_CLEAR_TOP);
        twitterShareIntent.putExtra("twitterConsumer", tCons);
        twitterShareIntent.putExtra("twitterConsumerSecret", tConsSec);
        twitterShareIntent.putExtra("tweet", message);
        context.startActivity(twitterShareIntent);
    }

    /**
     * Same extras without the flags, but started for a result under the caller's requestCode.
     */
    public static void postToTwitter(Activity activity, String message, String tCons, String tConsSec, int requestCode)
    {
        Intent twitterShareIntent = new Intent();
        twitterShareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        twitterShareIntent.setClassName(activity.getPackageName(), "com.taldetor.android.twitter.TwitterOAuthActivity");
        twitterShareIntent.putExtra("twitterConsumer", tCons);
        twitterShareIntent.putExtra("twitterConsumerSecret", tConsSec);
        twitterShareIntent.putExtra("tweet", message);
        activity.startActivityForResult(twitterShareIntent, requestCode);
    }
}
