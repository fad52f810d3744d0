/*
 * Follows a user from the launcher screen through sign-up, sign-out from MainActivity's menu and a
 * fresh sign-in, checking each activity that gets started. Activities are started one at a time
 * with start(). Each one takes the intent that the previous screen recorded, as read by
 * nextStarted(), so the flow runs without a real back stack.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app in its host: the launcher activity from the packaged manifest, sign-up,
 * sign-in, and MainActivity on the interests tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest extends AppTest {

    @Test
    public void launcherSignsInAndOpensInterests() throws Exception {
        // Resolving the launcher from the packaged manifest keeps the test on whichever activity
        // is declared as the entry point.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> launcherClass =
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity login = start(launcherClass, launch);

        click(login, R.id.btn_register);
        assertEquals(RegisterActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        Intent afterSignUp = register("Maria da Silva", "maria@example.com", "segredo1", "30");
        assertEquals(MainActivity.class.getName(), afterSignUp.getComponent().getClassName());

        // Quit from the menu, then sign in again with the form.
        MainActivity main = start(MainActivity.class, afterSignUp);
        shadowOf(main).clickMenuItem(R.id.navigation_quit);
        idle();
        Activity again = start(launcherClass, nextStarted(main));
        type(again, R.id.edt_email, "maria@example.com");
        type(again, R.id.edt_password, "segredo1");
        click(again, R.id.btn_login);

        Intent opened = nextStarted(again);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The sign-in screen closes itself after opening MainActivity, and no password is left in
        // the preferences.
        assertTrue(again.isFinishing());
        assertFalse(prefs().contains("password"));
        MainActivity shown = start(MainActivity.class, opened);
        BottomNavigationViewEx tabs = shown.findViewById(R.id.bottomNavigation);
        // The first tab is the one selected on opening.
        assertTrue(tabs.getMenu().getItem(0).isChecked());
        TextView welcome = shown.findViewById(R.id.txt_welcome);
        System.out.println("Started " + launcherClass.getSimpleName() + ", signed in, showing "
                + shown.getClass().getSimpleName() + " on tab '" + tabs.getMenu().getItem(0).getTitle()
                + "': " + welcome.getText());
        // The registered "Maria da Silva" is greeted as "Maria Da Silva", with each word
        // capitalised.
        assertTrue(welcome.getText().toString().endsWith(", Maria Da Silva."));
    }
}
