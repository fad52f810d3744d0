/*
 * Exercises sign-up through register and RegisterActivity. register returns the intent started on
 * success and null when sign-up is refused. A named account stores its name upper-cased, its
 * email, age, sex and twelve ratings of grade 5, and the password is kept neither in the database
 * nor in MyPref. Anonymous accounts get a numbered email, a numbered name and a usersHidden entry.
 * Confirm checks the fields in a fixed order and stops at the first failure.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** Sign up: named and anonymous accounts, the field checks in order, a used e-mail. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AppTest {

    @Test
    public void namedAccountIsStoredAndItsEmailRefusedAgain() {
        Intent opened = register("Ana Souza", "ana@example.com", "segredo1", "41");
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        String id = prefs().getString("userId", null);
        DataSnapshot user = read("users/" + id);
        assertEquals("ANA SOUZA", user.child("name").getValue());
        assertEquals("ana@example.com", user.child("email").getValue());
        // Age is typed as text and stored as a number, read back as Long.
        assertEquals(41L, user.child("age").getValue());
        assertEquals("Feminino", user.child("sex").getValue());
        // All twelve areas start at grade 5.
        assertEquals(12, user.child("historic_last").getChildrenCount());
        for (DataSnapshot rating : user.child("historic_last").getChildren()) {
            assertEquals(5L, rating.child("grade").getValue());
        }
        assertFalse(user.child("password").exists()); // kept by the sign-in service alone
        assertFalse(prefs().contains("password"));

        // The same email is refused: no second record, and userId still points at the first
        // account.
        assertNull(register("Outra Pessoa", "ana@example.com", "segredo2", "30"));
        assertEquals("Esse e-mail já está sendo utilizado", lastToast());
        assertEquals(1, read("users").getChildrenCount());
        assertEquals(id, prefs().getString("userId", null));
    }

    @Test
    public void failedAccountLeavesNoRecordAndCanBeRetried() {
        register("Ana Souza", "ana@example.com", "segredo1", "41");
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        type(register, R.id.edt_name, "Bruno Lima");
        // The sign-in service fails the account. No users record is written, so the database is
        // written only after the account exists.
        type(register, R.id.edt_email, "Ana@Example.com"); // the sign-in service takes it for Ana's
        type(register, R.id.edt_password, "segredo2");
        type(register, R.id.edt_confirm_password, "segredo2");
        type(register, R.id.edt_age, "35");
        click(register, R.id.btn_confirm);
        assertTrue(lastToast().startsWith("Não foi possível criar o usuário."));
        assertEquals(1, read("users").getChildrenCount());

        // The same screen, retried with a new address, succeeds: the failed attempt left nothing
        // behind that blocks it.
        type(register, R.id.edt_email, "bruno@example.com");
        click(register, R.id.btn_confirm);
        assertEquals(MainActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        assertEquals(2, read("users").getChildrenCount());
    }

    @Test
    public void anonymousAccountsGetNumberedEmails() {
        // Two runs, so the number in the generated email and name goes from 1 to 2.
        for (int n = 1; n <= 2; n++) {
            RegisterActivity register = start(RegisterActivity.class, new Intent());
            ((Switch) register.findViewById(R.id.swt_hide_user)).setChecked(true);
            // Hiding the user hides the email field. The name is left empty and still passes.
            assertEquals(View.GONE, register.findViewById(R.id.edt_email).getVisibility());
            type(register, R.id.edt_password, "segredo1");
            type(register, R.id.edt_confirm_password, "segredo1");
            type(register, R.id.edt_age, "25");
            click(register, R.id.btn_confirm);
            assertEquals(MainActivity.class.getName(), nextStarted(register).getComponent().getClassName());
            DataSnapshot user = read("users/" + prefs().getString("userId", null));
            assertEquals("equilibrium" + n + "@gmail.com", user.child("email").getValue());
            assertEquals("USUÁRIO(A) EQUILIBRIUM" + n, user.child("name").getValue());
            // Each anonymous account adds a usersHidden entry whose key and value are the same
            // numbered handle.
            assertEquals("equilibrium" + n, read("usersHidden/equilibrium" + n).getValue());
        }
    }

    @Test
    public void fieldsAreCheckedInOrder() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        // Only the confirmation is filled, so the empty-fields check fires first.
        type(register, R.id.edt_confirm_password, "abc");
        assertEquals("Preencha todos os campos!", confirm(register));
        type(register, R.id.edt_password, "abcd");
        // "abcd" against "abc" is a mismatch. Both are short, so the mismatch is checked before
        // the length.
        assertEquals("Senhas não correspondem", confirm(register));
        type(register, R.id.edt_password, "abc");
        assertEquals("A senha deve ter no mínimo 6 caracteres", confirm(register));
        type(register, R.id.edt_password, "segredo1");
        type(register, R.id.edt_confirm_password, "segredo1");
        // Each pass refills all three fields and then blanks one, so each field alone triggers the
        // empty-fields toast.
        int[] fields = {R.id.edt_name, R.id.edt_email, R.id.edt_age};
        for (int empty : fields) {
            type(register, R.id.edt_name, "Ana");
            type(register, R.id.edt_email, "ana@example.com");
            type(register, R.id.edt_age, "41");
            type(register, empty, "");
            assertEquals("Preencha todos os campos!", confirm(register));
        }
        // None of the failures started an activity or wrote a users node.
        assertNull(nextStarted(register));
        assertFalse(read("users").exists());
    }

    /**
     * Clears old toasts before confirming, so the returned text comes from this attempt.
     */
    private static String confirm(RegisterActivity register) {
        ShadowToast.reset();
        click(register, R.id.btn_confirm);
        return lastToast();
    }
}
