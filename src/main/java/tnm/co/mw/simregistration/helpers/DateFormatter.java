/*
 * Turns date strings from the server into Date values by trying a fixed list of patterns, then
 * says whether a date is still ahead, how long remains until it, or how to show it. Every public
 * method goes through parse, so an empty or unrecognised value is handled the same way everywhere.
 */
package tnm.co.mw.simregistration.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateFormatter {

    //the forms the server sends dates in: timestamps ("2024-03-05 10:15:00") and dates ("2030-12-31")
    private static final String[] SERVER_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
    };

    //the form a registration time is shown in
    private static final String DISPLAY_FORMAT = "dd MMM yyyy HH:mm";

    //parse a server date, null when it is empty or in no known form
    private static Date parse(String date){
        if(date == null || date.trim().isEmpty()) return null;
        // The order of SERVER_FORMATS matters: SimpleDateFormat.parse ignores trailing text, so a
        // date-only pattern tried first would accept a timestamp and drop its time.
        for(String format : SERVER_FORMATS){
            // A new formatter is made for each attempt, since SimpleDateFormat is not thread-safe.
            // Non-lenient parsing rejects values such as month 13 instead of rolling them over,
            // and values are read in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            sdf.setLenient(false);
            try {
                return sdf.parse(date.trim());
            } catch (ParseException e) {
                //try the next form
            }
        }
        return null;
    }//parse()

    //true when the date lies ahead of now; an empty or unreadable date is not in the future
    public static boolean isFutureDate(String date){
        Date parsed = parse(date);
        return parsed != null && parsed.after(new Date());
    }//isFutureDate()

    //the time left until the date, e.g. "12 days", "5 hours" or "30 minutes"
    public static String timeUntil(String date){
        Date parsed = parse(date);
        if(parsed == null) return "";
        // A date already past clamps to 0, giving "0 minutes". Units truncate: 1 day 23 hours left
        // gives "1 day", and 90 minutes gives "1 hour".
        long millis = Math.max(0, parsed.getTime() - System.currentTimeMillis());
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        if(days > 0) return days + (days == 1 ? " day" : " days");
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        if(hours > 0) return hours + (hours == 1 ? " hour" : " hours");
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        return minutes + (minutes == 1 ? " minute" : " minutes");
    }//timeUntil()

    //a server timestamp in the display form, e.g. "2024-03-05 10:15:00" gives "05 Mar 2024 10:15";
    //a value in no known form is shown as received
    public static String formatDate(String date){
        Date parsed = parse(date);
        if(parsed == null) return date == null ? "" : date;
        return new SimpleDateFormat(DISPLAY_FORMAT, Locale.US).format(parsed);
    }//formatDate()

}//DateFormatter
