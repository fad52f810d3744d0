/*
 * Shows a form for posting a recommended activity, checks its fields, uploads a chosen picture to
 * Firebase Storage and saves the activity to the Realtime Database. onCreateView binds the views,
 * passes the storage and camera permissions to Permissao, and wires listeners: tapping the picture
 * opens the gallery, two radio groups show or hide the price and place inputs, and Confirm
 * validates and submits. onActivityResult turns the picked picture into JPEG bytes held in
 * imageData, which Confirm requires before it uploads. The database write happens only after the
 * upload succeeds and its download URL is obtained.
 */
package com.jalnedor.johnhaste.rodadavida.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.jalnedor.johnhaste.rodadavida.R;
import com.jalnedor.johnhaste.rodadavida.helper.Permissao;
import com.jalnedor.johnhaste.rodadavida.models.RecommendedActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PostFragment extends Fragment {

    /**
     * Bound once in onCreateView; the Confirm handler reads their current state each time it runs,
     * so no form values are kept between clicks.
     */
    private ImageView img_upload;
    private EditText edt_title;
    private EditText edt_long_description;
    private RadioGroup radio_price_group;
    private RadioButton radio_free;
    private RadioButton radio_paid;
    private TextView txt_minimum_price;
    private TextView txt_maximum_price;
    private EditText edt_minimum_price;
    private EditText edt_maximum_price;
    private RadioGroup radio_group_places;
    private RadioButton radio_any_local;
    private RadioButton radio_local;
    private EditText edt_place;
    private EditText edt_link;
    private Spinner spn_state;
    private Spinner spn_city;
    private CheckBox cbx_interest_1;
    private CheckBox cbx_interest_2;
    private CheckBox cbx_interest_3;
    private CheckBox cbx_interest_4;
    private CheckBox cbx_interest_5;
    private CheckBox cbx_interest_6;
    private CheckBox cbx_interest_7;
    private CheckBox cbx_interest_8;
    private CheckBox cbx_interest_9;
    private CheckBox cbx_interest_10;
    private CheckBox cbx_interest_11;
    private CheckBox cbx_interest_12;
    private Button btn_confirm;

    /**
     * Root of the Realtime Database; activities below points at the node where each submitted
     * activity is added under a fresh key.
     */
    private DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
    DatabaseReference activities = reference.child("recommendedactivities");
    /**
     * Storage root; uploaded pictures go under images/recommendedactivities, named from the
     * activity id.
     */
    private FirebaseStorage storage = FirebaseStorage.getInstance();
    private StorageReference storageReference = storage.getReference();
    /**
     * Request code for the gallery pick; onActivityResult only builds an image when the result
     * carries this code.
     */
    private static final int SELECTION_GALLERY = 200;

    /**
     * JPEG bytes of the last picked picture, null until one is chosen. Confirm refuses to submit
     * while it is null, and a later pick replaces it.
     */
    private byte[] imageData;

    /**
     * Permissions handed to Permissao.validarPermissoes when the view is created.
     */
    private String[] requiredPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view =  inflater.inflate(R.layout.fragment_post, container, false);

        img_upload = view.findViewById(R.id.img_upload);
        edt_title = view.findViewById(R.id.edt_title);
        edt_long_description = view.findViewById(R.id.edt_long_description);
        radio_price_group = view.findViewById(R.id.radio_price_group);
        radio_free = view.findViewById(R.id.radio_free);
        radio_paid = view.findViewById(R.id.radio_paid);
        txt_minimum_price = view.findViewById(R.id.txt_minimum_price);
        txt_maximum_price = view.findViewById(R.id.txt_maximum_price);
        edt_minimum_price = view.findViewById(R.id.edt_minimum_price);
        edt_maximum_price = view.findViewById(R.id.edt_maximum_price);
        radio_group_places = view.findViewById(R.id.radio_group_places);
        radio_any_local = view.findViewById(R.id.radio_any_local);
        radio_local = view.findViewById(R.id.radio_local);
        edt_place = view.findViewById(R.id.edt_place);
        edt_link = view.findViewById(R.id.edt_link);
        cbx_interest_1 = view.findViewById(R.id.cbx_interest_1);
        cbx_interest_2 = view.findViewById(R.id.cbx_interest_2);
        cbx_interest_3 = view.findViewById(R.id.cbx_interest_3);
        cbx_interest_4 = view.findViewById(R.id.cbx_interest_4);
        cbx_interest_5 = view.findViewById(R.id.cbx_interest_5);
        cbx_interest_6 = view.findViewById(R.id.cbx_interest_6);
        cbx_interest_7 = view.findViewById(R.id.cbx_interest_7);
        cbx_interest_8 = view.findViewById(R.id.cbx_interest_8);
        cbx_interest_9 = view.findViewById(R.id.cbx_interest_9);
        cbx_interest_10 = view.findViewById(R.id.cbx_interest_10);
        cbx_interest_11 = view.findViewById(R.id.cbx_interest_11);
        cbx_interest_12 = view.findViewById(R.id.cbx_interest_12);
        btn_confirm = view.findViewById(R.id.btn_confirm);

        //Validar permissoes
        Permissao.validarPermissoes(requiredPermissions, getActivity(), 1);

        // Opening the gallery is the only way imageData gets filled.
        img_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // resolveActivity returns null when no installed app can handle the pick, and then
                // nothing is started instead of throwing ActivityNotFoundException; the toast
                // below shows in both cases.
                if(intent.resolveActivity(getActivity().getPackageManager()) != null){
                    // Calling the fragment's own startActivityForResult routes the result back to
                    // this fragment's onActivityResult.
                    startActivityForResult(intent, SELECTION_GALLERY);
                }
                Toast.makeText(getContext(), "Imagem", Toast.LENGTH_SHORT).show();
            }
        });

        // Only toggles visibility; the Confirm handler decides from which radio is checked, not
        // from what is visible. Any other id, including -1 when the group is cleared, leaves the
        // fields as they are.
        radio_price_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId){
                    case R.id.radio_free:
                        txt_minimum_price.setVisibility(View.GONE);
                        txt_maximum_price.setVisibility(View.GONE);
                        edt_minimum_price.setVisibility(View.GONE);
                        edt_maximum_price.setVisibility(View.GONE);
                        break;
                    case R.id.radio_paid:
                        txt_minimum_price.setVisibility(View.VISIBLE);
                        txt_maximum_price.setVisibility(View.VISIBLE);
                        edt_minimum_price.setVisibility(View.VISIBLE);
                        edt_maximum_price.setVisibility(View.VISIBLE);
                        break;
                }

            }
        });

        // Same pattern for the place: the free-text field appears only when a specific place is
        // chosen.
        radio_group_places.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId){
                    case R.id.radio_any_local:
                        edt_place.setVisibility(View.GONE);
                        break;
                    case R.id.radio_local:
                        edt_place.setVisibility(View.VISIBLE);
                        break;
                }

            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final RecommendedActivity newActivity = new RecommendedActivity();
                // The check uses the trimmed text, so a title of only spaces is rejected, but the
                // stored name keeps surrounding spaces and is upper-cased, e.g. " trilha " is
                // saved as " TRILHA ".
                if(edt_title.getText().toString().trim().length() > 0){

                    newActivity.setName(edt_title.getText().toString().toUpperCase());
                    if(edt_long_description.getText().toString().trim().length() > 0){

                        // Stored exactly as typed, untrimmed.
                        newActivity.setLongDescription(edt_long_description.getText().toString());
                        // Checks run in a fixed order (title, description, price, place, image), and
                        // only the first failing one is reported. Nothing is uploaded or written
                        // until all of them pass.
                        if(radio_free.isChecked() || (radio_paid.isChecked() && edt_minimum_price.getText().toString().trim().length() > 0)){

                            // Reaching here means free is checked, or paid with a minimum filled
                            // in; if neither radio is checked the outer test fails and the price
                            // error is shown.
                            if(radio_free.isChecked()){

                                // Free activities get a minimum of 0, and no maximum is set here.
                                newActivity.setMinimumPrice(0);
                            }else{

                                // Only the minimum is required for paid entries.
                                newActivity.setMinimumPrice(Integer.parseInt(edt_minimum_price.getText().toString()));
                                if(edt_maximum_price.getText().toString().trim().length() > 0){

                                    newActivity.setMaximumPrice(Integer.parseInt(edt_maximum_price.getText().toString()));
                                }else{

                                    // A blank maximum copies the minimum, so minimum 50 with
                                    // maximum empty stores 50 and 50, a single fixed price.
                                    newActivity.setMaximumPrice(Integer.parseInt(edt_minimum_price.getText().toString()));
                                }
                            }

                            // As with price, if neither place radio is checked this test fails and
                            // the place error below is shown.
                            if(radio_any_local.isChecked() || (radio_local.isChecked() && edt_place.getText().toString().trim().length() > 0)){

                                if(radio_any_local.isChecked()){

                                    // A fixed label replaces the place when any location is
                                    // allowed; edt_place is ignored even if filled.
                                    newActivity.setPlace("Qualquer local");
                                }else{

                                    newActivity.setPlace(edt_place.getText().toString());
                                }

                                // A blank link is stored as an empty string rather than left
                                // unset.
                                if(edt_link.getText().toString().trim().length() > 0){

                                    newActivity.setLink(edt_link.getText().toString());
                                }else{

                                    newActivity.setLink("");
                                }

                                // Each interest box adds its own power of two, so the sum is a
                                // bitmask with bit n-1 set for box n, from 0 with no boxes to 4095
                                // with all twelve. Example: boxes 1, 3 and 12 give 1 + 4 + 2048 =
                                // 2053. Checking no box is allowed and stores 0.
                                int categories = 0;
                                if(cbx_interest_1.isChecked()){

                                    categories += 1;
                                }

                                if (cbx_interest_2.isChecked()){

                                    categories += 2;
                                }

                                if(cbx_interest_3.isChecked()){

                                    categories += 4;
                                }

                                if (cbx_interest_4.isChecked()){

                                    categories += 8;
                                }

                                if(cbx_interest_5.isChecked()){

                                    categories += 16;
                                }

                                if(cbx_interest_6.isChecked()){

                                    categories += 32;
                                }

                                if(cbx_interest_7.isChecked()){

                                    categories += 64;
                                }

                                if(cbx_interest_8.isChecked()){

                                    categories += 128;
                                }

                                if(cbx_interest_9.isChecked()){

                                    categories += 256;
                                }

                                if(cbx_interest_10.isChecked()){

                                    categories += 512;
                                }

                                if(cbx_interest_11.isChecked()){

                                    categories += 1024;
                                }

                                if(cbx_interest_12.isChecked()){

                                    categories += 2048;
                                }

                                newActivity.setEnumCategories(categories);
                                // The image is checked last, after the other fields were copied
                                // into newActivity; returning here discards that object, and the
                                // next click builds a new one.
                                if(imageData == null){
                                    Toast.makeText(getContext(), "Escolha uma imagem", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // newActivity.getId() names the file, so the stored picture is
                                // tied to this object's id, not to the database key that push
                                // creates below.
                                final StorageReference imageRef = storageReference
                                        .child("images")
                                        .child("recommendedactivities")
                                        .child(newActivity.getId() + ".jpeg");
                                // putBytes runs asynchronously; the click handler returns at once
                                // and the listeners below fire later.
                                UploadTask uploadTask = imageRef.putBytes(imageData);
                                uploadTask.addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        // Uses the clicked view's context because these callbacks
                                        // run after onClick has returned.
                                        Toast.makeText(view.getContext(), "Erro", Toast.LENGTH_LONG).show();
                                    }
                                }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                    @Override
                                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                                        // The download URL is requested only after the bytes are
                                        // stored, as a second asynchronous step.
                                        imageRef.getDownloadUrl().addOnCompleteListener(new OnCompleteListener<Uri>() {
                                            @Override
                                            public void onComplete(Task<Uri> task) {

                                                // A failed URL request is reported like a failed
                                                // upload, and nothing is written.
                                                if(!task.isSuccessful()){
                                                    Toast.makeText(view.getContext(), "Erro", Toast.LENGTH_LONG).show();
                                                    return;
                                                }
                                                // Reached only for a successful task, so getResult
                                                // yields the Uri.
                                                String url = task.getResult().toString();
                                                Log.i("URL:", url);
                                                newActivity.setImageURL(url);
                                                // push creates a new child key under
                                                // recommendedactivities, so repeated submits add
                                                // separate records; setValue serializes newActivity
                                                // including the URL just set. The write is not
                                                // awaited, so the success toast appears before it
                                                // completes.
                                                activities.push().setValue(newActivity);
                                                Toast.makeText(view.getContext(), "Sucesso", Toast.LENGTH_LONG).show();
                                            }
                                        });


                                    }
                                });


                            }else{
                                // Shown when a specific place is chosen but left blank, or when no
                                // place radio is checked.
                                edt_place.setError("Preencha um local");
                                Toast.makeText(getContext(), "Preencha um local", Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            // The error goes on the minimum field because it is the only price
                            // input the check requires.
                            edt_minimum_price.setError("Preencha um valor");
                            Toast.makeText(getContext(), "Preencha o preço", Toast.LENGTH_SHORT).show();
                        }


                    }else{
                        // Each failed check marks its field and shows a toast, and no later checks
                        // run.
                        edt_long_description.setError("Preencha a descrição");
                        Toast.makeText(getContext(), "Preencha a descrição", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    edt_title.setError("Preencha o título");
                    Toast.makeText(getContext(), "Preencha o título", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * Receives the gallery result started from img_upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks return another result code and leave imageData and the preview
        // unchanged.
        if (resultCode == Activity.RESULT_OK){
            Bitmap image = null;
            try{
                switch (requestCode){
                    case SELECTION_GALLERY:
                        // Content Uri of the chosen picture.
                        Uri localOfselectedImage = data.getData();
                        // Loads the full-size bitmap through the content resolver; a read failure
                        // throws IOException, caught below.
                        image = MediaStore.Images.Media
                                .getBitmap(getActivity().getContentResolver(), localOfselectedImage);
                        break;
                }
                // image stays null for any other request code, so nothing changes then.
                if(image != null){
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Re-encodes as JPEG at quality 70, trading detail for a smaller upload.
                    image.compress(Bitmap.CompressFormat.JPEG, 70, stream);
                    imageData = stream.toByteArray();
                    // Decoding the compressed bytes makes the preview show exactly what will be
                    // uploaded.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                    img_upload.setImageBitmap(bitmap);
                }
            }catch (IOException e){
                // On failure the previous imageData, if any, is kept.
                e.printStackTrace();
                Toast.makeText(getContext(), "Erro", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
