/*
 * Drives the search tab of MainActivity against the in-process database. Records are seeded under
 * recommendedactivities and the tab is opened from the options menu. After each query, category
 * tap or data change, the RecyclerView's laid-out rows are read back. Database listener calls are
 * posted to the main looper, so each check runs idle() first, and names() does this itself. The
 * three cases cover text prefixes with category images and a tap that opens the details screen, a
 * category stored in preferences, and which query the list follows once a newer one replaces it.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.jalnedor.johnhaste.rodadavida.models.RecommendedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The search screen from MainActivity's options menu. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivitiesTest extends AppTest {

    @Test
    public void searchesByNamePrefixAndCategoryAndOpensTappedActivity() {
        // The category values are CORRIDA 1, CORAL 1024 and CINEMA 1536 (512 + 1024). The key
        // returned for CORAL is compared with the tapped item's id at the end.
        seed("CORRIDA NO PARQUE", 1);
        String coral = seed("CORAL DA IGREJA", 1024);
        seed("CINEMA EM CASA", 512 + 1024);
        MainActivity main = start(MainActivity.class, new Intent());
        shadowOf(main).clickMenuItem(R.id.navigation_search);
        idle();
        // With no interest saved in preferences, the recommended label stays hidden; the next test
        // shows the opposite.
        assertEquals(View.GONE, main.findViewById(R.id.txt_recommended).getVisibility());
        SearchView search = main.findViewById(R.id.searchView);
        RecyclerView results = main.findViewById(R.id.recyclerView);

        search.setQuery("c", false);
        idle();
        // A one-letter query lists nothing, while two letters do.
        assertEquals(0, results.getAdapter().getItemCount());
        search.setQuery("co", false);
        // CORAL comes before CORRIDA although CORRIDA was seeded first, so the list is not in push
        // order. CINEMA fails the "co" prefix.
        assertEquals(Arrays.asList("CORAL DA IGREJA", "CORRIDA NO PARQUE"), names(results));
        search.setQuery("c", false);
        // Going back to one letter clears the earlier matches instead of keeping them.
        assertEquals(Arrays.asList(), names(results));

        // One bit per image: a record holding two bits matches neither.
        click(main, R.id.img_interest_10);
        assertEquals(Arrays.asList(), names(results));
        click(main, R.id.img_interest_11);
        // The category list replaces the empty text results. Only CORAL, which holds 1024 alone,
        // is listed; CINEMA at 1536 = 512 + 1024 is not.
        assertEquals(Arrays.asList("CORAL DA IGREJA"), names(results));

        View row = results.getChildAt(0);
        // A down and an up 50 ms apart, 5 px inside the first row's top-left corner, make a tap on
        // that row.
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        results.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        results.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent opened = nextStarted(main);
        assertEquals(SingleRecommendedActivity.class.getName(), opened.getComponent().getClassName());
        RecommendedActivity chosen = (RecommendedActivity) opened.getSerializableExtra("recommendedActivity");
        assertEquals("CORAL DA IGREJA", chosen.getName());
        // seed never sets an id, so this shows the opened item's id comes from the key made by
        // push().
        assertEquals(coral, chosen.getId());
    }

    @Test
    public void storedInterestListsItsCategoryOnOpening() {
        seed("CORRIDA NO PARQUE", 1);
        seed("CORAL DA IGREJA", 1024);
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putInt("enumCategories", 1024).commit();
        MainActivity main = start(MainActivity.class, new Intent());
        shadowOf(main).clickMenuItem(R.id.navigation_search);
        idle();
        // A stored enumCategories of 1024 makes the screen show the recommended label and list
        // CORAL as soon as the tab opens, with no query typed.
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_recommended).getVisibility());
        assertEquals(Arrays.asList("CORAL DA IGREJA"), names(main.findViewById(R.id.recyclerView)));
    }

    @Test
    public void listShowsOnlyTheNewestSearchAsDataChanges() {
        seed("CORAL DA IGREJA", 1024);
        String cinema = seed("CINEMA EM CASA", 512);
        MainActivity main = start(MainActivity.class, new Intent());
        shadowOf(main).clickMenuItem(R.id.navigation_search);
        idle();
        SearchView search = main.findViewById(R.id.searchView);
        RecyclerView results = main.findViewById(R.id.recyclerView);
        search.setQuery("co", false);
        assertEquals(Arrays.asList("CORAL DA IGREJA"), names(results));
        search.setQuery("ci", false);
        assertEquals(Arrays.asList("CINEMA EM CASA"), names(results));

        // An activity posted now matches only the earlier prefix.
        seed("CORRIDA NO PARQUE", 1);
        // CORRIDA matches "co" but not "ci", so its absence shows the earlier query no longer
        // feeds the list.
        assertEquals(Arrays.asList("CINEMA EM CASA"), names(results));
        // The one match is removed.
        FirebaseDatabase.getInstance().getReference().child("recommendedactivities/" + cinema).setValue(null);
        // Writing null under CINEMA's key deletes the record, and its row goes with it.
        assertEquals(Arrays.asList(), names(results));
    }

    private static String seed(String name, int categories) {
        RecommendedActivity activity = new RecommendedActivity();
        activity.setName(name);
        activity.setEnumCategories(categories);
        activity.setImageURL("file:///nonexistent/" + categories + ".jpeg");
        // push() gives a fresh key and the record is then written by full path. The key is
        // returned so tests can match or delete the record.
        String key = FirebaseDatabase.getInstance().getReference().child("recommendedactivities").push().getKey();
        FirebaseDatabase.getInstance().getReference().child("recommendedactivities/" + key).setValue(activity);
        return key;
    }

    private static List<String> names(RecyclerView results) {
        // Runs posted database callbacks and layout first. Only rows laid out as child views are
        // counted, not the adapter's full item count.
        idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < results.getChildCount(); i++) {
            names.add(((TextView) results.getChildAt(i).findViewById(R.id.textViewSearch)).getText().toString());
        }
        return names;
    }
}
