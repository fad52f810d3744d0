/*
 * Robolectric tests of MainActivity's first tab, where the user grades twelve life areas. They
 * cover loading the last saved grades, removing and restoring areas, and saving to historic_last
 * and to a dated day under historic. They also cover the first-use terms, the questions about
 * recommended activities after sign-in, and signing out a user with no stored grades. One test
 * checks Historic.ReturnTotalLifeQuality, which scales the sum of the kept areas to twelve. Small
 * helpers build rating lists, read texts and the status icon, and click a button on the latest
 * dialog.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.jalnedor.johnhaste.rodadavida.models.Historic;
import com.jalnedor.johnhaste.rodadavida.models.Rating;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The self-evaluation screen (InterestsFragment, MainActivity's first tab). */
@RunWith(RobolectricTestRunner.class)
public class InterestsFragmentTest extends AppTest {

    @Test
    public void loadsGradesRemovesRestoresAreasAndSaves() {
        // Fourteen entries as the app saves a day: twelve areas, then the diary and version slots;
        // area 8 is removed.
        List<Rating> last = ratings(4, 5, 3, 6, 2, 4, 5, -1, 6, 2, 4, 5, 0, 0);
        // Split at the marker into the description and recommendation fields of area 1.
        last.get(0).setDescription("Durmo pouco COMOMELHORARDormir cedo");
        last.get(12).setDescription("Dia bom");
        FirebaseDatabase.getInstance().getReference().child("users/u1/historic_last").setValue(last);
        // The stored name is upper case; the greeting shows it as Ana Souza.
        prefs().edit().putString("userId", "u1").putString("name", "ANA SOUZA").commit();
        MainActivity main = start(MainActivity.class, new Intent());

        assertEquals(4, ((SeekBar) main.findViewById(R.id.seekBar)).getProgress());
        assertEquals(6, ((SeekBar) main.findViewById(R.id.seekBar4)).getProgress());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.seekBar8).getVisibility());
        // A removed area hides its bar and shows √ on its erase control; kept areas show X.
        assertEquals("√", text(main, R.id.txt_erase_8));
        assertEquals("Durmo pouco ", text(main, R.id.edt_description_1));
        assertEquals("Dormir cedo", text(main, R.id.edt_recommendation_1));
        assertEquals("Último Relato:\nDia bom", ((TextView) main.findViewById(R.id.edt_diary_description)).getHint());
        assertTrue(text(main, R.id.txt_welcome).matches("(Bom dia|Boa tarde|Boa noite), Ana Souza\\."));
        // 46 points over 11 areas, scaled to 12: 50.2.
        assertEquals("Última avaliação: 50 pontos.", text(main, R.id.txt_score));
        // The status icon follows total / 20: 50 gives level_3.
        assertEquals(R.drawable.level_3, status(main));

        ((SeekBar) main.findViewById(R.id.seekBar)).setProgress(9);
        assertEquals("Saúde e Disposição:9", text(main, R.id.txt_interest_1));
        // Area 4 at 10 is removed, then restored: it comes back as 10, not -1.
        ((SeekBar) main.findViewById(R.id.seekBar4)).setProgress(10);
        // Erasing asks for confirmation; the second click restores the area without asking.
        click(main, R.id.txt_erase_4);
        answer(BUTTON_POSITIVE);
        assertEquals("√", text(main, R.id.txt_erase_4));
        click(main, R.id.txt_erase_4);
        assertEquals("X", text(main, R.id.txt_erase_4));
        click(main, R.id.txt_erase_5);
        // Declining leaves the area kept.
        answer(BUTTON_NEGATIVE);
        assertEquals("X", text(main, R.id.txt_erase_5));
        click(main, R.id.img_information_2);
        assertEquals("Estudos", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        type(main, R.id.edt_description_2, "Leio pouco");
        // A blank recommendation is saved without the marker, so area 2 stores just "Leio pouco".
        type(main, R.id.edt_recommendation_2, "   ");
        type(main, R.id.edt_diary_description, "Hoje foi bom");
        // Saving writes historic_last, plus one day keyed by the current date in dd-MM-yyyy with
        // the same content.
        click(main, R.id.btn_confirm_float);

        DataSnapshot saved = read("users/u1/historic_last");
        DataSnapshot days = read("users/u1/historic");
        assertEquals(1, days.getChildrenCount());
        DataSnapshot day = days.getChildren().iterator().next();
        assertTrue(day.getKey().matches("\\d\\d-\\d\\d-\\d{4}"));
        assertEquals(saved.getValue(), day.getValue());
        StringBuilder grades = new StringBuilder();
        for (DataSnapshot r : saved.getChildren()) grades.append(r.child("grade").getValue()).append(',');
        // Area 4 keeps the 10 it had before removal, area 8 stays -1, and the two trailing slots
        // keep grade 0.
        assertEquals("9,5,3,10,2,4,5,-1,6,2,4,5,0,0,", grades.toString());
        // Area 1's untouched fields are joined again with the marker.
        assertEquals("Durmo pouco COMOMELHORARDormir cedo", saved.child("0/description").getValue());
        assertEquals("Leio pouco", saved.child("1/description").getValue());
        assertEquals("Hoje foi bom", saved.child("12/description").getValue());
        assertEquals("1.0", saved.child("13/description").getValue());
        assertEquals("Seus dados foram salvos com sucesso!", lastToast());
        // After the save, MainActivity is started with an intent asking it to open the newest day.
        assertEquals("openNewest", nextStarted(main).getStringExtra("action"));
        // The screen reloads the saved list: 55 points over 11 areas give 60.
        assertEquals("Última avaliação: 60 pontos.", text(main, R.id.txt_score));
        // 60 / 20 = 3 gives level_4.
        assertEquals(R.drawable.level_4, status(main));

        // Area 5 rated 0 is reloaded as a rating, not as removed, and saved as 0 again.
        ((SeekBar) main.findViewById(R.id.seekBar5)).setProgress(0);
        // After this save the screen reloads; area 5 with grade 0 must come back as kept, not
        // removed.
        click(main, R.id.btn_confirm_float);
        assertEquals("X", text(main, R.id.txt_erase_5));
        click(main, R.id.btn_confirm_float);
        // Firebase returns whole numbers as Long, hence 0L.
        assertEquals(0L, read("users/u1/historic_last/4/grade").getValue());
    }

    @Test
    public void savesAfterAnotherTabWasShown() {
        FirebaseDatabase.getInstance().getReference().child("users/u1/historic_last").setValue(ratings(5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 0, 0));
        prefs().edit().putString("userId", "u1").putString("name", "ANA SOUZA").commit();
        MainActivity main = start(MainActivity.class, new Intent());
        BottomNavigationViewEx tabs = main.findViewById(R.id.bottomNavigation);
        // Visiting the alarm tab and returning must leave saving on the first tab working.
        tabs.setSelectedItemId(R.id.ic_alarm);
        idle();
        tabs.setSelectedItemId(R.id.ic_home);
        idle();
        ((SeekBar) main.findViewById(R.id.seekBar)).setProgress(9);
        click(main, R.id.btn_confirm_float);
        assertEquals("Seus dados foram salvos com sucesso!", lastToast());
        assertEquals(9L, read("users/u1/historic_last/0/grade").getValue());
    }

    @Test
    public void firstUseShowsTermsThenTutorialAndSaveLeadsToAlarms() {
        // register(...) yields the intent MainActivity starts with for a newly created account.
        MainActivity main = start(MainActivity.class, register("Ana Souza", "ana@example.com", "segredo1", "28"));
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Termos de Uso", shadowOf(terms).getTitle());
        assertEquals(main.getString(R.string.user_terms), shadowOf(terms).getMessage());
        // The terms dialog cannot be dismissed without a choice, and no score is shown before the
        // first save.
        assertFalse(shadowOf(terms).isCancelable());
        assertEquals(View.GONE, main.findViewById(R.id.txt_score).getVisibility());

        // Accepting stores terms_accepted and starts the tutorial.
        answer(BUTTON_POSITIVE);
        assertEquals(InstructionsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(prefs().getBoolean("terms_accepted", false));
        // The first save sends the user to the alarm settings rather than to the newest day, and
        // leaves timesSavedDiary at 0.
        click(main, R.id.btn_confirm_float);
        assertEquals("Sucesso! Agora escolha quando quer ser lembrado(a)", lastToast());
        assertEquals("openAlarm", nextStarted(main).getStringExtra("action"));
        assertEquals(0, prefs().getInt("timesSavedDiary", 0));
        // Fourteen entries: twelve areas plus the diary and version slots.
        assertEquals(14, read("users/" + prefs().getString("userId", "") + "/historic_last").getChildrenCount());
    }

    @Test
    public void asksAfterSignInWhetherTheNewestRecommendationsWereDone() {
        String user = registerWithHistory();
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        // As text 20-02-2019 sorts after 05-03-2019, but 05-03-2019 is newer and is the only date
        // asked about.
        db.getReference().child(user + "historic/20-02-2019").setValue(ratings(5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5));
        db.getReference().child(user + "recommendation/20-02-2019/01").setValue("Correr");
        db.getReference().child(user + "recommendation/05-03-2019/01").setValue("Caminhar");
        db.getReference().child(user + "recommendation/05-03-2019/11").setValue("Ler um livro");
        // An entry already ending in (FEITO) is not asked about again.
        db.getReference().child(user + "recommendation/05-03-2019/21").setValue("Meditar (FEITO)");

        // The stored e-mail and the kept session sign in again, as when the app is reopened.
        LoginActivity login = start(LoginActivity.class, new Intent());
        start(MainActivity.class, nextStarted(login));
        // Question dialogs are keyed by their message so each can be answered.
        Map<String, AlertDialog> asked = new HashMap<>();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if ("Recomendações".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                asked.put(String.valueOf(shadowOf((AlertDialog) d).getMessage()), (AlertDialog) d);
            }
        }
        // Only Caminhar and Ler um livro are asked; the flag is cleared so the questions come only
        // once.
        assertEquals(2, asked.size());
        assertFalse(prefs().getBoolean("shouldAskIfDoneActivities", true));
        int shown = ShadowDialog.getShownDialogs().size();
        // Yes appends " (FEITO)" to the stored text; No leaves it unchanged.
        asked.get("Você realizou a atividade: \n 'Caminhar' ?").getButton(BUTTON_POSITIVE).performClick();
        asked.get("Você realizou a atividade: \n 'Ler um livro' ?").getButton(BUTTON_NEGATIVE).performClick();
        idle();

        DataSnapshot newest = read(user + "recommendation/05-03-2019");
        assertEquals("Caminhar (FEITO)", newest.child("01").getValue());
        assertEquals("Ler um livro", newest.child("11").getValue());
        assertEquals("Meditar (FEITO)", newest.child("21").getValue());
        assertEquals("Correr", read(user + "recommendation/20-02-2019/01").getValue());
        // Answering opens no further dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void asksNothingWhenAnActivityIsAddedAfterSignInAndSave() {
        String user = registerWithHistory();
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        LoginActivity login = start(LoginActivity.class, new Intent());
        MainActivity main = start(MainActivity.class, nextStarted(login));
        // The save adds a day for the current date, so the node written next is under the newest
        // day.
        click(main, R.id.btn_confirm_float);
        // The recommended tab adds an activity to today's node.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // A recommendation written after sign-in and save must raise no question dialog.
        db.getReference().child(user + "recommendation/" + today + "/01").setValue("Caminhar");
        idle();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            assertNotEquals("Recomendações", String.valueOf(shadowOf((AlertDialog) d).getTitle()));
        }
    }

    @Test
    public void userWithoutHistoricLastIsSignedOut() {
        // The account exists in Firebase Auth, but users/u9 has no historic_last.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("rui@example.com", "segredo1");
        prefs().edit().putString("userId", "u9").putString("password", "segredo1").commit();
        MainActivity main = start(MainActivity.class, new Intent());

        // Such a user is signed out and sent to login; the password leaves the prefs while the
        // user id stays.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(prefs().contains("password"));
        assertEquals("u9", prefs().getString("userId", ""));
    }

    @Test
    public void totalScalesRemovedAreasToTwelve() {
        // Twelve kept areas sum to 85 with no scaling, and the two zero slots after them add
        // nothing.
        assertEquals(85.0, Historic.ReturnTotalLifeQuality(ratings(7, 8, 6, 9, 5, 7, 8, 6, 9, 5, 7, 8, 0, 0)), 0);
        // Areas 4 and 8 removed: 70 points over 10 areas.
        assertEquals(84.0, Historic.ReturnTotalLifeQuality(ratings(7, 8, 6, -1, 5, 7, 8, -1, 9, 5, 7, 8)), 0);
        // With every area removed the total is 0.0.
        assertEquals(0.0, Historic.ReturnTotalLifeQuality(ratings(-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1)), 0);
    }

    private static List<Rating> ratings(int... grades) {
        // One Rating per argument with an empty description; unlike a saved day, it has no diary
        // or version entries unless they are passed in.
        List<Rating> list = new ArrayList<>();
        for (int g : grades) {
            Rating r = new Rating();
            r.setGrade(g);
            r.setDescription("");
            list.add(r);
        }
        return list;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static int status(MainActivity main) {
        // The resource id the status image's drawable was created from.
        return shadowOf(((ImageView) main.findViewById(R.id.img_status)).getDrawable()).getCreatedFromResId();
    }

    /** Signs up Ana, who has saved once on 05-03-2019; returns her path in the database. */
    private static String registerWithHistory() {
        register("Ana Souza", "ana@example.com", "segredo1", "28");
        String user = "users/" + prefs().getString("userId", "") + "/";
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        db.getReference().child(user + "historic_last").setValue(ratings(5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 0, 0));
        db.getReference().child(user + "historic/05-03-2019").setValue(ratings(5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5));
        return user;
    }

    private static void answer(int button) {
        // Clicks a button on the most recent dialog, then idles so its handlers and database
        // writes finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }
}
