/*
 * Robolectric tests of the history list, the day summary screen and the progress chart. Each test
 * writes days into the Firebase database under users/u1 and then checks what the app shows.
 * Helpers at the end do the setup: they build a day in the app's stored shape, write it with user
 * id u1 set in the MyPref preferences, open MainActivity on a bottom-navigation tab, tap list
 * rows, and find summary views by id name. Most tests check two things: what is displayed, and the
 * extras of the intent the app starts next. Those extras name the chosen day, the day before it
 * and the screen to return to.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.jalnedor.johnhaste.rodadavida.models.Rating;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.view.LineChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** History, wheel summary and progress chart, on days saved as the app saves them. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends AppTest {

    /**
     * Portuguese month names indexed by month number minus one, used to build expected dates such
     * as "06 de Dezembro de 2018".
     */
    private static final String[] MONTHS = {"Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho",
            "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro"};

    @Test
    public void historyListsDaysNewestFirstAndOpensSummary() {
        // With no days stored, the list holds a single placeholder String instead of row maps, and
        // an alert dialog says the same.
        MainActivity main = tab(R.id.ic_historic);
        ListView list = main.findViewById(R.id.historic_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Nenhuma avaliação foi realizada ainda", list.getAdapter().getItem(0));
        assertEquals("Nenhuma Avaliação foi realizada ainda!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Written out of date order, so the list must sort them. Twelve 7s total 84, twelve 5s
        // total 60. Eleven 3s with one removed area sum to 33, scaled to twelve areas as 33 × 12 /
        // 11 = 36.
        save("05-03-2019", day("", 7));
        save("20-12-2018", day("", 3, 3, 3, -1, 3, 3, 3, 3, 3, 3, 3, 3));
        save("11-03-2019", day("", 5));
        list = main.findViewById(R.id.historic_listview);
        assertEquals(3, list.getAdapter().getCount());
        // The icon is the level for total / 20, capped at the fifth: 60 gives level_4, 84 gives
        // level_5, 36 gives level_2.
        assertRow(list, 0, "Avaliação: 60.0 ", "11 de Março de 2019", R.drawable.level_4);
        assertRow(list, 1, "Avaliação: 84.0 ", "05 de Março de 2019", R.drawable.level_5);
        assertRow(list, 2, "Avaliação: 36.0 ", "20 de Dezembro de 2018", R.drawable.level_2);

        // Tapping a row opens WheelSummary with that day, and the next older day as the previous
        // one.
        Intent opened = tap(main, list, 0);
        assertEquals(WheelSummary.class.getName(), opened.getComponent().getClassName());
        assertEquals("11-03-2019", opened.getStringExtra("historic_date"));
        assertEquals("05-03-2019", opened.getStringExtra("historic_date_previous"));
        assertEquals("historic", opened.getStringExtra("previous_activity"));
        // The oldest row has no older day, so its own date is passed as the previous one.
        assertEquals("20-12-2018", tap(main, list, 2).getStringExtra("historic_date_previous"));
    }

    @Test
    public void savesAfterHistoryWasShown() {
        save("05-03-2019", day("", 7));
        // Without historic_last the first tab sends the user to the login screen, so it is written
        // before the tabs are used.
        FirebaseDatabase.getInstance().getReference().child("users/u1/historic_last").setValue(day("", 7));
        MainActivity main = tab(R.id.ic_historic);
        ((BottomNavigationViewEx) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.ic_home);
        idle();
        click(main, R.id.btn_confirm_float);
        // The save after visiting the history tab adds a day keyed by the current date beside
        // 05-03-2019.
        assertEquals(2, read("users/u1/historic").getChildrenCount());
    }

    @Test
    public void chartLeftBeforeItsDataArrives() {
        MainActivity main = tab(R.id.ic_historic);
        BottomNavigationViewEx tabs = main.findViewById(R.id.bottomNavigation);
        // The chart tab is left before idle() runs, so its pending database result arrives while
        // another tab is shown; the history list must still show its placeholder.
        tabs.setSelectedItemId(R.id.ic_chart);
        tabs.setSelectedItemId(R.id.ic_historic);
        idle();
        assertEquals("Nenhuma avaliação foi realizada ainda", ((ListView) main.findViewById(R.id.historic_listview)).getAdapter().getItem(0));
    }

    @Test
    public void historyOrdersByDateAndKeepsEveryMonthKey() {
        // One day per month, odd months in 2019 and even ones in 2018: text order is not date order.
        Map<String, Object> days = new HashMap<>();
        List<String> newestFirst = new ArrayList<>();
        // Twelve passes, m = 11, 9, …, 1, -1, …, -11. They map to months 11, 9, 7, 5, 3, 1 in
        // 2019, then 12, 10, 8, 6, 4, 2 in 2018, so keys are added newest first.
        for (int m = 11; m >= -12; m -= 2) {
            int month = m > 0 ? m : m + 13;
            // The day is 30 − 2 × month: m = -1 gives month 12 and key "06-12-2018", which as text
            // sorts before "08-11-2019".
            String key = String.format("%02d-%02d-%d", 30 - month * 2, month, m > 0 ? 2019 : 2018);
            // The grade month % 9 + 1 lies in 1..9; month 12 gives 4, a total of 48 and icon
            // level_3 (48 / 20 = 2).
            days.put(key, day("", month % 9 + 1));
            newestFirst.add(key);
        }
        FirebaseDatabase.getInstance().getReference().child("users/u1/historic").setValue(days);
        MainActivity main = tab(R.id.ic_historic);
        ListView list = main.findViewById(R.id.historic_listview);
        // All twelve days are listed, one row per month key.
        assertEquals(12, list.getAdapter().getCount());
        int[] levels = {R.drawable.level_1, R.drawable.level_2, R.drawable.level_3, R.drawable.level_4, R.drawable.level_5};
        for (int i = 0; i < 12; i++) {
            String key = newestFirst.get(i);
            // Characters 3–4 of a dd-MM-yyyy key are the month.
            int month = Integer.parseInt(key.substring(3, 5));
            int total = 12 * (month % 9 + 1);
            // Math.min keeps the icon index at 4 for totals of 100 and above; month 8 gives grade
            // 9, a total of 108, and 108 / 20 = 5 is capped to level_5.
            assertRow(list, i, "Avaliação: " + total + ".0 ", key.substring(0, 2) + " de " + MONTHS[month - 1] + " de " + key.substring(6),
                    levels[Math.min(total / 20, 4)]);
            Intent opened = tap(main, list, i);
            assertEquals(key, opened.getStringExtra("historic_date"));
            // The previous day is the next row down; the last, oldest row passes its own key.
            assertEquals(newestFirst.get(Math.min(i + 1, 11)), opened.getStringExtra("historic_date_previous"));
        }
    }

    @Test
    public void summaryShowsDayBarsCommentsAndButtons() {
        // Areas 4 and 11 are removed (-1). The other ten sum to 59, scaled to 59 × 12 / 10 = 70.8
        // and shown truncated as 70.
        List<Rating> today = day("Dia calmo", 8, 5, 4, -1, 9, 10, 2, 7, 6, 3, -1, 5);
        // Descriptions split at COMOMELHORAR: text before it is the comment, text after it is the
        // way to improve.
        today.get(0).setDescription("sono ruim COMOMELHORAR deitar cedo");
        today.get(1).setDescription("bom");
        // A comment part holding only a space is left out, so area 4 shows just the improvement
        // line.
        today.get(3).setDescription(" COMOMELHORAR ler mais");
        // Nothing follows the marker, so area 5 shows only its comment.
        today.get(4).setDescription("caminhadaCOMOMELHORAR");
        save("10-03-2019", today);
        save("03-03-2019", day("", 5));
        WheelSummary summary = summary("10-03-2019", "03-03-2019", "historic");

        // The diary text follows the date and score after a blank line, prefixed with Diário.
        assertEquals("Data: 10/03/2019, Pontuação:70\n \n Diário: Dia calmo", text(summary, "txt_dia"));
        int[] grades = {8, 5, 4, -1, 9, 10, 2, 7, 6, 3, -1, 5};
        for (int i = 1; i <= 12; i++) {
            // Bars run 0..100 as grade × 10; a removed area shows an empty bar.
            assertEquals(Math.max(grades[i - 1], 0) * 10, ((ProgressBar) view(summary, "prb_interest_" + i)).getProgress());
        }
        assertEquals("8", text(summary, "txt_interest_1_grade"));
        // Removed areas show "-" instead of a number.
        assertEquals("-", text(summary, "txt_interest_4_grade"));
        assertEquals("-", text(summary, "txt_interest_11_grade"));
        // The grade text colour depends on the grade: 8, 5 and 4 each get a different colour.
        assertEquals(0xff48ad00, ((TextView) view(summary, "txt_interest_1_grade")).getCurrentTextColor());
        assertEquals(0xffe1a900, ((TextView) view(summary, "txt_interest_2_grade")).getCurrentTextColor());
        assertEquals(0xffc53440, ((TextView) view(summary, "txt_interest_3_grade")).getCurrentTextColor());
        assertEquals("Comentários:sono ruim \nComo melhorar: deitar cedo", text(summary, "txt_interest_1_descr"));
        assertEquals("Comentários:bom", text(summary, "txt_interest_2_descr"));
        // An area with no description hides its text view entirely.
        assertEquals(View.GONE, view(summary, "txt_interest_3_descr").getVisibility());
        assertEquals("Como melhorar: ler mais", text(summary, "txt_interest_4_descr"));
        assertEquals("Comentários:caminhada", text(summary, "txt_interest_5_descr"));

        // Each button starts an activity whose previous_activity extra names where it came from.
        // Back returns to MainActivity with the extra this summary was opened with.
        click(summary, R.id.btn_recommendations);
        assertEquals("wheelToRecommendation", nextStarted(summary).getStringExtra("previous_activity"));
        click(summary, R.id.btn_return);
        assertEquals("wheel", nextStarted(summary).getStringExtra("previous_activity"));
        summary.onBackPressed();
        Intent back = nextStarted(summary);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("historic", back.getStringExtra("previous_activity"));
    }

    @Test
    public void summaryArrowsFollowTheChangeFromThePreviousDay() {
        save("10-03-2019", day("", 8, 5, 4, -1, 9, 10, 2, 7, 6, 3, -1, 5));
        save("03-03-2019", day("", 6, 5, 7, 4, -1, 10, 3, 7, 8, 1, 5, 5));
        WheelSummary summary = summary("10-03-2019", "03-03-2019", "historic");
        // Up where the grade rose, down where it fell, none when equal or when the area is removed now.
        int up = R.mipmap.arrow_up, down = R.mipmap.arrow_down;
        // Area 5 rose from removed (-1) to 9, so it gets an up arrow. Areas 4 and 11 are removed
        // today, so they get none whatever their previous grade.
        int[] arrows = {up, 0, down, 0, up, 0, down, 0, down, up, 0, 0};
        for (int i = 1; i <= 12; i++) assertEquals("area " + i, arrows[i - 1], arrow(summary, i));
        // Besides having no drawable, the arrow view of a removed area is made invisible.
        assertEquals(View.INVISIBLE, view(summary, "img_interest_4_arrow").getVisibility());

        // Opened from the chart with no previous day: no arrows; an empty diary is left out.
        summary = summary("10-03-2019", "", "charts");
        assertEquals("Data: 10/03/2019, Pontuação:70", text(summary, "txt_dia"));
        for (int i = 1; i <= 12; i++) assertEquals(0, arrow(summary, i));
        summary.onBackPressed();
        // Back goes to the screen named by previous_activity, here the chart.
        assertEquals("charts", nextStarted(summary).getStringExtra("previous_activity"));
    }

    @Test
    public void chartPlotsTotalsAndOpensTappedOrNewestDay() {
        // With no days the chart shows a placeholder title and dialog; with one day it asks for at
        // least two days.
        MainActivity main = tab(R.id.ic_chart);
        TextView title = main.findViewById(R.id.txt_chart_title);
        assertEquals("Nenhuma avaliação foi realizada ainda", title.getText().toString());
        assertEquals("Nenhuma Avaliação foi realizada ainda!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        save("11-03-2019", day("", 5));
        assertEquals("Seu progresso aparecerá após fazer 2 ou mais avaliações em dias separados.", title.getText().toString());

        Map<String, Object> days = new HashMap<>();
        days.put("11-03-2019", day("", 5));
        days.put("05-03-2019", day("", 8, 5, 4, -1, 9, 10, 2, 7, 6, 3, -1, 5));
        days.put("20-12-2018", day("", 3));
        // Replacing the whole historic node updates the chart that is already open.
        FirebaseDatabase.getInstance().getReference().child("users/u1/historic").setValue(days);
        idle();
        LineChartView chart = main.findViewById(R.id.chart);
        assertEquals(1, chart.getLineChartData().getLines().size());
        List<PointValue> points = chart.getLineChartData().getLines().get(0).getValues();
        assertEquals(3, points.size());
        // Points run oldest first: 20-12-2018 (twelve 3s, 36), 05-03-2019 (70, as in the summary
        // test), 11-03-2019 (60).
        float[] totals = {36, 70, 60};
        for (int i = 0; i < 3; i++) assertEquals(totals[i], points.get(i).getY(), 0);

        chart.selectValue(new SelectedValue(0, 2, SelectedValue.SelectedValueType.NONE));
        idle();
        Intent opened = nextStarted(main);
        assertEquals(WheelSummary.class.getName(), opened.getComponent().getClassName());
        assertEquals("11-03-2019", opened.getStringExtra("historic_date"));
        assertEquals("05-03-2019", opened.getStringExtra("historic_date_previous"));
        assertEquals("charts", opened.getStringExtra("previous_activity"));
        assertEquals(60.0, opened.getDoubleExtra("complete_score", 0), 0);

        // The openNewest action opens the newest day's summary without any tap.
        MainActivity newest = start(MainActivity.class, new Intent().putExtra("previous_activity", "interest").putExtra("action", "openNewest"));
        opened = nextStarted(newest);
        assertEquals(WheelSummary.class.getName(), opened.getComponent().getClassName());
        assertEquals("11-03-2019", opened.getStringExtra("historic_date"));
    }

    @Test
    public void chartOpenedAfterSaveRedrawsOnceAndOpensNothingMore() {
        save("05-03-2019", day("", 7));
        FirebaseDatabase.getInstance().getReference().child("users/u1/historic_last").setValue(day("", 7));
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.btn_confirm_float);
        // The intent the save started opens a second MainActivity, which shows the newest day's
        // summary on its own.
        MainActivity chart = start(MainActivity.class, nextStarted(main));
        assertEquals(WheelSummary.class.getName(), nextStarted(chart).getComponent().getClassName());

        // A second save on the same day, from the first screen, while the chart stays open.
        ((SeekBar) main.findViewById(R.id.seekBar)).setProgress(2);
        // Area 1 at 2 and the other eleven at 7 give 2 + 77 = 79 for the current date.
        click(main, R.id.btn_confirm_float);
        List<PointValue> points = ((LineChartView) chart.findViewById(R.id.chart)).getLineChartData().getLines().get(0).getValues();
        assertEquals(2, points.size());
        // Still two points: saving again on the same day replaces that day, and the open chart
        // redraws with 79.
        assertEquals(79, points.get(1).getY(), 0);
        assertEquals(MainActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The chart screen must not open another summary after the redraw.
        assertNull(nextStarted(chart));
    }

    /** Twelve areas (one grade for all, or twelve), the diary and the version, as the app saves a day. */
    private static List<Rating> day(String diary, int... grades) {
        // Entry 12 holds the diary and entry 13 the version "1.0", both with grade 0. grades must
        // hold one value or at least twelve, or the indexing fails.
        List<Rating> ratings = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            Rating r = new Rating();
            r.setGrade(i < 12 ? grades[grades.length == 1 ? 0 : i] : 0);
            r.setDescription(i == 12 ? diary : i == 13 ? "1.0" : "");
            ratings.add(r);
        }
        return ratings;
    }

    private static void save(String date, List<Rating> ratings) {
        // The app reads the user id from MyPref, so it is set before each write to keep reads
        // under users/u1.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putString("userId", "u1").commit();
        FirebaseDatabase.getInstance().getReference().child("users/u1/historic/" + date).setValue(ratings);
        // idle() lets database listeners run, so open screens update before the next assertion.
        idle();
    }

    private static MainActivity tab(int item) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putString("userId", "u1").commit();
        MainActivity main = start(MainActivity.class, new Intent());
        // Drains every intent started while MainActivity opened, so the caller's next nextStarted
        // sees only what its own actions start.
        while (nextStarted(main) != null) {
            // the interests tab sends a user without historic_last to the login screen
        }
        ((BottomNavigationViewEx) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(item);
        idle();
        return main;
    }

    private static Intent tap(Activity main, ListView list, int row) {
        shadowOf(list).performItemClick(row);
        idle();
        // Returns null when the click started nothing.
        return nextStarted(main);
    }

    @SuppressWarnings("unchecked")
    private static void assertRow(ListView list, int row, String title, String date, int icon) {
        // Rows are maps, and the image value is the drawable resource id as a string. This only
        // works when days exist, since the empty list holds a plain String.
        Map<String, String> item = (Map<String, String>) list.getAdapter().getItem(row);
        assertEquals(title, item.get("listview_title"));
        assertEquals(date, item.get("listview_description"));
        assertEquals(String.valueOf(icon), item.get("listview_image"));
    }

    private static WheelSummary summary(String date, String previous, String from) {
        // The three extras match those the history list sends when a row is tapped.
        return start(WheelSummary.class, new Intent().putExtra("historic_date", date)
                .putExtra("historic_date_previous", previous).putExtra("previous_activity", from));
    }

    private static View view(Activity activity, String id) {
        // Looks the id up by name, so loops can build names such as prb_interest_3.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    private static int arrow(Activity activity, int area) {
        Drawable d = ((ImageView) view(activity, "img_interest_" + area + "_arrow")).getDrawable();
        // Returns 0 when there is no drawable, otherwise the resource id Robolectric recorded when
        // the drawable was created.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }
}
