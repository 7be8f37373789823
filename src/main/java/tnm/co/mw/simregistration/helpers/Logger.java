/*
 * Writes each debug message to the log twice under the SIM_DEBUG tag, once at info level and once
 * at debug level.
 */
package tnm.co.mw.simregistration.helpers;

import android.util.Log;

public class Logger {

    //log debug data
    public static void logDebug(String message){
        Log.i("SIM_DEBUG",message);
        Log.d("SIM_DEBUG",message);
    }//logDebug()

}//Logger
