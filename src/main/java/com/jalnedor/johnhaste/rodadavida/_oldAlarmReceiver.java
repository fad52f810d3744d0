/*
 * Posts a notification on each broadcast that opens MainActivity on top of its declared parent
 * stack. The pending intent uses request code 100 with FLAG_UPDATE_CURRENT, so repeated broadcasts
 * reuse and update the same intent. Notification id 0 makes each new notification replace the
 * previous one, and auto-cancel dismisses it when tapped.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class _oldAlarmReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent mainIntent = new Intent(context, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(mainIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(100, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context).setContentTitle("Demo")
                .setTicker("Message")
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_add_box_black_24dp)
                .setContentIntent(resultPendingIntent)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(0, notification);
    }
}
