package com.torvenor.magazinephotocovermaker;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

/**
 * Fired by the repeating alarm that Splase_screen schedules. Each firing posts the rate-the-app
 * reminder, which opens Splase_screen when tapped.
 */
public class AlarmReceiver_notification extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

// Create Intent and TaskStackBuilder.  The stack builder can be used to construct the synthetic backstack automatically based on the hierarchy set up in your manifest file.
        Intent resultIntent = new Intent(context, Splase_screen.class);
        // The back stack comes from the manifest's parent hierarchy for Splase_screen, so Back
        // from the opened screen follows that hierarchy.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(Splase_screen.class);
        stackBuilder.addNextIntent(resultIntent);


        // This is the system default notification sound, passed to setSound below.
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

// Get a PendingIntent containing the entire backstack.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                0, PendingIntent.FLAG_ONE_SHOT);

// Build the Notification
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context).setContentTitle(""+context.getResources().getString(R.string.app_name)).setContentText(""+context.getResources().getString(R.string.rate_app_message)).setTicker(context.getString(R.string.newMassgeAlert)).setSmallIcon(R.mipmap.app_icon).setSound(defaultSoundUri).setAutoCancel(true);

        // Set the intent that will fire when the user taps the notification
        notificationBuilder.setContentIntent(resultPendingIntent);
        Notification notification = notificationBuilder.build();

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is always 0, so each daily firing replaces the earlier reminder instead of adding
        // another one.
        int mNotificationId = 0;
// Notify it using your NotificationManager object
        mNotificationManager.notify(mNotificationId, notification);

    }
}
