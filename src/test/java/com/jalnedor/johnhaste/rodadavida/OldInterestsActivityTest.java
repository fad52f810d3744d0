/*
 * Checks that the old interests picker ticks its twelve boxes from the enumCategories bit mask in
 * MyPref, where bit i stands for box i+1. Confirming must write the new mask to the preferences
 * and to the user's database record, and then open MainActivity. The first start has no stored
 * mask, so it checks the all-clear state and the welcome toast.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.content.Intent;
import android.widget.CheckBox;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Old interests picker: boxes from the stored mask, the new mask saved in both places. */
@RunWith(RobolectricTestRunner.class)
public class OldInterestsActivityTest extends AppTest {

    /**
     * Order matters: index i is bit i of the mask, so BOXES[0] is worth 1 and BOXES[11] is worth
     * 2048.
     */
    private static final int[] BOXES = {R.id.cbx_interest_1, R.id.cbx_interest_2, R.id.cbx_interest_3,
            R.id.cbx_interest_4, R.id.cbx_interest_5, R.id.cbx_interest_6, R.id.cbx_interest_7, R.id.cbx_interest_8,
            R.id.cbx_interest_9, R.id.cbx_interest_10, R.id.cbx_interest_11, R.id.cbx_interest_12};

    @Test
    public void storedMaskChecksBoxesAndNewMaskIsSaved() {
        register("Maria Silva", "maria@example.com", "segredo1", "30");
        _oldInterestsActivity picker = start(_oldInterestsActivity.class, new Intent());
        for (int id : BOXES) assertFalse(box(picker, id).isChecked()); // no stored mask yet
        assertEquals("Bem vindo Maria Silva", lastToast());

        // 1 + 4 + 2048 sets bits 0, 2 and 11, so boxes 1, 3 and 12 must come up checked on the
        // next start.
        prefs().edit().putInt("enumCategories", 1 + 4 + 2048).commit();
        picker = start(_oldInterestsActivity.class, new Intent());
        for (int i = 0; i < 12; i++) assertEquals(i == 0 || i == 2 || i == 11, box(picker, BOXES[i]).isChecked());

        box(picker, R.id.cbx_interest_1).setChecked(false);
        box(picker, R.id.cbx_interest_2).setChecked(true);
        box(picker, R.id.cbx_interest_10).setChecked(true);
        click(picker, R.id.btn_confirm);
        // After unticking box 1 and ticking boxes 2 and 10, the set is boxes 2, 3, 10 and 12: 2 +
        // 4 + 512 + 2048 = 2566.
        int mask = 2 + 4 + 512 + 2048;
        assertEquals("Enum:" + mask, lastToast());
        assertEquals(mask, prefs().getInt("enumCategories", 0));
        assertEquals(MainActivity.class.getName(), nextStarted(picker).getComponent().getClassName());
        // Numbers come back from the database as Long, hence the cast on the expected value.
        assertEquals((long) mask, read("users/" + prefs().getString("userId", null) + "/enumCategories").getValue());
    }

    private static CheckBox box(_oldInterestsActivity picker, int id) {
        return picker.findViewById(id);
    }
}
