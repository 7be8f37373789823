/*
 * Reads this app's own installed package info from the PackageManager and exposes its version name
 * and version code, each falling back to a fixed value instead of throwing.
 */
package tnm.co.mw.simregistration.helpers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersion {

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 asks for the basic package info only, looked up under the running app's own
        // package name.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }//getPackageInfo()

    //the installed version name, e.g. "1.0"
    public static String getVersionName(Context context){
        try {
            return getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }//getVersionName()

    //the installed version code
    public static Integer getVersionCode(Context context){
        try {
            return getPackageInfo(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }//getVersionCode()

}//AppVersion
