package com.jalnedor.johnhaste.rodadavida.helper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Permissao {

    /**
     * Always returns true, even right after requesting permissions. The user's answer arrives in
     * the Activity's onRequestPermissionsResult under requestCode. Below API 23 permissions are
     * granted at install, so nothing is checked.
     */
    public static boolean validarPermissoes(String[] permissoes, Activity activity, int requestCode){

        if (Build.VERSION.SDK_INT >=23){

            List<String> listaPermissao = new ArrayList<String>();

            /*percorre as permissões passadas, verificando uma
            * por uma se já tera permissão liberada*/
            for(String permissao :permissoes){
                Boolean temPermissao = ContextCompat.checkSelfPermission(activity,permissao) == PackageManager.PERMISSION_GRANTED;
                if (!temPermissao) listaPermissao.add(permissao);
            }

            /*caso a lista esteja vazia, não é necessário solicitar permissão*/
            if (listaPermissao.isEmpty()) return true;
            String[] novasPermissoes = new String[listaPermissao.size()];
            listaPermissao.toArray(novasPermissoes);

            /*solicitar permissão*/

            ActivityCompat.requestPermissions(activity, novasPermissoes, requestCode);
        }


    return true;
    }
}
