/*
 * Shows one recommended activity passed in as a serializable extra: its image, prices,
 * description, link and live Firebase data. onCreate attaches three value listeners. One averages
 * every user's grade, one shows the current user's grade on the rating bar, and one rebuilds the
 * comment list. Their references and listeners are kept in fields so onDestroy can detach them.
 * The rating bar value is doubled when written and halved when read back. Posting a comment builds
 * a Comment with the signed-in user's id and the name kept in preferences.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.jalnedor.johnhaste.rodadavida.models.Comment;
import com.jalnedor.johnhaste.rodadavida.models.RecommendedActivity;

import java.util.ArrayList;

public class SingleRecommendedActivity extends AppCompatActivity {

    private ImageView img_recommended_activity;
    private TextView txt_price, txt_long_description, txt_enum_categories, txt_link, txt_average_rating, txt_your_rating;
    private RecommendedActivity recommendedActivity;
    private RatingBar ratingBar;
    private EditText edt_comment;
    private Button btn_confirm;
    /**
     * comments holds the parsed objects and commentsFormated the "name : text" lines the adapter
     * shows. The two lists are cleared and filled together, so their indexes match.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    private ArrayList<String> commentsFormated = new ArrayList<>();
    private ListView ltw_comments;
    private ArrayAdapter commentsAdapter;
    /**
     * Kept as fields so onDestroy removes exactly the listeners added in onCreate.
     */
    private DatabaseReference averageRef, ratingRef;
    private Query commentsRef;
    private ValueEventListener averageListener, ratingListener, commentsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_recommended);

        img_recommended_activity = (ImageView) findViewById(R.id.img_recommended_activity);
        txt_price = (TextView) findViewById(R.id.txt_price);
        txt_long_description = (TextView) findViewById(R.id.txt_long_description);
        txt_enum_categories = (TextView) findViewById(R.id.txt_enum_categories);
        txt_link = (TextView) findViewById(R.id.txt_link);
        txt_average_rating = (TextView) findViewById(R.id.txt_average_rating);
        txt_your_rating = (TextView) findViewById(R.id.txt_your_rating);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        edt_comment = (EditText) findViewById(R.id.edt_comment);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        ltw_comments = (ListView) findViewById(R.id.ltw_comments);

        Bundle extras = getIntent().getExtras();

        // Without extras, nothing is loaded and no listener is attached. The rating bar and button
        // handlers below are still set.
        if (extras != null) {

            ///Tratando todos os atributos da view

            recommendedActivity = (RecommendedActivity) extras.getSerializable("recommendedActivity");

            getSupportActionBar().setTitle(recommendedActivity.getName());

            // Glide loads the image from the URL asynchronously into the image view.
            Uri uri = Uri.parse(recommendedActivity.getImageURL());
            Glide.with(getApplicationContext())
                    .load(uri)
                    .into(img_recommended_activity);

            txt_price.setText("Preços: R$" + recommendedActivity.getMinimumPrice() + " ~ R$" + recommendedActivity.getMaximumPrice());

            txt_long_description.setText("Descrição:" + recommendedActivity.getLongDescription());

            txt_enum_categories.setText("Cat:" + recommendedActivity.getEnumCategories());

            txt_link.setText("Link:" + recommendedActivity.getLink());

            // Initial text from the passed object. The ratings listener replaces it once data
            // arrives.
            txt_average_rating.setText("Nota Média:" + recommendedActivity.getAverageRating());


            //COMMENTS
            commentsAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, commentsFormated);
            // The adapter is bound to the commentsFormated list itself, so the comments listener
            // changes that list in place rather than replacing it.
            ltw_comments.setAdapter(commentsAdapter);


            ////Média DE AVALIAÇÕES
            ///Query
            averageRef = FirebaseConfig.getReference().child("ratings").child(recommendedActivity.getId());
            // Watches every user's entry under ratings/<activity id>, where each child is expected
            // to hold a numeric "grade".
            averageListener = averageRef
                    .addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            Toast.makeText(getApplicationContext(), "Avaliações:" + dataSnapshot.getChildrenCount(), Toast.LENGTH_SHORT).show();

                            // With no ratings the loop body never runs, so 0 is shown.
                            long sum = 0;
                            int numberOfResults = 0;
                            float result = 0;

                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {

                                // The cast relies on Firebase returning whole numbers as Long.
                                sum += (long) snapshot.child("grade").getValue();
                                // The average is recomputed on each pass. For example, grades 8
                                // and 6 give 14 / 2 / 2 = 3.5.
                                numberOfResults++;

                                // Grades are stored on a 0-10 scale, shown on a 0-5 scale
                                result = (float) sum / numberOfResults / 2;

                            }

                            txt_average_rating.setText("Nota Média: " + result);

                            Toast.makeText(getApplicationContext(), "Média:" + result, Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });


            //SUA AVALIAÇÃO DA ATIVIDADE
            String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();

            //LOGGED USER
            ratingRef = FirebaseConfig.getReference().child("ratings").child(recommendedActivity.getId()).child(userId).child("grade");

            // Watches only the signed-in user's grade node. A missing node leaves the text and the
            // bar unchanged.
            ratingListener = ratingRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {

                        txt_your_rating.setText(dataSnapshot.getValue().toString());

                        // The raw value passes through the TextView and is parsed back as a float.
                        // For example, a stored 7 becomes 3.5.
                        String ratingStr = txt_your_rating.getText().toString().trim();

                        float userRating = Float.valueOf(ratingStr);

                        userRating = userRating / 2;

                        txt_your_rating.setText("Sua Avaliação: "+userRating);

                        // The bar shows the halved value, the same scale the change listener
                        // doubles on write.
                        ratingBar.setRating(userRating);


                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

            ///Comentários
            commentsRef = FirebaseConfig.getReference().child("comments").child(recommendedActivity.getId()).orderByChild("description");

            // Ordered by description text. Each change delivers the whole list, so both lists are
            // cleared and rebuilt from scratch.
            commentsListener = commentsRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    comments.clear();
                    commentsFormated.clear();
                    commentsAdapter.notifyDataSetChanged();

                    Log.i("Quantidade:", String.valueOf(dataSnapshot.getChildrenCount()));

                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {

                        comments.add(snapshot.getValue(Comment.class));

                        // Formats the comment just added as "userName : description".
                        commentsFormated.add(comments.get(comments.size() - 1).getUserName() + " : " + comments.get(comments.size() - 1).getDescription());

                        commentsAdapter.notifyDataSetChanged();
                    }

                    Log.i("total na lista:", "" + comments.size());

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

        }


        ///OUVINTES

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {

                // Requires a signed-in user, the same as the read listener above.
                String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();

                // This is the same path ratingRef watches, so a write returns through
                // ratingListener and refreshes the "your rating" text.
                DatabaseReference ratingRef = FirebaseDatabase.getInstance().getReference().child("ratings").child(recommendedActivity.getId()).child(userId).child("grade");

                // fromUser is not read, so every change that reaches this listener is saved
                // doubled. For example, 3.5 stars is written as 7.0.
                ratingRef.setValue(rating * 2);

            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String commentDescription = edt_comment.getText().toString();

                // Only an exactly empty string is rejected; text made only of spaces is saved.
                if (commentDescription == null || commentDescription.equals("")) {
                    Toast.makeText(getApplicationContext(), "Insira um comentário", Toast.LENGTH_SHORT).show();
                } else {

                    String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();

                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

                    Comment comment = new Comment();
                    comment.setIdRecommendedActivity(recommendedActivity.getId());
                    comment.setIdUser(userId);
                    comment.setDescription(commentDescription);
                    // The name comes from the preferences written at registration, or an empty
                    // string if none is stored.
                    comment.setUserName(sharedPreferences.getString("name", ""));

                    // The toast follows the boolean returned by save().
                    if (comment.save()) {
                        Toast.makeText(getApplicationContext(), "Comentário salvo com sucesso!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Erro de conexão!", Toast.LENGTH_SHORT).show();
                    }

                }
                // The field is cleared in both branches, including after the empty-input toast.
                edt_comment.setText("");

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listeners were added only when the activity came with its extras.
        if (commentsRef != null) {
            // commentsRef is the last of the three assigned, so a non-null value means averageRef
            // and ratingRef are set too.
            averageRef.removeEventListener(averageListener);
            ratingRef.removeEventListener(ratingListener);
            commentsRef.removeEventListener(commentsListener);
        }
    }
}
