package com.taldetor.android.game.birdland;

import static com.taldetor.android.game.birdland.StartGame.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import com.taldetor.android.game.birdland.activity.MainActivity;

import garteto.game.AppPreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ReminderTest {
    @After
    public void stop() throws Exception {
        end();
    }

    @Test
    public void leavingTheGameSetsTheDailyReminderWhichPostsOnceADayAndOnlyWhenAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        start(null);
        assertTrue(runUntil(StartGame::cageShows));
        controller.pause().stop().destroy();
        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, alarm.getTriggerAtMs(), 1000);
        // A day passes: the player's last visit, stored on leaving, is a day ago when the alarm goes off.
        AppPreferences.getInstance().setLastInTime(AppPreferences.getInstance().getLastInTime() - AlarmManager.INTERVAL_DAY);
        alarm.operation.send();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(BirdlandService.class.getName(), start.getComponent().getClassName());

        Robolectric.buildService(BirdlandService.class, start).create();
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(AppPreferences.getInstance().getLastInTime() > System.currentTimeMillis());

        manager.cancelAll();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        start = shadowOf(app).getNextStartedService();
        assertEquals(BirdlandService.class.getName(), start.getComponent().getClassName());
        BirdlandService early = Robolectric.buildService(BirdlandService.class, start).create().get();
        assertEquals(0, shadowOf(manager).size());
        assertTrue(shadowOf(early).isStoppedBySelf());

        AppPreferences.getInstance().setLastInTime(0);
        AppPreferences.getInstance().setNotificationsOn(false);
        Robolectric.buildService(BirdlandService.class, start).create();
        assertEquals(0, shadowOf(manager).size());
    }
}
