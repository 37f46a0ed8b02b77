/*
 * Shows one determinate progress notification for an update download, using the app's own icon as
 * both small and large icon. Every call posts notification id 2, so successive calls with rising
 * progress replace the same entry instead of adding new ones. On Android O and later it first
 * makes sure a low-importance channel exists; older versions build the notification without a
 * channel.
 */
package com.fenterex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

public final class NotificationHelper extends ContextWrapper {

    private int progress;
    private NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        super(context);
    }

    /**
     * Fetched on first use and reused by later calls.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Progress is out of 100, so 45 shows the bar 45 percent full; the notification is tappable
     * and auto-cancelled only when an intent is given, and request code 0 with FLAG_UPDATE_CURRENT
     * makes later calls reuse one pending intent with the newest extras.
     */
    public final void showProgressNotification(String title, String content, int progress, Intent pendingIntent) {
        this.progress = progress;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = getNotificationManager().getNotificationChannel("channel_ls_update");
            // The channel is created only when the manager does not already have one with this id,
            // so later calls reuse it.
            if (channel == null) {
                channel = new NotificationChannel(
                        "channel_ls_update",
                        "更新包下载进度",
                        NotificationManager.IMPORTANCE_LOW);
                getNotificationManager().createNotificationChannel(channel);
            }

            Notification.Builder builder = new Notification.Builder(this, "channel_ls_update")
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon))
                    .setProgress(100, progress, false)
                    .setNumber(1)
                    .setAutoCancel(pendingIntent != null);
            if (pendingIntent != null) {
                builder.setContentIntent(PendingIntent.getActivity(this, 0, pendingIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
            }
            Notification notification = builder.build();
            getNotificationManager().notify(2, notification);
        } else {
            // Before Android O there is no channel and no badge number; otherwise the same fields
            // are set.
            Notification.Builder builder = new Notification.Builder(this)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon))
                    .setProgress(100, progress, false)
                    .setAutoCancel(pendingIntent != null);
            if (pendingIntent != null) {
                builder.setContentIntent(PendingIntent.getActivity(this, 0, pendingIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
            }
            Notification notification = builder.build();
            getNotificationManager().notify(2, notification);
        }
    }
}
