/*
 * Shows one user's saved evaluations as a list, newest first, and opens WheelSummary for a tapped
 * row. onCreateView reads the user id from shared preferences and registers a Firebase listener on
 * that user's historic node. Each data change rebuilds the rows from ratings keyed by "dd-MM-yyyy"
 * dates: they are sorted by date, and each row gets a score title, a Portuguese date line and a
 * level image. The click handler later parses the date back out of the row's map text and passes
 * it, with the next older row's date, to WheelSummary. The listener is removed in onDestroyView,
 * and each view creation also installs a process-wide uncaught exception handler.
 */
package com.jalnedor.johnhaste.rodadavida.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.jalnedor.johnhaste.rodadavida.MainActivity;
import com.jalnedor.johnhaste.rodadavida.R;
import com.jalnedor.johnhaste.rodadavida.WheelSummary;
import com.jalnedor.johnhaste.rodadavida.helper.MonthTranslator;
import com.jalnedor.johnhaste.rodadavida.models.Historic;
import com.jalnedor.johnhaste.rodadavida.models.Rating;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class HistoricFragment extends Fragment {

    /**
     * Set in onAttach by casting the host, so this fragment can only be attached to a
     * MainActivity; it serves as the context for preferences and intents.
     */
    public MainActivity activity;
    ListView historic_listview;
    String userId;
    /**
     * Rows bound to the list, newest first, each holding listview_image, listview_title and
     * listview_description; the click handler indexes it by list position, so its order must match
     * the adapter's.
     */
    List<HashMap<String,String>> aListFinal;

    List<Rating> ratings;

    private DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
    /**
     * Root of the user records; the listener below reads users/<userId>/historic under it.
     */
    DatabaseReference users = reference.child("users");

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    /**
     * Level images from the lowest score band to the highest: index 0 is for scores under 20 and
     * index 4 for 80 and above.
     */
    int[] listviewImage = new int[]{R.drawable.level_1,R.drawable.level_2,R.drawable.level_3,R.drawable.level_4,R.drawable.level_5};
    /**
     * Holds twelve grade strings per evaluation, appended newest first in onDataChange.
     */
    ArrayList<ArrayList<String>> aListGrades = new ArrayList<ArrayList<String>>();
    /**
     * Date of the tapped row as day-month-year, with the month number from
     * MonthTranslator.retornaMesEmNumero.
     */
    String completeFormatedDate;
    String completeFormatedDatePrevious;
    Query historicQuery;
    ValueEventListener historicListener;
    /** The process's handler from before this class installed its own; exceptions go on to it. */
    private static final Thread.UncaughtExceptionHandler systemHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_historic, container, false);

        historic_listview = (ListView) view.findViewById(R.id.historic_listview);

        SharedPreferences shared = activity.getSharedPreferences("MyPref",Activity.MODE_PRIVATE);
        // When no id is stored, the literal "No user Id" is used, and that text then becomes the
        // path key for the query below.
        userId = (shared.getString("userId", "No user Id"));
        Log.i("UserId",(shared.getString("userId", "No user Id")));


        historic_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The date is recovered from the map's text form. The third comma-separated piece
                // is expected to be the description entry, e.g. "listview_description=05 de
                // <month> de 2020}", so split("=")[1] keeps "05 de <month> de 2020}", and
                // splitting that on "de" yields the day, the month name and the year.
                HashMap<String, String> item  = aListFinal.get(position);
                //Get item values
                //Para obter a data correta do registro
                String date = item.toString().split(",")[2].split("=")[1];
                //Data Atual
                String day = date.split("de")[0].trim();
                String month = date.split("de")[1].trim();
                String year = date.split("de")[2].trim();
                // Drops the last character of the year, which is the "}" closing the map's text,
                // so "2020}" becomes "2020" and the result reads like "05-<month number>-2020".
                completeFormatedDate = day+"-"+MonthTranslator.retornaMesEmNumero(month)+"-"+year.substring(0,year.length()-1);

                System.out.println("ATUAL:"+date+ "("+day+"-"+MonthTranslator.retornaMesEmNumero(month)+"-" +year);

                System.out.println("DATA ATUAL:"+completeFormatedDate);
                //Esta não é a primeira data, então tem uma data anterior

                if(aListFinal.size() > 1 && position < aListFinal.size() -1) {
                    // Rows are newest first, so position+1 is the next older evaluation; its date
                    // is read the same way as the tapped row's.
                    String datePrevious = aListFinal.get(position+1).toString().split(",")[2].split("=")[1];
                    //Data Anterior
                    String dayPrevious = datePrevious.split("de")[0].trim();
                    String monthPrevious = datePrevious.split("de")[1].trim();
                    String yearPrevious = datePrevious.split("de")[2].trim();
                    completeFormatedDatePrevious = dayPrevious + "-" + MonthTranslator.retornaMesEmNumero(monthPrevious) + "-" + yearPrevious.substring(0, yearPrevious.length() - 1);
                }else{
                    // The oldest row, or a lone row, has no earlier evaluation, so both dates are
                    // the same.
                    completeFormatedDatePrevious = completeFormatedDate;
                }

                    // WheelSummary receives both dates, plus previous_activity set to "historic".
                    Intent intent =new Intent(activity,WheelSummary.class);
                    //Pass all data
                   intent.putExtra("historic_date",completeFormatedDate);
                   intent.putExtra("historic_date_previous",completeFormatedDatePrevious);
                   intent.putExtra("previous_activity","historic");

                   startActivity(intent);

            }
        });

        // This listener stays registered until onDestroyView, so onDataChange runs again each
        // time this user's historic changes.
        historicQuery = users.child(userId).child("historic").orderByChild("historic");
        historicListener = historicQuery.addValueEventListener(new ValueEventListener() {


            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Without an activity (fragment detached) there is nothing to build the list in.
                if (getActivity() == null) return;
                if( snapshot.exists()) {
                    Log.i("HISTORIC LAST DAYS:",snapshot.getValue().toString());
                    GenericTypeIndicator<HashMap<String,ArrayList<Rating>>> t = new GenericTypeIndicator<HashMap<String, ArrayList<Rating>>>() {};
                    // The snapshot is read as a map from date key to rating list, which drops the
                    // query's order, so rows are sorted by parsed date below. Each list must hold
                    // at least twelve ratings, because indexes 0 to 11 are read.
                    HashMap<String, ArrayList<Rating>> ratingsByDay = snapshot.getValue(t);
                    Map<Date,String> valueByDate= new HashMap<Date,String>();
                    for (Map.Entry<String,ArrayList<Rating>> pair : ratingsByDay.entrySet()) {
                        try {

                            ArrayList<Rating> newRatingList = pair.getValue();
                            // Builds "<total> SEP<g0>,...,<g11>SEP". The text before the first SEP
                            // becomes the score shown in the row, and the part between the two SEP
                            // markers holds the twelve grades that are split out later.
                            String value =   String.valueOf(Historic.ReturnTotalLifeQuality(newRatingList))+" SEP"+newRatingList.get(0).getGrade()+","+newRatingList.get(1).getGrade()+","+newRatingList.get(2).getGrade()+","+newRatingList.get(3).getGrade()+","+newRatingList.get(4).getGrade()+","+newRatingList.get(5).getGrade()+","+newRatingList.get(6).getGrade()+","+newRatingList.get(7).getGrade()+","+newRatingList.get(8).getGrade()+","+newRatingList.get(9).getGrade()+","+newRatingList.get(10).getGrade()+","+newRatingList.get(11).getGrade()+"SEP";
                            // A key that fails to parse is logged and skipped, and two keys that
                            // parse to the same date leave only the last one processed.
                            valueByDate.put(new SimpleDateFormat("dd-MM-yyyy").parse(pair.getKey()),value);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }


                    List<HashMap<String,String>> aList = new ArrayList<HashMap<String, String>>();

                    // The TreeMap orders the entries by date, oldest first.
                    Map<Date, String> sorted = new TreeMap<Date, String>(valueByDate);


                    System.out.println("After Sorting:");
                    Set set2 = sorted.entrySet();
                    Iterator iterator2 = set2.iterator();
                    while(iterator2.hasNext()) {
                        Map.Entry me2 = (Map.Entry)iterator2.next();
                        System.out.print("DIAS: " + me2.getKey() + ": ");
                        System.out.print(me2.getValue());
                        HashMap<String, String> hm = new HashMap<String, String>();

                        // Date.toString gives "EEE MMM dd HH:mm:ss zzz yyyy", e.g. "Thu Mar 05
                        // 00:00:00 UTC 2020", so tokens 2, 1 and 5 are the day "05", the English
                        // month "Mar" and the year "2020".
                        String valor = String.valueOf(me2.getKey());

                        String dia = valor.split(" ")[2];
                        String mes = valor.split(" ")[1];
                        String ano = valor.split(" ")[5];
                        String dateText = dia+" de "+ MonthTranslator.retornaMesEmPortugues(mes)+" de "+ano;
                        hm.put("listview_title", "Avaliação: "+String.valueOf(me2.getValue()));
                        hm.put("listview_description",dateText );

                        // Only the text before the first dot is parsed. For a value of "73.5
                        // SEP...", the text "73" gives 73, which falls in the 60 to 79 band and
                        // picks level_4.
                        Float score = Float.parseFloat(String.valueOf(me2.getValue()).split("\\.")[0]);
                        if (score < 20) {
                            hm.put("listview_image", Integer.toString(listviewImage[0]));
                        } else if (score >= 20 && score < 40) {
                            hm.put("listview_image", Integer.toString(listviewImage[1]));
                        } else if (score >= 40 && score < 60) {
                            hm.put("listview_image", Integer.toString(listviewImage[2]));
                        } else if (score >= 60 && score < 80) {
                            hm.put("listview_image", Integer.toString(listviewImage[3]));
                        } else {
                            hm.put("listview_image", Integer.toString(listviewImage[4]));
                        }

                        aList.add(hm);
                    }

                    //Vai partir da data mais  recente para a mais antiga
                    Collections.reverse(aList);

                    //Gravar todas as avaliações do usuários num arraylist de Strings para ser acessada pelos toques do usuário na listview
                    for (int i=0;i<aList.size();i++) {
                        // The rows are now newest first. Splitting a row's map text on SEP and
                        // taking piece 1 isolates the grade list carried in the title, so
                        // splitting that on commas gives the twelve values.
                        String[] valores = aList.get(i).toString().split("SEP")[1].split(",");


                        ArrayList<String> grades = new ArrayList<String>();
                        grades.add(valores[0]);
                        grades.add(valores[1]);
                        grades.add(valores[2]);
                        grades.add(valores[3]);
                        grades.add(valores[4]);
                        grades.add(valores[5]);
                        grades.add(valores[6]);
                        grades.add(valores[7]);
                        grades.add(valores[8]);
                        grades.add(valores[9]);
                        grades.add(valores[10]);
                        grades.add(valores[11]);
                        // Appended in the same newest-first order as the rows.
                        aListGrades.add(grades);
                    }

                    // The from keys and to view ids are paired by position: image to
                    // listview_image, title to the item title, and description to the short
                    // description.
                    String[] from = {
                            "listview_image",
                            "listview_title",
                            "listview_description",

                    };
                    int[] to = {
                            R.id.listview_image,
                            R.id.listview_item_title,
                            R.id.listview_item_short_description
                    };

                    // Replaced on each data change, so the click handler sees the rows from the
                    // latest snapshot.
                    aListFinal = new ArrayList<>();


                    for(int i=0;i<aList.size();i++){
                        HashMap<String,String> hash = new HashMap<>();
                        System.out.println("REGISTRO:"+i+"->"+aList.get(i).toString());
                        System.out.println("REGISTRO AVALIAÇÃO:"+i+"->"+aList.get(i).get("listview_title").toString().split("SEP")[0]);
                        // Keeps only the text before SEP, so the shown title is "Avaliação: 73.5 "
                        // without the grade list.
                        hash.put("listview_title",aList.get(i).get("listview_title").toString().split("SEP")[0]);
                        System.out.println("REGISTRO DATA:"+i+"->"+aList.get(i).get("listview_description").toString());
                        hash.put("listview_description",aList.get(i).get("listview_description").toString());
                        System.out.println("REGISTRO IMAGEM:"+i+"->"+aList.get(i).get("listview_image").toString());
                        // The image is a drawable resource id stored as text; SimpleAdapter sets
                        // it on the ImageView as a resource when the text parses as an integer.
                        hash.put("listview_image",aList.get(i).get("listview_image").toString());
                        aListFinal.add(hash);

                    }


                    SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(),aListFinal,R.layout.listview_activity,from,to);

                    // view is the layout inflated in onCreateView, captured by this listener.
                    ListView android_list_view = (ListView) view.findViewById(R.id.historic_listview);
                    android_list_view.setAdapter(simpleAdapter);

                }else{

                    // When the user has no historic node, a one-row placeholder list and an alert
                    // are shown instead.
                    String[] values = new String[]{"Nenhuma avaliação foi realizada ainda"};

                    final ArrayAdapter adapter2 = new ArrayAdapter(getActivity(),
                            android.R.layout.simple_list_item_1, values);

                    ListView listView = (ListView) view.findViewById(R.id.historic_listview);
                    listView.setAdapter(adapter2);

                    new AlertDialog.Builder(getActivity())
                            .setTitle("Histórico")
                            .setMessage("Nenhuma Avaliação foi realizada ainda!")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                // The button only dismisses the dialog.
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setIcon(R.mipmap.notebook)
                            .show();
                }

            }


            // Read errors are ignored, so the list keeps whatever it last showed.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

        });
        // Define a new Handler
        Thread.setDefaultUncaughtExceptionHandler(
                new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        // This handler is installed again each time the view is created. Because
                        // systemHandler was captured when the class loaded, every installed copy
                        // forwards to that same earlier handler rather than to a previous copy
                        // from this class.
                        handleUncaughtException(t, e);
                    }
                }
        );
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops updates once the view is gone, so onDataChange no longer touches it; this relies
        // on onCreateView having set historicQuery and historicListener.
        historicQuery.removeEventListener(historicListener);
    }

    /**
     * This is installed as the default handler for every thread in the process, each time the view
     * is created. On any uncaught exception it starts MainActivity, then hands the exception on to
     * the process's own handler, which reports it and ends the process.
     */
    private void handleUncaughtException(Thread thread,Throwable e){
        try {
            // The finally block forwards the exception even if starting MainActivity throws.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
        } finally {
            if (systemHandler != null) systemHandler.uncaughtException(thread, e);
        }
    }


}
