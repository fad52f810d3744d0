/*
 * Shows twelve life-area self-ratings on seek bars, each with an optional description and
 * improvement note, and keeps them in step with the user's node in Firebase Realtime Database.
 * onCreateView binds every view and attaches the listeners. It then registers two persistent
 * database listeners under users/<userId>: one on historic, which finds the newest dated entry and
 * may ask whether that date's recommendations were done, and one on historic_last, which fills the
 * bars, text fields, score and greeting. Grades are held in interest_grades, written by the seek
 * bar callbacks and by DisableArea, and confirmSave turns that array and the text fields into a
 * Rating list stored under both historic/<today> and historic_last. Because both listeners stay
 * registered, each save flows straight back into the screen, while SharedPreferences file MyPref
 * carries the user id, terms acceptance, the save counter and the rating and recommendation flags
 * between runs.
 */
package com.jalnedor.johnhaste.rodadavida.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.jalnedor.johnhaste.rodadavida.InstructionsActivity;
import com.jalnedor.johnhaste.rodadavida.LoginActivity;
import com.jalnedor.johnhaste.rodadavida.MainActivity;
import com.jalnedor.johnhaste.rodadavida.R;
import com.jalnedor.johnhaste.rodadavida.helper.MonthTranslator;
import com.jalnedor.johnhaste.rodadavida.helper.StringConverter;
import com.jalnedor.johnhaste.rodadavida.models.Historic;
import com.jalnedor.johnhaste.rodadavida.models.Rating;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Areas are numbered 1 to 12 in view names and switch cases, but 0 to 11 in interest_grades and in
 * the stored Rating list. Only areas 4, 5, 8 and 11 can be removed by the user, and a removed area
 * is kept as grade -1 both in memory and in the database.
 */
public class InterestsFragment extends Fragment {

    /**
     * Set once in onCreateView from getActivity(). Database callbacks and confirmSave use it to
     * open MyPref, so they rely on onCreateView having run first.
     */
    public MainActivity mainActivity;

    // Center Information
    SeekBar skb_interest_1;
    SeekBar skb_interest_2;
    SeekBar skb_interest_3;
    SeekBar skb_interest_4;
    SeekBar skb_interest_5;
    SeekBar skb_interest_6;
    SeekBar skb_interest_7;
    SeekBar skb_interest_8;
    SeekBar skb_interest_9;
    SeekBar skb_interest_10;
    SeekBar skb_interest_11;
    SeekBar skb_interest_12;

    /**
     * Each txt_interest_N shows the area name followed by ':' and the current grade, and every
     * progress change rewrites it. DisableArea resets it to the bare area name, so the suffix is
     * missing while an area is removed.
     */
    TextView txt_interest_1;
    TextView txt_interest_2;
    TextView txt_interest_3;
    TextView txt_interest_4;
    TextView txt_interest_5;
    TextView txt_interest_6;
    TextView txt_interest_7;
    TextView txt_interest_8;
    TextView txt_interest_9;
    TextView txt_interest_10;
    TextView txt_interest_11;
    TextView txt_interest_12;

    /**
     * These headings sit above the recommendation inputs. They become visible when the matching
     * description field gains focus, when its seek bar is touched, or when
     * HideEmptyDescriptionFields finds stored text for that area.
     */
    TextView txt_suggestion_1;
    TextView txt_suggestion_2;
    TextView txt_suggestion_3;
    TextView txt_suggestion_4;
    TextView txt_suggestion_5;
    TextView txt_suggestion_6;
    TextView txt_suggestion_7;
    TextView txt_suggestion_8;
    TextView txt_suggestion_9;
    TextView txt_suggestion_10;
    TextView txt_suggestion_11;
    TextView txt_suggestion_12;

    // TextViews Comment your answers
    TextView txt_description_1;
    TextView txt_description_2;
    TextView txt_description_3;
    TextView txt_description_4;
    TextView txt_description_5;
    TextView txt_description_6;
    TextView txt_description_7;
    TextView txt_description_8;
    TextView txt_description_9;
    TextView txt_description_10;
    TextView txt_description_11;
    TextView txt_description_12;

    // Inputs
    EditText edt_description_1;
    /**
     * A description field holds the reason for a grade. confirmSave trims it and stores it, joined
     * with the matching recommendation after the COMOMELHORAR marker when that recommendation is
     * not blank, and the historic_last listener splits the stored text back into both fields.
     */
    EditText edt_description_2;
    EditText edt_description_3;
    EditText edt_description_4;
    EditText edt_description_5;
    EditText edt_description_6;
    EditText edt_description_7;
    EditText edt_description_8;
    EditText edt_description_9;
    EditText edt_description_10;
    EditText edt_description_11;
    EditText edt_description_12;

    // Inputs
    EditText edt_recommendation_1;
    /**
     * Recommendation text is stored after the marker without trimming, but a value that is blank
     * after trimming is left out together with the marker.
     */
    EditText edt_recommendation_2;
    EditText edt_recommendation_3;
    EditText edt_recommendation_4;
    EditText edt_recommendation_5;
    EditText edt_recommendation_6;
    EditText edt_recommendation_7;
    EditText edt_recommendation_8;
    EditText edt_recommendation_9;
    EditText edt_recommendation_10;
    EditText edt_recommendation_11;
    EditText edt_recommendation_12;

    // Inputs
    EditText edt_diary_description;

    // Information Images
    ImageView img_information_1;
    /**
     * The info icons open read-only guide dialogs, one per area, listing good indicators and
     * warning signs. They change neither grades nor stored data.
     */
    ImageView img_information_2;
    ImageView img_information_3;
    ImageView img_information_4;
    ImageView img_information_5;
    ImageView img_information_6;
    ImageView img_information_7;
    ImageView img_information_8;
    ImageView img_information_9;
    ImageView img_information_10;
    ImageView img_information_11;
    ImageView img_information_12;


    // Score and greeting
    TextView txt_score;
    /**
     * The score text and the two limit labels around progressBar are hidden while primeiroLogin
     * holds, and shown again once a load returns a list of 13 or more entries.
     */
    TextView txt_min_limit;
    TextView txt_max_limit;
    TextView txt_welcome;

    // Grade description
    TextView txt_interests_description;


    // Main Interest Screen
    ImageView img_status;

    // Grades
    int[] interest_grades = {5,5,5,5,5,5,5,5,5,5,5,5};

    ScrollView main_scrollview;

    /**
     * Shows the last total score cut to an integer, tinted red below 30, yellow from 30 to 59 and
     * green from 60 upward.
     */
    ProgressBar progressBar;

    // button
    Button btn_alarms;

    /**
     * btn_confirm and btn_confirm_float both call confirmSave directly with no extra step.
     * btn_alarms also calls it, then asks MainActivity for the alarm screen.
     */
    Button btn_confirm;
    Button btn_set_alarm;

    Button btn_confirm_alarm;
    FloatingActionButton btn_confirm_float;

    // Disable or Enable area

    TextView txt_erase_4;
    /**
     * Each txt_erase_N label is both the remove/restore button for area 4, 5, 8 or 11 and the
     * record of its state: "X" while the area is active, "√" after DisableArea has run.
     */
    TextView txt_erase_5;
    TextView txt_erase_8;
    TextView txt_erase_11;

    /**
     * The icons of the removable areas. DisableArea dims them to alpha 50 out of 255 and
     * EnableArea brings them back to 255.
     */
    ImageView img_interest_4;
    ImageView img_interest_5;
    ImageView img_interest_8;
    ImageView img_interest_11;

    // User information for database
    String userId;

    /**
     * Set to true by the historic_last listener when the loaded list has fewer than 13 entries,
     * and set back to false for a fuller list. While true, confirmSave skips the save counter and
     * the rating prompt and sends the user to alarm setup. Before the first delivery arrives it
     * keeps its initial false, so a save made then is counted as a normal save.
     */
    Boolean primeiroLogin = false;

    /**
     * The last list read from historic_last. HideEmptyDescriptionFields reads indices 3, 4, 7 and
     * 10 from it, so that method may only run after a load has filled this field.
     */
    List<Rating> ratings;

    /**
     * The root reference of the database. These field initializers run when the fragment object is
     * built, before onCreateView binds any view.
     */
    private DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
    /**
     * Per-user data lives under users/<userId>: historic/<dd-MM-yyyy> keeps one list per day,
     * historic_last keeps the latest list, and recommendation/<date> holds the items that the
     * done-or-not dialogs ask about.
     */
    DatabaseReference users = reference.child("users");
    DatabaseReference appInfo = reference.child("appInfo");

    /**
     * Binds all views and listeners, then registers the two database listeners, and returns the
     * view right away; the view is filled later when the callbacks arrive. The listeners are added
     * on each call with no matching removal in this class, so they keep receiving updates after
     * the view is gone, which is why the historic_last callback checks isAdded first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interests, container, false);

        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here, before any view is bound.
        mainActivity = (MainActivity) this.getActivity();
        // Saved user preferences
        SharedPreferences myPrefs = this.getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        // "def" is returned when no name is stored. The value is read once here and captured by
        // the historic_last callback, so a name changed later shows only after the view is
        // recreated.
        String username = myPrefs.getString("name", "def");

        main_scrollview = (ScrollView) view.findViewById(R.id.main_scrollview);
        txt_score = (TextView) view.findViewById(R.id.txt_score);
        txt_welcome = (TextView) view.findViewById(R.id.txt_welcome);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        img_status = (ImageView) view.findViewById(R.id.img_status);
        txt_interests_description = (TextView) view.findViewById(R.id.txt_interests_description);
        btn_confirm_float = (FloatingActionButton) view.findViewById(R.id.btn_confirm_float);

        btn_alarms = (Button) view.findViewById(R.id.btn_alarms);
        btn_alarms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // confirmSave runs first so the current grades are stored before MainActivity is
                // asked for the alarm screen. confirmSave can itself show the rating dialog or
                // start MainActivity, so depending on its branch a second intent may follow this
                // one.
                confirmSave();
                Toast.makeText(getActivity(),"Sucesso! Agora escolha quando quer ser lembrado(a)" , Toast.LENGTH_LONG).show();

                Intent returnIntent = new Intent(getActivity(), MainActivity.class);
                // The same pair of extras that confirmSave sends on first use: this fragment named
                // as the source and openAlarm as the requested action.
                returnIntent.putExtra("previous_activity", "interest");
                returnIntent.putExtra("action", "openAlarm");
                startActivity(returnIntent);
            }
        });

        // Center Interests Text
        txt_interest_1 = (TextView) view.findViewById(R.id.txt_interest_1);
        txt_interest_2 = (TextView) view.findViewById(R.id.txt_interest_2);
        txt_interest_3 = (TextView) view.findViewById(R.id.txt_interest_3);
        txt_interest_4 = (TextView) view.findViewById(R.id.txt_interest_4);
        txt_interest_5 = (TextView) view.findViewById(R.id.txt_interest_5);
        txt_interest_6 = (TextView) view.findViewById(R.id.txt_interest_6);
        txt_interest_7 = (TextView) view.findViewById(R.id.txt_interest_7);
        txt_interest_8 = (TextView) view.findViewById(R.id.txt_interest_8);
        txt_interest_9 = (TextView) view.findViewById(R.id.txt_interest_9);
        txt_interest_10 = (TextView) view.findViewById(R.id.txt_interest_10);
        txt_interest_11 = (TextView) view.findViewById(R.id.txt_interest_11);
        txt_interest_12 = (TextView) view.findViewById(R.id.txt_interest_12);

        // Max and Min Grades Text
        txt_max_limit = (TextView) view.findViewById(R.id.txt_max_limit);
        txt_min_limit = (TextView) view.findViewById(R.id.txt_min_limit);


        // Center Interests Suggestion
        txt_suggestion_1 = (TextView) view.findViewById(R.id.txt_suggestion_1);
        txt_suggestion_2 = (TextView) view.findViewById(R.id.txt_suggestion_2);
        txt_suggestion_3 = (TextView) view.findViewById(R.id.txt_suggestion_3);
        txt_suggestion_4 = (TextView) view.findViewById(R.id.txt_suggestion_4);
        txt_suggestion_5 = (TextView) view.findViewById(R.id.txt_suggestion_5);
        txt_suggestion_6 = (TextView) view.findViewById(R.id.txt_suggestion_6);
        txt_suggestion_7 = (TextView) view.findViewById(R.id.txt_suggestion_7);
        txt_suggestion_8 = (TextView) view.findViewById(R.id.txt_suggestion_8);
        txt_suggestion_9 = (TextView) view.findViewById(R.id.txt_suggestion_9);
        txt_suggestion_10 = (TextView) view.findViewById(R.id.txt_suggestion_10);
        txt_suggestion_11 = (TextView) view.findViewById(R.id.txt_suggestion_11);
        txt_suggestion_12 = (TextView) view.findViewById(R.id.txt_suggestion_12);

        // Center Seekbars
        skb_interest_1 = (SeekBar) view.findViewById(R.id.seekBar);
        skb_interest_2 = (SeekBar) view.findViewById(R.id.seekBar2);
        skb_interest_3 = (SeekBar) view.findViewById(R.id.seekBar3);
        skb_interest_4 = (SeekBar) view.findViewById(R.id.seekBar4);
        skb_interest_5 = (SeekBar) view.findViewById(R.id.seekBar5);
        skb_interest_6 = (SeekBar) view.findViewById(R.id.seekBar6);
        skb_interest_7 = (SeekBar) view.findViewById(R.id.seekBar7);
        skb_interest_8 = (SeekBar) view.findViewById(R.id.seekBar8);
        skb_interest_9 = (SeekBar) view.findViewById(R.id.seekBar9);
        skb_interest_10 = (SeekBar) view.findViewById(R.id.seekBar10);
        skb_interest_11 = (SeekBar) view.findViewById(R.id.seekBar11);
        skb_interest_12 = (SeekBar) view.findViewById(R.id.seekBar12);

        // Every bar starts at 5, the same value as each default in interest_grades. The change
        // listeners are attached only further down, so these calls update neither the labels nor
        // the colors.
        skb_interest_1.setProgress(5);
        skb_interest_2.setProgress(5);
        skb_interest_3.setProgress(5);
        skb_interest_4.setProgress(5);
        skb_interest_5.setProgress(5);
        skb_interest_6.setProgress(5);
        skb_interest_7.setProgress(5);
        skb_interest_8.setProgress(5);
        skb_interest_9.setProgress(5);
        skb_interest_10.setProgress(5);
        skb_interest_11.setProgress(5);
        skb_interest_12.setProgress(5);


        // Describe why did you set this grade:
        txt_description_1 = (TextView) view.findViewById(R.id.txt_description_1);
        txt_description_2 = (TextView) view.findViewById(R.id.txt_description_2);
        txt_description_3 = (TextView) view.findViewById(R.id.txt_description_3);
        txt_description_4 = (TextView) view.findViewById(R.id.txt_description_4);
        txt_description_5 = (TextView) view.findViewById(R.id.txt_description_5);
        txt_description_6 = (TextView) view.findViewById(R.id.txt_description_6);
        txt_description_7 = (TextView) view.findViewById(R.id.txt_description_7);
        txt_description_8 = (TextView) view.findViewById(R.id.txt_description_8);
        txt_description_9 = (TextView) view.findViewById(R.id.txt_description_9);
        txt_description_10 = (TextView) view.findViewById(R.id.txt_description_10);
        txt_description_11 = (TextView) view.findViewById(R.id.txt_description_11);
        txt_description_12 = (TextView) view.findViewById(R.id.txt_description_12);


        // Input for description of grades
        edt_description_1 = (EditText) view.findViewById(R.id.edt_description_1);
        edt_description_2 = (EditText) view.findViewById(R.id.edt_description_2);
        edt_description_3 = (EditText) view.findViewById(R.id.edt_description_3);
        edt_description_4 = (EditText) view.findViewById(R.id.edt_description_4);
        edt_description_5 = (EditText) view.findViewById(R.id.edt_description_5);
        edt_description_6 = (EditText) view.findViewById(R.id.edt_description_6);
        edt_description_7 = (EditText) view.findViewById(R.id.edt_description_7);
        edt_description_8 = (EditText) view.findViewById(R.id.edt_description_8);
        edt_description_9 = (EditText) view.findViewById(R.id.edt_description_9);
        edt_description_10 = (EditText) view.findViewById(R.id.edt_description_10);
        edt_description_11 = (EditText) view.findViewById(R.id.edt_description_11);
        edt_description_12 = (EditText) view.findViewById(R.id.edt_description_12);

        edt_diary_description = (EditText) view.findViewById(R.id.edt_diary_description);


        // Input for suggestions after Grades
        edt_recommendation_1 = (EditText) view.findViewById(R.id.edt_recommendation_1);
        edt_recommendation_2 = (EditText) view.findViewById(R.id.edt_recommendation_2);
        edt_recommendation_3 = (EditText) view.findViewById(R.id.edt_recommendation_3);
        edt_recommendation_4 = (EditText) view.findViewById(R.id.edt_recommendation_4);
        edt_recommendation_5 = (EditText) view.findViewById(R.id.edt_recommendation_5);
        edt_recommendation_6 = (EditText) view.findViewById(R.id.edt_recommendation_6);
        edt_recommendation_7 = (EditText) view.findViewById(R.id.edt_recommendation_7);
        edt_recommendation_8 = (EditText) view.findViewById(R.id.edt_recommendation_8);
        edt_recommendation_9 = (EditText) view.findViewById(R.id.edt_recommendation_9);
        edt_recommendation_10 = (EditText) view.findViewById(R.id.edt_recommendation_10);
        edt_recommendation_11 = (EditText) view.findViewById(R.id.edt_recommendation_11);
        edt_recommendation_12 = (EditText) view.findViewById(R.id.edt_recommendation_12);

        // Input for description of grades
        edt_description_1.setSingleLine(true);
        // One line of text with sentence capitalisation; the DONE key is set as the keyboard
        // action below so that the field can be left without a newline.
        edt_description_1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        edt_description_1.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Pressing DONE clears focus from this field. Returning false lets TextView also run its
        // own default handling of the action.
        edt_description_1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    edt_description_1.clearFocus();
                }
                return false;
            }
        });
        // Gaining focus reveals the recommendation heading for area 1; losing focus does not hide
        // it again.
        edt_description_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    txt_suggestion_1.setVisibility(View.VISIBLE);
                }
            }
        });

        // Areas 2 to 12 repeat the area 1 setup. Each listener must refer to its own
        // edt_description_N and txt_suggestion_N, since a mismatch would clear focus from, or
        // reveal, the wrong area.
        edt_description_2.setSingleLine(true);
        edt_description_2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        edt_description_2.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edt_description_2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    edt_description_2.clearFocus();
                }
                return false;
            }
        });
        edt_description_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    txt_suggestion_2.setVisibility(View.VISIBLE);
                }
            }
        });
        edt_description_3.setSingleLine(true);
        edt_description_3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        edt_description_3.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edt_description_3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    edt_description_3.clearFocus();
                }
                return false;
            }
        });
        edt_description_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    txt_suggestion_3.setVisibility(View.VISIBLE);
                }
            }
        });
        edt_description_4.setSingleLine(true);
        edt_description_4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        edt_description_4.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edt_description_4.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    edt_description_4.clearFocus();
                }
                return false;
            }
        });
        edt_description_4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    txt_suggestion_4.setVisibility(View.VISIBLE);
                }
            }
        });
        edt_description_5.setSingleLine(true);
        edt_description_5.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        edt_description_5.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edt_description_5.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    edt_description_5.clearFocus();
                }
                return false;
            }
        });
        edt_description_5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    txt_suggestion_5.setVisibility(View.VISIBLE);
                }
            }
        });
        edt_description_6.setSingleLine(true);
        edt_description_6.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        edt_description_6.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edt_description_6.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    edt_description_6.clearFocus();
                }
                return false;
            }
        });
        edt_description_6.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    txt_suggestion_6.setVisibility(View.VISIBLE);
                }
            }
        });
        edt_description_7.setSingleLine(true);
        edt_description_7.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        edt_description_7.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edt_description_7.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    edt_description_7.clearFocus();
                }
                return false;
            }
        });
        edt_description_7.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    txt_suggestion_7.setVisibility(View.VISIBLE);
                }
            }
        });
        edt_description_8.setSingleLine(true);
        edt_description_8.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        edt_description_8.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edt_description_8.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    edt_description_8.clearFocus();
                }
                return false;
            }
        });
        edt_description_8.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    txt_suggestion_8.setVisibility(View.VISIBLE);
                }
            }
        });
        edt_description_9.setSingleLine(true);
        edt_description_9.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        edt_description_9.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edt_description_9.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    edt_description_9.clearFocus();
                }
                return false;
            }
        });
        edt_description_9.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    txt_suggestion_9.setVisibility(View.VISIBLE);
                }
            }
        });
        edt_description_10.setSingleLine(true);
        edt_description_10.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        edt_description_10.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edt_description_10.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    edt_description_10.clearFocus();
                }
                return false;
            }
        });
        edt_description_10.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    txt_suggestion_10.setVisibility(View.VISIBLE);
                }
            }
        });
        edt_description_11.setSingleLine(true);
        edt_description_11.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        edt_description_11.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edt_description_11.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    edt_description_11.clearFocus();
                }
                return false;
            }
        });
        edt_description_11.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    txt_suggestion_11.setVisibility(View.VISIBLE);
                }
            }
        });
        edt_description_12.setSingleLine(true);
        edt_description_12.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        edt_description_12.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edt_description_12.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    edt_description_12.clearFocus();
                }
                return false;
            }
        });
        edt_description_12.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    txt_suggestion_12.setVisibility(View.VISIBLE);
                }
            }
        });


        // Information ImageViews listener to display details

        img_information_1 = (ImageView) view.findViewById(R.id.img_information_1);
        img_information_2 = (ImageView) view.findViewById(R.id.img_information_2);
        img_information_3 = (ImageView) view.findViewById(R.id.img_information_3);
        img_information_4 = (ImageView) view.findViewById(R.id.img_information_4);
        img_information_5 = (ImageView) view.findViewById(R.id.img_information_5);
        img_information_6 = (ImageView) view.findViewById(R.id.img_information_6);
        img_information_7 = (ImageView) view.findViewById(R.id.img_information_7);
        img_information_8 = (ImageView) view.findViewById(R.id.img_information_8);
        img_information_9 = (ImageView) view.findViewById(R.id.img_information_9);
        img_information_10 = (ImageView) view.findViewById(R.id.img_information_10);
        img_information_11 = (ImageView) view.findViewById(R.id.img_information_11);
        img_information_12 = (ImageView) view.findViewById(R.id.img_information_12);


        // Disable or Enable area
        txt_erase_4 = (TextView) view.findViewById(R.id.txt_erase_4);
        txt_erase_5 = (TextView) view.findViewById(R.id.txt_erase_5);
        txt_erase_8 = (TextView) view.findViewById(R.id.txt_erase_8);
        txt_erase_11 = (TextView) view.findViewById(R.id.txt_erase_11);

        img_interest_4 = (ImageView) view.findViewById(R.id.img_interest_4);
        img_interest_5 = (ImageView) view.findViewById(R.id.img_interest_5);
        img_interest_8 = (ImageView) view.findViewById(R.id.img_interest_8);
        img_interest_11 = (ImageView) view.findViewById(R.id.img_interest_11);

        // The label's current text chooses the action. "X" asks for confirmation before removing
        // area 4; any other text, normally "√", restores the area at once with no dialog.
        txt_erase_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txt_erase_4.getText().equals("X")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // Cancelling the dialog, like pressing Voltar, leaves the area and its grade
                    // untouched.
                    builder.setCancelable(true);
                    builder.setTitle("Aviso");
                    builder.setMessage("Só confirme a remoção dessa área caso você NÃO TRABALHE e isso NÃO SEJA ALGO IMPORTANTE para você no momento.");
                    builder.setPositiveButton("Confirmar Remoção",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button removes the area. The grade becomes -1 in
                            // memory immediately but reaches the database only on the next
                            // confirmSave.
                            DisableArea(4);
                        }
                    });
                    builder.setNegativeButton("Voltar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                }
                else {
                    EnableArea(4);
                }
            }
        });
        // Same toggle for area 5, with its own warning text. Removal stores -1 at index 4 of
        // interest_grades.
        txt_erase_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txt_erase_5.getText().equals("X")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(true);
                    builder.setTitle("Aviso");
                    builder.setMessage("Só confirme a remoção dessa área caso você NÃO TENHA RENDA e isso NÃO SEJA ALGO IMPORTANTE para você no momento.");
                    builder.setPositiveButton("Confirmar Remoção",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            DisableArea(5);
                        }
                    });
                    builder.setNegativeButton("Voltar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                }
                else {
                    EnableArea(5);
                }
            }

        });
        // Same toggle for area 8. Removal stores -1 at index 7, which HideEmptyDescriptionFields
        // later reads back from the loaded list to keep the area's fields hidden.
        txt_erase_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txt_erase_8.getText().equals("X")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(true);
                    builder.setTitle("Aviso");
                    builder.setMessage("Só confirme a remoção dessa área caso você NÃO TENHA NENHUM RELACIONAMENTO AMOROSO e isso NÃO SEJA ALGO IMPORTANTE para você no momento.");
                    builder.setPositiveButton("Confirmar Remoção",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            DisableArea(8);
                        }
                    });
                    builder.setNegativeButton("Voltar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                }
                else {
                    EnableArea(8);
                }
            }
        });
        // Same toggle for area 11, the last removable area. Removal stores -1 at index 10.
        txt_erase_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txt_erase_11.getText().equals("X")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(true);
                    builder.setTitle("Aviso");
                    builder.setMessage("Só confirme a remoção dessa área caso você NÃO TENHA NENHUM TIPO DE ESPIRITUALIDADE e isso NÃO SEJA ALGO IMPORTANTE para você no momento.");
                    builder.setPositiveButton("Confirmar Remoção",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            DisableArea(11);
                        }
                    });
                    builder.setNegativeButton("Voltar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                }
                else {
                    EnableArea(11);
                }
            }
        });



        // Edit Texts that should be displayed once the user have started to use SeekBars to set their grade
        skb_interest_1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Runs for user drags and also for setProgress calls from the historic_last listener
            // and from EnableArea, so loading saved grades refreshes the label, the color and
            // interest_grades through this same path.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Index 0 holds area 1. confirmSave reads this array rather than the bar, so any
                // grade that never passes through this callback is not saved.
                interest_grades[0] = progress;
                txt_interest_1.setText(getString(R.string.interest_body) + ":" + progress);

                // Color bands: below 5 red, 5 to 7 dark yellow, 8 and above green. For example 4
                // is red, 7 is yellow and 8 is green. The thumb takes the same tint as the
                // progress track.
                if (progress < 5){
                    skb_interest_1.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                    skb_interest_1.getThumb().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                }
                else if(progress >= 5 && progress < 8){
                    skb_interest_1.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                    skb_interest_1.getThumb().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                }
                else{
                    skb_interest_1.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                    skb_interest_1.getThumb().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                }
                // Every progress change, including one made by code while the screen loads, hides
                // the keyboard and clears focus from all description fields.
                ClearEditTextFocus();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching a bar reveals its description and recommendation fields even if
                // HideEmptyDescriptionFields hid them because they were empty.
                ManageDescriptionEditTexts(1);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Areas 2 to 12 follow the same pattern. Only the array index (area number minus 1), the
        // label resource and the views differ, so a change to the color bands must be made in all
        // twelve listeners.
        skb_interest_2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Index 1 holds area 2. The label text comes from the interest_knowledge resource
                // with ":" and the grade appended.
                interest_grades[1] = progress;
                txt_interest_2.setText(getString(R.string.interest_knowledge) + ":" + progress);

                if (progress < 5){
                    skb_interest_2.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                    skb_interest_2.getThumb().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                }
                else if(progress >= 5 && progress < 8){
                    skb_interest_2.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                    skb_interest_2.getThumb().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                }
                else{
                    skb_interest_2.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                    skb_interest_2.getThumb().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                }
                ClearEditTextFocus();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ManageDescriptionEditTexts(2);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        skb_interest_3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                interest_grades[2] = progress;
                txt_interest_3.setText(getString(R.string.interest_emotional) + ":" + progress);

                if (progress < 5){
                    skb_interest_3.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                    skb_interest_3.getThumb().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                }
                else if(progress >= 5 && progress < 8){
                    skb_interest_3.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                    skb_interest_3.getThumb().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                }
                else{
                    skb_interest_3.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                    skb_interest_3.getThumb().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                }
                ClearEditTextFocus();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ManageDescriptionEditTexts(3);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        skb_interest_4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Area 4 is removable. Any progress change here, such as the one EnableArea
                // causes, overwrites the -1 that DisableArea left at index 3.
                interest_grades[3] = progress;
                txt_interest_4.setText(getString(R.string.interest_work) + ":" + progress);

                if (progress < 5){
                    skb_interest_4.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                    skb_interest_4.getThumb().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                }
                else if(progress >= 5 && progress < 8){
                    skb_interest_4.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                    skb_interest_4.getThumb().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                }
                else{
                    skb_interest_4.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                    skb_interest_4.getThumb().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                }
                ClearEditTextFocus();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ManageDescriptionEditTexts(4);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        skb_interest_5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Index 4 holds area 5, another removable area. A progress change here replaces
                // its -1 in the same way.
                interest_grades[4] = progress;
                txt_interest_5.setText(getString(R.string.interest_money) + ":" + progress);
                if (progress < 5){
                    skb_interest_5.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                    skb_interest_5.getThumb().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                }
                else if(progress >= 5 && progress < 8){
                    skb_interest_5.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                    skb_interest_5.getThumb().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                }
                else{
                    skb_interest_5.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                    skb_interest_5.getThumb().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                }
                ClearEditTextFocus();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ManageDescriptionEditTexts(5);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        skb_interest_6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                interest_grades[5] = progress;
                txt_interest_6.setText(getString(R.string.interest_volunteering) + ":" + progress);
                if (progress < 5){
                    skb_interest_6.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                    skb_interest_6.getThumb().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                }
                else if(progress >= 5 && progress < 8){
                    skb_interest_6.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                    skb_interest_6.getThumb().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                }
                else{
                    skb_interest_6.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                    skb_interest_6.getThumb().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                }
                ClearEditTextFocus();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ManageDescriptionEditTexts(6);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        skb_interest_7.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                interest_grades[6] = progress;
                txt_interest_7.setText(getString(R.string.interest_family) + ":" + progress);
                if (progress < 5){
                    skb_interest_7.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                    skb_interest_7.getThumb().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                }
                else if(progress >= 5 && progress < 8){
                    skb_interest_7.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                    skb_interest_7.getThumb().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                }
                else{
                    skb_interest_7.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                    skb_interest_7.getThumb().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                }
                ClearEditTextFocus();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ManageDescriptionEditTexts(7);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        skb_interest_8.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Index 7 holds area 8. While the area is removed its bar is INVISIBLE, so the
                // user cannot drag it, and only EnableArea or a load writes a new grade here.
                interest_grades[7] = progress;
                txt_interest_8.setText(getString(R.string.interest_dating) + ":" + progress);
                if (progress < 5){
                    skb_interest_8.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                    skb_interest_8.getThumb().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                }
                else if(progress >= 5 && progress < 8){
                    skb_interest_8.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                    skb_interest_8.getThumb().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                }
                else{
                    skb_interest_8.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                    skb_interest_8.getThumb().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                }
                ClearEditTextFocus();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ManageDescriptionEditTexts(8);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        skb_interest_9.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                interest_grades[8] = progress;
                txt_interest_9.setText(getString(R.string.interest_friends) + ":" + progress);

                if (progress < 5){
                    skb_interest_9.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                    skb_interest_9.getThumb().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                }
                else if(progress >= 5 && progress < 8){
                    skb_interest_9.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                    skb_interest_9.getThumb().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                }
                else{
                    skb_interest_9.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                    skb_interest_9.getThumb().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                }
                ClearEditTextFocus();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ManageDescriptionEditTexts(9);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        skb_interest_10.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                interest_grades[9] = progress;
                txt_interest_10.setText(getString(R.string.interest_fun) + ":" + progress);
                if (progress < 5){
                    skb_interest_10.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                    skb_interest_10.getThumb().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                }
                else if(progress >= 5 && progress < 8){
                    skb_interest_10.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                    skb_interest_10.getThumb().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                }
                else{
                    skb_interest_10.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                    skb_interest_10.getThumb().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                }
                ClearEditTextFocus();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ManageDescriptionEditTexts(10);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        skb_interest_11.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Index 10 holds area 11, the last of the removable areas.
                interest_grades[10] = progress;
                txt_interest_11.setText(getString(R.string.interest_spirituality) + ":" + progress);
                if (progress < 5){
                    skb_interest_11.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                    skb_interest_11.getThumb().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                }
                else if(progress >= 5 && progress < 8){
                    skb_interest_11.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                    skb_interest_11.getThumb().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                }
                else{
                    skb_interest_11.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                    skb_interest_11.getThumb().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                }
                ClearEditTextFocus();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ManageDescriptionEditTexts(11);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        skb_interest_12.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                interest_grades[11] = progress;
                // Index 11 holds area 12, the last slot that confirmSave copies into the list;
                // index 12 of the saved list belongs to the diary, not to a bar.
                txt_interest_12.setText(getString(R.string.interest_welfare)  + ":" + progress);
                if (progress < 5){
                    skb_interest_12.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                    skb_interest_12.getThumb().setColorFilter( getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                }
                else if(progress >= 5 && progress < 8){
                    skb_interest_12.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                    skb_interest_12.getThumb().setColorFilter( getResources().getColor(R.color.colorDarkYellow), PorterDuff.Mode.SRC_IN);
                }
                else{
                    skb_interest_12.getProgressDrawable().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                    skb_interest_12.getThumb().setColorFilter( getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                }
                ClearEditTextFocus();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ManageDescriptionEditTexts(12);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Each info dialog is read-only: the positive listener is empty and the negative one is
        // null, so either button simply dismisses the dialog.
        img_information_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Saúde e Disposição")
                        .setMessage("Bons indicadores: \n•Tenho disposição ao despertar. " +
                                "\n•Alimentação saudável. \n•Atividades Físicas regulares. \n•Saúde Sexual. " +
                                "\n \n Atenção para: \n•Cansaço durante o dia. \n•Sedentarismo. " +
                                "\n•Manchas no corpo. \n•Excesso de Fast Food.")

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNegativeButton(android.R.string.no, null).setIcon(R.drawable.body_md).show();
            }
        });
        img_information_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Estudos")
                        .setMessage("Bons indicadores: \n•Busco me aprofundar nos temas de meu interesse   " +
                                "\n•Leio os assuntos pertinentes para a minha vida.  " +
                                "\n•Pesquiso os temas que preciso.  " +
                                "\n•Participo de eventos, cursos, congressos, palestras.  " +
                                "\n•Busco me especializar em minha área.  " +
                                "\n \n Atenção para: \n" +
                                "•A falta de estudo me prejudica profissionalmente. " +
                                "\n•Não tenho interesse em estudar nada. " +
                                "\n•Tenho dificuldades para me concentrar. " +
                                "\n•Tenho déficits na aprendizagem. " +
                                "\n•Não tenho tempo ou dinheiro para estudar. ")

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNegativeButton(android.R.string.no, null).setIcon(R.drawable.knowledge_md).show();
            }
        });
        img_information_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Equilíbrio Emocional")
                        .setMessage("Bons indicadores: \n•Sinto que durmo o suficiente. " +
                                "\n•Sinto-me no controle da minha vida. " +
                                "\n•Sinto as emoções de acordo com as situações em que estou. " +
                                "\n•Consigo resolver os meus problemas.  \n \n " +
                                "Atenção para: \n•Ansiedade excessiva. " +
                                "\n•Perda ou aumento exagerado de apetite. " +
                                "\n•Problemas nas relações sociais. " +
                                "\n•Perda de cabelo. " +
                                "\n•Insônia. " +
                                "\n•Irritabilidade excessiva e stress " +
                                "\n•Choro sem motivo aparente ou excessivo. " +
                                "\n•Agressividade.  ")

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNegativeButton(android.R.string.no, null).setIcon(R.drawable.emotional_md).show();
            }
        });
        img_information_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Realização e Propósito")
                        .setMessage("Bons indicadores: \n•Sinto satisfação no meu trabalho.  " +
                                "\n•Faço o que amo. " +
                                "\n•Sinto que cumpro meu propósito de vida.  " +
                                "\n•Sinto realização profissional. " +
                                "\n Sinto motivação para trabalhar.  \n \n " +
                                "Atenção para: \n•Sinto humilhação no trabalho. " +
                                "\n•Não estou satisfeito(a) com meu emprego. " +
                                "\n•Não consigo achar um emprego " +
                                "\n•Não me sinto realizado(a) com meu trabalho. " +
                                "\n•Sinto que não cumpro meu propósito.  ")

                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNegativeButton(android.R.string.no, null).setIcon(R.drawable.work_md).show();
            }
        });
        img_information_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Recursos Financeiros")
                        .setMessage("Bons indicadores: \n•Consigo pagar minhas contas. " +
                                "\n•Consigo guardar/investir dinheiro. " +
                                "\n•Recebo o suficiente para minhas necessidades.  " +
                                "\n \n Atenção para: \n•Estourei o limite do cartão.  " +
                                "\n•Estou devendo dinheiro. " +
                                "\n•Gasto mais do que posso.")

                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNegativeButton(android.R.string.no, null).setIcon(R.drawable.money_md).show();
            }
        });
        img_information_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Contribuição Social")
                        .setMessage("Bons indicadores: \n•Sinto que ajudo as pessoas ao meu redor. " +
                                "\n•Faço trabalhos voluntários.  " +
                                "\n•Faço doações para instituições. " +
                                "\n•Compartilho meu conhecimento. " +
                                "\n•Meu trabalho ajuda a sociedade.  " +
                                "\n \n Atenção para: \n•Não me sinto útil para a sociedade. " +
                                "\n•Não faço nenhuma atividade para ajudar outras pessoas. " +
                                "\n•Não compartilho meus conhecimentos. " +
                                "\n•Não faço nenhum tipo de voluntariado.")

                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNegativeButton(android.R.string.no, null).setIcon(R.drawable.volunteering_md).show();
            }
        });
        img_information_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Família")
                        .setMessage("Bons indicadores: \n•Passo tempo suficiente com a minha família. " +
                                "\n•Posso falar sobre os meus sentimentos. " +
                                "\n•Sou ouvido e validado. " +
                                "\n•Consigo falar quando algo está me incomodando. " +
                                "\n•Me sinto respeitado.   " +
                                "\n \n Atenção para: \n•Não posso dar a minha opinião sobre os assuntos. " +
                                "\n•Não consigo falar quando alguma situação me magoa. " +
                                "\n•Não me sinto respeitado ou validado. " +
                                "\n•Não consigo perdoar algum familiar e isso me faz mal. " +
                                "\n•Não falo com algum familiar e isso prejudica a relação com outros.")

                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNegativeButton(android.R.string.no, null).setIcon(R.drawable.family_md).show();
            }
        });
        img_information_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Relacionamento(s) Amoroso(s)")
                        .setMessage("Bons indicadores: \n•Temos boa relação física/sexual. " +
                                "\n•Sinto que posso confiar em outra pessoa. " +
                                "\n•Há respeito pela privacidade do outro. " +
                                "\n•Faço e recebo carinho (toque físico). " +
                                "\n•Elogio e sou elogiado também. " +
                                "\n•Temos tempo de qualidade juntos. " +
                                "\nFaço planos para o futuro com a pessoa. " +
                                "\n \n Atenção para: \n•Dificuldade em confiar totalmente. " +
                                "\n•Sensação de estar preso. " +
                                "\n•Não acredito em um futuro. " +
                                "\n•Não temos bons momentos de toque físico/ relações sexuais. " +
                                "\n•Há violência verbal ou física no relacionamento. " +
                                "\n•Há traição ou suspeita de traição.")

                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNegativeButton(android.R.string.no, null).setIcon(R.drawable.love_md).show();
            }
        });
        img_information_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Vida Social")
                        .setMessage("Bons indicadores: \n•Vou aos eventos que me interessam " +
                                "\n•Vou a eventos de pessoas importantes para mim. " +
                                "\n•Consigo comunicar o que desejo ou sinto com amigos(as). " +
                                "\n•Consigo fazer e receber críticas. " +
                                "\n•Sinto acolhimento.  " +
                                "\n \n Atenção para: \n•Tenho medo de me expôr. " +
                                "\n•Não sei fazer ou receber críticas. " +
                                "\n•Sou muito passivo e aceito tudo. " +
                                "\n•Sou uma pessoa agressiva. " +
                                "\n•Não consigo dizer “não”. " +
                                "\n•Tenho muita ansiedade quando estou em um grupo " +
                                "\n•Preciso sempre de aprovação. " +
                                "\n•Me isolo e evito as pessoas.")

                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNegativeButton(android.R.string.no, null).setIcon(R.drawable.friends_md).show();
            }
        });
        img_information_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Criatividade, Hobbies e Diversão")
                        .setMessage("Bons indicadores: \n•Faço atividades que me dão prazer. " +
                                "\n•Sinto que me divirto o suficiente. " +
                                "\n•Tenho hobbies que me fazem feliz. " +
                                "\n•Sinto que tenho momentos de prazer suficientes.  " +
                                "\n \n Atenção para: \n•Não tenho tempo para me divertir. " +
                                "\n•Não faço atividades que me fazem feliz. " +
                                "\n•Não tenho nenhum tipo de hobby.")

                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNegativeButton(android.R.string.no, null).setIcon(R.drawable.fun_md).show();
            }
        });
        img_information_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Espiritualidade")
                        .setMessage("Bons indicadores: " +
                                "\n•Tenho uma religião/crença e me sinto bem por participar dela. " +
                                "\n•Acredito em algo que é suficiente para mim. " +
                                "\n•Estudo sobre a religião que pratico. " +
                                "\n•Estudo sobre o que acredito. " +
                                "\n•Se ateu, me sinto bem assim.  " +
                                "\n \n Atenção para: \n•Não tenho participado dos eventos relacionados a minha prática e sinto falta disso. " +
                                "\n•Não me sinto aceito pela religião da minha família. " +
                                "\n•Não acredito em algo relacionado a espiritualidade e me sinto mal em relação a isso.")

                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNegativeButton(android.R.string.no, null).setIcon(R.drawable.spirituality_md).show();

            }
        });
        // Area 12's guide uses the level_5 drawable as its icon, the same image the status view
        // shows for scores of 80 and above.
        img_information_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Plenitude e Felicidade")
                        .setMessage("Bons indicadores: \n•Sinto-me em paz durante o dia. " +
                                "\n•Sinto felicidade e gratidão pela minha vida. " +
                                "\n•Sinto satisfação nas áreas da minha vida. " +
                                "\n•Sinto plenitude em minha vida.  " +
                                "\n \n Atenção para: \n•Sinto-me triste durante o dia. " +
                                "\n•Não estou satisfeito(a) com minha vida. " +
                                "\n•Sinto que preciso de ajuda. " +
                                "\n•Estou sempre de mau humor. " +
                                "\n•Não consigo aproveitar o presente momento.  ")

                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNegativeButton(android.R.string.no, null).setIcon(R.drawable.level_5).show();
            }
        });

        // Buttons
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_confirm_alarm = (Button) view.findViewById(R.id.btn_confirm_alarm);

        btn_confirm_alarm.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Create a Calendar object and set it to the time of the notification
                Calendar cal = Calendar.getInstance();

                // Get AlarmManager instance
                AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

                cal = Calendar.getInstance();

                cal.add(Calendar.SECOND, 5);

                // Intent to start broadcast
                Intent intent = new Intent("com.jalnedor.johnhaste.rodadavida.action.DISPLAY_NOTIFICATION");

                PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            }
        });

        // Get User Id from Log In
        String userId = myPrefs.getString("userId", "No user Id");
        Log.i("UserId", myPrefs.getString("userId", "No user Id"));



        // If MyPref has no userId, the fallback text "No user Id" becomes the path segment both
        // listeners watch. Every change under historic calls this callback again, including the
        // write made by confirmSave.
        users.child(userId).child("historic").orderByChild("historic").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // With no historic node nothing else happens here, so no recommendation lookup
                // occurs before the first save.
                if (dataSnapshot.exists()){
                    Log.i("HISTORIC LAST DAYS:", dataSnapshot.getValue().toString());
                    // GenericTypeIndicator carries the nested generic type that a plain class
                    // literal cannot express. Each day key maps to the Rating list saved on that
                    // day.
                    GenericTypeIndicator<HashMap<String, ArrayList<Rating>>> t = new GenericTypeIndicator<HashMap<String, ArrayList<Rating>>>() {};
                    final HashMap<String, ArrayList<Rating>> ratingArrayHashMap = dataSnapshot.getValue(t);
                    Map<Date, String> map = new HashMap<Date, String>();

                    // Each key is parsed with the same dd-MM-yyyy pattern that confirmSave writes
                    // with. A key that fails to parse is logged and left out. Indices 0 to 11 are
                    // read, so each day's list needs at least 12 entries.
                    for(Map.Entry<String, ArrayList<Rating>> entry : ratingArrayHashMap.entrySet()) {
                        try {
                            ArrayList<Rating> ratingArrayList = entry.getValue();
                            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                            Date date = format.parse(entry.getKey());
                            // The value format is the total, " SEP", the twelve grades joined by
                            // commas, and then "SEP". With a total of 56.0 and grades
                            // 5,6,7,8,5,6,7,8,5,6,7,8 it reads "56.0
                            // SEP5,6,7,8,5,6,7,8,5,6,7,8SEP".
                            map.put(date, Historic.ReturnTotalLifeQuality(ratingArrayList) + " SEP" + ratingArrayList.get(0).getGrade() +
                                    "," + ratingArrayList.get(1).getGrade() + "," + ratingArrayList.get(2).getGrade() + "," +
                                    ratingArrayList.get(3).getGrade() + "," + ratingArrayList.get(4).getGrade() + "," +
                                    ratingArrayList.get(5).getGrade() + "," + ratingArrayList.get(6).getGrade() + "," +
                                    ratingArrayList.get(7).getGrade() + "," + ratingArrayList.get(8).getGrade() + "," +
                                    ratingArrayList.get(9).getGrade() + "," + ratingArrayList.get(10).getGrade() + "," +
                                    ratingArrayList.get(11).getGrade() + "SEP");

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    List<Map<String, String>> dataObjects = new ArrayList<Map<String, String>>();

                    // Sort the entries by date
                    Map<Date, String> sortedMap = new TreeMap<Date, String>(map);
                    System.out.println("After Sorting:");

                    // The TreeMap orders its Date keys ascending, oldest first. The item list
                    // built from it is reversed below, so the newest day comes first.
                    Set set2 = sortedMap.entrySet();
                    Iterator iterator2 = set2.iterator();
                    // Builds one item per day, holding a title with the raw value and a
                    // description with the date text rebuilt from the Date.
                    while (iterator2.hasNext()) {
                        Map.Entry mentry2 = (Map.Entry) iterator2.next();
                        System.out.print("DIAS: "+ mentry2.getKey() + ": " + mentry2.getValue());

                        HashMap<String, String> item = new HashMap<String, String>();
                        // Date.toString(): "EEE MMM dd HH:mm:ss zzz yyyy"
                        String[] array = String.valueOf(mentry2.getKey()).split(" ");


                        // Date.toString splits on spaces into weekday, month abbreviation, day,
                        // time, zone and year, so indices 2, 1 and 5 give day, month and year. The
                        // month passes through MonthTranslator before the parts are joined with
                        // "-". Date.toString and the parser both use the default time zone, so the
                        // day shown is the same day that was parsed.
                        String date = array[2] + "-" + MonthTranslator.retornaMesAbreviadoEmNumero(array[1]) + "-" + array[5];
                        item.put("listview_title", "Avaliação: " + mentry2.getValue());
                        item.put("listview_description",date);

                        // Takes everything before the first "."; for "56.0 SEP..." this gives
                        // "56".
                        String score = String.valueOf(mentry2.getValue()).split("\\.")[0];

                        Float number = Float.parseFloat(score);
                        dataObjects.add(item);
                    }


                    // After the reversal, index 0 is the newest day.
                    Collections.reverse(dataObjects);


                    // The date is recovered from the item's text form by taking what follows
                    // "listview_description=" and removing the closing brace. If historic exists
                    // but none of its keys parsed, dataObjects is empty and get(0) throws
                    // IndexOutOfBoundsException.
                    String ultimaData = dataObjects.get(0).toString().split("listview_description=")[1].replace("}", "");
                    System.out.println("\nULTIMA DATA:" +ultimaData);
                    // The newest date rebuilt above is used as the child key under
                    // "recommendation". The lookup only finds data if that string has exactly the
                    // form the keys were written with. It is read once each time the history
                    // listener runs, so no listener is left behind.
                    users.child(userId).child("recommendation").child(ultimaData).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // If the recommendation node for that date is absent, the flag below
                            // is left as it is, so the questions can still be asked on a later run
                            // once data exists.
                            if (dataSnapshot.exists()) {
                                Log.i("RECOMENDATIONS:", dataSnapshot.getValue().toString());
                                // Uses mainActivity, captured in onCreateView, instead of calling
                                // getActivity() inside this callback.
                                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();


                                // The questions are asked only when MyPref holds true for
                                // shouldAskIfDoneActivities; a missing key reads as false and
                                // skips the loop.
                                if (sharedPreferences.getBoolean("shouldAskIfDoneActivities", false)){
                                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                        System.out.println("\n Recommendation:" + snapshot.getValue().toString());
                                        // Items already marked end with "(FEITO)" and are skipped.
                                        // Every other child gets its own dialog, so several
                                        // pending items stack several dialogs on screen at once.
                                        if (!snapshot.getValue().toString().contains("(FEITO)")) {

                                            // setCancelable(false) means each dialog closes only
                                            // through Sim or Não.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setCancelable(false);
                                            builder.setTitle("Recomendações");
                                            builder.setMessage("Você realizou a atividade: \n '" + snapshot.getValue().toString() + "' ?");
                                            builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // "Sim" rewrites that child in place with " (FEITO)"
                                                    // appended, so "Caminhar" becomes "Caminhar
                                                    // (FEITO)". The write goes under recommendation
                                                    // rather than historic, so it does not trigger the
                                                    // history listener again.
                                                    users.child(sharedPreferences.getString("userId", "No user Id")).child("recommendation").child(ultimaData).child(snapshot.getKey()).setValue(snapshot.getValue().toString() + " (FEITO)");
                                                }
                                            });
                                            // "Não" leaves the item unmarked, so it is asked about
                                            // again the next time the flag is true.
                                            builder.setNegativeButton("Não", null);
                                            builder.create().show();
                                        }
                                    }
                                }
                                // The flag is cleared on every delivery that has data, whether or
                                // not any dialog was shown. Because it is committed as false before
                                // the dialogs can be answered, a later run of the history listener
                                // asks nothing.
                                editor.putBoolean("shouldAskIfDoneActivities", false);
                                editor.commit();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        // Display the last grades of the user
        users.child(userId).child("historic_last").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The listener stays registered after this fragment is replaced; a detached
                // fragment's seek bar callbacks would need its context.
                if (!isAdded()) return;
                // historic_last is rewritten on every confirmSave, so this callback runs after
                // each save and reloads bars, texts and score from the list that was just saved.
                if(dataSnapshot.exists()) {
                    Log.i("HISTORIC LAST GRADES:", dataSnapshot.getValue().toString());
                    // Read as a list: indices 0 to 11 are the areas, 12 is the diary and 13 is the
                    // version name when a full save wrote them.
                    GenericTypeIndicator<List<Rating>> t = new GenericTypeIndicator<List<Rating>>() {};
                    ratings = dataSnapshot.getValue(t);
                    // The total comes from Historic.ReturnTotalLifeQuality. String.valueOf on a
                    // double such as 56.0 gives "56.0", which is trimmed by two characters for
                    // display below.
                    String score = String.valueOf(Historic.ReturnTotalLifeQuality(ratings));
                    double score_status = Historic.ReturnTotalLifeQuality(ratings);
                    String msg_grade = "";

                    // Status bands for the image and the message: below 20, 20 to under 40, 40 to
                    // under 60, 60 to under 80, and 80 or more. For example a score of 45.0 gets
                    // level_3 and the third message.
                    if (score_status < 20) {
                        img_status.setImageResource(R.drawable.level_1);
                        msg_grade = "Respire fundo, vamos superar isso juntos!";
                    } else if (score_status >= 20 && score_status < 40) {
                        img_status.setImageResource(R.drawable.level_2);
                        msg_grade = "Mas fique tranquilo, nós vamos melhorar essa situação!";
                    } else if (score_status >= 40 && score_status < 60) {
                        img_status.setImageResource(R.drawable.level_3);
                        msg_grade = "As coisas estão tranquilas, mas algo me diz que estão prestes a melhorar!";
                    } else if (score_status >= 60 && score_status < 80) {
                        img_status.setImageResource(R.drawable.level_4);
                        msg_grade = "As coisas estão muito boas, vamos tentar manter assim!";
                    } else {
                        img_status.setImageResource(R.drawable.level_5);
                        msg_grade = "Que maravilha, vamos tentar manter assim!";
                    }

                    String greeting="";
                    // Hours 6 to 11 give "Bom dia", 12 to 17 give "Boa tarde", and 18 to 23 and 0
                    // to 5 give "Boa noite"; for example hour 5 still gives "Boa noite".
                    Calendar c = Calendar.getInstance();
                    int hour_of_day = c.get(Calendar.HOUR_OF_DAY);
                    Log.i("HOUR:", "" + hour_of_day);
                    if(hour_of_day >= 6 && hour_of_day < 12){
                        greeting="Bom dia, ";
                    }else if(hour_of_day >= 12 && hour_of_day < 18){
                        greeting="Boa tarde, ";
                    }else{
                        greeting="Boa noite, ";
                    }

                    StringConverter converter = new StringConverter();

                    // username is the value read from MyPref when onCreateView ran; the result of
                    // StringConverter.convert sits between the greeting and a closing period.
                    txt_welcome.setText(greeting + converter.convert(username) + ".");
                    // Dropping the last two characters turns "56.0" into "56", so the score is
                    // shown without its decimal part.
                    txt_score.setText("Última avaliação: " + score.substring(0, score.length()-2) + " pontos.");

                    // A full save writes 14 entries: 12 areas, the diary and the version name. A
                    // list without the diary marks this as a first use. On first use the score
                    // views are hidden, and confirmSave sends the user to alarm setup instead of
                    // counting the save.
                    if (ratings.size() < 13) { // Fewer than 13 entries: treated as the first login
                        primeiroLogin = true;

                        txt_score.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        txt_max_limit.setVisibility(View.GONE);
                        txt_min_limit.setVisibility(View.GONE);
                        // On first use this prompt replaces the quoted status message, and the
                        // status image is set to level_4 whatever the score is.
                        txt_interests_description.setText("Arraste as bolinhas para autoavaliar as áreas da sua vida.");
                        img_status.setImageResource(R.drawable.level_4);

                        // Ask to accept the terms of use if not accepted yet
                        SharedPreferences myPrefs = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                        // The editor is final because the button listener below uses it after this
                        // callback has returned.
                        final SharedPreferences.Editor prefsEditor = myPrefs.edit();

                        System.out.println("Aceitou?" + myPrefs.getBoolean("terms_accepted", false));
                        // The terms dialog has no negative button and cannot be cancelled, so it
                        // closes only when the user accepts. Accepting commits terms_accepted and
                        // opens InstructionsActivity, so the dialog is not shown again on a later
                        // load.
                        if (!myPrefs.getBoolean("terms_accepted", false)){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setCancelable(false);
                            builder.setTitle("Termos de Uso");
                            builder.setMessage(getResources().getString(R.string.user_terms));
                            builder.setPositiveButton("Li e aceito os termos de uso.",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    prefsEditor.putBoolean("terms_accepted", true);
                                    prefsEditor.commit();
                                    Intent i = new Intent(getActivity(), InstructionsActivity.class);
                                    startActivity(i);
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    } else {
                        // A list with 13 or more entries clears primeiroLogin, so the next
                        // confirmSave counts the save and can show the rating prompt.
                        primeiroLogin = false;
                        txt_score.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        txt_max_limit.setVisibility(View.VISIBLE);
                        txt_min_limit.setVisibility(View.VISIBLE);
                        txt_interests_description.setText("\"" + msg_grade + "\"");
                    }

                    // The same two-character trim as the display text; for "56.0" the bar gets 56.
                    // Its color bands at 30 and 60 differ from the status bands above.
                    int score_int = Integer.parseInt(score.substring(0, score.length()-2));
                    progressBar.setProgress(score_int);

                    // getResources() needs an attached fragment, so the tint is applied only while
                    // it is added.
                    if (isAdded()) {
                        if (score_int < 30)
                            progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                        else if (score_int >= 30 && score_int < 60)
                            progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorYellow), PorterDuff.Mode.SRC_IN);
                        else
                            progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                    }

                    // Responsible for updating seekBars grades and labels according to the Historic of the user (or default value)

                    skb_interest_1.setProgress(ratings.get(0).getGrade());
                    // Each setProgress calls that bar's listener, which copies the grade into
                    // interest_grades and rewrites the label. A grade equal to the bar's current
                    // position does not call the listener, so that slot keeps the value it already
                    // held.
                    skb_interest_2.setProgress(ratings.get(1).getGrade());
                    skb_interest_3.setProgress(ratings.get(2).getGrade());

                    // The four optional areas (4, 5, 8 and 11) store -1 when the user removed
                    // them. A negative grade restores the area as removed; 0 is a rating.
                    if(ratings.get(3).getGrade() >= 0)
                        skb_interest_4.setProgress(ratings.get(3).getGrade());
                    else
                        DisableArea(4);


                    if(ratings.get(4).getGrade() >= 0)
                        skb_interest_5.setProgress(ratings.get(4).getGrade());
                    else
                        DisableArea(5);


                    skb_interest_6.setProgress(ratings.get(5).getGrade());
                    skb_interest_7.setProgress(ratings.get(6).getGrade());


                    if(ratings.get(7).getGrade() >= 0)
                        skb_interest_8.setProgress(ratings.get(7).getGrade());
                    else
                        DisableArea(8);


                    skb_interest_9.setProgress(ratings.get(8).getGrade());
                    skb_interest_10.setProgress(ratings.get(9).getGrade());


                    if(ratings.get(10).getGrade() >= 0)
                        skb_interest_11.setProgress(ratings.get(10).getGrade());
                    else
                        DisableArea(11);


                    skb_interest_12.setProgress(ratings.get(11).getGrade());


                    // Get Description if it was already set

                    if(ratings.get(0).getDescription().contains("COMOMELHORAR")) {
                        // The stored text is "<description> COMOMELHORAR<recommendation>".
                        // Splitting on the marker gives the description in [0], still ending in
                        // the space written before the marker, and the recommendation in [1]. For
                        // example, "Durmo pouco COMOMELHORARDormir cedo" gives "Durmo pouco " and
                        // "Dormir cedo". The limit -1 keeps a trailing empty part, so [1] exists
                        // whenever the marker is present.
                        edt_description_1.setText(ratings.get(0).getDescription().split("COMOMELHORAR", -1)[0]);
                        edt_recommendation_1.setText(ratings.get(0).getDescription().split("COMOMELHORAR", -1)[1]);
                    }
                    else {
                        // Without the marker the whole text is the description, and the
                        // recommendation field keeps whatever text it held before this load.
                        edt_description_1.setText(ratings.get(0).getDescription());
                    }

                    // Areas 2 to 12 are decoded the same way; the list index is the area number
                    // minus 1, matching the order confirmSave wrote.
                    if(ratings.get(1).getDescription().contains("COMOMELHORAR")) {
                        edt_description_2.setText(ratings.get(1).getDescription().split("COMOMELHORAR", -1)[0]);
                        edt_recommendation_2.setText(ratings.get(1).getDescription().split("COMOMELHORAR", -1)[1]);
                    }
                    else {
                        edt_description_2.setText(ratings.get(1).getDescription());
                    }

                    if(ratings.get(2).getDescription().contains("COMOMELHORAR")) {
                        edt_description_3.setText(ratings.get(2).getDescription().split("COMOMELHORAR", -1)[0]);
                        edt_recommendation_3.setText(ratings.get(2).getDescription().split("COMOMELHORAR", -1)[1]);
                    }
                    else {
                        edt_description_3.setText(ratings.get(2).getDescription());
                    }

                    if(ratings.get(3).getDescription().contains("COMOMELHORAR")) {
                        edt_description_4.setText(ratings.get(3).getDescription().split("COMOMELHORAR", -1)[0]);
                        edt_recommendation_4.setText(ratings.get(3).getDescription().split("COMOMELHORAR", -1)[1]);
                    }
                    else {
                        edt_description_4.setText(ratings.get(3).getDescription());
                    }

                    if(ratings.get(4).getDescription().contains("COMOMELHORAR")) {
                        edt_description_5.setText(ratings.get(4).getDescription().split("COMOMELHORAR", -1)[0]);
                        edt_recommendation_5.setText(ratings.get(4).getDescription().split("COMOMELHORAR", -1)[1]);
                    }
                    else {
                        edt_description_5.setText(ratings.get(4).getDescription());
                    }

                    if(ratings.get(5).getDescription().contains("COMOMELHORAR")) {
                        edt_description_6.setText(ratings.get(5).getDescription().split("COMOMELHORAR", -1)[0]);
                        edt_recommendation_6.setText(ratings.get(5).getDescription().split("COMOMELHORAR", -1)[1]);
                    }
                    else {
                        edt_description_6.setText(ratings.get(5).getDescription());
                    }

                    if(ratings.get(6).getDescription().contains("COMOMELHORAR")) {
                        edt_description_7.setText(ratings.get(6).getDescription().split("COMOMELHORAR", -1)[0]);
                        edt_recommendation_7.setText(ratings.get(6).getDescription().split("COMOMELHORAR", -1)[1]);
                    }
                    else {
                        edt_description_7.setText(ratings.get(6).getDescription());
                    }

                    if(ratings.get(7).getDescription().contains("COMOMELHORAR")) {
                        edt_description_8.setText(ratings.get(7).getDescription().split("COMOMELHORAR", -1)[0]);
                        edt_recommendation_8.setText(ratings.get(7).getDescription().split("COMOMELHORAR", -1)[1]);
                    }
                    else {
                        edt_description_8.setText(ratings.get(7).getDescription());
                    }

                    if(ratings.get(8).getDescription().contains("COMOMELHORAR")) {
                        edt_description_9.setText(ratings.get(8).getDescription().split("COMOMELHORAR", -1)[0]);
                        edt_recommendation_9.setText(ratings.get(8).getDescription().split("COMOMELHORAR", -1)[1]);
                    }
                    else {
                        edt_description_9.setText(ratings.get(8).getDescription());
                    }

                    if(ratings.get(9).getDescription().contains("COMOMELHORAR")) {
                        edt_description_10.setText(ratings.get(9).getDescription().split("COMOMELHORAR", -1)[0]);
                        edt_recommendation_10.setText(ratings.get(9).getDescription().split("COMOMELHORAR", -1)[1]);
                    }
                    else {
                        edt_description_10.setText(ratings.get(9).getDescription());
                    }

                    if(ratings.get(10).getDescription().contains("COMOMELHORAR")) {
                        edt_description_11.setText(ratings.get(10).getDescription().split("COMOMELHORAR", -1)[0]);
                        edt_recommendation_11.setText(ratings.get(10).getDescription().split("COMOMELHORAR", -1)[1]);
                    }
                    else {
                        edt_description_11.setText(ratings.get(10).getDescription());
                    }

                    if(ratings.get(11).getDescription().contains("COMOMELHORAR")) {
                        edt_description_12.setText(ratings.get(11).getDescription().split("COMOMELHORAR", -1)[0]);
                        edt_recommendation_12.setText(ratings.get(11).getDescription().split("COMOMELHORAR", -1)[1]);
                    }
                    else {
                        edt_description_12.setText(ratings.get(11).getDescription());
                    }

                    // The diary is shown as a hint rather than as text, so the field starts empty
                    // and a save made without typing stores an empty diary entry.
                    if (ratings.size() > 12) {
                        if (!ratings.get(12).getDescription().isEmpty())
                            edt_diary_description.setHint("Último Relato:\n" + ratings.get(12).getDescription());
                    }

                    // Hide the description fields that are empty
                    HideEmptyDescriptionFields();
                }
                else {
                    // No data for this user: sign out and clear the saved password
                    final FirebaseAuth mAuth = FirebaseAuth.getInstance();
                    // With no historic_last node the user is treated as having no data: signed
                    // out, the saved password removed from MyPref, and sent to LoginActivity.
                    mAuth.signOut();

                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);

                    SharedPreferences myPrefs = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor prefsEditor = myPrefs.edit();
                    // Only the password key is removed; userId and the other flags stay in MyPref.
                    prefsEditor.remove("password");
                    prefsEditor.commit();

                    startActivity(loginIntent);
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                confirmSave();
            }
        });
        btn_confirm_float.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                confirmSave();
            }
        });

        return view;
    }


    /**
     * confirmSave calls this on the 3rd, 8th and 18th counted save while hasRatedApp is false.
     * "Quero Ajudar" sets hasRatedApp, so later saves never prompt again; "Não tenho" changes
     * nothing, so the next milestone prompts again.
     */
    public void inviteToRate(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle("Avaliação");
        builder.setMessage("Está gostando do app? Tem 10 segundos para nos ajudar, avaliando-o na Google Play?");
        builder.setPositiveButton("Quero Ajudar",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Committed before the store is opened, so the flag is set even if neither store
                // intent finds a handler.
                editor.putBoolean("hasRatedApp", true);
                editor.commit();

                final String appPackageName = getActivity().getPackageName();
                try {
                    // The market: scheme needs an installed store app. Without one, startActivity
                    // throws ActivityNotFoundException and the store's web page is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        // The empty listener only dismisses the dialog; hasRatedApp stays false.
        builder.setNegativeButton("Não tenho", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Copies the screen into a Rating list, writes it twice under the user's node, and then
     * navigates in a way that depends on primeiroLogin and the save counter. Empty descriptions,
     * and -1 grades for removed areas, are stored as they are.
     */
    public void confirmSave(){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        List<Integer> grades = new ArrayList<Integer>();

        // Index i of interest_grades holds area i+1. Every slot starts at 5, matching the initial
        // bar positions, and a removed area holds -1.
        for (int i = 0; i < 12; i++) {
            grades.add(interest_grades[i]);
        }

        List<String> description = new ArrayList<String>();

        // A recommendation that is blank after trimming drops the marker, so only the trimmed
        // description is stored. Otherwise the stored text is the trimmed description, "
        // COMOMELHORAR" and the untrimmed recommendation; an empty description with "Caminhar"
        // gives " COMOMELHORARCaminhar", which still starts with the space.
        if (edt_recommendation_1.getText().toString().trim().length() <= 0) {
            description.add(edt_description_1.getText().toString().trim());
        }
        else {
            description.add(edt_description_1.getText().toString().trim() + " COMOMELHORAR" + edt_recommendation_1.getText().toString());
        }

        // The same rule repeats for areas 2 to 12, keeping descriptions in area order so that
        // description i pairs with grade i in the loop below.
        if (edt_recommendation_2.getText().toString().trim().length() <= 0) {
            description.add(edt_description_2.getText().toString().trim());
        }
        else {
            description.add(edt_description_2.getText().toString().trim() + " COMOMELHORAR" + edt_recommendation_2.getText().toString());
        }
        if (edt_recommendation_3.getText().toString().trim().length() <= 0) {
            description.add(edt_description_3.getText().toString().trim());
        }
        else {
            description.add(edt_description_3.getText().toString().trim() + " COMOMELHORAR" + edt_recommendation_3.getText().toString());
        }
        if (edt_recommendation_4.getText().toString().trim().length() <= 0) {
            description.add(edt_description_4.getText().toString().trim());
        }
        else {
            description.add(edt_description_4.getText().toString().trim() + " COMOMELHORAR" + edt_recommendation_4.getText().toString());
        }
        if (edt_recommendation_5.getText().toString().trim().length() <= 0) {
            description.add(edt_description_5.getText().toString().trim());
        }
        else {
            description.add(edt_description_5.getText().toString().trim() + " COMOMELHORAR" + edt_recommendation_5.getText().toString());
        }
        if (edt_recommendation_6.getText().toString().trim().length() <= 0) {
            description.add(edt_description_6.getText().toString().trim());
        }
        else {
            description.add(edt_description_6.getText().toString().trim() + " COMOMELHORAR" + edt_recommendation_6.getText().toString());
        }
        if (edt_recommendation_7.getText().toString().trim().length() <= 0) {
            description.add(edt_description_7.getText().toString().trim());
        }
        else {
            description.add(edt_description_7.getText().toString().trim() + " COMOMELHORAR" + edt_recommendation_7.getText().toString());
        }
        if (edt_recommendation_8.getText().toString().trim().length() <= 0) {
            description.add(edt_description_8.getText().toString().trim());
        }
        else {
            description.add(edt_description_8.getText().toString().trim() + " COMOMELHORAR" + edt_recommendation_8.getText().toString());
        }
        if (edt_recommendation_9.getText().toString().trim().length() <= 0) {
            description.add(edt_description_9.getText().toString().trim());
        }
        else {
            description.add(edt_description_9.getText().toString().trim() + " COMOMELHORAR" + edt_recommendation_9.getText().toString());
        }
        if (edt_recommendation_10.getText().toString().trim().length() <= 0) {
            description.add(edt_description_10.getText().toString().trim());
        }
        else {
            description.add(edt_description_10.getText().toString().trim() + " COMOMELHORAR" + edt_recommendation_10.getText().toString());
        }
        if (edt_recommendation_11.getText().toString().trim().length() <= 0) {
            description.add(edt_description_11.getText().toString().trim());
        }
        else {
            description.add(edt_description_11.getText().toString().trim() + " COMOMELHORAR" + edt_recommendation_11.getText().toString());
        }
        if (edt_recommendation_12.getText().toString().trim().length() <= 0) {
            description.add(edt_description_12.getText().toString().trim());
        }
        else {
            description.add(edt_description_12.getText().toString().trim() + " COMOMELHORAR" + edt_recommendation_12.getText().toString());
        }


        List<Rating> list_ratings = new ArrayList<Rating>();

        // Pairs grade i with description i for the twelve areas, which puts area 1 at index 0 of
        // the stored list.
        for (int i = 0; i < 12; i++) {
            Rating rating = new Rating();
            rating.setGrade(grades.get(i));
            rating.setDescription(description.get(i));
            list_ratings.add(rating);
        }

        // Get current date time
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);

        // Format to desired date time format
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // Format obj to a String
        String currentDate = dateFormat.format(currentTime);

        // Last Rating is for the diary
        Rating diary_rating = new Rating();
        // Index 12 carries the diary text with grade 0; the load shows it back as a hint only when
        // it is not empty.
        diary_rating.setGrade(0);
        diary_rating.setDescription(edt_diary_description.getText().toString());
        list_ratings.add(diary_rating);

        String versionName = "";
        try {
            // Both database writes sit inside this try, so a NameNotFoundException from the
            // package lookup stores nothing, while the navigation below still runs.
            versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;

            // Adds Version
            Rating version_rating = new Rating();
            // Index 13 holds the version name with grade 0, which makes a full save 14 entries
            // long.
            version_rating.setGrade(0);
            version_rating.setDescription(versionName);
            list_ratings.add(version_rating);

            // The key uses the dd-MM-yyyy pattern that the history listener parses, in the
            // device's default time zone. A second save on the same day overwrites that day's
            // entry.
            users.child(sharedPreferences.getString("userId", "No user Id")).child("historic").child(currentDate).setValue(list_ratings);
            // historic_last gets the same list. Its listener then refills the screen, while the
            // write above makes the history listener run again.
            users.child(sharedPreferences.getString("userId", "No user Id")).child("historic_last").setValue(list_ratings);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // First use skips the counter, so the rating prompts count only saves made after a list of
        // 13 or more entries has been loaded.
        if (!primeiroLogin) {
            // Parte do app rating
            SharedPreferences sharedPreferences1 = mainActivity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = sharedPreferences1.edit();
            // The counter grows on every non-first save, even after hasRatedApp is set; with the
            // default of 0, the first counted save is 1.
            int timesSavedDiary = sharedPreferences1.getInt("timesSavedDiary", 0) + 1;
            System.out.println("Salvou:" + timesSavedDiary);

            editor1.putInt("timesSavedDiary", timesSavedDiary);
            editor1.commit();
            // hasRatedApp is read from the same MyPref file as the counter, only opened through
            // getActivity() instead of mainActivity.
            if (!sharedPreferences.getBoolean("hasRatedApp", false)) {
                // On saves 3, 8 and 18 the rating dialog replaces the usual navigation, with no
                // page change, toast or intent on those saves. Any other count, such as 4, goes to
                // page 2 and starts MainActivity with action openNewest.
                switch (timesSavedDiary) {
                    case 3:
                        inviteToRate();
                        break;
                    case 8:
                        inviteToRate();
                        break;
                    case 18:
                        inviteToRate();
                        break;
                    default:
                        ((MainActivity) getActivity()).changePage(2);
                        Toast.makeText(getActivity(), "Seus dados foram salvos com sucesso!", Toast.LENGTH_LONG).show();

                        Intent returnIntent = new Intent(getActivity(), MainActivity.class);
                        returnIntent.putExtra("previous_activity", "interest");
                        returnIntent.putExtra("action", "openNewest");
                        startActivity(returnIntent);
                        break;
                }
            } else {
                ((MainActivity) getActivity()).changePage(2);
                // Once the app has been rated, every non-first save follows this path.
                Toast.makeText(getActivity(), "Seus dados foram salvos com sucesso!", Toast.LENGTH_LONG).show();

                Intent returnIntent = new Intent(getActivity(), MainActivity.class);
                returnIntent.putExtra("previous_activity", "interest");
                returnIntent.putExtra("action", "openNewest");
                startActivity(returnIntent);
            }
        }
        else
        {
            // First use sends the user to alarm setup, with the same extras that btn_alarms sends.
            Toast.makeText(getActivity(),"Sucesso! Agora escolha quando quer ser lembrado(a)" , Toast.LENGTH_LONG).show();

            Intent returnIntent = new Intent(getActivity(), MainActivity.class);
            returnIntent.putExtra("previous_activity", "interest");
            returnIntent.putExtra("action", "openAlarm");
            startActivity(returnIntent);
        }
    }

    /**
     * Called from each bar's progress callback. It hides the keyboard first, using whatever view
     * holds focus, then clears focus from the twelve description fields; recommendation fields are
     * not cleared.
     */
    public void ClearEditTextFocus(){
        // getActivity() must be non-null here, so this works only while the fragment is attached
        // to its activity.
        hideKeyboard(getActivity());
        edt_description_1.clearFocus();
        edt_description_2.clearFocus();
        edt_description_3.clearFocus();
        edt_description_4.clearFocus();
        edt_description_5.clearFocus();
        edt_description_6.clearFocus();
        edt_description_7.clearFocus();
        edt_description_8.clearFocus();
        edt_description_9.clearFocus();
        edt_description_10.clearFocus();
        edt_description_11.clearFocus();
        edt_description_12.clearFocus();

    }

    /**
     * Static so that any Activity can be passed in. The 0 flag passed below asks for no extra hide
     * options.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Runs after each historic_last load. An area's four views are hidden when both its
     * description and its recommendation are blank after trimming; a stored "
     * COMOMELHORARCaminhar" keeps the area visible, because its recommendation is not blank.
     */
    public void HideEmptyDescriptionFields(){
        // Hide empty fields or default values descriptions
        if ((edt_description_1.getText().toString().trim().length() <= 0) && (edt_recommendation_1.getText().toString().trim().length() <= 0)) {
            txt_description_1.setVisibility(View.GONE);
            edt_description_1.setVisibility(View.GONE);
            txt_suggestion_1.setVisibility(View.GONE);
            edt_recommendation_1.setVisibility(View.GONE);
        }
        else{
            txt_description_1.setVisibility(View.VISIBLE);
            edt_description_1.setVisibility(View.VISIBLE);
            txt_suggestion_1.setVisibility(View.VISIBLE);
            edt_recommendation_1.setVisibility(View.VISIBLE);
        }
        if ((edt_description_2.getText().toString().trim().length() <= 0) && (edt_recommendation_2.getText().toString().trim().length() <= 0)) {
            txt_description_2.setVisibility(View.GONE);
            edt_description_2.setVisibility(View.GONE);
            txt_suggestion_2.setVisibility(View.GONE);
            edt_recommendation_2.setVisibility(View.GONE);
        }
        else{
            txt_description_2.setVisibility(View.VISIBLE);
            edt_description_2.setVisibility(View.VISIBLE);
            txt_suggestion_2.setVisibility(View.VISIBLE);
            edt_recommendation_2.setVisibility(View.VISIBLE);
        }
        if ((edt_description_3.getText().toString().trim().length() <= 0) && (edt_recommendation_3.getText().toString().trim().length() <= 0)) {
            txt_description_3.setVisibility(View.GONE);
            edt_description_3.setVisibility(View.GONE);
            txt_suggestion_3.setVisibility(View.GONE);
            edt_recommendation_3.setVisibility(View.GONE);
        }
        else{
            txt_description_3.setVisibility(View.VISIBLE);
            edt_description_3.setVisibility(View.VISIBLE);
            txt_suggestion_3.setVisibility(View.VISIBLE);
            edt_recommendation_3.setVisibility(View.VISIBLE);
        }
        // Java precedence groups this as (both blank) || (grade below 0), so a removed area 4
        // stays hidden even when it holds text. The grade is read from ratings, the loaded list,
        // not from interest_grades.
        if ((edt_description_4.getText().toString().trim().length() <= 0) && (edt_recommendation_4.getText().toString().trim().length() <= 0) || (ratings.get(3).getGrade() < 0)) {
            txt_description_4.setVisibility(View.GONE);
            edt_description_4.setVisibility(View.GONE);
            txt_suggestion_4.setVisibility(View.GONE);
            edt_recommendation_4.setVisibility(View.GONE);
        }
        else{
            txt_description_4.setVisibility(View.VISIBLE);
            edt_description_4.setVisibility(View.VISIBLE);
            txt_suggestion_4.setVisibility(View.VISIBLE);
            edt_recommendation_4.setVisibility(View.VISIBLE);
        }
        if ((edt_description_5.getText().toString().trim().length() <= 0) && (edt_recommendation_5.getText().toString().trim().length() <= 0) || (ratings.get(4).getGrade() < 0)) {
            txt_description_5.setVisibility(View.GONE);
            edt_description_5.setVisibility(View.GONE);
            txt_suggestion_5.setVisibility(View.GONE);
            edt_recommendation_5.setVisibility(View.GONE);
        }
        else{
            txt_description_5.setVisibility(View.VISIBLE);
            edt_description_5.setVisibility(View.VISIBLE);
            txt_suggestion_5.setVisibility(View.VISIBLE);
            edt_recommendation_5.setVisibility(View.VISIBLE);
        }
        if ((edt_description_6.getText().toString().trim().length() <= 0) && (edt_recommendation_6.getText().toString().trim().length() <= 0)) {
            txt_description_6.setVisibility(View.GONE);
            edt_description_6.setVisibility(View.GONE);
            txt_suggestion_6.setVisibility(View.GONE);
            edt_recommendation_6.setVisibility(View.GONE);
        }
        else{
            txt_description_6.setVisibility(View.VISIBLE);
            edt_description_6.setVisibility(View.VISIBLE);
            txt_suggestion_6.setVisibility(View.VISIBLE);
            edt_recommendation_6.setVisibility(View.VISIBLE);
        }
        if ((edt_description_7.getText().toString().trim().length() <= 0) && (edt_recommendation_7.getText().toString().trim().length() <= 0)) {
            txt_description_7.setVisibility(View.GONE);
            edt_description_7.setVisibility(View.GONE);
            txt_suggestion_7.setVisibility(View.GONE);
            edt_recommendation_7.setVisibility(View.GONE);
        }
        else{
            txt_description_7.setVisibility(View.VISIBLE);
            edt_description_7.setVisibility(View.VISIBLE);
            txt_suggestion_7.setVisibility(View.VISIBLE);
            edt_recommendation_7.setVisibility(View.VISIBLE);
        }
        if ((edt_description_8.getText().toString().trim().length() <= 0) && (edt_recommendation_8.getText().toString().trim().length() <= 0) || (ratings.get(7).getGrade() < 0)) {
            txt_description_8.setVisibility(View.GONE);
            edt_description_8.setVisibility(View.GONE);
            txt_suggestion_8.setVisibility(View.GONE);
            edt_recommendation_8.setVisibility(View.GONE);
        }
        else{
            txt_description_8.setVisibility(View.VISIBLE);
            edt_description_8.setVisibility(View.VISIBLE);
            txt_suggestion_8.setVisibility(View.VISIBLE);
            edt_recommendation_8.setVisibility(View.VISIBLE);
        }
        if ((edt_description_9.getText().toString().trim().length() <= 0) && (edt_recommendation_9.getText().toString().trim().length() <= 0)) {
            txt_description_9.setVisibility(View.GONE);
            edt_description_9.setVisibility(View.GONE);
            txt_suggestion_9.setVisibility(View.GONE);
            edt_recommendation_9.setVisibility(View.GONE);
        }
        else{
            txt_description_9.setVisibility(View.VISIBLE);
            edt_description_9.setVisibility(View.VISIBLE);
            txt_suggestion_9.setVisibility(View.VISIBLE);
            edt_recommendation_9.setVisibility(View.VISIBLE);
        }
        if ((edt_description_10.getText().toString().trim().length() <= 0) && (edt_recommendation_10.getText().toString().trim().length() <= 0)) {
            txt_description_10.setVisibility(View.GONE);
            edt_description_10.setVisibility(View.GONE);
            txt_suggestion_10.setVisibility(View.GONE);
            edt_recommendation_10.setVisibility(View.GONE);
        }
        else{
            txt_description_10.setVisibility(View.VISIBLE);
            edt_description_10.setVisibility(View.VISIBLE);
            txt_suggestion_10.setVisibility(View.VISIBLE);
            edt_recommendation_10.setVisibility(View.VISIBLE);
        }
        // Index 10 of ratings is area 11, and a negative grade there hides its fields whatever
        // text they hold.
        if ((edt_description_11.getText().toString().trim().length() <= 0) && (edt_recommendation_11.getText().toString().trim().length() <= 0) || (ratings.get(10).getGrade() < 0)) {
            txt_description_11.setVisibility(View.GONE);
            edt_description_11.setVisibility(View.GONE);
            txt_suggestion_11.setVisibility(View.GONE);
            edt_recommendation_11.setVisibility(View.GONE);
        }
        else{
            txt_description_11.setVisibility(View.VISIBLE);
            edt_description_11.setVisibility(View.VISIBLE);
            txt_suggestion_11.setVisibility(View.VISIBLE);
            edt_recommendation_11.setVisibility(View.VISIBLE);
        }
        if ((edt_description_12.getText().toString().trim().length() <= 0) && (edt_recommendation_12.getText().toString().trim().length() <= 0)) {
            txt_description_12.setVisibility(View.GONE);
            edt_description_12.setVisibility(View.GONE);
            txt_suggestion_12.setVisibility(View.GONE);
            edt_recommendation_12.setVisibility(View.GONE);
        }
        else{
            txt_description_12.setVisibility(View.VISIBLE);
            edt_description_12.setVisibility(View.VISIBLE);
            txt_suggestion_12.setVisibility(View.VISIBLE);
            edt_recommendation_12.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when the user starts touching bar N. It shows all four views for area N, undoing
     * HideEmptyDescriptionFields for that one area only. Numbers outside 1 to 12 match no case and
     * do nothing.
     */
    public void ManageDescriptionEditTexts(int interest_number){
        switch(interest_number){
            case 1:
                txt_description_1.setVisibility(View.VISIBLE);
                edt_description_1.setVisibility(View.VISIBLE);
                txt_suggestion_1.setVisibility(View.VISIBLE);
                edt_recommendation_1.setVisibility(View.VISIBLE);
                break;
            case 2:
                txt_description_2.setVisibility(View.VISIBLE);
                edt_description_2.setVisibility(View.VISIBLE);
                txt_suggestion_2.setVisibility(View.VISIBLE);
                edt_recommendation_2.setVisibility(View.VISIBLE);
                break;
            case 3:
                txt_description_3.setVisibility(View.VISIBLE);
                edt_description_3.setVisibility(View.VISIBLE);
                txt_suggestion_3.setVisibility(View.VISIBLE);
                edt_recommendation_3.setVisibility(View.VISIBLE);
                break;
            case 4:
                txt_description_4.setVisibility(View.VISIBLE);
                edt_description_4.setVisibility(View.VISIBLE);
                txt_suggestion_4.setVisibility(View.VISIBLE);
                edt_recommendation_4.setVisibility(View.VISIBLE);
                break;
            case 5:
                txt_description_5.setVisibility(View.VISIBLE);
                edt_description_5.setVisibility(View.VISIBLE);
                txt_suggestion_5.setVisibility(View.VISIBLE);
                edt_recommendation_5.setVisibility(View.VISIBLE);
                break;
            case 6:
                txt_description_6.setVisibility(View.VISIBLE);
                edt_description_6.setVisibility(View.VISIBLE);
                txt_suggestion_6.setVisibility(View.VISIBLE);
                edt_recommendation_6.setVisibility(View.VISIBLE);
                break;
            case 7:
                txt_description_7.setVisibility(View.VISIBLE);
                edt_description_7.setVisibility(View.VISIBLE);
                txt_suggestion_7.setVisibility(View.VISIBLE);
                edt_recommendation_7.setVisibility(View.VISIBLE);
                break;
            case 8:
                txt_description_8.setVisibility(View.VISIBLE);
                edt_description_8.setVisibility(View.VISIBLE);
                txt_suggestion_8.setVisibility(View.VISIBLE);
                edt_recommendation_8.setVisibility(View.VISIBLE);
                break;
            case 9:
                txt_description_9.setVisibility(View.VISIBLE);
                edt_description_9.setVisibility(View.VISIBLE);
                txt_suggestion_9.setVisibility(View.VISIBLE);
                edt_recommendation_9.setVisibility(View.VISIBLE);
                break;
            case 10:
                txt_description_10.setVisibility(View.VISIBLE);
                edt_description_10.setVisibility(View.VISIBLE);
                txt_suggestion_10.setVisibility(View.VISIBLE);
                edt_recommendation_10.setVisibility(View.VISIBLE);
                break;
            case 11:
                txt_description_11.setVisibility(View.VISIBLE);
                edt_description_11.setVisibility(View.VISIBLE);
                txt_suggestion_11.setVisibility(View.VISIBLE);
                edt_recommendation_11.setVisibility(View.VISIBLE);
                break;
            case 12:
                txt_description_12.setVisibility(View.VISIBLE);
                edt_description_12.setVisibility(View.VISIBLE);
                txt_suggestion_12.setVisibility(View.VISIBLE);
                edt_recommendation_12.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Marks removable area 4, 5, 8 or 11 as removed. It stores grade -1, dims the icon to alpha
     * 50, resets the label to the bare name, makes the bar INVISIBLE so the row keeps its space,
     * clears and hides the description, and sets the erase label to "√" so the next tap restores
     * the area. Other numbers do nothing, and nothing is stored until confirmSave.
     */
    public void DisableArea(Integer interest_number){
        switch(interest_number){
            case 4:
                // The -1 is written directly because the bar listener plays no part here; the
                // hidden bar keeps its old position.
                interest_grades[3] = -1;
                img_interest_4.setImageAlpha(50);
                // Resetting the label drops the ":" and grade suffix that the bar listener
                // appends.
                txt_interest_4.setText("Realização e Propósito");
                // INVISIBLE rather than GONE keeps the row's layout unchanged while the bar cannot
                // be seen or dragged.
                skb_interest_4.setVisibility(View.INVISIBLE);
                edt_description_4.setText("");
                edt_description_4.setVisibility(View.GONE);
                edt_recommendation_4.setVisibility(View.GONE);
                txt_erase_4.setText("√");
                break;
            case 5:
                interest_grades[4] = -1;
                img_interest_5.setImageAlpha(50);
                txt_interest_5.setText("Recursos Financeiros");
                skb_interest_5.setVisibility(View.INVISIBLE);
                edt_description_5.setText("");
                edt_description_5.setVisibility(View.GONE);
                edt_recommendation_5.setVisibility(View.GONE);
                txt_erase_5.setText("√");
                break;
            case 8:
                interest_grades[7] = -1;
                img_interest_8.setImageAlpha(50);
                txt_interest_8.setText("Relacionamento Amoroso");
                skb_interest_8.setVisibility(View.INVISIBLE);
                edt_description_8.setText("");
                edt_description_8.setVisibility(View.GONE);
                edt_recommendation_8.setVisibility(View.GONE);
                txt_erase_8.setText("√");
                break;
            case 11: // Spirituality
                interest_grades[10] = -1;
                img_interest_11.setImageAlpha(50);
                txt_interest_11.setText("Espiritualidade");
                skb_interest_11.setVisibility(View.INVISIBLE);
                edt_description_11.setText("");
                edt_description_11.setVisibility(View.GONE);
                edt_recommendation_11.setVisibility(View.GONE);
                txt_erase_11.setText("√");
                break;
        }
    }

    /**
     * Reverses DisableArea for areas 4, 5, 8 and 11: full alpha, bar shown, erase label back to
     * "X", and a new grade written through the bar listener. The description fields stay hidden
     * until the bar is touched or a later load shows them.
     */
    public void EnableArea(Integer interest_number) {
        switch (interest_number) {
            case 4:
                // The icon is made visible as well as opaque, though DisableArea changes only its
                // alpha.
                img_interest_4.setVisibility(View.VISIBLE);
                img_interest_4.setImageAlpha(255);
                txt_interest_4.setText("Realização e Propósito");
                skb_interest_4.setVisibility(View.VISIBLE);
                txt_erase_4.setText("X");
                // setProgress clamps the value to the bar's maximum. Starting from 0 makes that
                // a change even for a bar left at 10, so the listener always writes the new grade
                // into interest_grades and replaces the -1 stored by DisableArea.
                skb_interest_4.setProgress(0);
                skb_interest_4.setProgress(50);
                break;
            case 5:
                img_interest_5.setVisibility(View.VISIBLE);
                img_interest_5.setImageAlpha(255);
                txt_interest_5.setText("Recursos Financeiros");
                skb_interest_5.setVisibility(View.VISIBLE);
                txt_erase_5.setText("X");
                skb_interest_5.setProgress(0);
                skb_interest_5.setProgress(50);
                break;

            case 8:
                img_interest_8.setVisibility(View.VISIBLE);
                img_interest_8.setImageAlpha(255);
                txt_interest_8.setText("Relacionamento Amoroso");
                skb_interest_8.setVisibility(View.VISIBLE);
                txt_erase_8.setText("X");
                skb_interest_8.setProgress(0);
                skb_interest_8.setProgress(50);
                break;

            // Area 11 restores only the alpha of its icon, which is the only icon property
            // DisableArea changed.
            case 11: // Spirituality
                img_interest_11.setImageAlpha(255);
                txt_interest_11.setText("Espiritualidade");
                skb_interest_11.setVisibility(View.VISIBLE);
                txt_erase_11.setText("X");
                skb_interest_11.setProgress(0);
                skb_interest_11.setProgress(50);
                break;
        }
    }
}
