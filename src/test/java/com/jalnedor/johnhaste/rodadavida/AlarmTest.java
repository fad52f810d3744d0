/*
 * Exercises the reminder flow under Robolectric. Each case first stores "H:M" strings under
 * users/u1/alarms/<DAY>, then starts MainActivity and switches to the alarm tab. It then checks
 * the checkbox labels, the values written back and the NotificationReceiver alarms held by the
 * shadow AlarmManager. Each day d owns request codes d×100, d×100+1 and d×100+2. Each alarm must
 * fall on that weekday at the stored time, lie in the future and repeat every 21 days. The last
 * case checks that listeners stop after the tab is left or the activity is destroyed.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.google.firebase.database.FirebaseDatabase;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.jalnedor.johnhaste.rodadavida.helper.CustomTimePicker;
import com.jalnedor.johnhaste.rodadavida.helper.NotificationReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reminders: AlarmFragment, MainActivity's alarms listener and the notification receivers. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest extends AppTest {

    /**
     * Index d-1 holds Calendar weekday d, so index 0 is SUNDAY (1) and index 6 is SATURDAY (7).
     */
    private static final String[] DAYS = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};

    @Test
    public void tickPicksTimeUntickCancelsAndReceiverNotifies() throws Exception {
        MainActivity main = alarmTab(withAlarms("SUNDAY", "7:5", "SATURDAY", "22:30", "WEDNESDAY", "0"));
        // Stored days check their boxes with zero-padded labels; "0" leaves the day off.
        assertEquals("Domingo - 07:05", box(main, 1).getText().toString());
        assertEquals("Sábado - 22:30", box(main, 7).getText().toString());
        assertFalse(box(main, 4).isChecked());
        assertTrue(box(main, 1).isChecked() && box(main, 7).isChecked());
        // Sunday (1) gives 100 to 102 and Saturday (7) gives 700 to 702. Wednesday, stored as "0",
        // schedules nothing. The keys come out sorted because alarms() returns a TreeMap.
        assertEquals("[100, 101, 102, 700, 701, 702]", alarms().keySet().toString());
        assertFired(alarms().get(701), Calendar.SATURDAY, 22, 30);

        // Tick Monday, pick 9:03 in the dialog and close it.
        box(main, 2).performClick();
        CustomTimePicker picker = (CustomTimePicker) ShadowDialog.getLatestDialog();
        picker.timePicker.setHour(9);
        picker.timePicker.setMinute(3);
        picker.confirm.performClick();
        idle();
        // The stored value is not padded ("9:3"), while the label above pads it to 09:03.
        assertEquals("9:3", read("users/u1/alarms/MONDAY").getValue());
        assertEquals("Segunda-feira - 09:03", box(main, 2).getText().toString());
        assertEquals("Lembretes atualizados com sucesso!", lastToast());
        assertEquals("[100, 101, 102, 200, 201, 202, 700, 701, 702]", alarms().keySet().toString());
        assertFired(alarms().get(200), Calendar.MONDAY, 9, 3);

        // Untick Sunday: "0" stored, its three alarms gone.
        box(main, 1).performClick();
        idle();
        assertEquals("0", read("users/u1/alarms/SUNDAY").getValue());
        assertEquals("Domingo", box(main, 1).getText().toString());
        assertEquals("[200, 201, 202, 700, 701, 702]", alarms().keySet().toString());

        // The alarm's broadcast shows the notification; swiping it away reaches the dismissed receiver.
        Context app = RuntimeEnvironment.getApplication();
        // Firing the pending intent delivers the broadcast to NotificationReceiver, as the alarm
        // would at its time.
        alarms().get(200).operation.send();
        idle();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Hora de avaliar sua vida!", shadowOf(shown).getContentTitle());
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The dismiss receiver's only visible effect is printed output, so System.out is captured.
        // It is restored in finally even if send throws.
        System.setOut(new PrintStream(log, true));
        try {
            shown.deleteIntent.send();
            idle();
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString().contains("Uma notificação foi cancelada"));
    }

    @Test
    public void eachWeekdaySchedulesAndCancelsItsOwnThreeRequestCodes() {
        String[] all = new String[14];
        for (int d = 1; d <= 7; d++) {
            all[2 * d - 2] = DAYS[d - 1];
            // For day d the time is (d+8):(d×7), so SUNDAY gets "9:7" and SATURDAY gets "15:49".
            // Every day then has its own hour and minute.
            all[2 * d - 1] = (d + 8) + ":" + d * 7;
        }
        // MainActivity's own listener schedules day x 100 + 0, 1, 2 for every stored day.
        MainActivity main = withAlarms(all);
        assertEquals(codesFrom(1), new ArrayList<>(alarms().keySet()));
        for (int d = 1; d <= 7; d++) {
            for (int k = 0; k < 3; k++) assertFired(alarms().get(d * 100 + k), d, d + 8, d * 7);
            // The second slot triggers later than the first, which matches the three slots being
            // spread across successive weeks.
            assertTrue(alarms().get(d * 100 + 1).triggerAtTime > alarms().get(d * 100).triggerAtTime);
        }
        // Unticking each box in the reminders tab cancels exactly that day's three alarms.
        alarmTab(main);
        for (int d = 1; d <= 7; d++) {
            box(main, d).performClick();
            idle();
            assertEquals("0", read("users/u1/alarms/" + DAYS[d - 1]).getValue());
            // Days are cleared from Sunday on, so the remaining codes start at the next day. After
            // Saturday, codesFrom(8) is empty.
            assertEquals(codesFrom(d + 1), new ArrayList<>(alarms().keySet()));
        }
    }

    @Test
    public void leftTabAndClosedActivityStopFollowingAlarmsAndCancelNamesTheDay() {
        // The controller is kept so the activity can be paused, stopped and destroyed later.
        // userId u1 is set first so MainActivity reads that user's alarms.
        prefs().edit().putString("userId", "u1").commit();
        ActivityController<MainActivity> run = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = alarmTab(run.get());
        // After leaving the reminders tab, a stored change no longer reaches its old views.
        ((BottomNavigationViewEx) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.ic_historic);
        idle();
        ShadowToast.reset();
        // Written after leaving the tab: no toast means the fragment's listener is gone. Code 200
        // still appears because MainActivity's own listener keeps scheduling.
        FirebaseDatabase.getInstance().getReference().child("users/u1/alarms/MONDAY").setValue("9:3");
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(alarms().containsKey(200));

        // A value that names no day changes nothing; a day without a time is cancelled.
        main.setAlarmNotification(0, 8, 0);
        // Hour and minute of -1 mean "no time": Monday is stored as "0" and its alarms at 200 are
        // cancelled.
        main.setAlarmNotification(Calendar.MONDAY, -1, -1);
        idle();
        assertEquals("0", read("users/u1/alarms/MONDAY").getValue());
        assertFalse(alarms().containsKey(200));

        // A closed activity no longer schedules what is stored afterwards.
        run.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference().child("users/u1/alarms/FRIDAY").setValue("8:0");
        idle();
        // Monday was already cancelled above, so any alarm here could only come from the FRIDAY
        // write after destruction.
        assertTrue(alarms().isEmpty());
    }

    /**
     * Lists codes in ascending order from the given day to Saturday; for example codesFrom(6)
     * gives 600, 601, 602, 700, 701, 702.
     */
    private static List<Integer> codesFrom(int day) {
        List<Integer> codes = new ArrayList<>();
        for (int d = day; d <= 7; d++) for (int k = 0; k < 3; k++) codes.add(d * 100 + k);
        return codes;
    }

    /**
     * Takes day and time strings in pairs. They are written before the activity starts, so its
     * first read already sees them.
     */
    private static MainActivity withAlarms(String... dayTimes) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putString("userId", "u1").commit();
        for (int i = 0; i < dayTimes.length; i += 2) {
            FirebaseDatabase.getInstance().getReference().child("users/u1/alarms/" + dayTimes[i]).setValue(dayTimes[i + 1]);
        }
        return start(MainActivity.class, new Intent());
    }

    private static MainActivity alarmTab(MainActivity main) {
        ((BottomNavigationViewEx) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.ic_alarm);
        idle();
        return main;
    }

    private static CheckBox box(MainActivity main, int day) {
        // Looks up the checkbox by its resource name, so day 1 resolves the id cbx_day_1.
        return main.findViewById(main.getResources().getIdentifier("cbx_day_" + day, "id", main.getPackageName()));
    }

    /** Scheduled NotificationReceiver alarms by request code. */
    private static Map<Integer, ScheduledAlarm> alarms() {
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        Map<Integer, ScheduledAlarm> byCode = new TreeMap<>();
        for (ScheduledAlarm a : shadowOf(manager).getScheduledAlarms()) {
            // Fails if any scheduled alarm targets something other than NotificationReceiver. Two
            // alarms with one request code would keep only the last in the map.
            assertEquals(NotificationReceiver.class.getName(), shadowOf(a.operation).getSavedIntent().getComponent().getClassName());
            byCode.put(shadowOf(a.operation).getRequestCode(), a);
        }
        return byCode;
    }

    private static void assertFired(ScheduledAlarm alarm, int weekday, int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(weekday, at.get(Calendar.DAY_OF_WEEK));
        // Compares minutes since midnight, so 22:30 is checked as 1350.
        assertEquals(hour * 60 + minute, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        // Three slots a week apart, each repeating every three weeks: one reminder a week.
        assertEquals(21 * AlarmManager.INTERVAL_DAY, alarm.interval);
    }
}
