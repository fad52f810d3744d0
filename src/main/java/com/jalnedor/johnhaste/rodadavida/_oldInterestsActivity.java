/*
 * Lets the user pick up to twelve interests and keeps them as one integer bit mask, where checkbox
 * n stands for 2^(n-1). On creation it reads "name", "userId" and "enumCategories" from the
 * "MyPref" preferences, greets the user and re-checks the boxes from the stored mask. The confirm
 * button rebuilds the mask from the boxes, saves it locally and in Firebase under the stored user
 * id, then opens MainActivity.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

public class _oldInterestsActivity extends AppCompatActivity{

    /**
     * Twelve boxes, each tied to one bit of the mask; their order must match the powers of two
     * used both when restoring and when saving.
     */
    CheckBox cbx_interest_1, cbx_interest_2, cbx_interest_3, cbx_interest_4,
            cbx_interest_5, cbx_interest_6, cbx_interest_7, cbx_interest_8,
             cbx_interest_9,cbx_interest_10,cbx_interest_11,cbx_interest_12;

    Button btn_confirm;

    /**
     * Root of the Firebase Realtime Database, resolved when the activity object is built; users
     * points at its "users" child, under which each user id gets its own node.
     */
    private DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
    DatabaseReference users = reference.child("users");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._old_activity_interests);

        cbx_interest_1 = (CheckBox) findViewById(R.id.cbx_interest_1);
        cbx_interest_2 = (CheckBox) findViewById(R.id.cbx_interest_2);
        cbx_interest_3 = (CheckBox) findViewById(R.id.cbx_interest_3);
        cbx_interest_4 = (CheckBox) findViewById(R.id.cbx_interest_4);
        cbx_interest_5 = (CheckBox) findViewById(R.id.cbx_interest_5);
        cbx_interest_6 = (CheckBox) findViewById(R.id.cbx_interest_6);
        cbx_interest_7 = (CheckBox) findViewById(R.id.cbx_interest_7);
        cbx_interest_8 = (CheckBox) findViewById(R.id.cbx_interest_8);

        cbx_interest_9 = (CheckBox) findViewById(R.id.cbx_interest_9);
        cbx_interest_10 = (CheckBox) findViewById(R.id.cbx_interest_10);
        cbx_interest_11 = (CheckBox) findViewById(R.id.cbx_interest_11);
        cbx_interest_12 = (CheckBox) findViewById(R.id.cbx_interest_12);

        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        //Greet User
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        sharedPreferences.edit();
        if (sharedPreferences.contains("name")) {
            Toast.makeText(getApplicationContext(), "Bem vindo " + sharedPreferences.getString("name",""), Toast.LENGTH_SHORT).show();
        }
        Log.i("UserId", sharedPreferences.getString("userId","No user Id"));

        //Set all interested markers marked.
        Log.i("enumCategories:", String.valueOf(sharedPreferences.getInt("enumCategories", 0)));
        // A stored 0, or no stored value at all, means no interests, so the boxes keep their
        // layout defaults and Category is never asked to split the mask.
        if (sharedPreferences.getInt("enumCategories", 0) > 0){
            // Each box is checked if the list built from the stored mask holds its own power of
            // two; a list of 1, 4 and 2048 checks boxes 1, 3 and 12.
            ArrayList<Integer> enumCategoriesArray = new Category().getEnumCategoriesArray(sharedPreferences.getInt("enumCategories",0));
            if (enumCategoriesArray.contains(1)) cbx_interest_1.setChecked(true);
            if (enumCategoriesArray.contains(2)) cbx_interest_2.setChecked(true);
            if (enumCategoriesArray.contains(4)) cbx_interest_3.setChecked(true);
            if (enumCategoriesArray.contains(8)) cbx_interest_4.setChecked(true);
            if (enumCategoriesArray.contains(16)) cbx_interest_5.setChecked(true);
            if (enumCategoriesArray.contains(32)) cbx_interest_6.setChecked(true);
            if (enumCategoriesArray.contains(64)) cbx_interest_7.setChecked(true);
            if (enumCategoriesArray.contains(128)) cbx_interest_8.setChecked(true);
            if (enumCategoriesArray.contains(256)) cbx_interest_9.setChecked(true);
            if (enumCategoriesArray.contains(512)) cbx_interest_10.setChecked(true);
            if (enumCategoriesArray.contains(1024)) cbx_interest_11.setChecked(true);
            if (enumCategoriesArray.contains(2048)) cbx_interest_12.setChecked(true);

            Log.i("EnumCateogies:", String.valueOf(sharedPreferences.getInt("enumCategories",0)));
        }

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checked box adds its own distinct power of two, so every set of choices
                // gives a unique sum from 0 (none) to 4095 (all twelve); boxes 1, 3 and 12 give 1
                // + 4 + 2048 = 2053.
                int enumCategories = 0;
                if (cbx_interest_1.isChecked()) enumCategories += 1;
                if (cbx_interest_2.isChecked()) enumCategories += 2;
                if (cbx_interest_3.isChecked()) enumCategories += 4;
                if (cbx_interest_4.isChecked()) enumCategories += 8;
                if (cbx_interest_5.isChecked()) enumCategories += 16;
                if (cbx_interest_6.isChecked()) enumCategories += 32;
                if (cbx_interest_7.isChecked()) enumCategories += 64;
                if (cbx_interest_8.isChecked()) enumCategories += 128;

                if (cbx_interest_9.isChecked()) enumCategories += 256;
                if (cbx_interest_10.isChecked()) enumCategories += 512;
                if (cbx_interest_11.isChecked()) enumCategories += 1024;
                if (cbx_interest_12.isChecked()) enumCategories += 2048;


                Toast.makeText(getApplicationContext(), "Enum:"+enumCategories, Toast.LENGTH_SHORT).show();


                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // commit writes the preferences synchronously, before the database write and the
                // move to MainActivity, so the next launch of this screen reads the new mask.
                editor.putInt("enumCategories", enumCategories);
                editor.commit();

                // Stores the mask at users/<userId>/enumCategories; if no userId was saved, the
                // node key is the literal default "No user Id".
                users.child(sharedPreferences.getString("userId","No user Id")).child("enumCategories").setValue(enumCategories);

                //Move to Main Activity
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // This activity is not finished, so Back from MainActivity returns here.
                startActivity(intent);
            }
        });

    }
}
