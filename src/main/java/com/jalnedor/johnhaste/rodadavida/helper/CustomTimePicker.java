/*
 * Dialog with a 24-hour TimePicker and one confirm button that closes it; callers read the chosen
 * time afterwards through returnTimePickerHour and returnTimePickerMinute.
 */
package com.jalnedor.johnhaste.rodadavida.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TimePicker;

import com.jalnedor.johnhaste.rodadavida.R;

public class CustomTimePicker extends Dialog implements View.OnClickListener {

    public Activity activity;
    public Dialog dialog;
    public Button confirm;
    public Button no;
    public TimePicker timePicker;

    public CustomTimePicker(Activity a) {
        super(a);
        this.activity = a;




    }

    public void CustomTimePicker(){

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_custom_time_picker);
        confirm = findViewById(R.id.btn_confirm);


        // timePicker is assigned only here, when the dialog is first shown, so both getters need
        // show() to have run first.
        timePicker = (TimePicker) findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);

        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The confirm case falls through to default, so any click dismisses the dialog.
            case R.id.btn_confirm:

            default:
                break;
        }
        dismiss();
    }

    public int returnTimePickerHour() {
        // getHour and getMinute exist from API 23; older versions use getCurrentHour and
        // getCurrentMinute, whose Integer results are unboxed here.
        if (Build.VERSION.SDK_INT < 23) {
           return timePicker.getCurrentHour();
        }else{
            return timePicker.getHour();
        }

    }

    public int returnTimePickerMinute() {
        if (Build.VERSION.SDK_INT < 23) {
            return timePicker.getCurrentMinute();
        }else{
            return timePicker.getMinute();
        }

    }
}
