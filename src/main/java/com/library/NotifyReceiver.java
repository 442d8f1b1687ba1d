/*
 * Turns an alarm broadcast into a visible notification: the intent's extras supply the
 * notification id, title and text, and tapping it launches the app's launcher activity.
 */
package com.library;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.seldetec.ligyc.R;

/**
 * Posts the local notification that MainActivity.ShowNotify scheduled, when its alarm comes due.
 * Tapping it opens the game.
 */
public class NotifyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 and later need a channel before posting; calling this again on every
            // alarm with the same "game" id does not reset settings the user changed.
            manager.createNotificationChannel(new NotificationChannel("game", context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // An intent without an "id" extra posts with id 0, so such notifications replace one
        // another rather than stacking.
        manager.notify(intent.getIntExtra("id", 0), new NotificationCompat.Builder(context, "game")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("content"))
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build());
    }
}
