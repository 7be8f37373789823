/*
 * Keeps the login state in the UserState preferences file. saveLoginState sets the IsLoggedIn flag
 * and stores the given credentials. redirectToLoginIfNeeded sends the user to LoginActivity while
 * that flag is unset, and logout wipes the file and opens the login screen.
 */
package tnm.co.mw.simregistration.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import tnm.co.mw.simregistration.presentation.ui.login.LoginActivity;

public class UserSessionManager {

    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public UserSessionManager(Context context){
        this.context = context;
        this.prefs = context.getSharedPreferences("UserState", Context.MODE_PRIVATE);
        this.editor = prefs.edit();
        editor.apply();
    }//UserSessionManager()

    private boolean isLoggedIn(){
        return prefs.getBoolean("IsLoggedIn",false);
    }//isLoggedIn()

    //re-direct to login
    public void redirectToLoginIfNeeded(){
        //we need to check if a user is logged in
        if(!isLoggedIn()){
            Intent in = new Intent(context, LoginActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK is needed when the context is not an Activity; CLEAR_TOP removes activities
            // above an existing LoginActivity in the task.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        }
    }//redirectToLoginIfNeeded()

    //save the login state
    public void saveLoginState(String phone,String password){
        // commit writes synchronously, so a redirect check made right after this call sees the
        // logged-in state.
        editor.putBoolean("IsLoggedIn",true);
        editor.putString("username",phone);
        editor.putString("password",password);
        editor.commit();
    }//saveLoginState()

    //logout
    public void logout(){
        // Clears every key in this file, including the flag, so isLoggedIn reads false afterwards.
        editor.clear();
        editor.commit();

        Intent in = new Intent(context, LoginActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(in);
    }//logout()

}//UserSessionManager
