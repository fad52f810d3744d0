/*
 * Lists every record under the Firebase users node: names go into the ListView, and a five-column
 * HTML table of e-mail, name, age, sex and rating count is shown in the WebView and also handed to
 * an e-mail chooser as the message body. One value listener, attached in onCreate and removed in
 * onDestroy, does all the work. Each record is parsed from the text of its value rather than from
 * typed fields, and the six lists and the index field are reset at the start of every callback.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Iterator;

public class PanelUsersListActivity extends AppCompatActivity {
    ListView lst_users;

    private WebView mWebView;

    private DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
    DatabaseReference users = reference.child("users");

    /**
     * Shared across callbacks; reset to 0 at the start of each so it indexes the lists from the
     * first record.
     */
    private int index = 0;
    /**
     * addValueEventListener returns the listener it was given, which onDestroy needs to detach it.
     */
    private ValueEventListener usersListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_users_list);

        lst_users = (ListView) findViewById(R.id.lst_users);
        mWebView = (WebView) findViewById(R.id.webview);

        // Parallel lists: position i in each holds the same user's values, in the order the
        // snapshot returns them.
        final ArrayList<String> usersList = new ArrayList<>();
        final ArrayList<String> usersListNames = new ArrayList<>();
        final ArrayList<String> usersListEmails = new ArrayList<>();
        final ArrayList<String> usersListAge = new ArrayList<>();
        final ArrayList<String> usersListSex = new ArrayList<>();
        final ArrayList<String> usersListRatings = new ArrayList<>();

        // The listener stays attached until the screen is destroyed; each change rebuilds the
        // lists from empty and opens the email chooser again.
        usersListener = users.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                usersList.clear();
                usersListNames.clear();
                usersListEmails.clear();
                usersListAge.clear();
                usersListSex.clear();
                usersListRatings.clear();
                index = 0;
                int count = 0;
                int k = 0;
                String[] userRecords;
                Log.i("USER QUANTITY:", dataSnapshot.getChildrenCount() + "");
                Iterator<DataSnapshot> iterate = dataSnapshot.getChildren().iterator();
                // The loop calls next() exactly this many times, once for each child the iterator
                // holds.
                int usersQtd = (int) dataSnapshot.getChildrenCount();

                String html = "<html><body><table border=\"1px\" style=\"border-collapse: collapse;\">";
                html += "<tr><td>E-mail</td><td>Nome</td><td>Idade</td><td>Sexo</td><td>Aval.</td></tr>";

                userRecords = new String[usersQtd];

                while (index < usersQtd) {
                    // toString of a map value gives text such as {age=30, name=..., sex=...};
                    // every field below is cut from that text.
                    userRecords[index] = iterate.next().getValue().toString();

                    // The full record is stored here before the counting loop below shortens
                    // userRecords[index].
                    usersList.add(userRecords[index]);
                    // Takes the text after the first "email=" up to the next comma. A record
                    // without "email=" or "name=" makes split return one element, so the [1] index
                    // throws.
                    usersListEmails.add(userRecords[index].split("email=")[1].split(",")[0]);
                    usersListNames.add(userRecords[index].split("name=")[1].split(",")[0]);
                    // Missing age and sex fall back to "00" and "--", so every list keeps one
                    // entry per user.
                    if (userRecords[index].contains("age=")) {
                        usersListAge.add(userRecords[index].split("age=")[1].split(",")[0]);
                    } else {
                        usersListAge.add("00");
                    }
                    if (userRecords[index].contains("sex=")) {
                        usersListSex.add(userRecords[index].split("sex=")[1].split(",")[0]);
                    } else {
                        usersListSex.add("--");
                    }

                    // Count the "grade=" occurrences to derive the number of ratings
                    k = userRecords[index].indexOf("grade=");

                    // Each match cuts the string one character past the match start, so the next
                    // search finds the following occurrence, and the loop ends once all have been
                    // counted.
                    while (k != -1) {
                        count++;
                        userRecords[index] = userRecords[index].substring(k+1);

                        k = userRecords[index].indexOf("grade=");
                    }

                    // Integer division: 36 occurrences give 36/12-1 = 2, 30 give 1, and a record
                    // with none gives -1.
                    int ratingCount = (count / 12)-1;
                    usersListRatings.add(ratingCount +"");

                    // Reset so the next record is counted from zero.
                    count=0;
                    k=0;

                    // htmlEncode escapes each value before it is placed in the markup.
                    html += "<tr><td>" + TextUtils.htmlEncode(usersListEmails.get(index)) + "</td><td>" + TextUtils.htmlEncode(usersListNames.get(index)) + "</td><td>" + TextUtils.htmlEncode(usersListAge.get(index)) + "</td><td>" + TextUtils.htmlEncode(usersListSex.get(index)) + "</td><td>" + TextUtils.htmlEncode(usersListRatings.get(index)) + "</td></tr>";

                    index++;
                }

                // The list shows names only, in the same order as the table rows.
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_list_item_1, usersListNames);
                lst_users.setAdapter(arrayAdapter);

                html += "</table></body></html>";
                // The charset in the MIME type makes the WebView read accented text in the markup
                // as UTF-8.
                mWebView.loadData(html, "text/html; charset=utf-8", "utf-8");

                Intent em = new Intent(Intent.ACTION_SEND);
                String  mailto = "feedback@app.example";
                em.putExtra(Intent.EXTRA_EMAIL, new String[] {mailto});
                em.putExtra(Intent.EXTRA_SUBJECT, "Avaliação Roda da Vida");
                // The body is the raw HTML string, the same markup shown in the WebView.
                em.putExtra(Intent.EXTRA_TEXT, html);
                em.setType("message/rfc822");
                startActivity(Intent.createChooser(em, "Choose an Email client :"));

            }

            // Read errors leave the list and table as they were.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Detaches before the superclass teardown, so no further change to the users node calls back
     * into this screen.
     */
    @Override
    protected void onDestroy() {
        users.removeEventListener(usersListener);
        super.onDestroy();
    }
}
