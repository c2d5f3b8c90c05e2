/*
 * Turns each alarm broadcast into a single notification posted under the fixed id 1, so a new
 * reminder replaces one that is still showing. The "disableLink" flag is read from the default
 * preferences before anything is built.
 */
package aspiring.pipselfie.camera.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import aspiring.pipselfie.camera.AspiringLauncherActivity;
import aspiring.pipselfie.camera.R;

/**
 * Receives the repeating reminder alarm and posts a notification that opens the start screen,
 * unless the settings stored "disableLink" true.
 */
public class AspirngAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing key reads as false, so reminders are on until that flag is stored true;
        // returning here builds and posts nothing.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("disableLink", false)) {
            return;
        }
        // Request code 0 and the same launcher intent each time, so every reminder resolves to one
        // shared pending intent.
        PendingIntent openApp = PendingIntent.getActivity(context, 0,
                new Intent(context, AspiringLauncherActivity.class), 0);
        // Auto-cancel removes the notification once the user taps it and the launcher opens.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_msg))
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);
    }
}
