/*
 * Handles the broadcast sent when the notification from NotificationReceiver is dismissed,
 * printing the alarm time carried in the extras, or a plain message when there are no extras.
 */
package com.jalnedor.johnhaste.rodadavida.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class NotificationDismissedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int notificationId = intent.getExtras().getInt("com.jalnedor.johnhaste.rodadavida.helper.1");
        Bundle extras = intent.getExtras();
        if (extras != null) {
            System.out.println("Uma notificação foi cancelada, horário:"+extras.getString("alarmTime"));
        }else{
            System.out.println("Uma notificação foi cancelada!");
        }

    }
}
