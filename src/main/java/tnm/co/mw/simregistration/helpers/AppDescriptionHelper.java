/*
 * Decides whether to show AppDescriptionActivity by reading a boolean flag from the APP_DESC
 * preferences file, and sets that flag once the description has been shown.
 * showAppDescriptionIfNeeded launches the activity only while the flag is false, so
 * markAppDescriptionExecuted must be called before it stops appearing.
 */
package tnm.co.mw.simregistration.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import tnm.co.mw.simregistration.presentation.ui.AppDescriptionActivity;

public class AppDescriptionHelper {

    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public AppDescriptionHelper(Context context){
        this.context = context;
        this.prefs = context.getSharedPreferences("APP_DESC", Context.MODE_PRIVATE);
        this.editor = prefs.edit();
        editor.apply();
    }//AppDescriptionHelper()

    private boolean isAppDescriptionExecuted(){
        return prefs.getBoolean("IS_APP_DESC_EXECUTED",false);
    }//isAppDescriptionExecuted()

    public void showAppDescriptionIfNeeded(){
        //show the app description only if it has not been shown yet
        if(!isAppDescriptionExecuted()){
            Intent in = new Intent(context, AppDescriptionActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The flag in effect when starting is FLAG_ACTIVITY_NEW_TASK, which allows the start
            // from a context that is not an Activity.
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        }
    }//showAppDescriptionIfNeeded()

    //mark the app description as executed
    public void markAppDescriptionExecuted(Boolean markAsExecuted){
        // commit writes synchronously, so a check made right after this call reads true.
        editor.putBoolean("IS_APP_DESC_EXECUTED",true);
        editor.commit();
    }//markAppDescriptionExecuted()

}//AppDescriptionHelper
