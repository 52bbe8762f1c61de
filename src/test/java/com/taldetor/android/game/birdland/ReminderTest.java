package com.taldetor.android.game.birdland;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.taldetor.android.game.birdland.activity.MainActivity;

import garteto.game.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void remindsAtMostOnceADayAndOnlyWhenAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        new StartBirdlandServiceReceiver().onReceive(app, new Intent());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(BirdlandService.class.getName(), start.getComponent().getClassName());

        Robolectric.buildService(BirdlandService.class, start).create();
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(AppPreferences.getInstance().getLastInTime() > System.currentTimeMillis());

        manager.cancelAll();
        Robolectric.buildService(BirdlandService.class, start).create();
        assertEquals(0, shadowOf(manager).size());

        AppPreferences.getInstance().setLastInTime(0);
        AppPreferences.getInstance().setNotificationsOn(false);
        Robolectric.buildService(BirdlandService.class, start).create();
        assertEquals(0, shadowOf(manager).size());
    }
}
