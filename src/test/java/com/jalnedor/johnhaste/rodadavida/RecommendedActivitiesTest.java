/*
 * Seeds a user's twelve latest grades, opens the recommended activities tab and checks its
 * ranking. Catalogue entries are ordered by their weight on the four lowest areas whose grade is
 * not -1, with later catalogue entries first on ties, and rows are numbered from 1. Tapping a row
 * asks for confirmation. It then appends the activity's title to that area's description in
 * historic_last and in today's historic, and records it under today's recommendation node. Each
 * database write re-ranks the list, so rows are reread after every add.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.google.firebase.database.FirebaseDatabase;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.jalnedor.johnhaste.rodadavida.models.Rating;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recommended activities tab ranks the catalogue against the four lowest areas. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedActivitiesTest extends AppTest {

    @Test
    public void ranksLowestAreasSkippingRemovedOnesAndAddsTappedActivity() {
        MainActivity main = start(MainActivity.class, register("Rita Lima", "rita@example.com", "segredo1", "40"));
        String user = "users/" + main.getSharedPreferences("MyPref", 0).getString("userId", null);
        // Areas 4 and 8 removed (-1); the four lowest real grades are those of indexes 9, 4, 6 and 1.
        int[] grades = {8, 4, 9, -1, 2, 7, 3, -1, 8, 1, 9, 6};
        List<Rating> ratings = new ArrayList<>();
        for (int grade : grades) {
            Rating rating = new Rating();
            rating.setGrade(grade);
            // Only area 6 (grade 3) starts with a description, so adding to it appends after ", ".
            // Empty descriptions end up starting with ", ".
            rating.setDescription(grade == 3 ? "Pouco tempo juntos" : "");
            ratings.add(rating);
        }
        FirebaseDatabase.getInstance().getReference().child(user + "/historic_last").setValue(ratings);
        ((BottomNavigationViewEx) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.ic_recommended_activities);
        idle();

        // Influence on areas 9+4+6+1: one entry scores 7, six score 6 (later catalogue entries first).
        ListView list = main.findViewById(R.id.lst_activities);
        String[] top = {"1 - Jogar jogos de tabuleiro em família", "2 - Jogar jogos de tabuleiro",
                "3 - Aprender a cozinhar algo novo", "4 - Jogar videogames", "5 - Aprender Artesanato",
                "6 - Visitar um Museu ou Exposição", "7 - Fazer um Curso Online", "8 - Cinema"};
        for (int i = 0; i < top.length; i++) assertEquals(top[i], list.getItemAtPosition(i));
        // The list holds the whole catalogue, 15 entries, not only the top ones.
        assertEquals(15, list.getCount());
        assertEquals("15 - Aprender a Programar", list.getItemAtPosition(14));

        // Today's key in dd-MM-yyyy, the form used under historic and recommendation.
        String today = "/" + new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        add(list, 0, "Jogar jogos de tabuleiro em família");
        // The toast names the area the activity was added to.
        assertEquals("Atividade adicionada com sucesso em 'Família' !", lastToast());
        String added = "Pouco tempo juntos, Jogar jogos de tabuleiro em família";
        assertEquals(added, read(user + "/historic_last/6/description").getValue());
        // Today's historic snapshot carries the same updated description as historic_last.
        assertEquals(added, read(user + "/historic" + today + "/6/description").getValue());
        assertEquals("Jogar jogos de tabuleiro em família", read(user + "/recommendation" + today + "/01").getValue());

        // The write re-ranks against the same lowest areas (same weights, ties reversed).
        assertEquals("2 - Fazer um Curso Online", list.getItemAtPosition(1));
        assertEquals("7 - Jogar jogos de tabuleiro", list.getItemAtPosition(6));
        add(list, 1, "Fazer um Curso Online");
        assertEquals("Atividade adicionada com sucesso em 'Estudos' !", lastToast());
        // Area 1 had an empty description, so the result starts with ", ".
        assertEquals(", Fazer um Curso Online", read(user + "/historic_last/1/description").getValue());
        assertEquals("Fazer um Curso Online", read(user + "/recommendation" + today + "/11").getValue());
        // The second add leaves the first add's description in today's snapshot.
        assertEquals(added, read(user + "/historic" + today + "/6/description").getValue());
        // Today's snapshot copies the whole rating list, so a removed area keeps its -1, read back
        // as Long.
        assertEquals(-1L, read(user + "/historic" + today + "/7/grade").getValue());

        // New grades saved meanwhile rank on their own: lowest areas now 2, 0, 5 and 11.
        int[] regraded = {2, 9, 1, -1, 9, 3, 9, -1, 9, 9, 9, 4};
        for (int i = 0; i < 12; i++) ratings.get(i).setGrade(regraded[i]);
        FirebaseDatabase.getInstance().getReference().child(user + "/historic_last").setValue(ratings);
        idle();
        // With the new lowest areas a different entry tops the list.
        assertEquals("1 - Fazer trabalho voluntário", list.getItemAtPosition(0));
    }

    /**
     * Clicks the row, checks that the dialog names the title in quotes, presses the positive
     * button, and runs pending work so the writes and the re-rank finish.
     */
    private static void add(ListView list, int row, String title) {
        list.performItemClick(null, row, row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("'" + title + "'"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
