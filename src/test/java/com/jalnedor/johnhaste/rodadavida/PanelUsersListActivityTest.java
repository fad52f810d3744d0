/*
 * Seeds the users node in the Firebase database and checks the users panel. The panel lists names
 * in upper case, renders an HTML table with escaped values and placeholders for missing fields,
 * and sends that same HTML as the body of a mail chooser. It listens for live changes: a user
 * added while it is open rebuilds the list and starts another chooser, and after destroy a change
 * starts nothing. Every seeded record carries a plaintext password, and the log scan checks that
 * no password text is printed.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Users panel: names list, escaped HTML table with fallbacks, mail chooser, live rebuild. */
@RunWith(RobolectricTestRunner.class)
public class PanelUsersListActivityTest extends AppTest {

    @Test
    public void listsUsersAsNamesTableAndMail() {
        register("Maria Silva", "maria@example.com", "segredo1", "30");
        DatabaseReference users = FirebaseDatabase.getInstance().getReference().child("users");
        // The name holds & and angle brackets so that HTML escaping in the table shows.
        Map<String, Object> old = user("ZE & <Z>", "ze@example.com"); // no age or sex, one saved day
        // One date key, copied from historic_last, so this user's last column counts 1 saved day
        // while the registered user shows 0.
        old.put("historic", Collections.singletonMap("01-02-2019", old.get("historic_last")));
        users.push().setValue(old);
        PanelUsersListActivity panel = start(PanelUsersListActivity.class, new Intent());
        // No log line may contain the registered password or the one planted in the seeded record.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("segredo"));
        }

        ListAdapter names = ((ListView) panel.findViewById(R.id.lst_users)).getAdapter();
        assertEquals(2, names.getCount());
        assertEquals("MARIA SILVA", names.getItem(0));
        // The list shows the name raw, with & and < >; escaping applies only to the table.
        assertEquals("ZE & <Z>", names.getItem(1));
        String html = shadowOf((WebView) panel.findViewById(R.id.webview)).getLastLoadData().data;
        assertTrue(html.contains("<tr><td>maria@example.com</td><td>MARIA SILVA</td><td>30</td><td>Feminino</td><td>0</td></tr>"));
        // A missing age shows as 00 and a missing sex as --, and the name's HTML specials become
        // entities.
        assertTrue(html.contains("<tr><td>ze@example.com</td><td>ZE &amp; &lt;Z&gt;</td><td>00</td><td>--</td><td>1</td></tr>"));

        Intent chooser = nextStarted(panel);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The mail body is exactly the HTML loaded into the web view.
        assertEquals(html, mail.getStringExtra(Intent.EXTRA_TEXT));

        // A push after the panel is open goes through the live listener: the list grows to three
        // and a new chooser is started.
        users.push().setValue(user("CARLOS", "carlos@example.com"));
        idle();
        assertEquals(3, ((ListView) panel.findViewById(R.id.lst_users)).getAdapter().getCount());
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(panel).getAction());
    }

    @Test
    public void emptyPanelOpensAndClosedPanelStaysClosed() {
        // setup runs create, start and resume with no registered user and an empty users node. The
        // panel still opens and still starts a chooser.
        ActivityController<PanelUsersListActivity> controller = Robolectric.buildActivity(PanelUsersListActivity.class).setup();
        idle();
        assertEquals(0, ((ListView) controller.get().findViewById(R.id.lst_users)).getAdapter().getCount());
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(controller.get()).getAction());

        // After destroy, a database change must not start any activity.
        controller.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference().child("users").push().setValue(user("CARLOS", "carlos@example.com"));
        idle();
        assertNull(nextStarted(controller.get()));
    }

    /**
     * A raw user record with no age or sex, a plaintext password to probe the logs, and twelve
     * ratings of grade 7 in historic_last.
     */
    private static Map<String, Object> user(String name, String email) {
        Map<String, Object> user = new HashMap<>();
        user.put("name", name);
        user.put("email", email);
        user.put("password", "segredo9");
        user.put("historic_last", Collections.nCopies(12, Collections.singletonMap("grade", 7)));
        return user;
    }
}
