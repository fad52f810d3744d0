/*
 * Sign-up screen that registers a user either with a typed name and e-mail or anonymously with a
 * generated address. A live listener on usersHidden keeps emailFinal and emailHidden set to the
 * next free generated address. On confirm, the inputs are validated and a single read checks that
 * the e-mail is unused. Then a User record is pushed to users, and a child listener waits for that
 * record to appear. When it appears, the listener saves name, e-mail, key and age to preferences
 * and creates the Firebase Auth account. Success opens MainActivity; failure deletes the record
 * and clears isRegisteringUser. The fields name, emailFinal, emailHidden and isRegisteringUser are
 * shared across these asynchronous callbacks.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.jalnedor.johnhaste.rodadavida.models.Rating;
import com.jalnedor.johnhaste.rodadavida.models.User;

import java.util.ArrayList;
import java.util.Calendar;

public class RegisterActivity extends AppCompatActivity {

    /**
     * Guards the registration block. It is set true once the pushed record is seen, and back to
     * false only when account creation fails, which allows another try.
     */
    Boolean isRegisteringUser = false;
    private EditText edt_name, edt_email, edt_age, edt_password, edt_confirm_password;
    private Button btn_confirm;
    private TextView txt_name, txt_email, txt_loading, txt_debug;
    private Switch swt_hide_user;
    private Button btn_create_user_debug;
    private Spinner spinnerSex, spinnerUser;
    /**
     * The display name is chosen at confirm time and read later inside asynchronous callbacks, so
     * it is kept in a field rather than a local.
     */
    String name;
    private FirebaseAuth auth = FirebaseAuth.getInstance();
    private DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
    DatabaseReference users = reference.child("users");
    /**
     * Registry of anonymous users. Each entry's key and value are the local part of its generated
     * e-mail, and the number of children drives the next generated address.
     */
    DatabaseReference usersHidden = reference.child("usersHidden");
    /**
     * A one-element array so the anonymous listener can write it. It holds the child count plus
     * one, not the count itself.
     */
    long[] usersHiddenQuantity = {0};
    /**
     * Both stay empty strings until the usersHidden listener first delivers data.
     */
    String emailFinal = "";
    String emailHidden = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        swt_hide_user = (Switch) findViewById(R.id.swt_hide_user);

        txt_name = (TextView) findViewById(R.id.txt_name);
        edt_name = (EditText) findViewById(R.id.edt_name);

        // txt_email is bound to the txt_email_hidden view. The switch rewrites its text as either
        // the anonymity explanation or the "E-mail" label.
        txt_email = (TextView) findViewById(R.id.txt_email_hidden);
        edt_email = (EditText) findViewById(R.id.edt_email);

        edt_password = (EditText) findViewById(R.id.edt_password);
        edt_confirm_password = (EditText) findViewById(R.id.edt_confirm_password);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        txt_loading = (TextView) findViewById(R.id.txt_loading);

        edt_age = (EditText) findViewById(R.id.edt_age);

        spinnerSex = (Spinner) findViewById(R.id.spinnerSex);


        // Anonymous mode hides the name label, the name input and the e-mail input. txt_email
        // stays visible to show the explanation, and turning the switch off shows all four views
        // again and restores the label.
        swt_hide_user.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    System.out.println("Ativo");

                    txt_email.setText("Um e-mail será gerado automaticamente. Assim o conteúdo será 100% anônimo, inclusive para o pesquisador.");

                    txt_name.setVisibility(View.GONE);
                    edt_name.setVisibility(View.GONE);
                    edt_email.setVisibility(View.GONE);

                } else {
                    System.out.println("Não Ativo");

                    txt_email.setVisibility(View.VISIBLE);
                    txt_name.setVisibility(View.VISIBLE);
                    edt_name.setVisibility(View.VISIBLE);
                    edt_email.setVisibility(View.VISIBLE);
                    txt_email.setText("E-mail");
                }
            }
        });


        // A value listener fires with the current data and again on every change under
        // usersHidden, so the generated address follows the latest count.
        usersHidden.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Log.i("FIREBASE", String.valueOf(dataSnapshot.getValue()) + " SAO:" + dataSnapshot.getChildrenCount());

                // Converts the long child count to an int through its string and adds one. For
                // example, 3 registered anonymous users give 4.
                usersHiddenQuantity[0] = Integer.parseInt(String.valueOf(dataSnapshot.getChildrenCount())) + 1;

                emailFinal = "equilibrium" + usersHiddenQuantity[0] + "@gmail.com";

                // split("@")[0] keeps the local part, for example equilibrium4, which serves both
                // as the usersHidden key and in the display name.
                emailHidden = emailFinal.split("@")[0];
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String password = edt_password.getText().toString();
                final String confirm_password = edt_confirm_password.getText().toString();

                // Checks run in this order: both password fields filled, passwords equal, at least
                // six characters, name and e-mail filled (non-anonymous only), then age. Name,
                // e-mail and age share the "fill all fields" toast.
                if (password.matches("") || confirm_password.matches("")) {

                    Toast.makeText(getApplicationContext(), "Preencha todos os campos!", Toast.LENGTH_SHORT).show();

                } else {

                    if (password.equals(confirm_password)) {
                        // For example, "abc12" has length 5 and gets the minimum-length toast,
                        // while "abc123" passes.
                        if(password.length() >= 6) {

                            Boolean isValidData = true;

                            // Name and e-mail are only required when the user is not anonymous
                            if (!swt_hide_user.isChecked()){

                                // Resetting isValidData to true here is harmless, since it can
                                // only have been false if set by a later check.
                                if (edt_name.getText().toString().matches("")
                                        || edt_email.getText().toString().matches("")
                                        ) {
                                    isValidData = false;
                                } else {
                                    isValidData = true;
                                }
                            }



                            // Age is required in both modes. This check can only clear
                            // isValidData, never set it.
                            if (edt_age.getText().toString().matches("")
                                    ) {
                                isValidData = false;
                            }



                            if (isValidData) {

                                // The loading text stays visible until the duplicate check fails
                                // or the screen is left.
                                txt_loading.setVisibility(View.VISIBLE);

                                final String email;

                                Query query;

                                // Anonymous mode uses the generated address and a name built from
                                // its local part, for example "Usuário(a) equilibrium4". Otherwise
                                // both come from the inputs.
                                if (swt_hide_user.isChecked()){
                                    email = emailFinal;
                                    query = users.orderByChild("email").equalTo(email);
                                    name = "Usuário(a) " + emailHidden;
                                }
                                else{
                                    email = edt_email.getText().toString();
                                    query = users.orderByChild("email").equalTo(email);
                                    name = edt_name.getText().toString();
                                }

                                // A one-time read of the users whose "email" equals the chosen
                                // address exactly. Any child at all means the address is taken.
                                query.addListenerForSingleValueEvent(new ValueEventListener() {

                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {

                                        // On a duplicate, the flow stops here and nothing is
                                        // written.
                                        if (dataSnapshot.getChildrenCount() > 0) {

                                            Toast.makeText(getApplicationContext(), "Esse e-mail já está sendo utilizado", Toast.LENGTH_LONG).show();
                                            txt_loading.setVisibility(View.INVISIBLE);

                                        } else {

                                            //O Firebase fica chamando a função onDataChange, então essa variavel de controle faz o metodo cadastrar usuário ser executado uma única vez por tentativa
                                            if (isRegisteringUser == false) {


                                                // Every new user starts with twelve ratings, each
                                                // with grade 5 and empty description and improvement
                                                // texts.
                                                ArrayList<Rating> ratings = new ArrayList<>();
                                                Rating rating;
                                                //Cria uma lista com todas as notas 5

                                                for (int i = 0; i < 12; i++) {
                                                    rating = new Rating();
                                                    rating.setGrade(5);
                                                    rating.setDescription("");
                                                    rating.setHowToImprove("");

                                                    ratings.add(rating);
                                                }

                                                // Declared final so the nested listener can read the
                                                // age. The record stores the name uppercased, while
                                                // the preferences below keep it as entered.
                                                final User user;

                                                // Writing this entry raises the usersHidden child
                                                // count. That fires the listener above and moves the
                                                // generated address on to the next number for later
                                                // registrations.
                                                if (swt_hide_user.isChecked()) usersHidden.child(emailHidden).setValue(emailHidden);

                                                // The password is kept by the sign-in service alone, not in the shared record.
                                                user = new User(name.toUpperCase(), email, null, "", spinnerSex.getSelectedItem().toString(), Integer.parseInt(edt_age.getText().toString()), ratings, Calendar.getInstance().getTime());

                                                // push() stores the record under a new generated
                                                // key. The child listener below learns that key by
                                                // matching the same e-mail.
                                                users.push().setValue(user);

                                                // A child listener reports each matching child
                                                // through onChildAdded. The first call runs the
                                                // registration and detaches the listener, so further
                                                // matches do nothing.
                                                users.orderByChild("email").equalTo(email).addChildEventListener(new ChildEventListener() {
                                                    @Override
                                                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                                                        // Set before the asynchronous account creation, so a
                                                        // repeated pass through the duplicate-free branch
                                                        // does not push a second record.
                                                        isRegisteringUser = true;
                                                        users.orderByChild("email").equalTo(email).removeEventListener(this);

                                                        // The generated push key becomes the user id in
                                                        // preferences. It is also the key the failure branch
                                                        // deletes.
                                                        String userId = dataSnapshot.getKey();

                                                        // Other screens read these values; for example, the
                                                        // comment screen reads "name" from "MyPref".
                                                        // commit() writes them synchronously before account
                                                        // creation starts.
                                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                                                        editor.putString("name", name);
                                                        editor.putString("email", email);
                                                        editor.putString("userId", userId);
                                                        editor.putInt("age", user.getAge());
                                                        editor.commit();


                                                        System.out.println("Carregando:"+ email+" -> "+emailHidden);
                                                        // The account is created only after the database
                                                        // record and the preferences exist. Passing the
                                                        // activity scopes the completion listener to this
                                                        // screen's lifecycle.
                                                        auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(RegisterActivity.this, new OnCompleteListener<AuthResult>() {
                                                            @Override
                                                            public void onComplete(Task<AuthResult> task) {

                                                                if (task.isSuccessful()) {
                                                                    Toast.makeText(getApplicationContext(), "Usuário criado com sucesso!", Toast.LENGTH_SHORT).show();
                                                                    Log.i("CreateUser", "Sucesso em cadastrar usuário");

                                                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                                                    startActivity(intent);

                                                                    // finish() removes the sign-up screen, so Back from
                                                                    // MainActivity does not return here.
                                                                    finish();

                                                                } else {

                                                                    Toast.makeText(getApplicationContext(), "Não foi possível criar o usuário. Erro:" + task.getException().toString(), Toast.LENGTH_SHORT).show();
                                                                    Log.i("CreateUser", "Erro em cadastrar usuário" + task.getException().toString());
                                                                    // Without the account the record would only block the next try.
                                                                    users.child(userId).setValue(null);
                                                                    // Clearing the flag lets another confirm press run
                                                                    // the registration again once the record is gone.
                                                                    isRegisteringUser = false;

                                                                }

                                                            }
                                                        });

                                                    }

                                                    @Override
                                                    public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                                                    }

                                                    @Override
                                                    public void onChildRemoved(DataSnapshot dataSnapshot) {

                                                    }

                                                    @Override
                                                    public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                                                    }

                                                    @Override
                                                    public void onCancelled(DatabaseError databaseError) {

                                                    }
                                                });
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }
                                });

                            } else {
                                Toast.makeText(getApplicationContext(), "Preencha todos os campos!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            Toast.makeText(getApplicationContext(), "A senha deve ter no mínimo 6 caracteres", Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        Toast.makeText(getApplicationContext(), "Senhas não correspondem", Toast.LENGTH_SHORT).show();

                    }

                }

            }
        });

    }
}
