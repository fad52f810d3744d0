/*
 * Lets a user ask Firebase Auth to send a password reset e-mail, with the address field prefilled
 * from the launching intent. The confirm button reads the field again at click time and sends the
 * reset. On success it shows a toast and opens LoginActivity; on failure it shows only a toast. A
 * second button opens a conversation in a messaging app by explicit component, and logs any
 * failure instead of crashing. Back finishes the activity.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public class RecoverPasswordActivity extends AppCompatActivity {

    private EditText edt_email;
    private Button btn_confirm;
    private FirebaseAuth auth = FirebaseAuth.getInstance();
    Button buttonRecoverPasswordWhatsapp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_password);

        edt_email = (EditText) findViewById(R.id.edt_email);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        buttonRecoverPasswordWhatsapp = (Button) findViewById(R.id.buttonRecoverPasswordWhatsapp);

        Bundle extras = getIntent().getExtras();

        // The launching intent must carry extras with an "email" key. matches("") is true only for
        // the empty string, so an empty value leaves the field blank.
        String email = extras.getString("email");

        if(!email.matches("")){
            edt_email.setText(email);
        }

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the field at click time, so any edit made after the prefill is the address
                // that gets sent.
                String email= edt_email.getText().toString();

                // An empty field never reaches Firebase; it gets the short "fill in the e-mail"
                // toast instead.
                if(!email.matches("")) {

                    auth.sendPasswordResetEmail(email)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    if (task.isSuccessful()) {
                                        Toast.makeText(getApplicationContext(), "Verifique seu e-mail para redefinir a senha!", Toast.LENGTH_LONG).show();
                                        Log.d("ResendEmail", "Email sent.");

                                        // LoginActivity is started without finishing this screen,
                                        // so this screen stays on the back stack behind it.
                                        Intent minhaMain = new Intent(getApplicationContext(), LoginActivity.class);
                                        startActivity(minhaMain);

                                    } else {
                                        Toast.makeText(getApplicationContext(), "Não foi possível enviar o e-mail de redefinição!", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                }
                else{
                    Toast.makeText(getApplicationContext(), "Preencha o campo de e-mail!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        buttonRecoverPasswordWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{
                    Intent sendIntent =new Intent("android.intent.action.MAIN");
                    // The explicit package and class name target that app's conversation screen.
                    // If the app is not installed, startActivity throws and the catch below logs
                    // it.
                    sendIntent.setComponent(new ComponentName("com.whatsapp","com.whatsapp.Conversation"));
                    // The jid extra joins the number, with its separators stripped, to the app's
                    // user-domain suffix.
                    sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators("5500000000000")+"@s.whatsapp.net");
                    startActivity(sendIntent);
                }
                catch(Exception e)
                {
                    Log.e("", "ERROR_OPEN_MESSANGER"+ e.toString());
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        // finish() closes only this screen, returning to whatever started it.
        finish();
    }
}
