/*
 * Checks the app's dialogs and list adapter under Robolectric. The time picker is driven through
 * MainActivity's reminders tab, and the stored Monday value is read back. The diary dialog, feed
 * list and TimePickerFragment are built on a bare Activity, and the checks cover their views,
 * their buttons' effects and the toast text.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalnedor.johnhaste.rodadavida.helper.CustomTimePicker;
import com.jalnedor.johnhaste.rodadavida.helper.TimePickerFragment;
import com.jalnedor.johnhaste.rodadavida.models.Rating;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * CustomTimePicker through its one use (AlarmFragment); CustomDiaryDialog, CustomFeedList
 * and TimePickerFragment, which nothing in the app uses yet, on a plain activity.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogsTest extends AppTest {

    @Test
    public void alarmDayTakesTheTimeFromCustomTimePicker() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putString("userId", "u1").commit();
        MainActivity main = start(MainActivity.class,
                new Intent().putExtra("previous_activity", "interest").putExtra("action", "openAlarm"));
        click(main, R.id.cbx_day_2);
        CustomTimePicker picker = (CustomTimePicker) ShadowDialog.getLatestDialog();
        // The picker must show 24-hour time, so 21 is picked as an hour directly with no AM/PM
        // step.
        assertTrue(picker.timePicker.is24HourView());
        picker.timePicker.setHour(21);
        picker.timePicker.setMinute(5);
        picker.confirm.performClick();
        idle();

        assertFalse(picker.isShowing());
        final Object[] stored = new Object[1];
        FirebaseDatabase.getInstance().getReference().child("users/u1/alarms/MONDAY").addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { stored[0] = s.getValue(); }
            public void onCancelled(DatabaseError e) { }
        });
        idle();
        // The minute is stored unpadded, so 21:05 becomes "21:5".
        assertEquals("21:5", stored[0]);
    }

    @Test
    public void diaryDialogFeedListAndTimePickerFragment() {
        Activity host = start(Activity.class, new Intent());
        ArrayList<Rating> ratings = new ArrayList<>();
        // Grades 7 and 10 map to progress 70 and 100, so the bar shows the grade times ten. Grade
        // 0 is checked through its text label instead.
        for (int grade : new int[]{7, 10, 0}) {
            Rating r = new Rating();
            r.setGrade(grade);
            ratings.add(r);
        }
        CustomDiaryDialog diary = new CustomDiaryDialog(host, ratings);
        diary.show();
        assertEquals(70, diary.prb_interest_1.getProgress());
        assertEquals(100, diary.prb_interest_2.getProgress());
        assertEquals("0", diary.txt_interest_3_grade.getText().toString());
        diary.no.performClick();
        assertFalse(diary.isShowing());
        // "No" only dismisses the dialog, while "yes" below also finishes the host activity.
        assertFalse(host.isFinishing());
        // The first dialog was dismissed, so a new one is built to try the other button.
        diary = new CustomDiaryDialog(host, ratings);
        diary.show();
        diary.yes.performClick();
        assertFalse(diary.isShowing());
        assertTrue(host.isFinishing());

        // Titles and images are parallel arrays: row 1 takes "Ler" and knowledge_md.
        CustomFeedList feed = new CustomFeedList(host, new String[]{"Caminhar", "Ler"},
                new Integer[]{R.drawable.body_md, R.drawable.knowledge_md});
        assertEquals(2, feed.getCount());
        View row = feed.getView(1, null, null);
        assertEquals("Ler", ((TextView) row.findViewById(R.id.txt)).getText().toString());
        assertEquals(R.drawable.knowledge_md,
                shadowOf(((ImageView) row.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());

        TimePickerFragment time = new TimePickerFragment();
        // Shown on a fresh activity's framework FragmentManager, since TimePickerFragment is shown
        // through getFragmentManager().
        time.show(start(Activity.class, new Intent()).getFragmentManager(), "time");
        idle();
        TimePickerDialog dialog = (TimePickerDialog) time.getDialog();
        dialog.updateTime(9, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The toast pads the minute but not the hour, so 9 and 5 give "9:05".
        assertEquals("9:05", lastToast());
    }
}
