package app.common;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * These statics are shared by the whole process, and the strings start as null. Calling equals on
 * one, such as sortOrder or viewMode, needs it to be set first.
 */
public class AppState {

    public static String userId;
    public static String sharedText;
    public static String storedText;
    public static String cachedText;
    public static String extraText;
    public static String sortOrder;
    public static String viewMode;
    public static String keptText;
    public static String globalText;
    public static String stateText;
    public static String spareText;

    public static int sharedNumber;
    public static int storedNumber;
    public static int extraNumber;

    /** The signed-in member (TMember row with login 'Y'): user name, nickname and avatar URL. */
    public static String username;
    public static String nickname;
    public static String userImage;

    /** School login (TSchool) and EDC login (TEdc); "" when signed out. */
    public static String cityId;
    public static String schoolId;
    public static String edcId;

    /**
     * SaleStatus of the open show page; "3" with viewMode "0" locks all but the first episodes.
     * Leaving the show page puts it back to "0".
     */
    public static String saleStatus = "0";
    /** Episode sort of the kind pages, set once at start. */
    public static String episodeSort;
    /** The page MainActivity shows, reset on start. */
    public static String currentPage;
    /** The keyword the search tabs start with; typing a query replaces it. */
    public static String defaultKeyword = "";

    /** Screen width in pixels, set when the home tab is built. */
    public static int screenWidth;
    /** From the home feed: RecordSec and MissionSec. */
    public static int recordSeconds;
    public static int missionSeconds;

    public static FirebaseAnalytics analytics;

    /**
     * Each call fetches the analytics instance again. The event carries a single parameter whose
     * key is itemid and whose value is name.
     */
    public static void logEvent(Context context, String event, String itemid, String name){
        analytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString(itemid, name);
        analytics.b.zzy(event, bundle);
    }

    /**
     * Logs a screen_view event where the screen class is name and the screen name is event.
     */
    public static void logScreenView(Context context, String event, String name){
        analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, name);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, event);
        analytics.b.zzy(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    // 取得當前時間字串
    public static String currentTimestamp() {
        LocalDateTime now = LocalDateTime.now();
        // Define the desired format
        String desiredFormat = "yyyy-MM-dd HH:mm:ss";
        // Create a DateTimeFormatter with the desired format
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(desiredFormat);
        // Format the current date and time using the formatter
        String formattedDate = now.format(formatter);
        return formattedDate;

    }
    /**
     * 轉換為時分秒
     */
    public static String formatDuration(long ms) {
        // The hour is left out when it is zero, and minutes are not padded. For example, 3725000
        // ms gives "1:2:05" and 65000 ms gives "1:05".
        int hour = (int)(ms / (1000 * 60 * 60));
        int minute = (int)(ms % (1000 * 60 * 60) / (1000 * 60));
        int second = (int)(ms % (1000 * 60) / 1000);
        String secondString = (second < 10 ? "0" : "") + second;
        String output = (hour > 0 ? hour + ":" : "") + minute + ":" + secondString;
        return output;
    }
}
