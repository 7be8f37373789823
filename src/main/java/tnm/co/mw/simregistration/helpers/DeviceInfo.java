/*
 * Holds the device's manufacturer and model and its Android release, read once from Build when the
 * class loads.
 */
package tnm.co.mw.simregistration.helpers;

import android.os.Build;

public class DeviceInfo {

    public static final String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
    public static final String androidVersion = "Android " + Build.VERSION.RELEASE;

}//DeviceInfo
