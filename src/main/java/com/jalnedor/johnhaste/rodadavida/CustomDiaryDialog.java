/*
 * Shows a dialog with progress bars and text labels for the grades of the first three ratings
 * passed in. The constructor stores the activity and the ratings, onCreate builds the view and
 * fills it from those ratings, and onClick handles the two buttons. The yes button also closes the
 * owning activity.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnedor.johnhaste.rodadavida.models.Rating;

import java.util.ArrayList;

/**
 * Custom dialog implementation. We show how the user's interests have been scored in the diary
 */
public class CustomDiaryDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    public Dialog d;
    public Button yes, no;

    public ProgressBar prb_interest_1;
    public ProgressBar prb_interest_2;
    public ProgressBar prb_interest_3;
    public ProgressBar prb_interest_4;
    public ProgressBar prb_interest_5;
    public ProgressBar prb_interest_6;
    public ProgressBar prb_interest_7;
    public ProgressBar prb_interest_8;
    public ProgressBar prb_interest_9;
    public ProgressBar prb_interest_10;
    public ProgressBar prb_interest_11;
    public ProgressBar prb_interest_12;

    public TextView txt_interest_1_grade;
    public TextView txt_interest_2_grade;
    public TextView txt_interest_3_grade;
    public TextView txt_interest_4_grade;
    public TextView txt_interest_5_grade;
    public TextView txt_interest_6_grade;
    public TextView txt_interest_7_grade;
    public TextView txt_interest_8_grade;
    public TextView txt_interest_9_grade;
    public TextView txt_interest_10_grade;
    public TextView txt_interest_11_grade;
    public TextView txt_interest_12_grade;


    /**
     * Kept by reference from the constructor and read only when onCreate runs, so it must hold at
     * least three entries by then.
     */
    public ArrayList<Rating> ratings;

    /**
     * CustomDiaryDialog constructor.
     * @param a The Activity reference
     */
    public CustomDiaryDialog(Activity a, ArrayList<Rating> ratings) {
        super(a);
        activity = a;
        this.ratings = ratings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_diary_dialog);

        // Both buttons share this dialog as their listener, and onClick tells them apart by view
        // id.
        yes = (Button) findViewById(R.id.btn_yes);
        no = (Button) findViewById(R.id.btn_no);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);

        prb_interest_1 = (ProgressBar) findViewById(R.id.prb_interest_1);
        prb_interest_2 = (ProgressBar) findViewById(R.id.prb_interest_2);
        prb_interest_3 = (ProgressBar) findViewById(R.id.prb_interest_3);

        txt_interest_1_grade = (TextView) findViewById(R.id.txt_interest_1_grade);
        txt_interest_2_grade = (TextView) findViewById(R.id.txt_interest_2_grade);
        txt_interest_3_grade = (TextView) findViewById(R.id.txt_interest_3_grade);

        // Each bar gets the grade's intValue times ten, so a grade of 7 gives progress 70.
        prb_interest_1.setProgress(ratings.get(0).getGrade().intValue() * 10);
        prb_interest_2.setProgress(ratings.get(1).getGrade().intValue() * 10);
        prb_interest_3.setProgress(ratings.get(2).getGrade().intValue() * 10);

        // The labels show the grade's own string form, not the scaled bar value.
        txt_interest_1_grade.setText(ratings.get(0).getGrade().toString());
        txt_interest_2_grade.setText(ratings.get(1).getGrade().toString());
        txt_interest_3_grade.setText(ratings.get(2).getGrade().toString());

    }

    @Override
    public void onClick(View v) {
        // btn_yes finishes the host activity, btn_no dismisses the dialog, and any other id falls
        // through.
        switch (v.getId()) {
            case R.id.btn_yes:
                activity.finish();
                break;
            case R.id.btn_no:
                dismiss();
                break;
            default:
                break;
        }
        // Runs for every click, so the dialog is dismissed whichever button was pressed.
        dismiss();
    }
}
