package com.jalnedor.johnhaste.rodadavida;

import java.util.ArrayList;

/**
 * Interest categories, kept as a bit mask: category n is the flag 2^(n-1), from 1 to 2048.
 */
public class Category {

    public Category() {
    }

    /**
     * Returns the flags set in the mask, for example 2053 gives 1, 4 and 2048.
     */
    public ArrayList<Integer> getEnumCategoriesArray(int enumCategories) {
        ArrayList<Integer> enumCategoriesArray = new ArrayList<>();
        for (int flag = 1; flag <= 2048; flag *= 2) {
            if ((enumCategories & flag) != 0) {
                enumCategoriesArray.add(flag);
            }
        }
        return enumCategoriesArray;
    }
}
