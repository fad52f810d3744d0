/*
 * Signs a user in with Firebase Auth, then finds the user's record under users by e-mail and keeps
 * its name, e-mail, key and a prompt flag in the "MyPref" preferences before opening MainActivity
 * and closing itself. Both the login button and the start-up path go through signIn. The login
 * button checks that both fields are filled and passes the password. At start-up, if MyPref holds
 * an e-mail and Auth still reports a current user, signIn gets a null password and skips straight
 * to the record lookup. The other two buttons only open RegisterActivity or
 * RecoverPasswordActivity.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * The start: signs in with e-mail and password, keeps the user's key in "MyPref" and opens
 * MainActivity. Also leads to sign-up and to password recovery.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText edt_email, edt_password;
    private Button btn_login, btn_register, btn_forgot_password;
    private FirebaseAuth auth = FirebaseAuth.getInstance();
    private DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
    /**
     * Root of the user records; signIn matches its children on their "email" child to find the
     * record key kept as userId.
     */
    DatabaseReference users = reference.child("users");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        edt_email = (EditText) findViewById(R.id.edt_email);
        edt_password = (EditText) findViewById(R.id.edt_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_forgot_password = (Button) findViewById(R.id.btn_forgot_password);

        // No password is stored: the stored account is used again only while the sign-in service
        // still holds its session, which sign-out ends.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // Both checks are needed: the stored e-mail says which record to load, and the current
        // user shows the Auth session is still open.
        if (sharedPreferences.contains("email") && auth.getCurrentUser() != null) {
            edt_email.setText(sharedPreferences.getString("email", ""));
            signIn(sharedPreferences.getString("email", ""), null);
        }

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = edt_email.getText().toString();
                String password = edt_password.getText().toString();

                // matches("") is true only for an empty string, so a field holding only spaces
                // still goes on to signIn.
                if (email.matches("") || password.matches("")) {
                    Toast.makeText(getApplicationContext(), "Preencha todos os campos!", Toast.LENGTH_SHORT).show();
                } else {
                    signIn(email, password);
                }
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
            }
        });

        btn_forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RecoverPasswordActivity.class);
                // Whatever is typed, even nothing, is passed on under the key "email".
                intent.putExtra("email", edt_email.getText().toString());
                startActivity(intent);
            }
        });
    }

    /** A null password keeps the service's current session instead of signing in again. */
    private void signIn(final String email, final String password) {
        (password == null ? Tasks.<AuthResult>forResult(null) : auth.signInWithEmailAndPassword(email, password)).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                // With a null password the task was built already successful, so this branch runs
                // at once without contacting Auth.
                if (task.isSuccessful()) {
                    users.orderByChild("email").equalTo(email).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // The sign-in service ignores case and surrounding spaces; the record
                            // lookup does not, and without a record MyPref would keep another user.
                            if (!dataSnapshot.exists()) {
                                auth.signOut();
                                Toast.makeText(getApplicationContext(), "E-mail ou senha incorretos", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Each matching child overwrites the same keys, so when several
                            // records share the e-mail the last one's name and key stay.
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                                editor.putString("name", String.valueOf(snapshot.child("name").getValue()));
                                editor.putString("email", email);
                                editor.putString("userId", snapshot.getKey());
                                // InterestsFragment asks once per sign-in whether the recommended
                                // activities were done.
                                editor.putBoolean("shouldAskIfDoneActivities", true);
                                // commit writes synchronously, so the new userId is already stored
                                // when MainActivity starts below.
                                editor.commit();
                            }

                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            // Closing the login screen takes it off the back stack, so Back from
                            // MainActivity does not return here.
                            finish();
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                } else {
                    // Any failed sign-in shows this same message, whether the cause was wrong
                    // credentials or something else.
                    Toast.makeText(getApplicationContext(), "E-mail ou senha incorretos", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
