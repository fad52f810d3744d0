/*
 * Draws a line chart of a user's total score per evaluation day, read live from the Firebase node
 * users/<userId>/historic, and opens a WheelSummary screen for a tapped day. The value listener
 * turns each snapshot into date-sorted strings holding a total and twelve grades, then reparses
 * the HashMap.toString() text of those strings into aListFinal and axisDataFromHistoric, whose
 * indices match the chart's point x values. mostraDetalhes turns such an index back into a
 * dd-MM-yyyy key through the two month-name tables, reads that day once and starts the summary.
 * The listener is added in onCreateView and removed in onDestroyView.
 */
package com.jalnedor.johnhaste.rodadavida.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.jalnedor.johnhaste.rodadavida.models.Historic;
import com.jalnedor.johnhaste.rodadavida.models.Rating;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class ChartsFragment extends Fragment {


    private DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
    DatabaseReference users = reference.child("users");
    List<Rating> ratings;
    /**
     * Rows of twelve grade strings, one row per evaluation day, appended on each snapshot.
     */
    ArrayList<ArrayList<String>> aListGrades = new ArrayList<>();
    /**
     * Date, second grade and title per day in ascending date order; its index is the chart point
     * index that mostraDetalhes receives.
     */
    List<HashMap<String,String>> aListFinal;
    /**
     * Holds the "action" extra, or "empty" when there is none; set to "" once the newest
     * evaluation has been opened.
     */
    String previousAction;
    /**
     * Integer total per day, in the same order as aListFinal; these become the chart's y values.
     */
    ArrayList<Integer> axisDataFromHistoric = new ArrayList<Integer>();
    Query historicQuery;
    ValueEventListener historicListener;
    /**
     * Written by mostraDetalhes and read later inside its asynchronous callback, so it must be set
     * before the read is started.
     */
    String completeFormatedDatePrevious;

    TextView txt_chart_title;

    LineChartView lineChartView;
    public MainActivity activity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity, or this cast throws ClassCastException; mostraDetalhes
        // later uses it to build the Intent.
        this.activity = (MainActivity) activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_charts, container, false);


        lineChartView = (LineChartView) view.findViewById(R.id.chart);
        txt_chart_title = (TextView) view.findViewById(R.id.txt_chart_title);

        SharedPreferences sharedPref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // With no stored id, the fallback text itself becomes the path segment of the query.
        String userId = sharedPref.getString("userId", "No user Id");

        if (getActivity().getIntent().hasExtra("action")) {
            previousAction = getActivity().getIntent().getExtras().getString("action", "");
        } else {
            previousAction = "empty";
        }

        // The listener stays registered until onDestroyView and runs again whenever this user's
        // historic changes.
        historicQuery = users.child( userId ).child("historic").orderByChild("historic");
        historicListener = historicQuery.addValueEventListener(new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each snapshot holds the whole history, so the points are rebuilt from it.
                axisDataFromHistoric.clear();
                if(dataSnapshot.exists()) {

                    Log.i("HISTORIC LAST DAYS:", dataSnapshot.getValue().toString());

                    GenericTypeIndicator<HashMap<String, ArrayList<Rating>>> genericTypeIndicator = new GenericTypeIndicator<HashMap<String, ArrayList<Rating>>>() {

                    };

                    HashMap<String, ArrayList<Rating>> ratingsByDay = dataSnapshot.getValue(genericTypeIndicator);

                    System.out.println("REGISTROS:" + ratingsByDay.size());

                    // A single day cannot form a line, so only the hint text is set and no chart
                    // is drawn.
                    if(ratingsByDay.size() == 1) {
                        txt_chart_title.setText("Seu progresso aparecerá após fazer 2 ou mais avaliações em dias separados.");
                    } else {


                        HashMap<Date, String> hash = new HashMap<>();

                        // Each value holds the total score, then the twelve grades between "SEP" markers
                        for (Map.Entry<String, ArrayList<Rating>> entry : ratingsByDay.entrySet()) {
                            try {
                                ArrayList<Rating> result = entry.getValue();
                                // Keys must parse as dd-MM-yyyy; a key that fails is logged and
                                // left out. Each day needs at least twelve ratings, or get throws
                                // IndexOutOfBoundsException.
                                hash.put(new SimpleDateFormat("dd-MM-yyyy").parse(entry.getKey()), Historic.ReturnTotalLifeQuality(result) + " SEP" + result.get(0).getGrade() + "," + result.get(1).getGrade() + "," + result.get(2).getGrade() + "," + result.get(3).getGrade() + "," + result.get(4).getGrade() + "," + result.get(5).getGrade() + "," + result.get(6).getGrade() + "," + result.get(7).getGrade() + "," + result.get(8).getGrade() + "," + result.get(9).getGrade() + "," + result.get(10).getGrade() + "," + result.get(11).getGrade() + "SEP");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }




                        List<HashMap<String,String>> aList = new ArrayList<HashMap<String,String>>();

                        // TreeMap to store values of HashMap
                        Map<Date, String> sorted = new TreeMap<>(hash);

                        // Display the TreeMap which is naturally sorted
                        System.out.println("After Sorting:");
                        for (Map.Entry<Date, String> entry : sorted.entrySet()) {
                            System.out.print("DIAS: " + entry.getKey() + ": ");
                            System.out.println(entry.getValue());

                            HashMap<String, String> hm = new HashMap<String,String>();
                            // Date.toString() always prints like "Tue Mar 05 00:00:00 UTC 2019"
                            // with English month abbreviations, so index 1 is the month, 2 the
                            // zero-padded day and 5 the year.
                            String[] separatedDate = String.valueOf(entry.getKey()).split(" ");
                            String dateText = separatedDate[2] + " de " + retornaMesEmPortugues(separatedDate[1]) + " de " + separatedDate[5];

                            // The title keeps the whole stored value, grades included; the loops
                            // below parse the grades and score back out of hm.toString().
                            hm.put("listview_title","Avaliação: " + entry.getValue() + " pontos.");
                            hm.put("listview_discription", dateText);
                            String[] onlyScore = entry.getValue().split("\\.");

                            Float numberOfPoints = Float.parseFloat(onlyScore[0]);

                            aList.add(hm);
                        }



                        for(int index = 0; index < aList.size(); index++){
                            // The date text contains no "SEP", so index 1 is always the grade
                            // list, e.g. "7,8,9,6,5,7,8,9,6,5,7,8" whatever order the map prints
                            // its entries in.
                            String[] separatedGrades = aList.get(index).toString().split("SEP");
                            Log.i("NOTAS SEPARADAS: ", separatedGrades[1] + "");

                            String[] allGrades = separatedGrades[1].split(",");
                            ArrayList<String> gradesArray = new ArrayList<String>();
                            gradesArray.add(allGrades[0]);
                            gradesArray.add(allGrades[1]);
                            gradesArray.add(allGrades[2]);
                            gradesArray.add(allGrades[3]);
                            gradesArray.add(allGrades[4]);
                            gradesArray.add(allGrades[5]);
                            gradesArray.add(allGrades[6]);
                            gradesArray.add(allGrades[7]);
                            gradesArray.add(allGrades[8]);
                            gradesArray.add(allGrades[9]);
                            gradesArray.add(allGrades[10]);
                            gradesArray.add(allGrades[11]);

                            aListGrades.add(gradesArray);

                        }




                        // The callback can fire after the fragment is detached; drawing then is
                        // skipped.
                        if(getActivity() != null) {


                            String[] from = new String[]{"listview_image", "listview_title", "listview_description"};


                            aListFinal = new ArrayList<HashMap<String, String>>();


                            for (int i = 0; i < aList.size(); i++) {

                                // These positions assume hm prints the date entry first and the
                                // title second. From "{listview_discription=05 de Março de 2019,
                                // listview_title=Avaliação: 85.0 SEP7,8,...}", dateText is "05 de
                                // Março de 2019". The score parsed on the following lines is 85.0.
                                String dateText = aList.get(i).toString().split(",")[0].split("=")[1];
                                String titleText = aList.get(i).toString().split(",")[1].split("=")[1];
                                // Piece 2 after splitting on commas is the second grade, e.g. "8"
                                // from "SEP7,8,...".
                                String secondGrade = aList.get(i).toString().split(",")[2].split("=")[0].split("SEP")[0];
                                // The text between ":" and "SEP" is " 85.0 "; parseDouble ignores
                                // the surrounding spaces, and the int cast below truncates, so
                                // 85.7 becomes 85.
                                double totalScore = Double.parseDouble(aList.get(i).toString().split(",")[1].split("SEP")[0].split(":")[1]);

                                int points = (int) totalScore;
                                // Point i on the chart uses this list's index i, matching
                                // aListFinal index i.
                                axisDataFromHistoric.add(points);


                                System.out.println("PONTOS: " + points);

                                HashMap<String, String> hm = new HashMap<String, String>();
                                hm.put("listview_description", titleText);
                                hm.put("listview_title", secondGrade);
                                // Despite the key name, this entry holds the date text;
                                // mostraDetalhes finds it by the "listview_image=" marker.
                                hm.put("listview_image", dateText);
                                aListFinal.add(hm);
                            }


                            // One x-axis value with an empty label at position 0, so the x axis
                            // shows no dates.
                            String[] axisData = {""};


                            List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();

                            for (int i = 0; i < axisData.length; i++) {
                                mAxisXValues.add(i, new AxisValue(i).setLabel(axisData[i]));
                            }

                            List<PointValue> mPointValues = new ArrayList<PointValue>();


                            int minAxis = 0;
                            int maxAxis = 0;

                            // x is the position in date order, not a day count; the minimum is
                            // seeded from the first point, while the maximum starts at 0.
                            for (int i = 0; i < axisDataFromHistoric.size(); i++) {
                                mPointValues.add(new PointValue(i, axisDataFromHistoric.get(i)));

                                if (i == 0) {
                                    minAxis = axisDataFromHistoric.get(i);
                                }

                                if (minAxis > axisDataFromHistoric.get(i)) {
                                    minAxis = axisDataFromHistoric.get(i);
                                }

                                if (maxAxis < axisDataFromHistoric.get(i)) {
                                    maxAxis = axisDataFromHistoric.get(i);
                                }

                            }


                            Line line = new Line(mPointValues).setColor(Color.parseColor("#ff4081"));
                            List<Line> lines = new ArrayList<Line>();
                            lines.add(line);

                            LineChartData lineChartData = new LineChartData();
                            lineChartData.setLines(lines);

                            //X轴
                            Axis axisX = new Axis();

                            axisX.setValues(mAxisXValues);
                            lineChartData.setAxisXBottom(axisX);


                            //Y轴
                            Axis axisY = new Axis();
                            lineChartData.setAxisYLeft(axisY);

                            axisY.setTextSize(12);
                            axisY.setName("Pontuação Total");
                            axisY.setTextColor(Color.parseColor("#333333"));

                            lineChartView.setLineChartData(lineChartData);

                            Viewport v = new Viewport(lineChartView.getMaximumViewport());

                            // Pads the visible range by 2 points on each side: totals 70, 85 and
                            // 78 give bottom 68 and top 87.
                            v.top = maxAxis + 2;
                            v.bottom = minAxis - 2;

                            lineChartView.setMaximumViewport(v);
                            lineChartView.setCurrentViewport(v);
                            lineChartView.setVisibility(View.VISIBLE);


                            // When the activity was opened with an "action" extra, the newest
                            // evaluation opens at once, on the first drawing only. It is the last
                            // index because the list follows ascending date order.
                            if (!previousAction.equals("empty") && !previousAction.equals("")) {
                                System.out.println("PREVIOUS ACTION" + previousAction);
                                previousAction = "";
                                mostraDetalhes(aListFinal.size() - 1);
                            }


                        }
                    }
                } else {
                    // No historic node exists yet for this user.
                    txt_chart_title.setText( "Nenhuma avaliação foi realizada ainda" );
                    // A dialog needs a live activity, so it is skipped once the fragment is
                    // detached.
                    if (getActivity() == null) return;
                    new AlertDialog.Builder(getActivity())
                            .setTitle( "Progresso" )
                            .setMessage( "Nenhuma Avaliação foi realizada ainda!" )
                            .setPositiveButton( android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick( DialogInterface dialog, int which ) {
                                }
                            })
                            .setIcon(R.mipmap.notebook)
                            .show();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

        });


        // pointIndex equals the index i used when the point was built, so it selects the same day
        // in aListFinal.
        lineChartView.setOnValueTouchListener(new LineChartOnValueSelectListener(){

            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
                mostraDetalhes(pointIndex);

            }

            @Override
            public void onValueDeselected() {

            }

        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, later database changes would call back into a fragment whose views are
        // gone.
        historicQuery.removeEventListener(historicListener);
    }



    /**
     * Turns a chart index into that day's dd-MM-yyyy key, reads the day's ratings once and opens
     * WheelSummary with that key, the key of the day before it, and the total.
     */
    public void mostraDetalhes(int pointIndex){
        SharedPreferences sharedPref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        String userId = sharedPref.getString("userId", "No user Id");


        Log.i("UserId", sharedPref.getString("userId", "No user Id"));


        System.out.println("AQUI: " + aListFinal.get(pointIndex));

        // The text after "listview_image=" up to the next comma is the date, e.g. "05 de Março de
        // 2019"; the date holds no comma, so the cut is exact.
        String onlyDateWithLetters = String.valueOf(aListFinal.get(pointIndex)).split("listview_image=")[1].split(",")[0];

        System.out.println("AQUI: " + onlyDateWithLetters);

        // Splitting on the lowercase "de" gives "05 ", " Março " and " 2019"; month names are
        // capitalised, so the case-sensitive split does not cut inside them.
        String day = onlyDateWithLetters.split("de")[0].trim();
        String month = onlyDateWithLetters.split("de")[1].trim();
        String year = onlyDateWithLetters.split("de")[2].trim();

        // Rebuilds the stored key: "05", "03" and "2019" give "05-03-2019", the same dd-MM-yyyy
        // form parsed from the keys.
        String completeFormatedDate = day + "-" + retornaMesEmNumero(month) + "-" + year;

        System.out.println("ATUAL:" + onlyDateWithLetters + "(" + day + "-" + retornaMesEmNumero(month) + "-" + year + ")");

        System.out.println("DATA ATUAL:" + completeFormatedDate);


        // The date sent along is the previous day's entry. For pointIndex 0 an empty string is
        // sent.
        if(aListFinal.size() > 1 && pointIndex > 0) {

            String onlyDateWithLettersPreviousItem = String.valueOf(aListFinal.get(pointIndex - 1)).split("listview_image=")[1].split(",")[0];

            String dayPrevious = onlyDateWithLettersPreviousItem.split("de")[0].trim();
            String monthPrevious = onlyDateWithLettersPreviousItem.split("de")[1].trim();
            String yearPrevious = onlyDateWithLettersPreviousItem.split("de")[2].trim();

            completeFormatedDatePrevious = dayPrevious + "-" + retornaMesEmNumero(monthPrevious) + "-" + yearPrevious;

        } else {
            completeFormatedDatePrevious = "";
        }

        // One-time asynchronous read of the chosen day; the Intent is built only when the reply
        // arrives.
        users.child( userId ).child("historic").child(completeFormatedDate).addListenerForSingleValueEvent(new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.i("HISTORIC LAST GRADES:", dataSnapshot.getValue().toString());

                GenericTypeIndicator<List<Rating>> genericTypeIndicator = new GenericTypeIndicator<List<Rating>>() {

                };

                ratings = dataSnapshot.getValue(genericTypeIndicator);
                // The total is recomputed from the ratings stored for that day, not taken from the
                // chart value, so it is not truncated.
                double totalScore = Historic.ReturnTotalLifeQuality(ratings);

                // The reply may come after the fragment is removed; starting an activity then is
                // skipped.
                if(isAdded()) {
                    Intent intent = new Intent( activity, WheelSummary.class );
                    intent.putExtra( "historic_date", completeFormatedDate );
                    intent.putExtra( "historic_date_previous", completeFormatedDatePrevious );
                    intent.putExtra( "complete_score", totalScore );
                    intent.putExtra( "previous_activity","charts" );


                    startActivity( intent );
                }

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

        });

    }




    /**
     * Maps the three-letter English month from Date.toString() to its Portuguese name; any other
     * input returns an empty string.
     */
    public String retornaMesEmPortugues (String englishMonth) {
        String resultado = new String();
        switch (englishMonth) {
            case "Jan":
                resultado = "Janeiro";
                break;
            case "Feb":
                resultado = "Fevereiro";
                break;
            case "Mar":
                resultado = "Março";
                break;
            case "Apr":
                resultado = "Abril";
                break;
            case "May":
                resultado = "Maio";
                break;
            case "Jun":
                resultado = "Junho";
                break;
            case "Jul":
                resultado = "Julho";
                break;
            case "Aug":
                resultado = "Agosto";
                break;
            case "Sep":
                resultado = "Setembro";
                break;
            case "Oct":
                resultado = "Outubro";
                break;
            case "Nov":
                resultado = "Novembro";
                break;
            case "Dec":
                resultado = "Dezembro";
                break;
            default:
                break;
        }
        return resultado;
    }

    /**
     * Inverse of retornaMesEmPortugues: turns a Portuguese month name into a two-digit number,
     * e.g. "Março" to "03"; unknown names return an empty string, which leaves a broken key.
     */
    public String retornaMesEmNumero (String mesNome) {
        String resultado = new String();
        switch (mesNome) {
            case "Janeiro":
                resultado = "01";
                break;
            case "Fevereiro":
                resultado = "02";
                break;
            case "Março":
                resultado = "03";
                break;
            case "Abril":
                resultado = "04";
                break;
            case "Maio":
                resultado = "05";
                break;
            case "Junho":
                resultado = "06";
                break;
            case "Julho":
                resultado = "07";
                break;
            case "Agosto":
                resultado = "08";
                break;
            case "Setembro":
                resultado = "09";
                break;
            case "Outubro":
                resultado = "10";
                break;
            case "Novembro":
                resultado = "11";
                break;
            case "Dezembro":
                resultado = "12";
                break;
            default:
                break;
        }
        return resultado;
    }




}
