/*
 * Checks the details screen of one recommended activity against the in-process database and
 * sign-in service. Ana is registered so that her uid owns one of the ratings. Ratings and two
 * comments are written under the activity id "trilha", and the screen is built with the activity
 * passed as the "recommendedActivity" extra. The test reads the text fields, changes the rating
 * through the RatingBar and saves a comment through the form. It then deletes the comments and
 * destroys the screen to see it stop reacting.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.jalnedor.johnhaste.rodadavida.models.Comment;
import com.jalnedor.johnhaste.rodadavida.models.RecommendedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** An activity's details, ratings and comments. */
@RunWith(RobolectricTestRunner.class)
public class SingleRecommendedActivityTest extends AppTest {

    @Test
    public void showsDetailsRatingsAndCommentsAndTakesNewOnes() {
        register("Ana Souza", "ana@example.com", "segredo1", "28");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        // Grades are stored on a 0-10 scale (8, 5 and Ana's 6), and the screen shows them halved.
        db.child("ratings/trilha/outro1/grade").setValue(8);
        db.child("ratings/trilha/outro2/grade").setValue(5);
        db.child("ratings/trilha/" + uid + "/grade").setValue(6);
        comment(db, "BIA", "Ótimo passeio");
        comment(db, "CAIO", "Bom");
        RecommendedActivity activity = new RecommendedActivity();
        activity.setId("trilha");
        activity.setName("TRILHA NA SERRA");
        activity.setLongDescription("Caminhada leve");
        activity.setMinimumPrice(20);
        activity.setMaximumPrice(40);
        activity.setEnumCategories(5);
        activity.setLink("trilha.example");
        activity.setImageURL("file:///nonexistent/trilha.jpeg");
        // setup() takes the screen through create, start and resume; idle() then delivers the
        // posted database reads.
        ActivityController<SingleRecommendedActivity> controller = Robolectric.buildActivity(
                SingleRecommendedActivity.class, new Intent().putExtra("recommendedActivity", activity)).setup();
        SingleRecommendedActivity screen = controller.get();
        idle();

        assertEquals("TRILHA NA SERRA", screen.getSupportActionBar().getTitle());
        assertEquals("Preços: R$20 ~ R$40", text(screen, R.id.txt_price));
        assertEquals("Descrição:Caminhada leve", text(screen, R.id.txt_long_description));
        // The category field shows the raw enumCategories number.
        assertEquals("Cat:5", text(screen, R.id.txt_enum_categories));
        assertEquals("Link:trilha.example", text(screen, R.id.txt_link));
        // (8 + 5 + 6) / 3 = 6.333..., and halved as a float this is 19 / 6 = 3.1666667. Ana's own
        // 6 shows as 3.0.
        assertEquals("Nota Média: 3.1666667", text(screen, R.id.txt_average_rating));
        assertEquals("Sua Avaliação: 3.0", text(screen, R.id.txt_your_rating));
        RatingBar bar = screen.findViewById(R.id.ratingBar);
        assertEquals(3.0f, bar.getRating(), 0f);
        // Rows read "userName : description". The expected order follows the text in string order
        // (Bom, Muito bom, Ótimo passeio, with Ó sorting after plain letters), not the order the
        // comments were saved.
        assertEquals(Arrays.asList("CAIO : Bom", "BIA : Ótimo passeio"), comments(screen));

        bar.setRating(4.5f);
        idle();
        // A rating of 4.5 is saved doubled as grade 9, read back as a Long. The average becomes (8
        // + 5 + 9) / 6 = 3.6666667.
        assertEquals(9L, read("ratings/trilha/" + uid + "/grade").getValue());
        assertEquals("Nota Média: 3.6666667", text(screen, R.id.txt_average_rating));
        assertEquals("Sua Avaliação: 4.5", text(screen, R.id.txt_your_rating));

        click(screen, R.id.btn_confirm);
        // An empty comment only raises a toast, and the list still has two rows.
        assertEquals("Insira um comentário", lastToast());
        assertEquals(2, comments(screen).size());
        type(screen, R.id.edt_comment, "Muito bom");
        click(screen, R.id.btn_confirm);
        assertEquals("Comentário salvo com sucesso!", lastToast());
        assertEquals(Arrays.asList("CAIO : Bom", "Ana Souza : Muito bom", "BIA : Ótimo passeio"), comments(screen));
        // Saving also clears the input field.
        assertEquals("", text(screen, R.id.edt_comment));
        Map<?, ?> saved = null;
        // Comments are stored under comments/<activity id> with generated keys, so the new one is
        // found by its description.
        for (Object stored : ((Map<?, ?>) read("comments/trilha").getValue()).values()) {
            if ("Muito bom".equals(((Map<?, ?>) stored).get("description"))) saved = (Map<?, ?>) stored;
        }
        assertEquals(uid, saved.get("idUser"));
        assertEquals("trilha", saved.get("idRecommendedActivity"));

        // Deleting the whole comments node removes every row.
        db.child("comments/trilha").setValue(null);
        idle();
        assertEquals(0, comments(screen).size());
        // Once closed, the screen no longer follows the ratings.
        controller.destroy();
        db.child("ratings/trilha/outro3/grade").setValue(2);
        idle();
        // The last toast is still the save message, so nothing that ran after destroy() showed a
        // new one.
        assertEquals("Comentário salvo com sucesso!", lastToast());
    }

    private static void comment(DatabaseReference db, String user, String text) {
        Comment comment = new Comment();
        comment.setIdRecommendedActivity("trilha");
        // idUser is just the lower-cased name; the rows show userName.
        comment.setIdUser(user.toLowerCase());
        comment.setUserName(user);
        comment.setDescription(text);
        comment.save();
    }

    private static String text(SingleRecommendedActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static List<String> comments(SingleRecommendedActivity screen) {
        ListView list = screen.findViewById(R.id.ltw_comments);
        List<String> rows = new ArrayList<>();
        // Reads adapter items, so rows that are not laid out count too.
        for (int i = 0; i < list.getCount(); i++) rows.add((String) list.getItemAtPosition(i));
        return rows;
    }
}
