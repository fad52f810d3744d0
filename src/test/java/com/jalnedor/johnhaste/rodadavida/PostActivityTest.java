/*
 * Opens the post form from MainActivity's options menu and checks validation, image picking and
 * the upload. Confirm checks title, description, the price when paid, the place when local, and
 * then the image. It stops at the first failure with a toast. Only when all pass is the image
 * stored and a RecommendedActivity written under recommendedactivities. posted reads that node
 * once, so an empty list means nothing was written.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalnedor.johnhaste.rodadavida.models.RecommendedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting an activity from MainActivity's options menu. */
@RunWith(RobolectricTestRunner.class)
public class PostActivityTest extends AppTest {

    @Test
    public void postsActivityWithGalleryImage() throws Exception {
        MainActivity main = postForm();
        // Confirm on an empty form fails at the first check, the title.
        click(main, R.id.btn_confirm);
        assertEquals("Preencha o título", lastToast());
        // The title field also gets an error set, not just the toast.
        assertNotNull(((EditText) main.findViewById(R.id.edt_title)).getError());

        // A gallery activity that resolves the pick intent, so the image button's
        // startActivityForResult has a target and can be captured.
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        click(main, R.id.img_upload);
        // A real 8x8 PNG on disk, so the Uri returned as the result points to a bitmap that can be
        // decoded.
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file Uri as the OK result of the request the image button started.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertNotNull(((ImageView) main.findViewById(R.id.img_upload)).getDrawable());

        type(main, R.id.edt_title, "Trilha na serra");
        type(main, R.id.edt_long_description, "Caminhada leve");
        // Paid shows the price fields. Only the minimum is filled, and the record keeps it as both
        // the minimum and the maximum (20 and 20).
        click(main, R.id.radio_paid);
        type(main, R.id.edt_minimum_price, "20");
        click(main, R.id.radio_local);
        type(main, R.id.edt_place, "Serra do Mar");
        // Boxes 1, 3 and 12 give the mask 1 + 4 + 2048 = 2053, checked on the record below.
        for (int box : new int[]{R.id.cbx_interest_1, R.id.cbx_interest_3, R.id.cbx_interest_12}) click(main, box);
        // Confirm, then leave the form before the upload has finished.
        main.findViewById(R.id.btn_confirm).performClick();
        // The screen changes right after confirm. The record must still be saved after the form
        // fragment is gone.
        shadowOf(main).clickMenuItem(R.id.navigation_search);
        idle();

        assertEquals("Sucesso", lastToast());
        List<RecommendedActivity> posted = posted();
        assertEquals(1, posted.size());
        RecommendedActivity record = posted.get(0);
        // The title is stored upper-cased. The description and place keep their typed text, and
        // the link is empty because none was given.
        assertEquals("TRILHA NA SERRA", record.getName());
        assertEquals("Caminhada leve", record.getLongDescription());
        assertEquals(20, record.getMinimumPrice());
        assertEquals(20, record.getMaximumPrice());
        assertEquals("Serra do Mar", record.getPlace());
        assertEquals("", record.getLink());
        assertEquals(1 + 4 + 2048, record.getEnumCategories());
        // The image is saved as images/recommendedactivities/<record id>.jpeg, and the stored URL
        // is a file URI.
        assertTrue(record.getImageURL(), record.getImageURL().matches("file:///.*/images/recommendedactivities/" + record.getId() + "\\.jpeg"));
        // The file must be non-empty, so the bitmap itself was written and not only a path.
        assertTrue(new File(Uri.parse(record.getImageURL()).getPath()).length() > 0);
    }

    @Test
    public void checksFieldsInOrderAndRefusesUploadWithoutImage() {
        MainActivity main = postForm();
        type(main, R.id.edt_title, "Coral");
        click(main, R.id.btn_confirm);
        assertEquals("Preencha a descrição", lastToast());

        type(main, R.id.edt_long_description, "Ensaios semanais");
        // The price fields stay hidden until paid is chosen.
        assertEquals(View.GONE, main.findViewById(R.id.edt_minimum_price).getVisibility());
        click(main, R.id.radio_paid);
        assertEquals(View.VISIBLE, main.findViewById(R.id.edt_maximum_price).getVisibility());
        click(main, R.id.btn_confirm);
        assertEquals("Preencha o preço", lastToast());

        type(main, R.id.edt_minimum_price, "10");
        type(main, R.id.edt_maximum_price, "30");
        click(main, R.id.radio_local);
        // A place of only spaces fails like an empty one.
        type(main, R.id.edt_place, "   ");
        click(main, R.id.btn_confirm);
        assertEquals("Preencha um local", lastToast());

        // Every field passes, but no image was picked: nothing is uploaded or written.
        type(main, R.id.edt_place, "Igreja Matriz");
        click(main, R.id.btn_confirm);
        // The image check comes last. It fails after every field has passed, and posted is still
        // empty.
        assertEquals("Escolha uma imagem", lastToast());
        assertEquals(0, posted().size());
        // Switching back to free hides the price fields again.
        click(main, R.id.radio_free);
        assertEquals(View.GONE, main.findViewById(R.id.edt_maximum_price).getVisibility());
    }

    /**
     * Starts MainActivity with no extras and opens post from the menu. idle makes sure the form
     * fragment is attached before its views are looked up.
     */
    private static MainActivity postForm() {
        MainActivity main = start(MainActivity.class, new Intent());
        shadowOf(main).clickMenuItem(R.id.navigation_post);
        idle();
        return main;
    }

    /**
     * One single-value read of the whole node. idle lets the callback fill records before
     * returning, and a cancelled read leaves the list empty.
     */
    private static List<RecommendedActivity> posted() {
        List<RecommendedActivity> records = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("recommendedactivities")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot child : snapshot.getChildren()) records.add(child.getValue(RecommendedActivity.class));
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        idle();
        return records;
    }
}
