/*
 * Drives MainActivity under Robolectric to check where each bottom tab and each options-menu entry
 * leads, which tab caller extras open first, and how the tutorial pager ends. Fragment checks all
 * read the fragment in the viewPager container through shown. Menu clicks go through the shadow
 * activity and then call idle, so the fragment transaction is committed before the assertion.
 * Entries that leave the screen are checked through nextStarted instead. Quit is checked against
 * the sign-in state and the MyPref preferences that register left behind.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.jalnedor.johnhaste.rodadavida.fragment.AlarmFragment;
import com.jalnedor.johnhaste.rodadavida.fragment.ChartsFragment;
import com.jalnedor.johnhaste.rodadavida.fragment.HistoricFragment;
import com.jalnedor.johnhaste.rodadavida.fragment.InterestsFragment;
import com.jalnedor.johnhaste.rodadavida.fragment.PostFragment;
import com.jalnedor.johnhaste.rodadavida.fragment.RecommendedActivitiesFragment;
import com.jalnedor.johnhaste.rodadavida.fragment.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's menu, tabs and start tab; the tutorial (InstructionsActivity). */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends AppTest {

    @Test
    public void menuAndTabsNavigate() {
        MainActivity main = start(MainActivity.class, register("Rui Costa", "rui@example.com", "segredo1", "40"));
        BottomNavigationViewEx tabs = main.findViewById(R.id.bottomNavigation);
        // The two arrays run in parallel: selecting ids[i] must show shown[i]. Home is selected
        // last, so the loop ends back on the interests fragment.
        int[] ids = {R.id.ic_alarm, R.id.ic_historic, R.id.ic_chart, R.id.ic_recommended_activities, R.id.ic_home};
        Class<?>[] shown = {AlarmFragment.class, HistoricFragment.class, ChartsFragment.class,
                RecommendedActivitiesFragment.class, InterestsFragment.class};
        for (int i = 0; i < ids.length; i++) {
            tabs.setSelectedItemId(ids[i]);
            // idle lets the tab listener's fragment transaction commit, so findFragmentById
            // returns the new fragment and not the one before it.
            idle();
            assertEquals(shown[i], shown(main).getClass());
        }
        tabs.setSelectedItemId(R.id.ic_chart);
        idle();
        // Back from a non-home tab goes to the interests fragment and re-checks bar item 0,
        // instead of leaving the activity.
        main.onBackPressed();
        idle();
        assertEquals(InterestsFragment.class, shown(main).getClass());
        assertTrue(tabs.getMenu().getItem(0).isChecked());

        // Search and post replace the fragment in the same container, so menu returns the new
        // fragment directly.
        assertEquals(SearchFragment.class, menu(main, R.id.navigation_search).getClass());
        assertEquals(PostFragment.class, menu(main, R.id.navigation_post).getClass());
        // Rate changes no fragment. It starts a view intent to the store page for this package, so
        // the result is read from the next started intent.
        menu(main, R.id.navigation_rate);
        Intent rate = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.jalnedor.johnhaste.rodadavida", rate.getDataString());
        menu(main, R.id.navigation_tutorial);
        assertEquals(InstructionsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Suggestions wraps a send intent in a chooser. The mail intent inside is pulled from
        // EXTRA_INTENT so its type and recipient can be checked.
        menu(main, R.id.navigation_suggestions);
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Quit signs out and opens LoginActivity. In MyPref it drops the password but keeps the
        // email and userId.
        menu(main, R.id.navigation_quit);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0);
        assertFalse(pref.contains("password"));
        assertEquals("rui@example.com", pref.getString("email", ""));
        assertTrue(pref.contains("userId"));
    }

    @Test
    public void callerExtrasChooseTheStartTab() {
        register("Rui Costa", "rui@example.com", "segredo1", "40");
        // Each row is a previous_activity value and an optional action. interest with openNewest
        // lands on charts, the same as charts itself, and an unknown value falls back to
        // interests.
        String[][] extras = {{"historic", null}, {"charts", null}, {"interest", "openAlarm"},
                {"interest", "openNewest"}, {"wheelToRecommendation", null}, {"other", null}};
        Class<?>[] shown = {HistoricFragment.class, ChartsFragment.class, AlarmFragment.class,
                ChartsFragment.class, RecommendedActivitiesFragment.class, InterestsFragment.class};
        // Bar item index expected checked for each row: 0 home, 1 alarm, 2 historic, 3 chart, 4
        // recommended, matching the fragment in shown.
        int[] checked = {2, 3, 1, 3, 4, 0};
        for (int i = 0; i < extras.length; i++) {
            // putExtra with a null action still stores the key, so the activity gets an "action"
            // extra whose value is null.
            Intent intent = new Intent().putExtra("previous_activity", extras[i][0]).putExtra("action", extras[i][1]);
            MainActivity main = start(MainActivity.class, intent);
            assertEquals(shown[i], shown(main).getClass());
            BottomNavigationViewEx tabs = main.findViewById(R.id.bottomNavigation);
            assertTrue(tabs.getMenu().getItem(checked[i]).isChecked());
        }
    }

    @Test
    public void tutorialPagesThroughAndOpensMain() {
        InstructionsActivity tutorial = start(InstructionsActivity.class, new Intent());
        ViewPager pager = tutorial.findViewById(R.id.pager);
        // Three pages, each with a next button. The click on the last page does not advance; it
        // starts MainActivity.
        for (int page = 0; page < 3; page++) {
            assertEquals(page, pager.getCurrentItem());
            // FragmentPagerAdapter tags its page fragments as android:switcher:<pager
            // id>:<position>, and that tag is how each page's button is reached here.
            Fragment tab = tutorial.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
            tab.getView().findViewById(R.id.btn_next).performClick();
            idle();
        }
        // The pager is still at 2 after three clicks because it stops at its last page.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(MainActivity.class.getName(), nextStarted(tutorial).getComponent().getClassName());
        // After starting MainActivity the tutorial finishes itself.
        assertTrue(tutorial.isFinishing());
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.viewPager);
    }

    /**
     * Clicks an options-menu item through the shadow, runs pending work, and returns the fragment
     * then shown. Callers whose item starts an activity ignore the return value.
     */
    private static Fragment menu(MainActivity main, int id) {
        shadowOf(main).clickMenuItem(id);
        idle();
        return shown(main);
    }
}
