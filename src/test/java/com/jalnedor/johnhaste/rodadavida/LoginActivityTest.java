/*
 * Robolectric tests of LoginActivity: the manual form's checks and messages, its links to sign-up
 * and password recovery, and automatic sign-in. Automatic sign-in happens when an e-mail is stored
 * and Firebase Auth still holds a session. Accounts come from the shared register helper. Results
 * are read from toasts, started intents and prefs().
 */
package com.jalnedor.johnhaste.rodadavida;

import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Sign-in: the form's mistakes, its links, and the sign-in from the stored account. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTest {

    @Test
    public void formRefusesMistakesAndLinksToSignUpAndRecovery() {
        register("Ana Souza", "ana@example.com", "segredo1", "41");
        FirebaseAuth.getInstance().signOut(); // as after sign-out: only the e-mail is kept
        LoginActivity login = start(LoginActivity.class, new Intent());
        // With no session the screen stays open and the e-mail field starts empty.
        assertNull(nextStarted(login));
        assertEquals("", ((EditText) login.findViewById(R.id.edt_email)).getText().toString());

        type(login, R.id.edt_email, "ana@example.com");
        // An empty field gives the fill-all message; a wrong password gives the incorrect message.
        click(login, R.id.btn_login);
        assertEquals("Preencha todos os campos!", lastToast());
        type(login, R.id.edt_password, "errada12");
        click(login, R.id.btn_login);
        assertEquals("E-mail ou senha incorretos", lastToast());
        type(login, R.id.edt_email, "");
        click(login, R.id.btn_login);
        assertEquals("Preencha todos os campos!", lastToast());
        // The sign-in service takes this e-mail, but no users record has it: stay, signed out.
        type(login, R.id.edt_email, "Ana@Example.com ");
        type(login, R.id.edt_password, "segredo1");
        click(login, R.id.btn_login);
        assertEquals("E-mail ou senha incorretos", lastToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(nextStarted(login));
        // A failed attempt leaves the activity open.
        assertFalse(login.isFinishing());

        click(login, R.id.btn_register);
        assertEquals(RegisterActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        type(login, R.id.edt_email, "ana@example.com");
        click(login, R.id.btn_forgot_password);
        Intent recover = nextStarted(login);
        assertEquals(RecoverPasswordActivity.class.getName(), recover.getComponent().getClassName());
        // The typed e-mail is passed to recovery as the email extra.
        assertEquals("ana@example.com", recover.getStringExtra("email"));
    }

    @Test
    public void storedAccountSignsInTheMatchingUser() {
        register("Ana Souza", "ana@example.com", "segredo1", "41");
        String ana = prefs().getString("userId", null);
        register("Bruno Lima", "bruno@example.com", "segredo2", "35");
        String bruno = prefs().getString("userId", null);
        // Each registration stores its own userId in prefs.
        assertNotEquals(ana, bruno);
        // A returning user: no password is kept, the sign-in service still holds Bruno's session.
        prefs().edit().clear().putString("email", "bruno@example.com").commit();

        LoginActivity login = start(LoginActivity.class, new Intent());
        // A stored e-mail plus a live session make LoginActivity start MainActivity and finish.
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("bruno@example.com", ((EditText) login.findViewById(R.id.edt_email)).getText().toString());
        // The user id and upper-case name are restored for Bruno, not Ana, and the app is set to
        // ask about done activities.
        assertEquals(bruno, prefs().getString("userId", null));
        assertEquals("BRUNO LIMA", prefs().getString("name", null));
        assertTrue(prefs().getBoolean("shouldAskIfDoneActivities", false));
    }
}
