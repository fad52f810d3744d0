/*
 * Lets a signed-in user pick a reminder time for each weekday using seven checkboxes. It keeps
 * those times in the Realtime Database under users/<userId>/alarms and schedules matching
 * AlarmManager broadcasts to NotificationReceiver. When the view is created, it cancels the 21
 * PendingIntents it uses, then attaches a listener whose snapshots re-check the boxes and
 * reschedule every day that has a stored time. Checking a box opens a CustomTimePicker; on dismiss
 * the picked time goes into the hourOfDay and minute fields, which setAlarmNotification then reads
 * to write the database and schedule three alarms. Unchecking a box cancels that day's alarms and
 * stores "0". Days are numbered 1 (Sunday) to 7 (Saturday), and each day uses request codes
 * day*100 plus slot 0, 1 or 2.
 */
package com.jalnedor.johnhaste.rodadavida.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalnedor.johnhaste.rodadavida.MainActivity;
import com.jalnedor.johnhaste.rodadavida.R;
import com.jalnedor.johnhaste.rodadavida.helper.CustomTimePicker;
import com.jalnedor.johnhaste.rodadavida.helper.NotificationReceiver;
import com.jalnedor.johnhaste.rodadavida.models.Alarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The database listener is attached in onCreateView and detached in onDestroyView, so it lives
 * only as long as this fragment's view.
 */
public class AlarmFragment extends Fragment {

    /**
     * Root of the Realtime Database; every read and write in this fragment goes below its users
     * child.
     */
    private DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
    /**
     * Each user's data sits at users/<userId>, with the id read from shared preferences on every
     * access rather than cached here.
     */
    DatabaseReference users = reference.child("users");

    TextView txt_current_alarm;
    Button btn_set_alarm;
    public MainActivity mainActivity;
    ArrayList<CheckBox> cbx_days;
    /**
     * Last chosen time, shared by updateTimeFromPicker, which sets it from the picker, and
     * setAlarmNotification, which falls back to it when called with -1. Both start at 0 until one
     * of those methods writes them.
     */
    int hourOfDay, minute;

    CheckBox
            cbx_day_1,
            cbx_day_2,
            cbx_day_3,
            cbx_day_4,
            cbx_day_5,
            cbx_day_6,
            cbx_day_7;

    /**
     * Private preferences file holding the userId that selects the database path; it is read in
     * onCreateView, setAlarmNotification and onDestroyView.
     */
    SharedPreferences pref;

    List<Alarm> alarmList;
    ValueEventListener alarmsListener;

    /**
     * The empty public constructor lets the system recreate the fragment.
     */
    public AlarmFragment() {
    }

    /**
     * Returns the inflated layout. The database listener and the click handlers reach the checkbox
     * fields, so those fields must be bound before either is set up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_alarm, container, false);

        // Assigned before limpaNotificacoes runs, because that method and setAlarmNotification use
        // it as the Context for every PendingIntent, Toast and AlarmManager lookup. The cast fails
        // if the host is not a MainActivity.
        mainActivity = (MainActivity) getActivity();

        txt_current_alarm = (TextView) rootView.findViewById(R.id.txt_current_alarm);
        btn_set_alarm = (Button) rootView.findViewById(R.id.btn_set_alarm);

        cbx_days = new ArrayList<>();

        cbx_day_1 = (CheckBox) rootView.findViewById(R.id.cbx_day_1);
        cbx_day_2 = (CheckBox) rootView.findViewById(R.id.cbx_day_2);
        cbx_day_3 = (CheckBox) rootView.findViewById(R.id.cbx_day_3);
        cbx_day_4 = (CheckBox) rootView.findViewById(R.id.cbx_day_4);
        cbx_day_5 = (CheckBox) rootView.findViewById(R.id.cbx_day_5);
        cbx_day_6 = (CheckBox) rootView.findViewById(R.id.cbx_day_6);
        cbx_day_7 = (CheckBox) rootView.findViewById(R.id.cbx_day_7);

        // Opened before any database path is built, since the user id stored in it chooses the
        // node; the log line shows the fallback text when no id is stored.
        pref = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        Log.i("UserId", pref.getString("userId", "No user Id"));

        // Cancels the PendingIntents for all 21 request codes, so the snapshot handler below
        // recreates only the days that still have a time.
        limpaNotificacoes();

        // If no user id is stored, reads and writes go under the literal key "No user Id". The
        // listener stays attached until onDestroyView and runs again on every change under alarms.
        // A missing node leaves the checkboxes and alarms untouched.
        users.child(pref.getString("userId", "No user Id")).child("alarms").addValueEventListener(alarmsListener = new ValueEventListener() {
            // Runs once with the current contents and again after every change, including the
            // writes that setAlarmNotification makes itself. Each child's key is a weekday name,
            // and its value is either an hour:minute text or "0".
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    Log.i("ALARMS:", dataSnapshot.getValue().toString() + "---->" + dataSnapshot.getChildrenCount());

                    // Children are handled one by one; a key that is not one of the seven
                    // uppercase English weekday names matches no case and is skipped.
                    for (DataSnapshot snapshot: dataSnapshot.getChildren()){
                        Alarm alarm = new Alarm();

                        // The Alarm object only carries the key and value text for the parsing
                        // below and the log line; it is not kept anywhere.
                        alarm.setDayOfWeek(snapshot.getKey());
                        alarm.setTimeOfDay(snapshot.getValue().toString());

                        System.out.println("Alarme:" + alarm.getDayOfWeek() + ":" + alarm.getTimeOfDay());


                        String day = snapshot.getKey();

                        // Tells a stored time apart from the "0" marker written on cancel. "8:5"
                        // has length 3 and is scheduled, while "0" has length 1 and goes to the
                        // unset branch. Times are saved without zero padding, so even the shortest
                        // real value, "0:0", still has three characters.
                        if (alarm.getTimeOfDay().length() > 2) {
                            // The value must be two integers joined by a colon; any other text
                            // longer than two characters makes split or parseInt throw here. For
                            // "14:30", hour is 14 and minute is 30. This local minute shadows the
                            // field, which setAlarmNotification updates from the argument.
                            int hour = Integer.parseInt(alarm.getTimeOfDay().split(":")[0]);
                            int minute = Integer.parseInt(alarm.getTimeOfDay().split(":")[1]);
                            switch (day) {
                                case "SUNDAY":
                                    // The box is checked before setAlarmNotification is called,
                                    // because that method schedules only for a checked box and
                                    // would otherwise cancel the day and write "0". The same order
                                    // holds in every case below, with day numbers 1 for Sunday
                                    // through 7 for Saturday.
                                    cbx_day_1.setChecked(true);
                                    cbx_day_1.setEnabled(true);
                                    cbx_day_1.setText("Domingo - " + Alarm.returnFormattedTime(alarm.getTimeOfDay().split(":")[0], alarm.getTimeOfDay().split(":")[1]));
                                    // Passing the parsed time makes setAlarmNotification overwrite
                                    // hourOfDay and minute, schedule the three alarms and write
                                    // the same time back to this node.
                                    setAlarmNotification(1, hour, minute);
                                    break;

                                case "MONDAY":
                                    cbx_day_2.setChecked(true);
                                    cbx_day_2.setEnabled(true);
                                    cbx_day_2.setText("Segunda-feira - " + Alarm.returnFormattedTime(alarm.getTimeOfDay().split(":")[0], alarm.getTimeOfDay().split(":")[1]));
                                    setAlarmNotification(2, hour, minute);
                                    break;

                                case "TUESDAY":
                                    cbx_day_3.setChecked(true);
                                    cbx_day_3.setEnabled(true);
                                    cbx_day_3.setText("Terça-feira - " + Alarm.returnFormattedTime(alarm.getTimeOfDay().split(":")[0], alarm.getTimeOfDay().split(":")[1]));
                                    setAlarmNotification(3, hour, minute);
                                    break;

                                case "WEDNESDAY":
                                    cbx_day_4.setChecked(true);
                                    cbx_day_4.setEnabled(true);
                                    cbx_day_4.setText("Quarta-feira - " + Alarm.returnFormattedTime(alarm.getTimeOfDay().split(":")[0], alarm.getTimeOfDay().split(":")[1]));
                                    setAlarmNotification(4, hour, minute);
                                    break;

                                case "THURSDAY":
                                    cbx_day_5.setChecked(true);
                                    cbx_day_5.setEnabled(true);
                                    cbx_day_5.setText("Quinta-feira - " + Alarm.returnFormattedTime(alarm.getTimeOfDay().split(":")[0], alarm.getTimeOfDay().split(":")[1]));
                                    setAlarmNotification(5, hour, minute);
                                    break;

                                case "FRIDAY":
                                    cbx_day_6.setChecked(true);
                                    cbx_day_6.setEnabled(true);
                                    cbx_day_6.setText("Sexta-feira - " + Alarm.returnFormattedTime(alarm.getTimeOfDay().split(":")[0], alarm.getTimeOfDay().split(":")[1]));
                                    setAlarmNotification(6, hour, minute);
                                    break;

                                case "SATURDAY":
                                    cbx_day_7.setChecked(true);
                                    cbx_day_7.setEnabled(true);
                                    cbx_day_7.setText("Sábado - " + Alarm.returnFormattedTime(alarm.getTimeOfDay().split(":")[0], alarm.getTimeOfDay().split(":")[1]));
                                    setAlarmNotification(7, hour, minute);
                                    break;
                            }
                        } else {
                            switch (day) {
                                case "SUNDAY":
                                    // The box is unchecked first, so the call below takes the
                                    // cancel path, cancelling all three request codes for the day
                                    // and writing "0" again. The enabled state and the other days
                                    // are left as they were.
                                    cbx_day_1.setChecked(false);
                                    cbx_day_1.setText("Domingo");
                                    setAlarmNotification(1, -1, -1);
                                    break;

                                case "MONDAY":
                                    cbx_day_2.setChecked(false);
                                    cbx_day_2.setText("Segunda-feira");
                                    setAlarmNotification(2, -1, -1);
                                    break;

                                case "TUESDAY":
                                    cbx_day_3.setChecked(false);
                                    cbx_day_3.setText("Terça-feira");
                                    setAlarmNotification(3, -1, -1);
                                    break;

                                case "WEDNESDAY":
                                    cbx_day_4.setChecked(false);
                                    cbx_day_4.setText("Quarta-feira");
                                    setAlarmNotification(4, -1, -1);
                                    break;

                                case "THURSDAY":
                                    cbx_day_5.setChecked(false);
                                    cbx_day_5.setText("Quinta-feira");
                                    setAlarmNotification(5, -1, -1);
                                    break;

                                case "FRIDAY":
                                    cbx_day_6.setChecked(false);
                                    cbx_day_6.setText("Sexta-feira");
                                    setAlarmNotification(6, -1, -1);
                                    break;

                                case "SATURDAY":
                                    cbx_day_7.setChecked(false);
                                    cbx_day_7.setText("Sábado");
                                    setAlarmNotification(7, -1, -1);
                                    break;
                            }
                        }
                    }
                }
            }

            // On a database error the checkboxes keep their layout state, and the user is told
            // that the reminders cancelled above were not restored.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(mainActivity, "Não foi possível carregar os lembretes.", Toast.LENGTH_LONG).show();
            }
        });

        // Each of the seven handlers follows this pattern with its own box, label and day number.
        // Android has already toggled the box when onClick runs, so isChecked reports the new
        // state.
        cbx_day_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbx_day_1.isChecked()) {
                    // A fresh picker is shown on each check; nothing is saved until it is
                    // dismissed.
                    final CustomTimePicker picker = new CustomTimePicker(getActivity());
                    picker.show();
                    picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            // Stores the picked time in the fields before setAlarmNotification
                            // runs, because the -1 arguments make that method use the fields;
                            // swapping the two calls would schedule the previous time. Any
                            // dismissal, including back, takes this path while the box stays
                            // checked.
                            updateTimeFromPicker(picker.returnTimePickerHour(), picker.returnTimePickerMinute());
                            // The label uses the picker values as plain numbers, for example
                            // "Domingo - 9:5".
                            cbx_day_1.setText("Domingo - " + picker.returnTimePickerHour() + ":" + picker.returnTimePickerMinute());
                            setAlarmNotification(1, -1, -1);
                        }
                    });
                } else {
                    // Unchecking skips the picker: the call below sees the box unchecked, cancels
                    // the day's three request codes and stores "0".
                    cbx_day_1.setText("Domingo");
                    setAlarmNotification(1, -1, -1);
                }
            }
        });

        // Monday handler: day number 2, request codes 200 to 202.
        cbx_day_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbx_day_2.isChecked()) {
                    final CustomTimePicker picker = new CustomTimePicker(getActivity());
                    picker.show();
                    picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            updateTimeFromPicker(picker.returnTimePickerHour(), picker.returnTimePickerMinute());
                            cbx_day_2.setText("Segunda-feira - " + picker.returnTimePickerHour() + ":" + picker.returnTimePickerMinute());
                            setAlarmNotification(2, -1, -1);
                        }
                    });
                } else {
                    cbx_day_2.setText("Segunda-feira");
                    setAlarmNotification(2, -1, -1);
                }
            }
        });

        // Tuesday handler: day number 3, request codes 300 to 302.
        cbx_day_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbx_day_3.isChecked()) {
                    final CustomTimePicker picker = new CustomTimePicker(getActivity());
                    picker.show();
                    picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            updateTimeFromPicker(picker.returnTimePickerHour(), picker.returnTimePickerMinute());
                            cbx_day_3.setText("Terça-feira - " + picker.returnTimePickerHour() + ":" + picker.returnTimePickerMinute());
                            setAlarmNotification(3, -1, -1);
                        }
                    });
                } else {
                    cbx_day_3.setText("Terça-feira");
                    setAlarmNotification(3, -1, -1);
                }
            }
        });
        // Wednesday handler: day number 4, request codes 400 to 402.
        cbx_day_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbx_day_4.isChecked()) {
                    final CustomTimePicker picker = new CustomTimePicker(getActivity());
                    picker.show();
                    picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            updateTimeFromPicker(picker.returnTimePickerHour(), picker.returnTimePickerMinute());
                            cbx_day_4.setText("Quarta-feira - " + picker.returnTimePickerHour() + ":" + picker.returnTimePickerMinute());
                            setAlarmNotification(4, -1, -1);
                        }
                    });
                } else {
                    cbx_day_4.setText("Quarta-feira");
                    setAlarmNotification(4, -1, -1);
                }
            }
        });
        // Thursday handler: day number 5, request codes 500 to 502.
        cbx_day_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbx_day_5.isChecked()) {
                    final CustomTimePicker picker = new CustomTimePicker(getActivity());
                    picker.show();
                    picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            updateTimeFromPicker(picker.returnTimePickerHour(), picker.returnTimePickerMinute());
                            cbx_day_5.setText("Quinta-feira - " + picker.returnTimePickerHour() + ":" + picker.returnTimePickerMinute());
                            setAlarmNotification(5, -1, -1);
                        }
                    });
                } else {
                    cbx_day_5.setText("Quinta-feira");
                    setAlarmNotification(5, -1, -1);
                }
            }
        });

        // Friday handler: day number 6, request codes 600 to 602.
        cbx_day_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbx_day_6.isChecked()) {
                    final CustomTimePicker picker = new CustomTimePicker(getActivity());
                    picker.show();
                    picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            updateTimeFromPicker(picker.returnTimePickerHour(), picker.returnTimePickerMinute());
                            cbx_day_6.setText("Sexta-feira - " + picker.returnTimePickerHour() + ":" + picker.returnTimePickerMinute());
                            setAlarmNotification(6, -1, -1);
                        }
                    });
                } else {
                    cbx_day_6.setText("Sexta-feira");
                    setAlarmNotification(6, -1, -1);
                }
            }
        });


        // Saturday handler: day number 7, request codes 700 to 702.
        cbx_day_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbx_day_7.isChecked()) {
                    final CustomTimePicker picker = new CustomTimePicker(getActivity());
                    picker.show();
                    picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            updateTimeFromPicker(picker.returnTimePickerHour(), picker.returnTimePickerMinute());
                            cbx_day_7.setText("Sábado - " + picker.returnTimePickerHour() + ":" + picker.returnTimePickerMinute());
                            setAlarmNotification(7, -1, -1);
                        }
                    });
                } else {
                    cbx_day_7.setText("Sábado");
                    setAlarmNotification(7, -1, -1);
                }
            }
        });


        return rootView;
    }

    /**
     * Detaches the listener from the same users/<userId>/alarms path it was added to. The path is
     * rebuilt from preferences, so it matches the attached one only while the stored id is
     * unchanged.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        users.child(pref.getString("userId", "No user Id")).child("alarms").removeEventListener(alarmsListener);
    }

    /**
     * Records the picker's time for the next setAlarmNotification call and enables all seven
     * boxes; it neither schedules nor writes anything itself.
     */
    public void updateTimeFromPicker(int _hourOfDay, int _minute) {
        hourOfDay = _hourOfDay;
        minute = _minute;
        cbx_day_1.setEnabled(true);
        cbx_day_2.setEnabled(true);
        cbx_day_3.setEnabled(true);
        cbx_day_4.setEnabled(true);
        cbx_day_5.setEnabled(true);
        cbx_day_6.setEnabled(true);
        cbx_day_7.setEnabled(true);
    }

    /**
     * Schedules or cancels the reminders for one weekday, depending on the current checkbox state,
     * and mirrors the result in the database. day_of_week is 1 to 7; an hour and minute of -1 mean
     * "use the hourOfDay and minute fields".
     */
    public void setAlarmNotification(int day_of_week, int _hourOfDay, int _minute) {

        // Both values must differ from -1 to replace the fields; a call with only one of them set
        // to -1 leaves both fields unchanged.
        if(_hourOfDay != -1 && _minute != -1) {
            hourOfDay = _hourOfDay;
            minute = _minute;
        }

        // Starts from the current date with the stored time and zero seconds; the weekday is set
        // below only when the box is checked.
        Calendar myAlarm = Calendar.getInstance();
        myAlarm.set(Calendar.HOUR_OF_DAY, hourOfDay);
        myAlarm.set(Calendar.MINUTE, minute);
        myAlarm.set(Calendar.SECOND, 0);

        System.out.println("Today is:" + myAlarm.getTime());

        // Each day owns three request codes, one per weekly slot; Wednesday (4), for example, uses
        // 400, 401 and 402. limpaNotificacoes walks the same codes.
        int request_code = day_of_week * 100;
        // Becomes true only for a valid day whose box is checked, and chooses scheduling over
        // cancelling below.
        boolean checkBoxState = false;
        String dayOfWeek = "";

        // day_of_week runs from 1 (Sunday) to 7 (Saturday), the same numbering as Calendar.SUNDAY
        // to Calendar.SATURDAY, so it can be handed straight to setFirstDayOfWeek below. Any
        // other value leaves dayOfWeek empty, so neither branch below runs.
        if (day_of_week == 1) {
            dayOfWeek = "SUNDAY";

            // When the box is checked, the calendar moves to that weekday within its current week,
            // which can be earlier than today. The time is written as hour:minute without padding,
            // for example "7:5".
            if (cbx_day_1.isChecked()) {
                checkBoxState = true;
                myAlarm.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                users.child(pref.getString("userId", "No user Id")).child("alarms").child(dayOfWeek).setValue(hourOfDay + ":" + minute);

            }
        } else if (day_of_week == 2) {
            dayOfWeek = "MONDAY";

            if (cbx_day_2.isChecked()) {
                checkBoxState = true;
                myAlarm.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                users.child(pref.getString("userId", "No user Id")).child("alarms").child(dayOfWeek).setValue(hourOfDay + ":" + minute);

            }
        } else if (day_of_week == 3) {
            dayOfWeek = "TUESDAY";

            if (cbx_day_3.isChecked()) {
                checkBoxState = true;
                myAlarm.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
                users.child(pref.getString("userId", "No user Id")).child("alarms").child(dayOfWeek).setValue(hourOfDay + ":" + minute);

            }
        } else if (day_of_week == 4) {
            dayOfWeek = "WEDNESDAY";

            if (cbx_day_4.isChecked()) {
                checkBoxState = true;
                myAlarm.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
                users.child(pref.getString("userId", "No user Id")).child("alarms").child(dayOfWeek).setValue(hourOfDay + ":" + minute);

            }
        } else if (day_of_week == 5) {
            dayOfWeek = "THURSDAY";

            if (cbx_day_5.isChecked()) {
                checkBoxState = true;
                myAlarm.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
                users.child(pref.getString("userId", "No user Id")).child("alarms").child(dayOfWeek).setValue(hourOfDay + ":" + minute);

            }
        } else if (day_of_week == 6) {
            dayOfWeek = "FRIDAY";

            if (cbx_day_6.isChecked()) {
                checkBoxState = true;
                myAlarm.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
                users.child(pref.getString("userId", "No user Id")).child("alarms").child(dayOfWeek).setValue(hourOfDay + ":" + minute);

            }
        } else if (day_of_week == 7) {
            dayOfWeek = "SATURDAY";

            if (cbx_day_7.isChecked()) {
                checkBoxState = true;
                myAlarm.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                users.child(pref.getString("userId", "No user Id")).child("alarms").child(dayOfWeek).setValue(hourOfDay + ":" + minute);

            }
        }

        // The same explicit intent is used for every slot; the PendingIntents differ only by
        // request code.
        Intent objIntent = new Intent(mainActivity, NotificationReceiver.class);

        // The success Toast appears on each scheduling, including every stored day replayed by the
        // database listener.
        if (checkBoxState) {
            // Pending Intent to fire off at the time defined by the user
            Toast.makeText(mainActivity, "Lembretes atualizados com sucesso!", Toast.LENGTH_LONG).show();

            Calendar today = Calendar.getInstance();

            // Picks the first firing time. If the weekday and time set above are still ahead, the
            // first slot fires then; otherwise every slot moves a week on. For example, if this
            // week's Monday 9:00 has passed, the first slot fires next Monday 9:00 and the others
            // one and two weeks after that.
            if (myAlarm.getTimeInMillis() > today.getTimeInMillis()) {
                // FLAG_UPDATE_CURRENT reuses the PendingIntent for this request code if one
                // exists. setRepeating replaces any alarm already set with an equal PendingIntent,
                // so rescheduling a day does not add duplicates.
                PendingIntent objPendingIntent = PendingIntent.getBroadcast(mainActivity, request_code, objIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager objAlarmManager = (AlarmManager) mainActivity.getSystemService(Context.ALARM_SERVICE);

                // Three alarms are set for the same weekday and time, one week apart, in slots +0,
                // +1 and +2. Each repeats every three weeks, so together they fire once a week.
                objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, myAlarm.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 21, objPendingIntent);

                System.out.println("---------ALARME CRIADO---------");
                System.out.println("DAY OF WEEK:" + day_of_week);
                System.out.println("Dia:" + myAlarm.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
                System.out.println("Horário:" + myAlarm.getTime());
                System.out.println("Request Code:" + request_code);

                // The second slot starts exactly one week after the first, and the third one week
                // after the second.
                myAlarm.add(Calendar.WEEK_OF_YEAR, 1);
                myAlarm.setFirstDayOfWeek(day_of_week);

                objPendingIntent = PendingIntent.getBroadcast(mainActivity, request_code + 1, objIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, myAlarm.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 21, objPendingIntent);

                System.out.println("---------ALARME CRIADO 2---------");
                System.out.println("DAY OF WEEK:" + day_of_week);
                System.out.println("Dia:" + myAlarm.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
                System.out.println("Horário:" + myAlarm.getTime());
                System.out.println("Request Code:" + request_code + "1");

                myAlarm.add(Calendar.WEEK_OF_YEAR, 1);
                myAlarm.setFirstDayOfWeek(day_of_week);

                objPendingIntent = PendingIntent.getBroadcast(mainActivity, request_code + 2, objIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, myAlarm.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 21, objPendingIntent);

                System.out.println("---------ALARME CRIADO 3---------");
                System.out.println("DAY OF WEEK:" + day_of_week);
                System.out.println("Dia:" + myAlarm.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
                System.out.println("Horário:" + myAlarm.getTime());
                System.out.println("Request Code:" + request_code + "2");
            } else {
                // Past case: the first slot starts one week after the already passed time, for
                // example last Monday 9:00 becomes next Monday 9:00.
                myAlarm.add(Calendar.WEEK_OF_YEAR, 1);
                myAlarm.setFirstDayOfWeek(day_of_week);

                PendingIntent objPendingIntent = PendingIntent.getBroadcast(mainActivity, request_code, objIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager objAlarmManager = (AlarmManager) mainActivity.getSystemService(Context.ALARM_SERVICE);

                objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, myAlarm.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 21, objPendingIntent);

                System.out.println("---------ALARME CRIADO---------");
                System.out.println("DAY OF WEEK:" + day_of_week);
                System.out.println("Dia:" + myAlarm.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
                System.out.println("Horário:" + myAlarm.getTime());
                System.out.println("Request Code:" + request_code);

                myAlarm.add(Calendar.WEEK_OF_YEAR, 1);
                myAlarm.setFirstDayOfWeek(day_of_week);

                objPendingIntent = PendingIntent.getBroadcast(mainActivity, request_code + 1, objIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, myAlarm.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 21, objPendingIntent);

                System.out.println("---------ALARME CRIADO 2---------");
                System.out.println("DAY OF WEEK:" + day_of_week);
                System.out.println("Dia:" + myAlarm.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
                System.out.println("Horário:" + myAlarm.getTime());
                System.out.println("Request Code:" + request_code + "1");

                myAlarm.add(Calendar.WEEK_OF_YEAR, 1);
                myAlarm.setFirstDayOfWeek(day_of_week);

                objPendingIntent = PendingIntent.getBroadcast(mainActivity, request_code + 2, objIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, myAlarm.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 21, objPendingIntent);

                System.out.println("---------ALARME CRIADO 3---------");
                System.out.println("DAY OF WEEK:" + day_of_week);
                System.out.println("Dia:" + myAlarm.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
                System.out.println("Horário:" + myAlarm.getTime());
                System.out.println("Request Code:" + request_code + "2");
            }
        } else if (!dayOfWeek.isEmpty()) {
            // Runs for a valid day whose box is unchecked. For each of the three request codes,
            // the existing PendingIntent is cancelled and then obtained again with flag 0, and
            // that object is handed to AlarmManager.cancel.
            PendingIntent objPendingIntent = PendingIntent.getBroadcast(mainActivity, request_code, objIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            objPendingIntent.cancel();
            objPendingIntent = PendingIntent.getBroadcast(mainActivity, request_code, objIntent, 0);
            AlarmManager objAlarmManager = (AlarmManager)mainActivity.getSystemService(Context.ALARM_SERVICE);

            objAlarmManager.cancel(objPendingIntent);

            // "0" is the marker that the snapshot handler reads as no time for the day; this write
            // also fires the listener again.
            users.child(pref.getString("userId", "No user Id")).child("alarms").child(dayOfWeek).setValue("0");

            System.out.println("---------ALARME CANCELADO---------");
            System.out.println("DAY OF WEEK:" + day_of_week);
            System.out.println("Dia:" + myAlarm.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
            System.out.println("Horário:" + myAlarm.getTime());
            System.out.println("Request Code:" + request_code);

            // In this branch the calendar moves only for the log lines; cancelling depends on the
            // request codes alone.
            myAlarm.add(Calendar.WEEK_OF_YEAR, 1);
            myAlarm.setFirstDayOfWeek(day_of_week);

            objPendingIntent = PendingIntent.getBroadcast(mainActivity, request_code + 1, objIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            objPendingIntent.cancel();
            objPendingIntent = PendingIntent.getBroadcast(mainActivity, request_code + 1, objIntent, 0);
            objAlarmManager = (AlarmManager)mainActivity.getSystemService(Context.ALARM_SERVICE);

            objAlarmManager.cancel(objPendingIntent);

            System.out.println("---------ALARME CANCELADO 2---------");
            System.out.println("DAY OF WEEK:" + day_of_week);
            System.out.println("Dia:" + myAlarm.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
            System.out.println("Horário:" + myAlarm.getTime());
            System.out.println("Request Code:" + request_code + "1");

            myAlarm.add(Calendar.WEEK_OF_YEAR, 1);
            myAlarm.setFirstDayOfWeek(day_of_week);

            objPendingIntent = PendingIntent.getBroadcast(mainActivity, request_code + 2, objIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            objPendingIntent.cancel();
            objPendingIntent = PendingIntent.getBroadcast(mainActivity, request_code + 2, objIntent, 0);
            objAlarmManager = (AlarmManager)mainActivity.getSystemService(Context.ALARM_SERVICE);

            objAlarmManager.cancel(objPendingIntent);

            System.out.println("---------ALARME CANCELADO 3---------");
            System.out.println("DAY OF WEEK:" + day_of_week);
            System.out.println("Dia:" + myAlarm.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
            System.out.println("Horário:" + myAlarm.getTime());
            System.out.println("Request Code:" + request_code + "2");
        }
    }

    /**
     * Cancels the PendingIntent for every request code from 100 to 702 in slots x00, x01 and x02,
     * using mainActivity as the Context, so it must run after that field is set. Each getBroadcast
     * call with FLAG_UPDATE_CURRENT returns the existing object or creates one, and cancel then
     * disposes of it.
     */
    public void limpaNotificacoes() {
        Intent objIntent = new Intent(mainActivity, NotificationReceiver.class);

        // i runs from 1 to 7, matching the day numbers used by setAlarmNotification.
        for (int i = 1; i < 8; i++) {
            int request_code = i * 100;

            PendingIntent.getBroadcast(mainActivity, request_code, objIntent, PendingIntent.FLAG_UPDATE_CURRENT).cancel();
            PendingIntent.getBroadcast(mainActivity, request_code + 1, objIntent, PendingIntent.FLAG_UPDATE_CURRENT).cancel();
            PendingIntent.getBroadcast(mainActivity, request_code + 2, objIntent, PendingIntent.FLAG_UPDATE_CURRENT).cancel();
        }
    }
}
