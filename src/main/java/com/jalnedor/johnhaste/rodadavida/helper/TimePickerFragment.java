package com.jalnedor.johnhaste.rodadavida.helper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Uses the framework DialogFragment from android.app, not the support one. The annotation silences
 * lint's fragment-constructor check.
 */
@SuppressLint("ValidFragment")
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState ) {

        // Use the current time as the default values for the time picker
        final Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY is 0–23, whatever 12/24-hour display is chosen below.
        int hour = c.get( Calendar.HOUR_OF_DAY );
        int minute = c.get( Calendar.MINUTE );


        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog( getActivity(), this, hour, minute, DateFormat.is24HourFormat( getActivity() ) );
    }

    public void onTimeSet( TimePicker view, int hourOfDay, int minute ) {
        // Minutes are zero-padded, so 9:05 shows as "9:05".
        Toast.makeText(getActivity(), String.format("%d:%02d", hourOfDay, minute), Toast.LENGTH_LONG).show();


    }
}
