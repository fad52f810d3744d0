/*
 * Shows a one-day summary of twelve graded ratings stored in Firebase Realtime Database and
 * compares them with an earlier day. onCreate reads two date keys from the launching intent and
 * the user id from the "MyPref" shared preferences, binds the views, then attaches a value
 * listener to users/<userId>/historic/<date>. Each delivery decodes a list of Rating and writes
 * the header, each slot's description, color, bar progress and grade label. When a previous date
 * was given, it then reads that day once and sets up or down arrows. The fields ratings and
 * ratingsPrevious carry the two lists between those callbacks; both buttons and the back key start
 * MainActivity with a previous_activity tag and finish this screen, and onDestroy detaches the
 * listener.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.jalnedor.johnhaste.rodadavida.models.Historic;
import com.jalnedor.johnhaste.rodadavida.models.Rating;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Twelve rating slots are laid out on screen, and each is addressed in two ways: by index 0 to 11
 * in the decoded ratings list, and by the suffix 1 to 12 in the view field names, so slot n always
 * reads ratings.get(n - 1). An optional thirteenth entry at index 12 is not a graded slot; only
 * its description is used, and only in the header. Any change to the per-slot rules has to be
 * repeated in each of the twelve copies of a block, because each slot has its own copy.
 */
public class WheelSummary extends AppCompatActivity {

    /**
     * Root reference of the default database, taken when the activity object is constructed and
     * before onCreate runs. users below is derived from it in the same field initialisation, so
     * every read in this class is built under the users node.
     */
    private DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
    DatabaseReference users = reference.child("users");
    /** The selected date's node and its listener, removed when the screen is destroyed. */
    DatabaseReference summaryNode;
    ValueEventListener summaryListener;
    /**
     * Current day's list as decoded by the outer listener. Indexes 0 to 11 are the graded slots,
     * and an optional index 12 carries the diary text. It is reassigned on every delivery, and the
     * inner previous-day callback reads it as a field rather than through a local copy, so it must
     * already be set when that lookup starts, which the nesting guarantees.
     */
    public ArrayList<Rating> ratings;
    /**
     * Previous day's list, filled only when historic_date_previous is non-empty. It is compared
     * index by index with ratings for indexes 0 to 11, so it must hold at least twelve entries, or
     * the comparison throws IndexOutOfBoundsException partway through the arrows.
     */
    public ArrayList<Rating> ratingsPrevious;
    List<HashMap<String, String>> aListFinal;
    /**
     * Header view: the date with each '-' turned into '/', the trimmed total score and, when
     * present and non-empty, the diary text from index 12.
     */
    public TextView txt_dia;
    /**
     * Bars for slots 1 to 12. Each one's progress is set to grade × 10, and its progress drawable
     * is tinted by the grade band or, in some slots, grayed for a zero grade.
     */
    public ProgressBar prb_interest_1, prb_interest_2, prb_interest_3, prb_interest_4, prb_interest_5, prb_interest_6, prb_interest_7, prb_interest_8, prb_interest_9, prb_interest_10, prb_interest_11, prb_interest_12;
    public TextView txt_interest_1_grade, txt_interest_2_grade,txt_interest_3_grade,txt_interest_4_grade,txt_interest_5_grade,txt_interest_6_grade, txt_interest_7_grade,txt_interest_8_grade,txt_interest_9_grade,txt_interest_10_grade,txt_interest_11_grade,txt_interest_12_grade;
    /**
     * Up or down arrows per slot. They keep whatever image and visibility the layout gives them
     * until the comparison sets VISIBLE, or until the zero case in slots 4, 5 and 8 sets
     * INVISIBLE.
     */
    public ImageView img_interest_1_arrow, img_interest_2_arrow, img_interest_3_arrow, img_interest_4_arrow, img_interest_5_arrow, img_interest_6_arrow, img_interest_7_arrow, img_interest_8_arrow,
            img_interest_9_arrow, img_interest_10_arrow, img_interest_11_arrow, img_interest_12_arrow;
    /**
     * Description views per slot. Each is filled from the matching rating's description, with the
     * marker split explained below, or set to GONE when there is nothing to show.
     */
    public TextView txt_interest_1_descr, txt_interest_2_descr, txt_interest_3_descr, txt_interest_4_descr, txt_interest_5_descr,
            txt_interest_6_descr, txt_interest_7_descr, txt_interest_8_descr, txt_interest_9_descr, txt_interest_10_descr, txt_interest_11_descr, txt_interest_12_descr;
    /**
     * Two navigation buttons, bound after the listener is attached. Both leave this screen for
     * MainActivity.
     */
    public Button btn_recommendations, btn_return;
    public Dialog dialog;
    public Button no;
    public Button yes;
    public Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before any findViewById call, since those look up ids inside
        // the inflated layout; called earlier they would find nothing and return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel_summary);
        // The launching intent must carry a bundle with both date strings. historic_date names the
        // node to display, and historic_date_previous names the node to compare against, where an
        // empty string turns the comparison off. Both are captured as effectively final locals so
        // the anonymous listeners below can read them.
        Bundle extras = getIntent().getExtras();
        String completeFormatedDate =  extras.getString("historic_date");
        String completeFormatedDatePrevious =  extras.getString("historic_date_previous");
        //Find necessary graphic elements and get their ids
        txt_dia = (TextView) findViewById(R.id.txt_dia);
        // All views are bound here, before the listener is attached at the end of this method, so
        // the fields the callbacks write to are already set whenever a delivery arrives.
        prb_interest_1= (ProgressBar) findViewById(R.id.prb_interest_1);
        prb_interest_2= (ProgressBar) findViewById(R.id.prb_interest_2);
        prb_interest_3= (ProgressBar) findViewById(R.id.prb_interest_3);
        prb_interest_4= (ProgressBar) findViewById(R.id.prb_interest_4);
        prb_interest_5= (ProgressBar) findViewById(R.id.prb_interest_5);
        prb_interest_6= (ProgressBar) findViewById(R.id.prb_interest_6);
        prb_interest_7= (ProgressBar) findViewById(R.id.prb_interest_7);
        prb_interest_8= (ProgressBar) findViewById(R.id.prb_interest_8);
        prb_interest_9= (ProgressBar) findViewById(R.id.prb_interest_9);
        prb_interest_10= (ProgressBar) findViewById(R.id.prb_interest_10);
        prb_interest_11= (ProgressBar) findViewById(R.id.prb_interest_11);
        prb_interest_12= (ProgressBar) findViewById(R.id.prb_interest_12);
        txt_interest_1_grade = (TextView) findViewById(R.id.txt_interest_1_grade);
        txt_interest_2_grade = (TextView) findViewById(R.id.txt_interest_2_grade);
        txt_interest_3_grade = (TextView) findViewById(R.id.txt_interest_3_grade);
        txt_interest_4_grade = (TextView) findViewById(R.id.txt_interest_4_grade);
        txt_interest_5_grade = (TextView) findViewById(R.id.txt_interest_5_grade);
        txt_interest_6_grade = (TextView) findViewById(R.id.txt_interest_6_grade);
        txt_interest_7_grade = (TextView) findViewById(R.id.txt_interest_7_grade);
        txt_interest_8_grade = (TextView) findViewById(R.id.txt_interest_8_grade);
        txt_interest_9_grade = (TextView) findViewById(R.id.txt_interest_9_grade);
        txt_interest_10_grade = (TextView) findViewById(R.id.txt_interest_10_grade);
        txt_interest_11_grade = (TextView) findViewById(R.id.txt_interest_11_grade);
        txt_interest_12_grade = (TextView) findViewById(R.id.txt_interest_12_grade);
        txt_interest_1_descr = (TextView) findViewById(R.id.txt_interest_1_descr);
        txt_interest_2_descr= (TextView) findViewById(R.id.txt_interest_2_descr);
        txt_interest_3_descr= (TextView) findViewById(R.id.txt_interest_3_descr);
        txt_interest_4_descr= (TextView) findViewById(R.id.txt_interest_4_descr);
        txt_interest_5_descr= (TextView) findViewById(R.id.txt_interest_5_descr);
        txt_interest_6_descr= (TextView) findViewById(R.id.txt_interest_6_descr);
        txt_interest_7_descr= (TextView) findViewById(R.id.txt_interest_7_descr);
        txt_interest_8_descr= (TextView) findViewById(R.id.txt_interest_8_descr);
        txt_interest_9_descr= (TextView) findViewById(R.id.txt_interest_9_descr);
        txt_interest_10_descr= (TextView) findViewById(R.id.txt_interest_10_descr);
        txt_interest_11_descr= (TextView) findViewById(R.id.txt_interest_11_descr);
        txt_interest_12_descr= (TextView) findViewById(R.id.txt_interest_12_descr);
        img_interest_1_arrow= (ImageView) findViewById(R.id.img_interest_1_arrow);
        img_interest_2_arrow= (ImageView) findViewById(R.id.img_interest_2_arrow);
        img_interest_3_arrow= (ImageView) findViewById(R.id.img_interest_3_arrow);
        img_interest_4_arrow= (ImageView) findViewById(R.id.img_interest_4_arrow);
        img_interest_5_arrow= (ImageView) findViewById(R.id.img_interest_5_arrow);
        img_interest_6_arrow= (ImageView) findViewById(R.id.img_interest_6_arrow);
        img_interest_7_arrow= (ImageView) findViewById(R.id.img_interest_7_arrow);
        img_interest_8_arrow= (ImageView) findViewById(R.id.img_interest_8_arrow);
        img_interest_9_arrow= (ImageView) findViewById(R.id.img_interest_9_arrow);
        img_interest_10_arrow= (ImageView) findViewById(R.id.img_interest_10_arrow);
        img_interest_11_arrow= (ImageView) findViewById(R.id.img_interest_11_arrow);
        img_interest_12_arrow= (ImageView) findViewById(R.id.img_interest_12_arrow);

        //Get ratings of the selected date

        SharedPreferences mPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        // If no userId was ever saved, the literal default string becomes a path segment, so the
        // read targets a node under that name rather than failing outright.
        String userId = mPrefs.getString("userId","No user Id");

        // addValueEventListener stays attached to the node until onDestroy. onDataChange runs on
        // the first load and again whenever this date's node changes, and each run refills every
        // view. onCancelled does nothing, so a failed read leaves the layout as it was inflated.
        summaryNode = users.child(userId).child("historic").child(completeFormatedDate);
        // The listener instance returned here is stored so onDestroy can pass this exact object to
        // removeEventListener on the same summaryNode. The two fields must stay a matching pair,
        // or the removal would not detach anything.
        summaryListener = summaryNode.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Log.i("HISTORIC LAST GRADES:", dataSnapshot.getValue().toString());
                // An anonymous subclass of GenericTypeIndicator keeps the List<Rating> type
                // argument available at run time, which Firebase needs in order to map each child
                // to a Rating. The cast to ArrayList requires the decoded list to actually be an
                // ArrayList.
                GenericTypeIndicator<List<Rating>> t = new GenericTypeIndicator<List<Rating>>() {};
                ratings= (ArrayList<Rating>) dataSnapshot.getValue(t);
                //Separate and place grades in corresponding areas
                //Remove last 2 characters
                String totalScore ="" +Historic.ReturnTotalLifeQuality(ratings);
                // The string must be at least two characters long, or substring receives a
                // negative start index. Worked example: if the concatenated score reads "63.0",
                // last2 is ".0" and resp becomes "63".
                String last2 = totalScore.substring(totalScore.length() - 2);
                String resp = totalScore.replace(last2, "");
                //A 13th rating holds the diary; show it only when its description is not empty
                if (ratings.size()>12){
                    // Index 12 is read only after the size check, so a list of exactly twelve
                    // entries takes the outer else. That branch shows date and score alone, as
                    // does the case of a diary entry whose description is empty.
                    if (!ratings.get(12).getDescription().isEmpty()) {
                        // With a diary, the header spans three lines: date and score, then a line
                        // holding a single space, then "Diário: " and the text. The "\n \n"
                        // sequence places that space between the two breaks.
                        txt_dia.setText("Data: "+completeFormatedDate.replace("-", "/") + ", Pontuação:" + resp + "\n \n Diário: " + ratings.get(12).getDescription());
                    } else {
                        txt_dia.setText("Data: "+completeFormatedDate.replace("-", "/") + ", Pontuação:" + resp);

                    }
                }else{
                    txt_dia.setText("Data: "+completeFormatedDate.replace("-", "/") + ", Pontuação:" + resp);
                }

                // Grades for indexes 0 to 11 are copied once so the color and progress blocks
                // below use the same values. Reading index 11 needs at least twelve entries; a
                // shorter list throws IndexOutOfBoundsException after the header is set but before
                // any slot is colored. The inner comparison reads grades from the ratings field
                // again rather than from these locals.
                int int_interest_1 = ratings.get(0).getGrade();
                int int_interest_2 = ratings.get(1).getGrade();
                int int_interest_3 = ratings.get(2).getGrade();
                int int_interest_4 = ratings.get(3).getGrade();
                int int_interest_5 = ratings.get(4).getGrade();
                int int_interest_6 = ratings.get(5).getGrade();
                int int_interest_7 = ratings.get(6).getGrade();
                int int_interest_8 = ratings.get(7).getGrade();
                int int_interest_9 = ratings.get(8).getGrade();
                int int_interest_10 = ratings.get(9).getGrade();
                int int_interest_11 = ratings.get(10).getGrade();
                int int_interest_12 = ratings.get(11).getGrade();

                // A description may contain the marker COMOMELHORAR, which splits it into a
                // comment part before the marker and an improvement part after it, and each part
                // is shown only if it is longer than one character. Example: "abcCOMOMELHORARxyz"
                // gives "Comentários:abc", a line break, then "Como melhorar:xyz".
                // "COMOMELHORARxyz" gives "Como melhorar:xyz", and "abcCOMOMELHORAR" gives
                // "Comentários:abc". If both parts are one character or shorter, desc_flagged
                // stays empty and the view shows empty text but stays visible.
                if (ratings.get(0).getDescription().contains("COMOMELHORAR")) {
                    String desc_flagged="";
                    // The both-parts case is tested first because only it puts a line break
                    // between the two labels. In the else branch at most one part can pass, since
                    // both passing would have taken this branch, so the concatenation there needs
                    // no separator.
                    if (ratings.get(0).getDescription().split("COMOMELHORAR", -1)[0].length()>1 && ratings.get(0).getDescription().split("COMOMELHORAR", -1)[1].length()>1) {
                        // These standard-output prints only report which branch ran; slots 2 to 12
                        // run the same logic without them.
                        System.out.println("\nAQUI 1\n");
                        // If the marker occurs more than once, only the text before the first copy
                        // and the text between the first and second copies are used, and anything
                        // after the second is dropped. The marker contains no regex
                        // metacharacters, so split treats it literally.
                        desc_flagged="Comentários:"+ ratings.get(0).getDescription().split("COMOMELHORAR", -1)[0]+"\nComo melhorar:"+ratings.get(0).getDescription().split("COMOMELHORAR", -1)[1];
                    }else{
                        // In the fallback, the comment part is assigned first and the improvement
                        // part is appended to desc_flagged. When only the improvement part
                        // qualifies, the result therefore starts directly with its label.
                        if (ratings.get(0).getDescription().split("COMOMELHORAR", -1)[0].length()>1){
                            System.out.println("\nAQUI 2\n");
                            desc_flagged="Comentários:"+ ratings.get(0).getDescription().split("COMOMELHORAR", -1)[0];
                        }
                        // The limit -1 keeps a trailing empty part, so index 1 exists even
                        // when no text follows the marker.
                        if (ratings.get(0).getDescription().split("COMOMELHORAR", -1)[1].length()>1){
                            System.out.println("\nAQUI 3\n");
                            desc_flagged= desc_flagged+"Como melhorar:"+ratings.get(0).getDescription().split("COMOMELHORAR", -1)[1];
                        }
                    }
                    txt_interest_1_descr.setText(desc_flagged);
                }else if(ratings.get(0).getDescription().length()>1){
                    txt_interest_1_descr.setText("Comentários:"+ratings.get(0).getDescription());
                } else{
                    txt_interest_1_descr.setVisibility(View.GONE);
                }
                // Slots 2 to 12 repeat the slot 1 logic for indexes 1 to 11, with their own
                // description views.
                if (ratings.get(1).getDescription().contains("COMOMELHORAR")) {
                    String desc_flagged="";
                    if (ratings.get(1).getDescription().split("COMOMELHORAR", -1)[0].length()>1 && ratings.get(1).getDescription().split("COMOMELHORAR", -1)[1].length()>1) {
                        desc_flagged="Comentários:"+ ratings.get(1).getDescription().split("COMOMELHORAR", -1)[0]+"\nComo melhorar:"+ratings.get(1).getDescription().split("COMOMELHORAR", -1)[1];
                    }else{
                        if (ratings.get(1).getDescription().split("COMOMELHORAR", -1)[0].length()>1){
                            desc_flagged="Comentários:"+ ratings.get(1).getDescription().split("COMOMELHORAR", -1)[0];
                        }
                        if (ratings.get(1).getDescription().split("COMOMELHORAR", -1)[1].length()>1){
                            desc_flagged= desc_flagged+"Como melhorar:"+ratings.get(1).getDescription().split("COMOMELHORAR", -1)[1];
                        }
                    }
                    txt_interest_2_descr.setText(desc_flagged);
                }else if(ratings.get(1).getDescription().length()>1){
                    txt_interest_2_descr.setText("Comentários:"+ratings.get(1).getDescription());
                }else{
                    txt_interest_2_descr.setVisibility(View.GONE);
                }
                if (ratings.get(2).getDescription().contains("COMOMELHORAR")) {
                    String desc_flagged="";
                    if (ratings.get(2).getDescription().split("COMOMELHORAR", -1)[0].length()>1 && ratings.get(2).getDescription().split("COMOMELHORAR", -1)[1].length()>1) {
                        desc_flagged="Comentários:"+ ratings.get(2).getDescription().split("COMOMELHORAR", -1)[0]+"\nComo melhorar:"+ratings.get(2).getDescription().split("COMOMELHORAR", -1)[1];
                    }else{
                        if (ratings.get(2).getDescription().split("COMOMELHORAR", -1)[0].length()>1){
                            desc_flagged="Comentários:"+ ratings.get(2).getDescription().split("COMOMELHORAR", -1)[0];
                        }
                        if (ratings.get(2).getDescription().split("COMOMELHORAR", -1)[1].length()>1){
                            desc_flagged= desc_flagged+"Como melhorar:"+ratings.get(2).getDescription().split("COMOMELHORAR", -1)[1];
                        }
                    }
                    txt_interest_3_descr.setText(desc_flagged);
                }else if(ratings.get(2).getDescription().length()>1){
                    txt_interest_3_descr.setText("Comentários:"+ratings.get(2).getDescription());
                }else{
                    txt_interest_3_descr.setVisibility(View.GONE);
                }
                if (ratings.get(3).getDescription().contains("COMOMELHORAR")) {
                    String desc_flagged="";
                    if (ratings.get(3).getDescription().split("COMOMELHORAR", -1)[0].length()>1 && ratings.get(3).getDescription().split("COMOMELHORAR", -1)[1].length()>1) {
                        desc_flagged="Comentários:"+ ratings.get(3).getDescription().split("COMOMELHORAR", -1)[0]+"\nComo melhorar:"+ratings.get(3).getDescription().split("COMOMELHORAR", -1)[1];
                    }else{
                        if (ratings.get(3).getDescription().split("COMOMELHORAR", -1)[0].length()>1){
                            desc_flagged="Comentários:"+ ratings.get(3).getDescription().split("COMOMELHORAR", -1)[0];
                        }
                        if (ratings.get(3).getDescription().split("COMOMELHORAR", -1)[1].length()>1){
                            desc_flagged= desc_flagged+"Como melhorar:"+ratings.get(3).getDescription().split("COMOMELHORAR", -1)[1];
                        }
                    }
                    txt_interest_4_descr.setText(desc_flagged);
                }else if(ratings.get(3).getDescription().length()>1){
                    txt_interest_4_descr.setText("Comentários:"+ratings.get(3).getDescription());
                }else{
                    txt_interest_4_descr.setVisibility(View.GONE);
                }
                if (ratings.get(4).getDescription().contains("COMOMELHORAR")) {
                    String desc_flagged="";
                    if (ratings.get(4).getDescription().split("COMOMELHORAR", -1)[0].length()>1 && ratings.get(4).getDescription().split("COMOMELHORAR", -1)[1].length()>1) {
                        desc_flagged="Comentários:"+ ratings.get(4).getDescription().split("COMOMELHORAR", -1)[0]+"\nComo melhorar:"+ratings.get(4).getDescription().split("COMOMELHORAR", -1)[1];
                    }else{
                        if (ratings.get(4).getDescription().split("COMOMELHORAR", -1)[0].length()>1){
                            desc_flagged="Comentários:"+ ratings.get(4).getDescription().split("COMOMELHORAR", -1)[0];
                        }
                        if (ratings.get(4).getDescription().split("COMOMELHORAR", -1)[1].length()>1){
                            desc_flagged= desc_flagged+"Como melhorar:"+ratings.get(4).getDescription().split("COMOMELHORAR", -1)[1];
                        }
                    }
                    txt_interest_5_descr.setText(desc_flagged);
                }else if(ratings.get(4).getDescription().length()>1){
                    txt_interest_5_descr.setText("Comentários:"+ratings.get(4).getDescription());
                }else{
                    txt_interest_5_descr.setVisibility(View.GONE);
                }
                if (ratings.get(5).getDescription().contains("COMOMELHORAR")) {
                    String desc_flagged="";
                    if (ratings.get(5).getDescription().split("COMOMELHORAR", -1)[0].length()>1 && ratings.get(5).getDescription().split("COMOMELHORAR", -1)[1].length()>1) {
                        desc_flagged="Comentários:"+ ratings.get(5).getDescription().split("COMOMELHORAR", -1)[0]+"\nComo melhorar:"+ratings.get(5).getDescription().split("COMOMELHORAR", -1)[1];
                    }else{
                        if (ratings.get(5).getDescription().split("COMOMELHORAR", -1)[0].length()>1){
                            desc_flagged="Comentários:"+ ratings.get(5).getDescription().split("COMOMELHORAR", -1)[0];
                        }
                        if (ratings.get(5).getDescription().split("COMOMELHORAR", -1)[1].length()>1){
                            desc_flagged= desc_flagged+"Como melhorar:"+ratings.get(5).getDescription().split("COMOMELHORAR", -1)[1];
                        }
                    }
                    txt_interest_6_descr.setText(desc_flagged);
                }else if(ratings.get(5).getDescription().length()>1){
                    txt_interest_6_descr.setText("Comentários:"+ratings.get(5).getDescription());
                }else{
                    txt_interest_6_descr.setVisibility(View.GONE);
                }
                if (ratings.get(6).getDescription().contains("COMOMELHORAR")) {
                    String desc_flagged="";
                    if (ratings.get(6).getDescription().split("COMOMELHORAR", -1)[0].length()>1 && ratings.get(6).getDescription().split("COMOMELHORAR", -1)[1].length()>1) {
                        desc_flagged="Comentários:"+ ratings.get(6).getDescription().split("COMOMELHORAR", -1)[0]+"\nComo melhorar:"+ratings.get(6).getDescription().split("COMOMELHORAR", -1)[1];
                    }else{
                        if (ratings.get(6).getDescription().split("COMOMELHORAR", -1)[0].length()>1){
                            desc_flagged="Comentários:"+ ratings.get(6).getDescription().split("COMOMELHORAR", -1)[0];
                        }
                        if (ratings.get(6).getDescription().split("COMOMELHORAR", -1)[1].length()>1){
                            desc_flagged= desc_flagged+"Como melhorar:"+ratings.get(6).getDescription().split("COMOMELHORAR", -1)[1];
                        }
                    }
                    txt_interest_7_descr.setText(desc_flagged);
                }else if(ratings.get(6).getDescription().length()>1){
                    txt_interest_7_descr.setText("Comentários:"+ratings.get(6).getDescription());
                }else{
                    txt_interest_7_descr.setVisibility(View.GONE);
                }
                if (ratings.get(7).getDescription().contains("COMOMELHORAR")) {
                    String desc_flagged="";
                    if (ratings.get(7).getDescription().split("COMOMELHORAR", -1)[0].length()>1 && ratings.get(7).getDescription().split("COMOMELHORAR", -1)[1].length()>1) {
                        desc_flagged="Comentários:"+ ratings.get(7).getDescription().split("COMOMELHORAR", -1)[0]+"\nComo melhorar:"+ratings.get(7).getDescription().split("COMOMELHORAR", -1)[1];
                    }else{
                        if (ratings.get(7).getDescription().split("COMOMELHORAR", -1)[0].length()>1){
                            desc_flagged="Comentários:"+ ratings.get(7).getDescription().split("COMOMELHORAR", -1)[0];
                        }
                        if (ratings.get(7).getDescription().split("COMOMELHORAR", -1)[1].length()>1){
                            desc_flagged= desc_flagged+"Como melhorar:"+ratings.get(7).getDescription().split("COMOMELHORAR", -1)[1];
                        }
                    }
                    txt_interest_8_descr.setText(desc_flagged);
                }else if(ratings.get(7).getDescription().length()>1){
                    txt_interest_8_descr.setText("Comentários:"+ratings.get(7).getDescription());
                }else{
                    txt_interest_8_descr.setVisibility(View.GONE);
                }
                if (ratings.get(8).getDescription().contains("COMOMELHORAR")) {
                    String desc_flagged="";
                    if (ratings.get(8).getDescription().split("COMOMELHORAR", -1)[0].length()>1 && ratings.get(8).getDescription().split("COMOMELHORAR", -1)[1].length()>1) {
                        desc_flagged="Comentários:"+ ratings.get(8).getDescription().split("COMOMELHORAR", -1)[0]+"\nComo melhorar:"+ratings.get(8).getDescription().split("COMOMELHORAR", -1)[1];
                    }else{
                        if (ratings.get(8).getDescription().split("COMOMELHORAR", -1)[0].length()>1){
                            desc_flagged="Comentários:"+ ratings.get(8).getDescription().split("COMOMELHORAR", -1)[0];
                        }
                        if (ratings.get(8).getDescription().split("COMOMELHORAR", -1)[1].length()>1){
                            desc_flagged= desc_flagged+"Como melhorar:"+ratings.get(8).getDescription().split("COMOMELHORAR", -1)[1];
                        }
                    }
                    txt_interest_9_descr.setText(desc_flagged);
                }else if(ratings.get(8).getDescription().length()>1){
                    txt_interest_9_descr.setText("Comentários:"+ratings.get(8).getDescription());
                }else{
                    txt_interest_9_descr.setVisibility(View.GONE);
                }
                if (ratings.get(9).getDescription().contains("COMOMELHORAR")) {
                    String desc_flagged="";
                    if (ratings.get(9).getDescription().split("COMOMELHORAR", -1)[0].length()>1 && ratings.get(9).getDescription().split("COMOMELHORAR", -1)[1].length()>1) {
                        desc_flagged="Comentários:"+ ratings.get(9).getDescription().split("COMOMELHORAR", -1)[0]+"\nComo melhorar:"+ratings.get(9).getDescription().split("COMOMELHORAR", -1)[1];
                    }else{
                        if (ratings.get(9).getDescription().split("COMOMELHORAR", -1)[0].length()>1){
                            desc_flagged="Comentários:"+ ratings.get(9).getDescription().split("COMOMELHORAR", -1)[0];
                        }
                        if (ratings.get(9).getDescription().split("COMOMELHORAR", -1)[1].length()>1){
                            desc_flagged= desc_flagged+"Como melhorar:"+ratings.get(9).getDescription().split("COMOMELHORAR", -1)[1];
                        }
                    }
                    txt_interest_10_descr.setText(desc_flagged);
                }else if(ratings.get(9).getDescription().length()>1){
                    txt_interest_10_descr.setText("Comentários:"+ratings.get(9).getDescription());
                }else{
                    txt_interest_10_descr.setVisibility(View.GONE);
                }
                if (ratings.get(10).getDescription().contains("COMOMELHORAR")) {
                    String desc_flagged="";
                    if (ratings.get(10).getDescription().split("COMOMELHORAR", -1)[0].length()>1 && ratings.get(10).getDescription().split("COMOMELHORAR", -1)[1].length()>1) {
                        desc_flagged="Comentários:"+ ratings.get(10).getDescription().split("COMOMELHORAR", -1)[0]+"\nComo melhorar:"+ratings.get(10).getDescription().split("COMOMELHORAR", -1)[1];
                    }else{
                        if (ratings.get(10).getDescription().split("COMOMELHORAR", -1)[0].length()>1){
                            desc_flagged="Comentários:"+ ratings.get(10).getDescription().split("COMOMELHORAR", -1)[0];
                        }
                        if (ratings.get(10).getDescription().split("COMOMELHORAR", -1)[1].length()>1){
                            desc_flagged= desc_flagged+"Como melhorar:"+ratings.get(10).getDescription().split("COMOMELHORAR", -1)[1];
                        }
                    }
                    txt_interest_11_descr.setText(desc_flagged);
                }else if(ratings.get(10).getDescription().length()>1){
                    txt_interest_11_descr.setText("Comentários:"+ratings.get(10).getDescription());
                }else{
                    txt_interest_11_descr.setVisibility(View.GONE);
                }
                if (ratings.get(11).getDescription().contains("COMOMELHORAR")) {
                    String desc_flagged="";
                    if (ratings.get(11).getDescription().split("COMOMELHORAR", -1)[0].length()>1 && ratings.get(11).getDescription().split("COMOMELHORAR", -1)[1].length()>1) {
                        desc_flagged="Comentários:"+ ratings.get(11).getDescription().split("COMOMELHORAR", -1)[0]+"\nComo melhorar:"+ratings.get(11).getDescription().split("COMOMELHORAR", -1)[1];
                    }else{
                        if (ratings.get(11).getDescription().split("COMOMELHORAR", -1)[0].length()>1){
                            desc_flagged="Comentários:"+ ratings.get(11).getDescription().split("COMOMELHORAR", -1)[0];
                        }
                        if (ratings.get(11).getDescription().split("COMOMELHORAR", -1)[1].length()>1){
                            desc_flagged= desc_flagged+"Como melhorar:"+ratings.get(11).getDescription().split("COMOMELHORAR", -1)[1];
                        }
                    }
                    txt_interest_12_descr.setText(desc_flagged);
                }else if(ratings.get(11).getDescription().length()>1){
                    txt_interest_12_descr.setText("Comentários:"+ratings.get(11).getDescription());
                }else{
                    txt_interest_12_descr.setVisibility(View.GONE);
                }

                //Define colors
                if (int_interest_1 < 5 && int_interest_1 >= 0 ) {
                    txt_interest_1_grade.setTextColor(Color.parseColor("#c53440"));
                    // SRC_IN keeps the drawable's shape and alpha but paints it in the given
                    // color. The filter is set on the bar's own progress drawable, so a later
                    // setColorFilter on it, such as the gray in the zero case below, replaces this
                    // tint.
                    prb_interest_1.getProgressDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
                }else if(int_interest_1 >= 5 && int_interest_1 < 8 ){
                    txt_interest_1_grade.setTextColor(Color.parseColor("#e1a900"));
                    prb_interest_1.getProgressDrawable().setColorFilter(Color.parseColor("#e1a900"), android.graphics.PorterDuff.Mode.SRC_IN);
                } else{
                    txt_interest_1_grade.setTextColor(Color.parseColor("#48ad00"));
                    prb_interest_1.getProgressDrawable().setColorFilter(Color.parseColor("#48ad00"), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                // Slots 2 to 12 use the same bands without the lower bound, so any value under 5,
                // including a negative one, falls in red.
                if (int_interest_2 < 5) {
                    txt_interest_2_grade.setTextColor(Color.parseColor("#c53440"));
                    prb_interest_2.getProgressDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
                }else if(int_interest_2 >= 5 && int_interest_2 < 8 ){
                    txt_interest_2_grade.setTextColor(Color.parseColor("#e1a900"));
                    prb_interest_2.getProgressDrawable().setColorFilter(Color.parseColor("#e1a900"), android.graphics.PorterDuff.Mode.SRC_IN);
                } else{
                    txt_interest_2_grade.setTextColor(Color.parseColor("#48ad00"));
                    prb_interest_2.getProgressDrawable().setColorFilter(Color.parseColor("#48ad00"), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                if (int_interest_3<5) {
                    txt_interest_3_grade.setTextColor(Color.parseColor("#c53440"));
                    prb_interest_3.getProgressDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
                }else if(int_interest_3>= 5 && int_interest_3< 8 ){
                    txt_interest_3_grade.setTextColor(Color.parseColor("#e1a900"));
                    prb_interest_3.getProgressDrawable().setColorFilter(Color.parseColor("#e1a900"), android.graphics.PorterDuff.Mode.SRC_IN);
                } else{
                    txt_interest_3_grade.setTextColor(Color.parseColor("#48ad00"));
                    prb_interest_3.getProgressDrawable().setColorFilter(Color.parseColor("#48ad00"), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                if (int_interest_4 < 5) {
                    txt_interest_4_grade.setTextColor(Color.parseColor("#c53440"));
                    prb_interest_4.getProgressDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
                }else if(int_interest_4 >= 5 && int_interest_4 < 8 ){
                    txt_interest_4_grade.setTextColor(Color.parseColor("#e1a900"));
                    prb_interest_4.getProgressDrawable().setColorFilter(Color.parseColor("#e1a900"), android.graphics.PorterDuff.Mode.SRC_IN);
                } else{
                    txt_interest_4_grade.setTextColor(Color.parseColor("#48ad00"));
                    prb_interest_4.getProgressDrawable().setColorFilter(Color.parseColor("#48ad00"), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                if (int_interest_5< 5) {
                    txt_interest_5_grade.setTextColor(Color.parseColor("#c53440"));
                    prb_interest_5.getProgressDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
                }else if(int_interest_5>= 5 && int_interest_5< 8 ){
                    txt_interest_5_grade.setTextColor(Color.parseColor("#e1a900"));
                    prb_interest_5.getProgressDrawable().setColorFilter(Color.parseColor("#e1a900"), android.graphics.PorterDuff.Mode.SRC_IN);
                } else{
                    txt_interest_5_grade.setTextColor(Color.parseColor("#48ad00"));
                    prb_interest_5.getProgressDrawable().setColorFilter(Color.parseColor("#48ad00"), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                if (int_interest_6< 5) {
                    txt_interest_6_grade.setTextColor(Color.parseColor("#c53440"));
                    prb_interest_6.getProgressDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
                }else if(int_interest_6>= 5 && int_interest_6< 8 ){
                    txt_interest_6_grade.setTextColor(Color.parseColor("#e1a900"));
                    prb_interest_6.getProgressDrawable().setColorFilter(Color.parseColor("#e1a900"), android.graphics.PorterDuff.Mode.SRC_IN);
                } else{
                    txt_interest_6_grade.setTextColor(Color.parseColor("#48ad00"));
                    prb_interest_6.getProgressDrawable().setColorFilter(Color.parseColor("#48ad00"), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                if (int_interest_7< 5) {
                    txt_interest_7_grade.setTextColor(Color.parseColor("#c53440"));
                    prb_interest_7.getProgressDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
                }else if(int_interest_7>= 5 && int_interest_7< 8 ){
                    txt_interest_7_grade.setTextColor(Color.parseColor("#e1a900"));
                    prb_interest_7.getProgressDrawable().setColorFilter(Color.parseColor("#e1a900"), android.graphics.PorterDuff.Mode.SRC_IN);
                } else{
                    txt_interest_7_grade.setTextColor(Color.parseColor("#48ad00"));
                    prb_interest_7.getProgressDrawable().setColorFilter(Color.parseColor("#48ad00"), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                if (int_interest_8< 5) {
                    txt_interest_8_grade.setTextColor(Color.parseColor("#c53440"));
                    prb_interest_8.getProgressDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
                }else if(int_interest_8>= 5 && int_interest_8< 8 ){
                    txt_interest_8_grade.setTextColor(Color.parseColor("#e1a900"));
                    prb_interest_8.getProgressDrawable().setColorFilter(Color.parseColor("#e1a900"), android.graphics.PorterDuff.Mode.SRC_IN);
                } else{
                    txt_interest_8_grade.setTextColor(Color.parseColor("#48ad00"));
                    prb_interest_8.getProgressDrawable().setColorFilter(Color.parseColor("#48ad00"), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                if (int_interest_9< 5) {
                    txt_interest_9_grade.setTextColor(Color.parseColor("#c53440"));
                    prb_interest_9.getProgressDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
                }else if(int_interest_9>= 5 && int_interest_9< 8 ){
                    txt_interest_9_grade.setTextColor(Color.parseColor("#e1a900"));
                    prb_interest_9.getProgressDrawable().setColorFilter(Color.parseColor("#e1a900"), android.graphics.PorterDuff.Mode.SRC_IN);
                } else{
                    txt_interest_9_grade.setTextColor(Color.parseColor("#48ad00"));
                    prb_interest_9.getProgressDrawable().setColorFilter(Color.parseColor("#48ad00"), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                if (int_interest_10< 5) {
                    txt_interest_10_grade.setTextColor(Color.parseColor("#c53440"));
                    prb_interest_10.getProgressDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
                }else if(int_interest_10>= 5 && int_interest_10< 8 ){
                    txt_interest_10_grade.setTextColor(Color.parseColor("#e1a900"));
                    prb_interest_10.getProgressDrawable().setColorFilter(Color.parseColor("#e1a900"), android.graphics.PorterDuff.Mode.SRC_IN);
                } else{
                    txt_interest_10_grade.setTextColor(Color.parseColor("#48ad00"));
                    prb_interest_10.getProgressDrawable().setColorFilter(Color.parseColor("#48ad00"), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                if (int_interest_11< 5) {
                    txt_interest_11_grade.setTextColor(Color.parseColor("#c53440"));
                    prb_interest_11.getProgressDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
                }else if(int_interest_11>= 5 && int_interest_11< 8 ){
                    txt_interest_11_grade.setTextColor(Color.parseColor("#e1a900"));
                    prb_interest_11.getProgressDrawable().setColorFilter(Color.parseColor("#e1a900"), android.graphics.PorterDuff.Mode.SRC_IN);
                } else{
                    txt_interest_11_grade.setTextColor(Color.parseColor("#48ad00"));
                    prb_interest_11.getProgressDrawable().setColorFilter(Color.parseColor("#48ad00"), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                if (int_interest_12< 5) {
                    txt_interest_12_grade.setTextColor(Color.parseColor("#c53440"));
                    prb_interest_12.getProgressDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
                }else if(int_interest_12>= 5 && int_interest_12< 8 ){
                    txt_interest_12_grade.setTextColor(Color.parseColor("#e1a900"));
                    prb_interest_12.getProgressDrawable().setColorFilter(Color.parseColor("#e1a900"), android.graphics.PorterDuff.Mode.SRC_IN);
                } else{
                    txt_interest_12_grade.setTextColor(Color.parseColor("#48ad00"));
                    prb_interest_12.getProgressDrawable().setColorFilter(Color.parseColor("#48ad00"), android.graphics.PorterDuff.Mode.SRC_IN);
                }

                //Show grades
                if( int_interest_1 > 0) {
                    prb_interest_1.setProgress(int_interest_1 * 10);
                    txt_interest_1_grade.setText(int_interest_1 + "");
                }
                if(int_interest_2 >0) {
                    prb_interest_2.setProgress(int_interest_2 * 10);
                    txt_interest_2_grade.setText(int_interest_2 + "");
                }
                if(int_interest_3 >0) {
                    prb_interest_3.setProgress(int_interest_3 * 10);
                    txt_interest_3_grade.setText(int_interest_3 + "");
                }
                if(int_interest_4 >0) {
                    prb_interest_4.setProgress(int_interest_4 * 10);
                    txt_interest_4_grade.setText(int_interest_4+"");
                }else{
                    prb_interest_4.getProgressDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                    img_interest_4_arrow.setVisibility(View.INVISIBLE);
                    txt_interest_4_grade.setText("-");

                }
                if(int_interest_5 >0) {
                    prb_interest_5.setProgress(int_interest_5 * 10);
                    txt_interest_5_grade.setText(int_interest_5+"");
                }else{
                    prb_interest_5.getProgressDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                    img_interest_5_arrow.setVisibility(View.INVISIBLE);
                    txt_interest_5_grade.setText("-");
                }
                if(int_interest_6 >0) {
                    prb_interest_6.setProgress(int_interest_6 * 10);
                    txt_interest_6_grade.setText(int_interest_6+"");
                }
                if(int_interest_7 >0) {
                    prb_interest_7.setProgress(int_interest_7 * 10);
                    txt_interest_7_grade.setText(int_interest_7+"");
                }
                if(int_interest_8 >0) {
                    prb_interest_8.setProgress(int_interest_8 * 10);
                    txt_interest_8_grade.setText(int_interest_8+"");
                }else{
                    prb_interest_8.getProgressDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                    img_interest_8_arrow.setVisibility(View.INVISIBLE);
                    txt_interest_8_grade.setText("-");
                }
                if(int_interest_9 >0) {
                    prb_interest_9.setProgress(int_interest_9 * 10);
                    txt_interest_9_grade.setText(int_interest_9+"");
                }
                if(int_interest_10 >0) {
                    prb_interest_10.setProgress(int_interest_10 * 10);
                    txt_interest_10_grade.setText(int_interest_10+"");
                }
                if(int_interest_11 >0) {
                    prb_interest_11.setProgress(int_interest_11 * 10);
                    txt_interest_11_grade.setText(int_interest_11+"");
                }else{
                    // Slot 11's zero case grays the bar and shows "-" but leaves its arrow's
                    // visibility unchanged. Its arrow is still kept from showing by the grade > 0
                    // test in the comparison below.
                    prb_interest_11.getProgressDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                    txt_interest_11_grade.setText("-");
                }
                if(int_interest_12 >0) {
                    prb_interest_12.setProgress(int_interest_12 * 10);
                    txt_interest_12_grade.setText(int_interest_12+"");
                }

                //Compare with the previous historic to show up or down arrows
                System.out.println("DATA ANTERIOR:"+completeFormatedDatePrevious);

                // An empty previous key skips the second read, leaving every arrow as the layout
                // or the zero cases left it. isEmpty is called on the extra directly, so the extra
                // must be present as a string, even if empty.
                if (!completeFormatedDatePrevious.isEmpty()){
                    // This lookup is nested inside the first callback, so ratings is already
                    // loaded when the comparison runs. Each run of the outer callback reads the
                    // previous date once.
                    users.child(userId).child("historic").child(completeFormatedDatePrevious).addListenerForSingleValueEvent(new ValueEventListener() {
                        // addListenerForSingleValueEvent delivers one result and then detaches
                        // itself, so it needs no removal in onDestroy. Each delivery of the outer
                        // listener starts a fresh single read of the previous day.
                        @Override
                        public void onDataChange(DataSnapshot historic_snapshot) {
                            GenericTypeIndicator<List<Rating>> t = new GenericTypeIndicator<List<Rating>>() {};
                            // ratingsPrevious is replaced on each read. Only indexes 0 to 11 are
                            // compared, so a diary entry at index 12 on either day has no effect
                            // on the arrows.
                            ratingsPrevious= (ArrayList<Rating>) historic_snapshot.getValue(t);
                            //Check if its bigger or lower
                            //Interest 1
                            if (ratings.get(0).getGrade() > ratingsPrevious.get(0).getGrade() ){
                                img_interest_1_arrow.setImageResource(R.mipmap.arrow_up);
                                img_interest_1_arrow.setVisibility(View.VISIBLE);
                            }else if(ratings.get(0).getGrade() < ratingsPrevious.get(0).getGrade()){
                                img_interest_1_arrow.setImageResource(R.mipmap.arrow_down);
                                img_interest_1_arrow.setVisibility(View.VISIBLE);
                            }

                            //Interest 2

                            if (ratings.get(1).getGrade() > ratingsPrevious.get(1).getGrade() ){
                                img_interest_2_arrow.setImageResource(R.mipmap.arrow_up);
                                img_interest_2_arrow.setVisibility(View.VISIBLE);
                            }else if(ratings.get(1).getGrade() < ratingsPrevious.get(1).getGrade() ){
                                img_interest_2_arrow.setImageResource(R.mipmap.arrow_down);
                                img_interest_2_arrow.setVisibility(View.VISIBLE);
                            }

                            //Interest 3
                            if (ratings.get(2).getGrade() > ratingsPrevious.get(2).getGrade()){
                                img_interest_3_arrow.setImageResource(R.mipmap.arrow_up);
                                img_interest_3_arrow.setVisibility(View.VISIBLE);
                            }else if(ratings.get(2).getGrade() < ratingsPrevious.get(2).getGrade() ){
                                img_interest_3_arrow.setImageResource(R.mipmap.arrow_down);
                                img_interest_3_arrow.setVisibility(View.VISIBLE);
                            }

                            //Interest 4
                            if (ratings.get(3).getGrade() > ratingsPrevious.get(3).getGrade() && ratings.get(3).getGrade()>0){
                                img_interest_4_arrow.setImageResource(R.mipmap.arrow_up);
                                img_interest_4_arrow.setVisibility(View.VISIBLE);
                            }else if(ratings.get(3).getGrade() < ratingsPrevious.get(3).getGrade() && ratings.get(3).getGrade()>0 ){
                                img_interest_4_arrow.setImageResource(R.mipmap.arrow_down);
                                img_interest_4_arrow.setVisibility(View.VISIBLE);
                            }

                            //Interest 5
                            if (ratings.get(4).getGrade() > ratingsPrevious.get(4).getGrade() && ratings.get(4).getGrade()>0){
                                img_interest_5_arrow.setImageResource(R.mipmap.arrow_up);
                                img_interest_5_arrow.setVisibility(View.VISIBLE);
                            }else if(ratings.get(4).getGrade() < ratingsPrevious.get(4).getGrade() && ratings.get(4).getGrade()>0 ){
                                img_interest_5_arrow.setImageResource(R.mipmap.arrow_down);
                                img_interest_5_arrow.setVisibility(View.VISIBLE);
                            }



                            //Interest 6
                            if (ratings.get(5).getGrade() > ratingsPrevious.get(5).getGrade() ){
                                img_interest_6_arrow.setImageResource(R.mipmap.arrow_up);
                                img_interest_6_arrow.setVisibility(View.VISIBLE);
                            }else if(ratings.get(5).getGrade() < ratingsPrevious.get(5).getGrade() ){
                                img_interest_6_arrow.setImageResource(R.mipmap.arrow_down);
                                img_interest_6_arrow.setVisibility(View.VISIBLE);

                            }

                            //Interest 7
                            if (ratings.get(6).getGrade() > ratingsPrevious.get(6).getGrade() ){
                                img_interest_7_arrow.setImageResource(R.mipmap.arrow_up);
                                img_interest_7_arrow.setVisibility(View.VISIBLE);
                            }else if(ratings.get(6).getGrade() < ratingsPrevious.get(6).getGrade() ){
                                img_interest_7_arrow.setImageResource(R.mipmap.arrow_down);
                                img_interest_7_arrow.setVisibility(View.VISIBLE);
                            }

                            //Interest 8
                            if (ratings.get(7).getGrade() > ratingsPrevious.get(7).getGrade() && ratings.get(7).getGrade()>0 ){
                                img_interest_8_arrow.setImageResource(R.mipmap.arrow_up);
                                img_interest_8_arrow.setVisibility(View.VISIBLE);
                            }else if(ratings.get(7).getGrade() < ratingsPrevious.get(7).getGrade() && ratings.get(7).getGrade()>0 ){
                                img_interest_8_arrow.setImageResource(R.mipmap.arrow_down);
                                img_interest_8_arrow.setVisibility(View.VISIBLE);
                            }

                            //Interest 9
                            if (ratings.get(8).getGrade() > ratingsPrevious.get(8).getGrade() ){
                                img_interest_9_arrow.setImageResource(R.mipmap.arrow_up);
                                img_interest_9_arrow.setVisibility(View.VISIBLE);
                            }else if(ratings.get(8).getGrade() < ratingsPrevious.get(8).getGrade() ){
                                img_interest_9_arrow.setImageResource(R.mipmap.arrow_down);
                                img_interest_9_arrow.setVisibility(View.VISIBLE);
                            }

                            //Interest 10
                            if (ratings.get(9).getGrade() > ratingsPrevious.get(9).getGrade() ){
                                img_interest_10_arrow.setImageResource(R.mipmap.arrow_up);
                                img_interest_10_arrow.setVisibility(View.VISIBLE);
                            }else if(ratings.get(9).getGrade() < ratingsPrevious.get(9).getGrade() ){
                                img_interest_10_arrow.setImageResource(R.mipmap.arrow_down);
                                img_interest_10_arrow.setVisibility(View.VISIBLE);
                            }

                            //Interest 11
                            if (ratings.get(10).getGrade() > ratingsPrevious.get(10).getGrade() && ratings.get(10).getGrade()>0 ){
                                img_interest_11_arrow.setImageResource(R.mipmap.arrow_up);
                                img_interest_11_arrow.setVisibility(View.VISIBLE);
                            }else if(ratings.get(10).getGrade() < ratingsPrevious.get(10).getGrade() && ratings.get(10).getGrade()>0  ){
                                img_interest_11_arrow.setImageResource(R.mipmap.arrow_down);
                                img_interest_11_arrow.setVisibility(View.VISIBLE);
                            }

                            //Interest 12
                            if (ratings.get(11).getGrade() > ratingsPrevious.get(11).getGrade() ){
                                img_interest_12_arrow.setImageResource(R.mipmap.arrow_up);
                                img_interest_12_arrow.setVisibility(View.VISIBLE);
                            }else if(ratings.get(11).getGrade() < ratingsPrevious.get(11).getGrade() ){
                                img_interest_12_arrow.setImageResource(R.mipmap.arrow_down);
                                img_interest_12_arrow.setVisibility(View.VISIBLE);
                            }
                        }
                        // A failed previous-day read leaves the arrows unchanged, while everything
                        // the outer callback already drew stays on screen.
                        @Override public void onCancelled(DatabaseError databaseError) {}});
                }
            }
            @Override public void onCancelled(DatabaseError databaseError) {}});
        //create buttons actions
        btn_recommendations = (Button) findViewById(R.id.btn_recommendations);
        // Each button starts MainActivity and then calls finish(), so this screen is removed
        // rather than left beneath the new one on the back stack.
        btn_recommendations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built with the application context, but startActivity is called on
                // this activity, so the launch happens from the activity itself.
                Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
                // The tag "wheelToRecommendation" is the only thing that differs from the return
                // button's handler, which sends "wheel" under the same previous_activity key.
                myIntent.putExtra("previous_activity","wheelToRecommendation");
                startActivity(myIntent);
                finish();
            }
        });
        btn_return = (Button) findViewById(R.id.btn_return);
        btn_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same navigation as the recommendations button but with the tag "wheel". finish()
                // again keeps this screen off the back stack.
                Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
                myIntent.putExtra("previous_activity","wheel");
                startActivity(myIntent);
                finish();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the node and listener saved in onCreate, so both must have been assigned there
        // before the activity is destroyed. Without this call the listener would stay registered,
        // and a later change to the node would run the callback against the views of a destroyed
        // activity.
        summaryNode.removeEventListener(summaryListener);
    }

    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
        Bundle extras = getIntent().getExtras();
        String previous_activity = extras.getString("previous_activity");
        if (previous_activity.equals("historic")) {
            myIntent.putExtra("previous_activity","historic");
        } else if(previous_activity.equals("charts")) {
            myIntent.putExtra("previous_activity","charts");
        }
        // Both the forwarded and the untagged cases reach this start and finish, so back from this
        // screen always lands in a new MainActivity.
        startActivity(myIntent);
        finish();
    }





}
