package com.jalnedor.johnhaste.rodadavida.models;

/**
 * The grade of one area (0 to 10, -1 when the area is removed), with its description and how the
 * user means to improve it.
 */
public class Rating {

    private Integer grade;
    private String description;
    private String howToImprove;

    public Rating() {
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHowToImprove() {
        return howToImprove;
    }

    public void setHowToImprove(String howToImprove) {
        this.howToImprove = howToImprove;
    }
}
