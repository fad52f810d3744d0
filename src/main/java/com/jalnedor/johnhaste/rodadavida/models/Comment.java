/*
 * Holds one comment's fields, which Firebase reads through the getters when saving and fills
 * through the setters when loading. save() files the comment under the id of the activity it
 * belongs to.
 */
package com.jalnedor.johnhaste.rodadavida.models;

import com.jalnedor.johnhaste.rodadavida.FirebaseConfig;

/**
 * A user's comment on a posted activity, stored under comments/<idRecommendedActivity>/<pushKey>.
 */
public class Comment {

    private String idRecommendedActivity;
    private String idUser;
    private String description;
    private String userName;

    /**
     * Firebase needs this no-argument constructor to build a Comment from stored data.
     */
    public Comment() {
    }

    /**
     * Pushes this comment under comments/<idRecommendedActivity>; false when the write throws.
     */
    public boolean save() {
        try {
            // push() makes a new key on every call, so saving the same object twice stores two
            // comments. setValue only starts the write, so true means the call returned without
            // throwing, not that the data reached the server.
            FirebaseConfig.getReference().child("comments").child(idRecommendedActivity).push().setValue(this);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getIdRecommendedActivity() {
        return idRecommendedActivity;
    }

    public void setIdRecommendedActivity(String idRecommendedActivity) {
        this.idRecommendedActivity = idRecommendedActivity;
    }

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
