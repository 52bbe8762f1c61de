/*
 * A short-lived service that posts a reminder notification, at most once per interval, when the
 * game is not running, then stops itself. All the work happens in onCreate. If BirdlandScene
 * already has an instance, it only initialises AlbumsController and stops. Otherwise it also
 * initialises AppPreferences, checks the notifications setting and the stored time, and writes a
 * new stored time before posting. Every branch ends in stopSelf.
 */
package com.taldetor.android.game.birdland;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.activity.MainActivity;

import garteto.util.AlbumsController;
import garteto.game.AppPreferences;

public class BirdlandService extends Service
{
    private boolean appRunning = false;

    public void onCreate()
    {
        super.onCreate();
        DebugLog.log("service oncreate");
        // A live BirdlandScene instance is taken to mean the game is running, which suppresses the
        // reminder.
        this.appRunning = (BirdlandScene.getInstance() != null);
        DebugLog.log("isapprunning: " + this.appRunning);
        if (this.appRunning)
        {
            AlbumsController.init(getApplicationContext());
            stopSelf();
        }
        else
        {
            AlbumsController.init(getApplicationContext());
            // Preferences are initialised here, before isNotificationsOn and getLastInTime are
            // read below.
            AppPreferences.getInstance().init(getApplicationContext());
            // When the 24-hour gap has not passed, the service stops without notifying.
            if (AppPreferences.getInstance().isNotificationsOn())
            {
                long l = AppPreferences.getInstance().getLastInTime();
                // notify at most once every 24 hours
                if (24.0F <= (float)(System.currentTimeMillis() - l) / 3600000.0F)
                {
                    // The stored value is now plus 86,400,000 ms (24 hours), not now. The next
                    // check therefore measures the gap from a point one day ahead: 30 hours later
                    // it sees 30 − 24 = 6 hours, and a further notice needs 48 hours.
                    AppPreferences.getInstance().setLastInTime((long)(8.64E7F + (float)System.currentTimeMillis()));
                    showNotification();
                    stopSelf();
                }
                else
                {
                    stopSelf();
                }
            }
            else
            {
                stopSelf();
            }
        }
    }

    public void onDestroy()
    {
        super.onDestroy();
    }

    public IBinder onBind(Intent paramIntent)
    {
        return null;
    }

    private void showNotification()
    {
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.icon, "Hey", System.currentTimeMillis());
        Context applicationContext = getApplicationContext();
        String title = getString(R.string.notification_title);
        String text = getString(R.string.notification_text);
        Intent intent = new Intent(this, MainActivity.class);
        // An existing MainActivity is brought forward instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // A pending intent with request code 1 is reused with updated extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Auto-cancel removes the notification once the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(applicationContext, title, text, pendingIntent);
        notification.defaults = Notification.DEFAULT_SOUND;
        // The fixed id 1 makes a later notification replace this one rather than add a second.
        notificationManager.notify(1, notification);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }
}
