package com.jalnedor.johnhaste.rodadavida.models;

/**
 * An activity of the recommendation catalogue, with its influence on each of the twelve areas,
 * given in area order as four groups of three, and the weight it gathers when ranked.
 */
public class Recommendation {

    private String title;
    private String description;
    private String imageURL;
    private int[] influenceScore = new int[12];
    private int weight = 0;

    public Recommendation(String title, String description, String imageURL, int[] first, int[] second, int[] third, int[] fourth) {
        this.title = title;
        this.description = description;
        this.imageURL = imageURL;
        int[][] groups = {first, second, third, fourth};
        for (int i = 0; i < 12; i++) {
            influenceScore[i] = groups[i / 3][i % 3];
        }
    }

    public String getTitle() {
        return title;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int[] getInfluenceScore() {
        return influenceScore;
    }

    public int getInfluenceScoreInPosition(int position) {
        return influenceScore[position];
    }
}
