/*
 * Hosts the main screen: a bottom navigation bar and an options menu swap fragments into the
 * R.id.viewPager container, and a Firebase listener on the user's alarms node turns each stored
 * weekday time into local reminder broadcasts. onCreate picks the first fragment from the
 * launching intent's extras, clears every reminder request code with limpaNotificacoes, then
 * attaches the listener, whose callback calls setAlarmNotification once per valid day. The user id
 * comes from the MyPref preferences, which the logout path also edits, and onDestroy detaches the
 * listener from a path built the same way. When setAlarmNotification cancels a day it writes back
 * to that same node, so the listener fires again.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.jalnedor.johnhaste.rodadavida.fragment.AlarmFragment;
import com.jalnedor.johnhaste.rodadavida.fragment.ChartsFragment;
import com.jalnedor.johnhaste.rodadavida.fragment.HistoricFragment;
import com.jalnedor.johnhaste.rodadavida.fragment.InterestsFragment;
import com.jalnedor.johnhaste.rodadavida.fragment.PostFragment;
import com.jalnedor.johnhaste.rodadavida.fragment.RecommendedActivitiesFragment;
import com.jalnedor.johnhaste.rodadavida.fragment.SearchFragment;
import com.jalnedor.johnhaste.rodadavida.helper.NotificationReceiver;
import com.jalnedor.johnhaste.rodadavida.models.Alarm;

import java.util.Calendar;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate before the alarms listener is attached; onDestroy and
     * setAlarmNotification read userId from it to build the same database path.
     */
    SharedPreferences pref;
    /**
     * Kept so onDestroy can detach the exact listener instance that onCreate registered.
     */
    ValueEventListener alarmsListener;

    /**
     * Built when the activity object is constructed, before onCreate, so the default Firebase app
     * must already be initialized by then.
     */
    private DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
    /**
     * Parent of all per-user nodes; reminders are read from and written to users/<userId>/alarms.
     */
    DatabaseReference users = reference.child("users");

    /**
     * Inflates the menu resource whose item ids onOptionsItemSelected tests; returning true makes
     * the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation, menu);
        return true;
    }

    /**
     * Only the first matching branch runs. Matched or not, the method then returns whatever the
     * superclass gives, so this code never reports the selection as consumed by itself.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.navigation_quit) {
            // Sign-out and removal of the stored password both happen before LoginActivity starts.
            // commit writes synchronously, so the password is gone by the time the next screen
            // reads MyPref; the userId key is left in place.
            FirebaseAuth.getInstance().signOut();
            SharedPreferences settings = getSharedPreferences("MyPref", MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings.edit();
            editor.remove("password");
            editor.commit();

            // finish() is not called here, so this activity is not closed by logging out.
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        } else if (id == R.id.navigation_rate) {
            // The package name serves as the store listing id in both the market and the web URL.
            String url = getPackageName();
            // The market: scheme needs an installed app that handles it; when none does,
            // startActivity throws ActivityNotFoundException and the web page for the same listing
            // opens instead.
            try {
                Intent em = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url));
                startActivity(em);
            } catch (ActivityNotFoundException anfe) {
                Intent em = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url));
                startActivity(em);
            }
        } else if (id == R.id.navigation_tutorial) {
            startActivity(new Intent(getApplicationContext(), InstructionsActivity.class));
        } else if (id == R.id.navigation_suggestions) {
            // ACTION_SEND with type message/rfc822 asks for apps that handle mail, with the
            // address and subject prefilled; the chooser lets the user pick one each time.
            Intent em = new Intent(Intent.ACTION_SEND);
            String  mailto = "feedback@app.example";
            em.putExtra(Intent.EXTRA_EMAIL, new String[] {mailto});
            em.putExtra(Intent.EXTRA_SUBJECT, "Avaliação Roda da Vida");
            em.setType("message/rfc822");
            startActivity(Intent.createChooser(em, "Choose an Email client :"));
        } else if (id == R.id.navigation_search) {
            // Search and post use the same container as the tabs but check no bottom navigation
            // item, so the previously checked tab stays highlighted.
            getSupportFragmentManager().beginTransaction().replace(R.id.viewPager, new SearchFragment()).commit();
        } else if (id == R.id.navigation_post) {
            getSupportFragmentManager().beginTransaction().replace(R.id.viewPager, new PostFragment()).commit();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Order matters: the layout must be set before the navigation view is looked up by id, and
     * preferences must be loaded before the listener path is built from userId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        configureBottomNavigationView();

        // Only on a fresh start; when the activity is recreated the fragment manager restores the
        // fragment already in the container, so it is not replaced again.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                // With no extras the interests tab opens, the same default used for an unknown
                // previous_activity and for the back button.
                getSupportFragmentManager().beginTransaction().replace(R.id.viewPager, new InterestsFragment()).commit();
                ((BottomNavigationViewEx) findViewById(R.id.bottomNavigation)).getMenu().getItem(0).setChecked(true);
            } else {
                // Picks the opening tab from the caller. A caller that passes extras must set
                // "previous_activity", and "interest" also needs "action". The checked menu index
                // follows the fragment: 0 interests, 1 alarm, 2 historic, 3 charts, 4
                // recommended.
                String previousActivity = extras.getString("previous_activity");
                if(previousActivity.equals("historic")){
                    getSupportFragmentManager().beginTransaction().replace(R.id.viewPager, new HistoricFragment()).commit();
                    ((BottomNavigationViewEx) findViewById(R.id.bottomNavigation)).getMenu().getItem(2).setChecked(true);
                } else if (previousActivity.equals("charts")){
                    getSupportFragmentManager().beginTransaction().replace(R.id.viewPager, new ChartsFragment()).commit();
                    ((BottomNavigationViewEx) findViewById(R.id.bottomNavigation)).getMenu().getItem(3).setChecked(true);
                } else if (previousActivity.equals("interest")){
                    String action = extras.getString("action");
                    // Any action other than openAlarm shows the charts tab, the same as
                    // previous_activity "charts".
                    if (action.equals("openAlarm")) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.viewPager, new AlarmFragment()).commit();
                        ((BottomNavigationViewEx) findViewById(R.id.bottomNavigation)).getMenu().getItem(1).setChecked(true);
                    } else{
                        getSupportFragmentManager().beginTransaction().replace(R.id.viewPager, new ChartsFragment()).commit();
                        ((BottomNavigationViewEx) findViewById(R.id.bottomNavigation)).getMenu().getItem(3).setChecked(true);
                    }
                } else if(previousActivity.equals("wheelToRecommendation")){
                    getSupportFragmentManager().beginTransaction().replace(R.id.viewPager, new RecommendedActivitiesFragment()).commit();
                    ((BottomNavigationViewEx) findViewById(R.id.bottomNavigation)).getMenu().getItem(4).setChecked(true);
                } else{
                    getSupportFragmentManager().beginTransaction().replace(R.id.viewPager, new InterestsFragment()).commit();
                    ((BottomNavigationViewEx) findViewById(R.id.bottomNavigation)).getMenu().getItem(0).setChecked(true);
                }
            }
        }


        // Same preferences file that the logout branch edits; userId defaults to the literal text
        // when absent.
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        // Clears all 21 request codes first; the listener's callback arrives later and rebuilds
        // alarms only for the days the database holds.
        limpaNotificacoes();
        // With no stored id, the literal "No user Id" becomes the path segment. The listener stays
        // attached until onDestroy, so every change to the node, including the "0" written by the
        // cancel branch, reschedules all days again.
        users.child(pref.getString("userId", "No user Id")).child("alarms").addValueEventListener(alarmsListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When the alarms node is absent nothing is scheduled, so every day stays as
                // limpaNotificacoes left it.
                if (dataSnapshot.exists()) {
                    Log.i("ALARMS:", dataSnapshot.getValue().toString() + "---->" + dataSnapshot.getChildrenCount());
                    // Each child is one weekday: its key is the day name and its value the time
                    // text.
                    for (DataSnapshot i : dataSnapshot.getChildren()) {
                        Alarm singleAlarm = new Alarm();
                        singleAlarm.setDayOfWeek(i.getKey());
                        // toString on the value means a stored number is also read as text, and it
                        // then has to pass the same checks below.
                        singleAlarm.setTimeOfDay(i.getValue().toString());

                        System.out.println("Alarme:" + singleAlarm.getDayOfWeek() + ":" + singleAlarm.getTimeOfDay());
                        // Values of two characters or fewer, such as "0", mean no reminder for
                        // that day. Longer values are split on the colon: "9:30" gives hour 9 and
                        // minute 30. Text without a colon, or with non-digits, makes the index or
                        // parseInt throw.
                        if (singleAlarm.getTimeOfDay().length() > 2) {
                            int hour = Integer.parseInt(singleAlarm.getTimeOfDay().split(":")[0]);
                            int minute = Integer.parseInt(singleAlarm.getTimeOfDay().split(":")[1]);
                            // Keys must be the upper-case English day names; each maps to the
                            // Calendar constant from 1 (SUNDAY) to 7 (SATURDAY), and any other key
                            // is ignored by the default branch.
                            switch (singleAlarm.getDayOfWeek()) {
                                case "SUNDAY":
                                    // The formatted time is only printed; scheduling uses the
                                    // parsed hour and minute.
                                    System.out.println("Domingo - " + Alarm.returnFormattedTime(singleAlarm.getTimeOfDay().split(":")[0],singleAlarm.getTimeOfDay().split(":")[1]));
                                    setAlarmNotification(Calendar.SUNDAY, hour, minute);
                                    break;
                                case "MONDAY":
                                    System.out.println("Segunda-feira - " + Alarm.returnFormattedTime(singleAlarm.getTimeOfDay().split(":")[0],singleAlarm.getTimeOfDay().split(":")[1]));
                                    setAlarmNotification(Calendar.MONDAY, hour, minute);
                                    break;
                                case "TUESDAY":
                                    System.out.println("Terça-feira - " + Alarm.returnFormattedTime(singleAlarm.getTimeOfDay().split(":")[0],singleAlarm.getTimeOfDay().split(":")[1]));
                                    setAlarmNotification(Calendar.TUESDAY, hour, minute);
                                    break;
                                case "WEDNESDAY":
                                    System.out.println("Quarta-feira - " + Alarm.returnFormattedTime(singleAlarm.getTimeOfDay().split(":")[0],singleAlarm.getTimeOfDay().split(":")[1]));
                                    setAlarmNotification(Calendar.WEDNESDAY, hour, minute);
                                    break;
                                case "THURSDAY":
                                    System.out.println("Quinta-feira - " + Alarm.returnFormattedTime(singleAlarm.getTimeOfDay().split(":")[0],singleAlarm.getTimeOfDay().split(":")[1]));
                                    setAlarmNotification(Calendar.THURSDAY, hour, minute);
                                    break;
                                case "FRIDAY":
                                    System.out.println("Sexta-feira - " + Alarm.returnFormattedTime(singleAlarm.getTimeOfDay().split(":")[0],singleAlarm.getTimeOfDay().split(":")[1]));
                                    setAlarmNotification(Calendar.FRIDAY, hour, minute);
                                    break;
                                case "SATURDAY":
                                    System.out.println("Sábado - " + Alarm.returnFormattedTime(singleAlarm.getTimeOfDay().split(":")[0],singleAlarm.getTimeOfDay().split(":")[1]));
                                    setAlarmNotification(Calendar.SATURDAY, hour, minute);
                                    break;
                                default:
                                    break;
                            }
                        } else{
                            System.out.println("Nothing");
                        }
                    }
                }
            }

            // A read failure does nothing, so reminders stay as limpaNotificacoes left them.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Detaches the listener so later database changes no longer call into this activity; the path
     * is rebuilt from the same preference key and default.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        users.child(pref.getString("userId", "No user Id")).child("alarms").removeEventListener(alarmsListener);
    }

    /**
     * Schedules three repeating alarms for one weekday, or cancels them. The first argument is a
     * Calendar day constant from 1 to 7; a negative hour cancels that day and stores "0". Any other
     * day value names no reminder and changes nothing.
     */
    public void setAlarmNotification(int dayOfWeek, int hour, int minute){
        // Database key for the day; it stays empty, with notificacao false, when dayOfWeek is
        // outside 1 to 7.
        String diaDaSemana = "";
        boolean notificacao = false;
        // All request codes share this one intent, so the request code alone tells the seven days'
        // three alarms apart.
        Intent intent = new Intent(this, NotificationReceiver.class);

        // Starts from the current moment and replaces only hour, minute and second; milliseconds
        // keep their current value.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        // Setting DAY_OF_WEEK moves the date within the current calendar week, so the result can
        // lie before now.
        if(dayOfWeek == 1){
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            diaDaSemana = "SUNDAY";
            notificacao = true;
        } else if(dayOfWeek == 2){
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            diaDaSemana = "MONDAY";
            notificacao = true;
        } else if(dayOfWeek == 3){
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
            diaDaSemana = "TUESDAY";
            notificacao = true;
        } else if(dayOfWeek == 4){
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
            diaDaSemana = "WEDNESDAY";
            notificacao = true;
        } else if(dayOfWeek == 5){
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
            diaDaSemana = "THURSDAY";
            notificacao = true;
        } else if(dayOfWeek == 6){
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
            diaDaSemana = "FRIDAY";
            notificacao = true;
        } else if(dayOfWeek == 7){
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            diaDaSemana = "SATURDAY";
            notificacao = true;
        }

        // Each day uses request codes day*100, +1 and +2 for three consecutive weeks
        int id = dayOfWeek*100;
        // A negative hour is the cancel signal; hour 0 or more schedules.
        if(notificacao && hour >= 0) {
            Calendar calendar2 = Calendar.getInstance();
            // If the computed time is still ahead of now, the first alarm fires this week.
            // Example: on a Wednesday, Monday at 09:30 is already past, so the else branch runs
            // and the three alarms start next Monday and the two Mondays after it.
            if(calendar.getTimeInMillis() > calendar2.getTimeInMillis()) {
                // FLAG_UPDATE_CURRENT reuses the PendingIntent already held for this code and
                // intent, and setRepeating with the same PendingIntent replaces its earlier alarm,
                // so rescheduling a day does not stack alarms.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // The three first triggers are a week apart and each alarm repeats every three
                // weeks, so together they fire once a week.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 21, pendingIntent);

                System.out.println("---------ALARME CRIADO---------");
                System.out.println("DAY OF WEEK:" + dayOfWeek);
                System.out.println("Dia:" + calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
                System.out.println("Horário:" + calendar.getTime());
                System.out.println("Request Code:" + id);


                // Moving one week gives the next alarm's first trigger. For Monday, code 200 fires
                // first, 201 a week later and 202 a week after that, and each then repeats after
                // INTERVAL_DAY * 21, which is 1,814,400,000 ms.
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
                calendar.setFirstDayOfWeek(dayOfWeek);

                pendingIntent = PendingIntent.getBroadcast(this, (id + 1), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 21, pendingIntent);

                System.out.println("---------ALARME CRIADO 2---------");
                System.out.println("DAY OF WEEK:" + dayOfWeek);
                System.out.println("Dia:" + calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
                System.out.println("Horário:" + calendar.getTime());
                System.out.println("Request Code:" + id + "1");

                calendar.add(Calendar.WEEK_OF_YEAR, 1);
                calendar.setFirstDayOfWeek(dayOfWeek);

                pendingIntent = PendingIntent.getBroadcast(this, (id + 2), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 21, pendingIntent);

                System.out.println("---------ALARME CRIADO 3---------");
                System.out.println("DAY OF WEEK:" + dayOfWeek);
                System.out.println("Dia:" + calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
                System.out.println("Horário:" + calendar.getTime());
                System.out.println("Request Code:" + id + "2");
            } else{
                // A time equal to or before now is shifted a week first, so the three first
                // triggers are one, two and three weeks ahead and none is already due.
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
                calendar.setFirstDayOfWeek(dayOfWeek);
                // Same three request codes as the branch above, so either path replaces the same
                // day's alarms.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 21, pendingIntent);

                System.out.println("---------ALARME CRIADO---------");
                System.out.println("DAY OF WEEK:" + dayOfWeek);
                System.out.println("Dia:" + calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
                System.out.println("Horário:" + calendar.getTime());
                System.out.println("Request Code:" + id);


                calendar.add(Calendar.WEEK_OF_YEAR, 1);
                calendar.setFirstDayOfWeek(dayOfWeek);

                pendingIntent = PendingIntent.getBroadcast(this, (id + 1), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 21, pendingIntent);

                System.out.println("---------ALARME CRIADO 2---------");
                System.out.println("DAY OF WEEK:" + dayOfWeek);
                System.out.println("Dia:" + calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
                System.out.println("Horário:" + calendar.getTime());
                System.out.println("Request Code:" + id + "1");

                calendar.add(Calendar.WEEK_OF_YEAR, 1);
                calendar.setFirstDayOfWeek(dayOfWeek);

                pendingIntent = PendingIntent.getBroadcast(this, (id + 2), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 21, pendingIntent);

                System.out.println("---------ALARME CRIADO 3---------");
                System.out.println("DAY OF WEEK:" + dayOfWeek);
                System.out.println("Dia:" + calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
                System.out.println("Horário:" + calendar.getTime());
                System.out.println("Request Code:" + id + "2");
            }
        } else if(notificacao) {
            // FLAG_CANCEL_CURRENT drops any existing PendingIntent for this code and returns a new
            // one, which is then cancelled as well.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this,id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            pendingIntent.cancel();

            // AlarmManager.cancel removes alarms whose intent matches, so a fresh PendingIntent
            // built from the same code and intent is enough to find the scheduled one.
            pendingIntent = PendingIntent.getBroadcast(this, id, intent, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);

            // Writing "0" marks the day as off; the alarms listener then receives it and its
            // length check skips it.
            users.child(pref.getString("userId", "No user Id")).child("alarms").child(diaDaSemana).setValue("0");

            System.out.println("---------ALARME CANCELADO---------");
            System.out.println("DAY OF WEEK:" + dayOfWeek);
            System.out.println("Dia:" + calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
            System.out.println("Horário:" + calendar.getTime());
            System.out.println("Request Code:" + id);


            // Moving the calendar here only changes what is printed; the cancellation depends on
            // the request codes alone.
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
            calendar.setFirstDayOfWeek(dayOfWeek);

            // Codes id+1 and id+2 go through the same two steps as the first: invalidate the
            // PendingIntent, then remove the alarm.
            PendingIntent.getBroadcast(this, (id + 1), intent, PendingIntent.FLAG_UPDATE_CURRENT).cancel();

            pendingIntent = PendingIntent.getBroadcast(this, id + 1, intent, 0);
            AlarmManager alarmManager1 = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager1.cancel(pendingIntent);

            System.out.println("---------ALARME CANCELADO 2---------");
            System.out.println("DAY OF WEEK:" + dayOfWeek);
            System.out.println("Dia:" + calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
            System.out.println("Horário:" + calendar.getTime());
            System.out.println("Request Code:" + id + "1");

            calendar.add(Calendar.WEEK_OF_YEAR, 1);
            calendar.setFirstDayOfWeek(dayOfWeek);

            PendingIntent.getBroadcast(this, (id + 2), intent, PendingIntent.FLAG_UPDATE_CURRENT).cancel();

            pendingIntent = PendingIntent.getBroadcast(this, id + 2, intent, 0);
            AlarmManager alarmManager2 = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager2.cancel(pendingIntent);

            System.out.println("---------ALARME CANCELADO 3---------");
            System.out.println("DAY OF WEEK:" + dayOfWeek);
            System.out.println("Dia:" + calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
            System.out.println("Horário:" + calendar.getTime());
            System.out.println("Request Code:" + id + "2");
        }
    }

    /**
     * Cancels the PendingIntents for all 21 request codes that setAlarmNotification can use, 100
     * to 102 for day 1 up to 700 to 702 for day 7. It changes neither the database nor any stored
     * time; onCreate calls it before attaching the alarms listener, whose callback schedules the
     * stored days again.
     */
    public void limpaNotificacoes(){
        Intent intent = new Intent(this, NotificationReceiver.class);
        for(int i = 1 ; i < 8 ; i++) {
            int id = i*100;

            // FLAG_UPDATE_CURRENT returns the PendingIntent already held for the code, or creates
            // one, and cancel() invalidates it.
            PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT).cancel();
            PendingIntent.getBroadcast(this, id + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT).cancel();
            PendingIntent.getBroadcast(this, id + 2, intent, PendingIntent.FLAG_UPDATE_CURRENT).cancel();
        }
    }

    /**
     * Must run after setContentView, because it looks the view up by id.
     */
    private void configureBottomNavigationView() {
        BottomNavigationViewEx bottomNavigationViewEx = findViewById(R.id.bottomNavigation);
        enableNavigation(bottomNavigationViewEx);
    }

    /**
     * Each tap replaces the container's fragment with a new instance, so a tab's fragment state is
     * not kept across switches. Returning true lets the bar show the item as selected; an unknown
     * id returns false and leaves the selection as it was.
     */
    private void enableNavigation(final BottomNavigationViewEx bottomNavigationViewEx) {
        bottomNavigationViewEx.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // A new transaction for every tap, since a transaction can be committed
                        // only once.
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                        switch (item.getItemId()) {
                            case R.id.ic_home:
                                transaction.replace(R.id.viewPager, new InterestsFragment()).commit();
                                return true;
                            case R.id.ic_recommended_activities:
                                transaction.replace(R.id.viewPager, new RecommendedActivitiesFragment()).commit();
                                return true;
                            case R.id.ic_historic:
                                transaction.replace(R.id.viewPager, new HistoricFragment()).commit();
                                return true;
                            case R.id.ic_chart:
                                transaction.replace(R.id.viewPager, new ChartsFragment()).commit();
                                return true;
                            case R.id.ic_alarm:
                                transaction.replace(R.id.viewPager, new AlarmFragment()).commit();
                                return true;
                        }
                        return false;
                    }
                });
    }

    public void changePage(int index) {
        System.out.println("hi" + index);
    }

    /**
     * Does not call super, so back never closes this activity: it always shows a new interests
     * fragment and checks item 0, even when that tab is already showing.
     */
    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.viewPager, new InterestsFragment()).commit();
        ((BottomNavigationViewEx) findViewById(R.id.bottomNavigation)).getMenu().getItem(0).setChecked(true);
    }
}
