/*
 * Static helpers used by the app's dialogs and screens. Store links try a market URI and fall back
 * to the web store; sharing goes through a chooser. Other helpers check whether now falls in a
 * night window read from preferences, convert 24-hour times to 12-hour text, read the screen
 * width, format today's date and test for a mobile or Wi-Fi connection. Most helpers catch their
 * own failures and return a default.
 */
package app.font;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Display;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppUtils {
    public static void openInMarket(Activity context,String pkgName) {
        try {
            // If no app handles the market scheme, ActivityNotFoundException sends control to the
            // web URL; a failure on that second start is not caught here.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName)));
        } catch (android.content.ActivityNotFoundException ignored) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName)));
        }
    }

    /**
     * Compares minutes since midnight against the stored start and end. With the defaults, 18:00
     * to 06:00, the bounds are 1080 and 360: at 22:30 (1350) the first test passes, at 05:00 (300)
     * the second passes, and at 12:00 (720) neither does. Both bounds are inclusive, so 18:00 and
     * 06:00 count as night.
     */
    public static boolean isNightTime(Context c) {
        Calendar now = Calendar.getInstance();
        int currentHour24hr = now.get(Calendar.HOUR_OF_DAY);
        int currentMin = now.get(Calendar.MINUTE);
        int CURRENT_HOUR = PrefUtils.getInt(c, "PREF_FROM_NIGHT_HOUR", 18);
        int CURRENT_MIN = PrefUtils.getInt(c, "PREF_FROM_NIGHT_MIN", 0);
        int CURRENT_HOUR_END = PrefUtils.getInt(c, "PREF_TO_NIGHT_HOUR", 6);
        int CURRENT_MIN_END = PrefUtils.getInt(c, "PREF_TO_NIGHT_MIN", 0);
        // Example: 22:30 gives 22 * 60 + 30 = 1350.
        int nowInMinutes = currentHour24hr * 60 + currentMin;
        // The night dialog stores only a start from 18:00 and an end before 06:00, so the window
        // always crosses midnight.
        if (nowInMinutes >= CURRENT_HOUR * 60 + CURRENT_MIN) {
            DebugLog.log("Time", "Valid");
            return true;
            //Night in between Previous Day & Current Day
        } else if (nowInMinutes <= CURRENT_HOUR_END * 60 + CURRENT_MIN_END) {
            DebugLog.log("Time", "Valid Night");
            return true;
            //Day
        } else {
            DebugLog.log("Time", "InValid Reselect Time");
            return false;
        }
    }

    /**
     * Same fallback as openInMarket, but opens the publisher's search page.
     */
    public static void openPublisherPage(Activity context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SampleStudio")));
        } catch (android.content.ActivityNotFoundException ignored) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:SampleStudio")));
        }
    }

    /**
     * Sends the store link as plain text through a chooser; if nothing can handle it, the
     * exception is dropped silently.
     */
    public static void shareApp(Activity activity, String packagename) {
        try {
            String shareBody = "https://play.google.com/store/apps/details?id=" + packagename;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Download App:");
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            activity.startActivity(Intent.createChooser(intent, "Share App link via:"));
        } catch (android.content.ActivityNotFoundException ignored) {
        }
    }

    /**
     * Example: "14:05" parses as 24-hour time and comes back as "02:05 PM" in the default locale.
     * On any failure, such as a ParseException for "abc", the input string is returned unchanged.
     */
    public static String formatTime(String time) {
        try {
            SimpleDateFormat date24Format = new SimpleDateFormat("HH:mm");
            SimpleDateFormat date12Format = new SimpleDateFormat("hh:mm a");
            Date date = date24Format.parse(time);
            System.out.println(date);
            System.out.println(date12Format.format(date));
            return date12Format.format(date).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Returns the width of the default display in pixels from getSize, or 480 if anything throws.
     */
    public static int getScreenWidth(Activity activity) {
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return size.x;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 480;
    }

    /**
     * Formats the current moment with the given pattern in the default locale; for example
     * "dd/MM/yyyy" yields today's date in that form. An invalid pattern throws
     * IllegalArgumentException, which nothing here catches.
     */
    public static String getCurrentDate(Context context, String pattern) {
        String currentDate = "";
        Calendar calendar = Calendar.getInstance(); // this would default to now
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        currentDate = simpleDateFormat.format(calendar.getTime());
        return currentDate;
    }

    /**
     * Only the mobile and Wi-Fi network types are checked, so any other transport gives false. A
     * null manager or any exception also gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if ((mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected())) {
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
