/*
 * Static, stateless helpers used across the app. They cover free-storage and network checks,
 * turning request failures into localized messages, and copying registration lists. Others do
 * strict date checks, set up an HTTP client builder with 60-second timeouts, test phone prefixes
 * and tidy small strings. String resources are read through the SimRegistrationApp instance, and a
 * failed lookup comes back as null.
 */
package tnm.co.mw.simregistration.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.cache.IndividualRegistration;

public class AppUtils {

    public static float getAvailableStorageMb(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        // Block size times available blocks gives free bytes. Dividing by 1024*1024 gives
        // megabytes, so 10485760 free bytes becomes 10.0.
        long bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        return bytesAvailable / (1024.f * 1024.f);
    }

    public static String getStringResource(int id){
        try{
            return  SimRegistrationApp.getInstance()
                    .getApplicationContext()
                    .getResources()
                    .getString(id);
        }catch (Exception e){
            // Any failure in the lookup yields null, so callers of this method and of
            // getErrorMessage must handle a null message.
            return null;
        }
    }

    public static String getErrorMessage(Throwable t){
        // Timeouts and refused connections get their own messages. Any other Throwable, including
        // null, falls through to the general request error.
        if(t instanceof SocketTimeoutException){
            return getStringResource(R.string.exp_connection_timeout);
        }else if(t instanceof ConnectException){
            return getStringResource(R.string.exp_no_connection);
        }
        return getStringResource(R.string.exp_general_request_error);
    }

    public static List<IndividualRegistration> copySubscriberRecords(List<IndividualRegistration> rows){
        List<IndividualRegistration> copies = new ArrayList<>();
        for(IndividualRegistration row : rows){
            // Each row is replaced by its copy(), so the result holds new element references in
            // the same order; an empty input gives an empty list.
            copies.add(row.copy());
        }
        return copies;
    }

    public static void setSecureWindow(Window window) {
        // FLAG_SECURE blocks screenshots and keeps the window's content off non-secure displays
        // such as screen recordings.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static boolean hasEnoughStorage(){
        //check if we have enough storage
        float availableStorage = AppUtils.getAvailableStorageMb(Environment.getExternalStorageDirectory());
        // The threshold is 10 MB free on external storage, so 9.99 fails.
        return availableStorage >= 10.0f; //10 mb
    }

    public static boolean isNetworkAvailable(Context con) {

        ConnectivityManager cm = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as available.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public static boolean isValidDate(String date) {
        // A blank or whitespace-only string counts as valid, so an optional date field may be left
        // empty.
        if(date.trim().equals("")){
            return true;
        }
        String dateFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        // Non-lenient parsing rejects out-of-range parts such as month 13, instead of rolling them
        // over into the next year.
        sdf.setLenient(false);
        try {
            sdf.parse(date);
        } catch (ParseException pe) {
            return false;
        }
        return true;
    }

    public static List<BusinessRegistration> copyRegistrationRecords(List<BusinessRegistration> rows){
        List<BusinessRegistration> copies = new ArrayList<>();
        for(BusinessRegistration row : rows){
            copies.add(row.copy());
        }
        return copies;
    }


    public static OkHttpClient.Builder createHttpClientBuilder() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Sets 60-second connect, write and read timeouts. The builder itself is returned so
            // callers can add further settings before building their own client.
            builder.connectTimeout(60L, TimeUnit.SECONDS)
                    .writeTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .build();

            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    public static boolean hasPrefix88Or31(String string){
        String extractedDigits = AppUtils.extractDigits(string);
        // Looks at the first two of the last nine digits. For example, "0881234567" has ten
        // digits, its last nine are "881234567" and the leading pair is "88", so the result is
        // true. Fewer than nine digits gives false.
        return  (extractedDigits.length()>=9 && extractedDigits.substring(extractedDigits.length() - 9)
                .substring(0,2).equals("88"))
                ||
                (extractedDigits.length()>=9 && extractedDigits.substring(extractedDigits.length() - 9)
                        .substring(0,2).equals("31"));
    }


    public static boolean hasPrefix88Or99Or31(String string){
        String extractedDigits = AppUtils.extractDigits(string);
        // Same rule as hasPrefix88Or31, with 99 also accepted.
        return  (extractedDigits.length()>=9 && extractedDigits.substring(extractedDigits.length() - 9)
                .substring(0,2).equals("88"))
                ||
                (extractedDigits.length()>=9 && extractedDigits.substring(extractedDigits.length() - 9)
                        .substring(0,2).equals("99"))
                ||
                (extractedDigits.length()>=9 && extractedDigits.substring(extractedDigits.length() - 9)
                        .substring(0,2).equals("31"));
    }


    public static String extractDigits(String str){
        // Removes every run of non-digits, so "+265 (0)88" becomes "265088".
        return str.replaceAll("\\D+", "");
    }

    public static String capitalizeWord(String name){
        if(name==null || TextUtils.isEmpty(name)){
            return "";
        }
        // Upper-cases the first character and lower-cases the rest, so "jOHN" becomes "John".
        return Character.toUpperCase(name.charAt(0))+ name.substring(1).toLowerCase();
    }

    public static String trimCommas(String text){
        if(text!=null && text.length()>0) {
            // Removes at most one comma from each end: ",a,b," becomes "a,b", but ",,a" becomes
            // ",a". The second length check covers a lone "," that is empty after the first trim.
            if (text.charAt(text.length() - 1) == ',') {
                text = text.substring(0, text.length() - 1);
            }
            if(text.length()>0 && text.charAt(0)==',') {
                text = text.substring(1, text.length());
            }

        }
        return text;
    }


}//AppUtils
