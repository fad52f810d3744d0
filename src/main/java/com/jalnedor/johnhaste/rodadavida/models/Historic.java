package com.jalnedor.johnhaste.rodadavida.models;

import java.util.List;

/**
 * Totals of a saved self-evaluation.
 */
public class Historic {

    /**
     * Sum of the grades of the twelve areas (indexes 0 to 11), removed areas (grade below 0) left
     * out and the sum scaled to twelve areas, rounded to one decimal; 0 when no area counts. For
     * example the grades 7,8,6,9,5,7,8,6,9,5,7,8 give 85.0.
     */
    public static double ReturnTotalLifeQuality(List<Rating> ratings) {
        int sum = 0;
        int areas = 0;
        for (int i = 0; i < 12 && i < ratings.size(); i++) {
            int grade = ratings.get(i).getGrade();
            if (grade >= 0) {
                sum += grade;
                areas++;
            }
        }
        if (areas == 0) {
            return 0;
        }
        return Math.round(sum * 12.0 / areas * 10) / 10.0;
    }
}
