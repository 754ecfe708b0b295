/*
 * Fires the reminder receiver directly and reads the notification it posts. It checks the texts,
 * icon, sound and auto-cancel flag, and that tapping the notification leads to the splash screen.
 */
package com.torvenor.magazinephotocovermaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.RingtoneManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiver_notificationTest {

    @Test
    public void reminderPostsRateNotificationWhoseTapOpensSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty Intent is passed, so the receiver must need no extras.
        new AlarmReceiver_notification().onReceive(app, new Intent());
        // The notification is expected under id 0.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentTitle());
        assertEquals(app.getString(R.string.rate_app_message), shadowOf(n).getContentText());
        assertEquals(app.getString(R.string.newMassgeAlert), n.tickerText);
        assertEquals(R.mipmap.app_icon, n.getSmallIcon().getResId());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), n.sound);
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent[] tap = shadowOf(n.contentIntent).getSavedIntents();
        // The tap may carry a stack of intents, so the last one, the activity left in front, must
        // be the splash.
        assertEquals(Splase_screen.class.getName(), tap[tap.length - 1].getComponent().getClassName());
    }
}
