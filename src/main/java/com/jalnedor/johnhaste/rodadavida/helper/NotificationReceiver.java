/*
 * Turns an incoming broadcast into one high-priority notification that opens LoginActivity when
 * tapped and, when cleared, broadcasts to NotificationDismissedReceiver with the alarm time it
 * arrived with. onReceive stores alarmTime before calling createNotification, because the delete
 * intent reads that field. On Android O and later the notification goes through channel "1",
 * created once with a vibration pattern; older versions set the priority on the builder instead.
 */
package com.jalnedor.johnhaste.rodadavida.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.jalnedor.johnhaste.rodadavida.LoginActivity;
import com.jalnedor.johnhaste.rodadavida.R;

public class NotificationReceiver extends BroadcastReceiver {

    public NotificationManager notifManager;
    public String alarmTime;


    @Override
    public void onReceive(Context context, Intent intent) {

        Intent i = new Intent(context, RepeatingActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle extras = intent.getExtras();
        if ( extras != null) {
            // "NADA" applies only when extras exist but lack the key; with no extras at all,
            // alarmTime keeps its previous value, which is null on a new receiver.
            alarmTime = extras.getString("alarmTime", "NADA");
        }



        // Build the notification.
        String title = "Hora de avaliar sua vida!";

        // Create the notification.
        createNotification(title, context);

    }

    public void createNotification(String aMessage, Context context) {
        // A fixed id makes each new notification replace one still showing rather than stack
        // beside it.
        final int NOTIFY_ID = 0; // ID of notification
        final String id = "1";
        final String name = "Padrão";

        NotificationCompat.Builder builder;

        if (notifManager == null) {
            notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = notifManager.getNotificationChannel(id);
            // Once a channel exists the system keeps its importance and vibration settings, so it
            // is created only when absent, and changes made here never reach an existing channel.
            if (mChannel == null) {
                mChannel = new NotificationChannel(id, name, importance);
                mChannel.enableVibration(true);
                // In a vibration pattern the first value is the delay before vibrating, then
                // durations alternate on and off, in milliseconds.
                long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
                mChannel.setVibrationPattern(pattern);

                notifManager.createNotificationChannel(mChannel);
            }
            builder = new NotificationCompat.Builder(context, id);
            Intent i = new Intent(context, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};


            // With request code 0 and no flags, an equal PendingIntent already held by the system
            // is reused as it is.
            PendingIntent pi = PendingIntent.getActivity(context, 0, i, 0);

            builder.setContentTitle(aMessage)                            // required
                    .setSmallIcon(R.mipmap.main_icon)   // required
                    .setContentText(context.getString(R.string.app_name))  // required
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pi)
                    .setTicker(aMessage)
                    .setVibrate(pattern);
        } else {
            builder = new NotificationCompat.Builder(context, id);
            Intent i = new Intent(context, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
            PendingIntent pi = PendingIntent.getActivity(context, 0, i, 0);

            // Without channels, this priority decides how prominently the notification appears on
            // older versions.
            builder.setContentTitle(aMessage)                            // required
                    .setSmallIcon(R.mipmap.main_icon)   // required
                    .setContentText(context.getString(R.string.app_name))  // required
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pi)
                    .setTicker(aMessage)
                    .setVibrate(pattern)
                    .setPriority(Notification.PRIORITY_HIGH);
        }

        // The delete intent fires when the user clears the notification.
        builder.setDeleteIntent(createOnDismissedIntent(context,1));
        Notification notification = builder.build();



        notifManager.notify(NOTIFY_ID, notification);


    }
    private PendingIntent createOnDismissedIntent(Context context, int notificationId) {


        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra("com.jalnedor.johnhaste.rodadavida.helper.1", notificationId);
        intent.putExtra("alarmTime",alarmTime);
        // FLAG_UPDATE_CURRENT with the same request code keeps one PendingIntent and replaces its
        // extras, so the dismissal reports the most recent alarmTime.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context.getApplicationContext(),
                        notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }
}
