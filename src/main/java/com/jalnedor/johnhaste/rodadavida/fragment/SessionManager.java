/*
 * Application subclass that keeps a user id: setUserId stores it only in memory, while getUserId_2
 * reads the "userId" entry of the MyPref preferences rather than that field.
 */
package com.jalnedor.johnhaste.rodadavida.fragment;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

public class SessionManager extends Application {

    private String userId;

    public SessionManager() {

    }

    public String getUserId_2() {

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
//        Criando as configurações para edição do arquivo
        final SharedPreferences.Editor editor = sharedPref.edit();
        // Returns "No user Id" when nothing was saved.
        String userId = sharedPref.getString("userId", "No user Id");
        Log.i("UserId", sharedPref.getString("userId", "No user Id"));

        return userId;
    }

    public void setUserId(String value) {
        userId = value;
    }

}
