/*
 * Models one area with an id, description, name, weight and a list of categories, and offers two
 * helpers over arrays of areas. sortAreas orders an array by weight, and returnMatrixAreas buckets
 * areas into rows of a 12 by 12 grid by weight band. Neither helper reads the fields of the
 * instance it is called on.
 */
package com.jalnedor.johnhaste.rodadavida;

import java.util.ArrayList;

public class Area {

    private int id;
    private String description;
    private String name;
    private int weigth;
    private ArrayList<Category> categories;

    public Area(){}

    /**
     * weigth is not set here and stays 0 until setWeigth is called.
     */
    public Area (int id, String description, String name, ArrayList<Category> categories){
        this.id = id;
        this.description = description;
        this.name = name;
        this.categories = categories;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWeigth() {
        return weigth;
    }

    public void setWeigth(int weigth) {
        this.weigth = weigth;
    }

    /**
     * Insertion sort by ascending weight, done in place on the given array, which is also
     * returned. The strict > keeps equal weights in their original order. For example, weights [3,
     * 1, 2] become [1, 2, 3]; an empty or one-element array comes back unchanged.
     */
    public Area[] sortAreas(Area[] values){

        int n = values.length;
        for (int i=1; i<n; ++i)
        {
            Area current = values[i];
            int key = current.getWeigth();

            int j = i-1;
            while (j>=0 && values[j].getWeigth() > key)
            {
                values[j+1] = values[j];
                j = j-1;
            }

            values[j+1] = current;
        }

        return values;
    }

    /**
     * Weights 1 to 5 go to row 0, 6 to 8 to row 1, and every other weight (0, negatives, above 8)
     * to row 2. Each row fills from column 0 in input order, and unfilled cells stay null. For
     * example, weights 4, 7, 0 land at [0][0], [1][0] and [2][0].
     */
    public Area[][] returnMatrixAreas(Area[] areas){
        Area matrixAreas[][] = new Area[12][12];
        int semHappiness = 0, medHappiness = 0, halfHappiness = 0;
        for (int i = 0; i < areas.length; i++) {
            if((areas[i].getWeigth() >= 1) && (areas[i].getWeigth() <= 5)){
                matrixAreas[0][semHappiness] = areas[i];
                semHappiness++;
            } else if((areas[i].getWeigth() >= 6) && (areas[i].getWeigth() <= 8)){
                matrixAreas[1][medHappiness] = areas[i];
                medHappiness++;
            } else {
                matrixAreas[2][halfHappiness] = areas[i];
                halfHappiness++;
            }
        }
        return matrixAreas;
    }
}
