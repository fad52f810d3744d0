/*
 * Checks the recover-password screen. The email field is prefilled from the "email" extra. A
 * registered address gets the reset mail and goes back to LoginActivity. An empty field or an
 * unknown address shows a toast and stays on the screen.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** Recover password: the prefilled e-mail, the reset mail, an empty or unknown e-mail. */
@RunWith(RobolectricTestRunner.class)
public class RecoverPasswordActivityTest extends AppTest {

    @Test
    public void sendsResetMailForRegisteredEmailOnly() {
        register("Ana Souza", "ana@example.com", "segredo1", "41");
        RecoverPasswordActivity recover = start(RecoverPasswordActivity.class,
                new Intent().putExtra("email", "ana@example.com"));
        EditText email = recover.findViewById(R.id.edt_email);
        assertEquals("ana@example.com", email.getText().toString());
        click(recover, R.id.btn_confirm);
        assertEquals("Verifique seu e-mail para redefinir a senha!", lastToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(recover).getComponent().getClassName());

        // Clears earlier toasts, so lastToast returns only what the next confirm shows.
        ShadowToast.reset();
        recover = start(RecoverPasswordActivity.class, new Intent().putExtra("email", ""));
        assertEquals("", ((EditText) recover.findViewById(R.id.edt_email)).getText().toString());
        click(recover, R.id.btn_confirm);
        assertEquals("Preencha o campo de e-mail!", lastToast());
        type(recover, R.id.edt_email, "nao.existe@example.com");
        ShadowToast.reset();
        click(recover, R.id.btn_confirm);
        // The sign-in service rejects the unknown address, so the send fails.
        assertEquals("Não foi possível enviar o e-mail de redefinição!", lastToast());
        // No activity is started on failure.
        assertNull(nextStarted(recover));
    }
}
