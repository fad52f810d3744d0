/*
 * Holds a user's profile, which Firebase writes and reads through the getters and setters. The
 * last self-evaluation is a list of Rating objects, one per area.
 */
package com.jalnedor.johnhaste.rodadavida.models;

import java.util.Date;
import java.util.List;

/**
 * A registered user, stored under users/<pushKey>. The ratings are stored as "historic_last".
 */
public class User {

    private String name;
    private String email;
    private String password;
    private String imageURL;
    private String sex;
    private int age;
    /**
     * The field is named after the stored key: Firebase takes property names from getHistoric_last
     * and setHistoric_last, so the list is saved as "historic_last".
     */
    private List<Rating> historic_last;
    private Date date;

    /**
     * Firebase needs this no-argument constructor to build a User from stored data. Fields missing
     * from the data keep their defaults, such as 0 for age.
     */
    public User() {
    }

    public User(String name, String email, String password, String imageURL, String sex, int age, List<Rating> ratings, Date date) {
        this.name = name;
        this.email = email;
        this.password = password;
        this.imageURL = imageURL;
        this.sex = sex;
        this.age = age;
        // The ratings parameter lands in historic_last, so the list given here is stored under
        // that key.
        this.historic_last = ratings;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public List<Rating> getHistoric_last() {
        return historic_last;
    }

    public void setHistoric_last(List<Rating> historic_last) {
        this.historic_last = historic_last;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
