/*
 * Holds a posted activity's fields, which Firebase reads and writes through the getters and
 * setters. It is Serializable, so a whole object can go into an Intent extra or a Bundle. The
 * categories are one int mask, which Category.getEnumCategoriesArray splits into its flags. Prices
 * are whole numbers, and averageRating is a float.
 */
package com.jalnedor.johnhaste.rodadavida.models;

import java.io.Serializable;
import java.util.UUID;

/**
 * An activity posted by a user, stored under recommendedactivities/<pushKey>.
 */
public class RecommendedActivity implements Serializable {

    private String id;
    private String name;
    private String longDescription;
    private int minimumPrice;
    private int maximumPrice;
    private String place;
    private String link;
    /**
     * Bit mask of categories, for example 5 for categories 1 and 3.
     */
    private int enumCategories;
    private String imageURL;
    private float averageRating;

    public RecommendedActivity() {
        // Every new object gets a random id. When Firebase builds one from stored data, it calls
        // this constructor first and then setId, so a stored "id" replaces the random one.
        this.id = UUID.randomUUID().toString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public int getMinimumPrice() {
        return minimumPrice;
    }

    public void setMinimumPrice(int minimumPrice) {
        this.minimumPrice = minimumPrice;
    }

    public int getMaximumPrice() {
        return maximumPrice;
    }

    public void setMaximumPrice(int maximumPrice) {
        this.maximumPrice = maximumPrice;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getEnumCategories() {
        return enumCategories;
    }

    public void setEnumCategories(int enumCategories) {
        this.enumCategories = enumCategories;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public float getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(float averageRating) {
        this.averageRating = averageRating;
    }
}
