/*
 * Lets the user find recommended activities in the recommendedactivities node of the Firebase
 * database, either by typing a name prefix or by tapping one of twelve category images, and lists
 * the hits in a RecyclerView whose rows open SingleRecommendedActivity. Both search paths share
 * one result list, one adapter and the searchQuery/searchListener pair, so each new search first
 * detaches the previous listener and only the latest query can refill the list. On open, a nonzero
 * enumCategories saved in the MyPref preferences starts a category search at once; otherwise the
 * recommendation header is hidden. onDestroyView detaches the last listener.
 */
package com.jalnedor.johnhaste.rodadavida.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.jalnedor.johnhaste.rodadavida.FirebaseConfig;
import com.jalnedor.johnhaste.rodadavida.R;
import com.jalnedor.johnhaste.rodadavida.SingleRecommendedActivity;
import com.jalnedor.johnhaste.rodadavida.adapter.AdapterSearch;
import com.jalnedor.johnhaste.rodadavida.adapter.AdapterSearchRecommendedActivities;
import com.jalnedor.johnhaste.rodadavida.helper.RecyclerItemClickListener;
import com.jalnedor.johnhaste.rodadavida.models.RecommendedActivity;
import com.jalnedor.johnhaste.rodadavida.models.User;

import java.util.ArrayList;

public class SearchFragment extends Fragment {

    private DatabaseReference recommendedActivitiesRef;
    private DatabaseReference usersRef;
    private AdapterSearch adapterSearch;
    private AdapterSearchRecommendedActivities adapterSearchrecommendedActivities;
    private ArrayList<User> usersList;
    /**
     * Backs the activity adapter; it is cleared and refilled in place, never reassigned, and
     * positions from row clicks index straight into it.
     */
    private ArrayList<RecommendedActivity> recommendedActivitiesList;
    private SearchView searchView;
    private ImageView img_interest_1, img_interest_2, img_interest_3, img_interest_4, img_interest_5, img_interest_6, img_interest_7, img_interest_8, img_interest_9, img_interest_10, img_interest_11, img_interest_12;
    private RecyclerView recyclerView;
    private TextView txt_recommended;
    /** The query shown in the list and its listener; each new search removes them first. */
    private Query searchQuery;
    private ValueEventListener searchListener;
    public SearchFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);


        searchView = view.findViewById(R.id.searchView);
        txt_recommended = view.findViewById(R.id.txt_recommended);
        recyclerView = view.findViewById(R.id.recyclerView);
        img_interest_1 = view.findViewById(R.id.img_interest_1);

        // Each of the twelve images starts a category search with a code that doubles per image,
        // 1, 2, 4 and on up to 2048, so image n passes 2^(n-1); for example, img_interest_5 passes
        // 16.
        img_interest_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               searchActivitiesSingleCategory(1);
            }
        });

        img_interest_2 = view.findViewById(R.id.img_interest_2);

        img_interest_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchActivitiesSingleCategory(2);
            }
        });

        img_interest_3 = view.findViewById(R.id.img_interest_3);

        img_interest_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchActivitiesSingleCategory(4);
            }
        });

        img_interest_4 = view.findViewById(R.id.img_interest_4);

        img_interest_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchActivitiesSingleCategory(8);
            }
        });

        img_interest_5 = view.findViewById(R.id.img_interest_5);

        img_interest_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchActivitiesSingleCategory(16);
            }
        });

        img_interest_6 = view.findViewById(R.id.img_interest_6);

        img_interest_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchActivitiesSingleCategory(32);
            }
        });

        img_interest_7 = view.findViewById(R.id.img_interest_7);

        img_interest_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchActivitiesSingleCategory(64);
            }
        });

        img_interest_8 = view.findViewById(R.id.img_interest_8);

        img_interest_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchActivitiesSingleCategory(128);
            }
        });

        img_interest_9 = view.findViewById(R.id.img_interest_9);

        img_interest_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchActivitiesSingleCategory(256);
            }
        });

        img_interest_10 = view.findViewById(R.id.img_interest_10);

        img_interest_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchActivitiesSingleCategory(512);
            }
        });

        img_interest_11 = view.findViewById(R.id.img_interest_11);

        img_interest_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchActivitiesSingleCategory(1024);
            }
        });

        img_interest_12 = view.findViewById(R.id.img_interest_12);

        img_interest_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchActivitiesSingleCategory(2048);
            }
        });


        // Built here, so each new view starts with an empty list and an adapter created for it.
        recommendedActivitiesList = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterSearchrecommendedActivities = new AdapterSearchRecommendedActivities(recommendedActivitiesList, getActivity());
        recyclerView.setAdapter(adapterSearchrecommendedActivities);

        SharedPreferences sharedPref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
//        Criando as configurações para edição do arquivo
        final SharedPreferences.Editor editor = sharedPref.edit();
        // getInt falls back to 0 when the key is absent, and 0 means no saved category, so the
        // list starts empty and the header is hidden. A nonzero value only finds activities whose
        // stored enumCategories equals it exactly, because the category search uses equalTo.
        int enumCategories = sharedPref.getInt("enumCategories",0);
        if (enumCategories != 0){
            searchActivitiesSingleCategory(enumCategories);
        } else {
            txt_recommended.setVisibility(View.GONE);
        }

        //add evento de clique no recyclerview
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(),
                        recyclerView,
                        new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {

                                //recuperar a atividade de cada posicao
                                RecommendedActivity singleRecommendedActivity = recommendedActivitiesList.get(position);
                                //Enviar recommendedActivity para tela de recomendedActivity
                                Intent intent = new Intent(getActivity(), SingleRecommendedActivity.class);
                                // The clicked position indexes recommendedActivitiesList directly,
                                // so this relies on the adapter showing that list in the same
                                // order. Passing the model through putExtra needs
                                // RecommendedActivity to be Serializable or Parcelable.
                                intent.putExtra("recommendedActivity", singleRecommendedActivity);
                                startActivity(intent);
                            }
                            @Override
                            public void onLongItemClick(View view, int position) {

                            }

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            }
                        }
                )
        );



        searchView.setQueryHint("Buscar Atividades");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // Returning false leaves submit to the SearchView's own handling; results already
                // update on every keystroke through onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                String textoDigitado = s.toUpperCase();
                searchActivities(textoDigitado);
                Log.i("oneQueryTextChange", "texto digitado");
                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });

        return view;
    }
    /**
     * Clears the list and drops the previous search's listener first. Input shorter than 2
     * characters stops there without querying.
     */
    private void searchActivities(String s) {

        //Limpar a lista de atividades
        recommendedActivitiesList.clear();
        // Emptying before the length check means input cut below two characters, such as after
        // deleting the field's text, leaves no old rows on screen.
        adapterSearchrecommendedActivities.notifyDataSetChanged();
        // searchQuery is assigned together with searchListener, so it is non-null whenever this
        // check passes.
        if (searchListener != null) searchQuery.removeEventListener(searchListener);

        //pesquisar
        if (s.length() >= 2){

            DatabaseReference recommendedActivityRef = FirebaseConfig.getReference()
                    .child("recommendedactivities");

            searchQuery = recommendedActivityRef.orderByChild("name")
                    .startAt(s)
                    .endAt(s + "\uf8ff");
            // A value listener stays attached and fires again whenever the matching data changes,
            // until the next search or onDestroyView removes it. Clearing before refilling keeps
            // each callback from appending duplicates.
            searchListener = searchQuery.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    recommendedActivitiesList.clear();
                    adapterSearchrecommendedActivities.notifyDataSetChanged();

                    Log.i("Quantidade:", String.valueOf(dataSnapshot.getChildrenCount()));
                    for (DataSnapshot ds: dataSnapshot.getChildren()){
                        // getValue maps the child's fields onto RecommendedActivity; the child's
                        // key is not among them, so it is set with setId on the element just added
                        // at size()-1.
                        recommendedActivitiesList.add(ds.getValue(RecommendedActivity.class));
                        recommendedActivitiesList.get(recommendedActivitiesList.size()-1).setId(ds.getKey());
                        Log.i("IDs:", ""+recommendedActivitiesList.get(recommendedActivitiesList.size()-1).getId());
                        adapterSearchrecommendedActivities.notifyDataSetChanged();
                    }
                    Log.i("total na lista:","" + recommendedActivitiesList.size());
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }

            });
        }
    }

    /**
     * Replaces any running search with a live exact-match query on enumCategories. Unlike
     * searchActivities it does not empty the list before querying, so earlier rows stay visible
     * until the first callback arrives.
     */
    private void searchActivitiesSingleCategory(int gategory) {


        //pesquisar
            if (searchListener != null) searchQuery.removeEventListener(searchListener);

            DatabaseReference recommendedActivityRef = FirebaseConfig.getReference()
                    .child("recommendedactivities");

            searchQuery = recommendedActivityRef.orderByChild("enumCategories")
                    .equalTo(gategory);
            searchListener = searchQuery.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // No notify follows this clear directly; when children arrive, the loop
                    // notifies after each add.
                    recommendedActivitiesList.clear();

                    Log.i("Quantidade:", String.valueOf(dataSnapshot.getChildrenCount()));
                    for (DataSnapshot ds: dataSnapshot.getChildren()){
                        recommendedActivitiesList.add(ds.getValue(RecommendedActivity.class));
                        recommendedActivitiesList.get(recommendedActivitiesList.size()-1).setId(ds.getKey());
                        Log.i("IDs:", ""+recommendedActivitiesList.get(recommendedActivitiesList.size()-1).getId());
                        adapterSearchrecommendedActivities.notifyDataSetChanged();
                    }
                    // With zero children the loop never runs, so this notify is the only one that
                    // tells the adapter the list was cleared; without it the previous search's
                    // rows would stay on screen.
                    if (dataSnapshot.getChildrenCount() < 1){

                        adapterSearchrecommendedActivities.notifyDataSetChanged();
                    }
                    Log.i("total na lista:","" + recommendedActivitiesList.size());
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }

            });
        }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here stops the live listener from refilling this fragment's list and adapter
        // after its view is destroyed.
        if (searchListener != null) searchQuery.removeEventListener(searchListener);
    }
}
