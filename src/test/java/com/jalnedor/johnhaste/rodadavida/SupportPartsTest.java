/*
 * Covers smaller parts of the app: the application object acting as SessionManager, a notification
 * broadcast, two plain screens and Permissao's runtime-permission check. It also covers Area's
 * sorting and weight bands and MonthTranslator's month lookups. The first test runs inside the
 * Robolectric host and reads its shadows (notifications, pending intents, permission requests);
 * the second calls plain methods only.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnedor.johnhaste.rodadavida.fragment.SessionManager;
import com.jalnedor.johnhaste.rodadavida.helper.MonthTranslator;
import com.jalnedor.johnhaste.rodadavida.helper.Permissao;
import com.jalnedor.johnhaste.rodadavida.helper.RepeatingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The application class, the old alarm receiver, small screens, Permissao, Area, MonthTranslator. */
@RunWith(RobolectricTestRunner.class)
public class SupportPartsTest extends AppTest {

    @Test
    public void hostRunsSessionReceiverScreensAndPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        SessionManager session = (SessionManager) app;
        // getUserId_2 answers "No user Id" while MyPref holds no "userId". Afterwards it returns
        // the stored entry, not the value given to setUserId.
        assertEquals("No user Id", session.getUserId_2());
        session.setUserId("ignored");
        app.getSharedPreferences("MyPref", 0).edit().putString("userId", "-Kuser1").commit();
        assertEquals("-Kuser1", session.getUserId_2());

        // setPackage keeps the broadcast to this app's receivers. idle() lets the receiver run
        // before the notification is read.
        app.sendBroadcast(new Intent("com.jalnedor.johnhaste.rodadavida.action.DISPLAY_NOTIFICATION").setPackage(app.getPackageName()));
        idle();
        Notification demo = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("Demo", demo.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((demo.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The notification, with id 0, closes when tapped and opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(demo.contentIntent).getSavedIntent().getComponent().getClassName());

        Activity profile = start(ProfileActivity.class, new Intent());
        assertEquals("Perfil", firstText(profile));
        Activity repeating = start(RepeatingActivity.class, new Intent());
        assertEquals(repeating.getString(R.string.app_name), firstText(repeating));

        String[] wanted = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // With CAMERA already granted, only READ_EXTERNAL_STORAGE is asked for, under request code
        // 7. The method still returns true.
        assertTrue(Permissao.validarPermissoes(wanted, profile, 7));
        ShadowActivity.PermissionsRequest asked = shadowOf(profile).getLastRequestedPermission();
        assertEquals(7, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(Permissao.validarPermissoes(wanted, profile, 8));
        assertSame(asked, shadowOf(profile).getLastRequestedPermission()); // all granted: nothing asked
    }

    @Test
    public void areaAndMonthRules() {
        Area[] areas = {area(1, 7), area(2, 3), area(3, 7), area(4, 1), area(5, 3)};
        // sortAreas sorts the array in place and returns that same array. Weights 7, 3, 7, 1, 3
        // for ids 1-5 order as 1 (id 4), then 3 (ids 2, 5), then 7 (ids 1, 3).
        assertSame(areas, new Area().sortAreas(areas));
        assertEquals("4 2 5 1 3", ids(areas)); // ascending, equal weights keep their order

        // Weights 1-5, 6-8 and anything else go to rows 0, 1 and 2.
        Area[][] bands = new Area().returnMatrixAreas(new Area[]{area(0, 3), area(1, 5), area(2, 6), area(3, 8),
                area(4, 9), area(5, 0), area(6, 1), area(7, 10)});
        // Weights 3, 5 and 1 land in row 0, 6 and 8 in row 1, and 9, 0 and 10 in row 2. Each row
        // keeps input order, and a fourth row exists but holds no area.
        assertEquals("0 1 6", ids(bands[0]));
        assertEquals("2 3", ids(bands[1]));
        assertEquals("4 5 7", ids(bands[2]));
        assertEquals("", ids(bands[3]));

        String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        for (int i = 0; i < 12; i++) {
            // The expected numbers have two digits, 01 through 12.
            String number = (i < 9 ? "0" : "") + (i + 1);
            assertEquals(number, MonthTranslator.retornaMesAbreviadoEmNumero(months[i]));
            // Round trip from English abbreviation to Portuguese name to number.
            assertEquals(number, MonthTranslator.retornaMesEmNumero(MonthTranslator.retornaMesEmPortugues(months[i])));
        }
        assertEquals("Março", MonthTranslator.retornaMesEmPortugues("Mar"));
        assertEquals("Setembro", MonthTranslator.retornaMesEmPortugues("Sep"));
        // Lookups match exact text: lower case, upper case, or "Marco" without the cedilla give an
        // empty string rather than an error.
        assertEquals("", MonthTranslator.retornaMesEmPortugues("sep"));
        assertEquals("", MonthTranslator.retornaMesEmNumero("Marco"));
        assertEquals("", MonthTranslator.retornaMesAbreviadoEmNumero("SEP"));
    }

    private static Area area(int id, int weight) {
        // Only id and weight matter to these tests; the name "Área n" is never checked.
        Area area = new Area(id, "", "Área " + id, null);
        area.setWeigth(weight);
        return area;
    }

    private static String ids(Area[] areas) {
        StringBuilder out = new StringBuilder();
        // Null slots are skipped, so a row padded with nulls prints only its areas.
        for (Area a : areas) if (a != null) out.append(out.length() > 0 ? " " : "").append(a.getId());
        return out.toString();
    }

    private static String firstText(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the layout's root is a ViewGroup whose first child is a TextView; anything else
        // throws ClassCastException.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }
}
