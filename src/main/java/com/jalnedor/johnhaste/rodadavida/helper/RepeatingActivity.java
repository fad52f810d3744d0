/*
 * Activity that only displays the repeating_activity_layout resource, with no state and no input
 * handling.
 */
package com.jalnedor.johnhaste.rodadavida.helper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalnedor.johnhaste.rodadavida.R;

public class RepeatingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repeating_activity_layout);
    }
}
