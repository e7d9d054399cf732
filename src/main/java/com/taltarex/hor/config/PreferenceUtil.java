/*
 * Reads and writes the signed-in user's session values and the last chosen location in the app's
 * default SharedPreferences, with one getter and setter per key. Setters use apply, which updates
 * the in-memory copy at once and writes to disk in the background, so a getter called right after
 * a setter already sees the new value. A missing key reads as 0 for ints and "" for strings, so a
 * stored 0 or "" looks the same as nothing stored. Reading a key that was stored with another type
 * throws ClassCastException.
 */
package com.taltarex.hor.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtil {

    /**
     * Every Context of the app resolves to the same default preferences file, so any activity or
     * application context gives the same values.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Each put opens its own editor and commits a single key, so two puts in a row are two
     * separate asynchronous writes.
     */
    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Returns 0 when no user id has been stored.
     */
    public static int getHallUserId(Context context) {
        return prefs(context).getInt("hall_user_id", 0);
    }

    public static void putHallUserId(Context context, int hall_user_id) {
        putInt(context, "hall_user_id", hall_user_id);
    }

    public static int getUserType(Context context) {
        return prefs(context).getInt("user_type", 0);
    }

    public static void putUserType(Context context, int user_type) {
        putInt(context, "user_type", user_type);
    }

    /**
     * The stored key is "hall_user_email", not the method's name.
     */
    public static String getEmailId(Context context) {
        return prefs(context).getString("hall_user_email", "");
    }

    public static void putEmailId(Context context, String email) {
        putString(context, "hall_user_email", email);
    }

    public static void putPassword(Context context, String password) {
        putString(context, "hall_user_password", password);
    }

    public static String getName(Context context) {
        return prefs(context).getString("hall_user_name", "");
    }

    public static void putName(Context context, String name) {
        putString(context, "hall_user_name", name);
    }

    public static String getMobile(Context context) {
        return prefs(context).getString("hall_user_mobile", "");
    }

    public static void putMobile(Context context, String mobile) {
        putString(context, "hall_user_mobile", mobile);
    }

    /**
     * Paired with putCityName through the shared key "city_name". Returns "" when no city has been
     * chosen.
     */
    public static String getCityname(Context context) {
        return prefs(context).getString("city_name", "");
    }

    public static void putCityName(Context context, String city_name) {
        putString(context, "city_name", city_name);
    }

    public static int getHallId(Context context) {
        return prefs(context).getInt("hall_id", 0);
    }

    /**
     * Writes the same "hall_id" key that getHallId reads.
     */
    public static void putHallID(Context context, int hall_id) {
        putInt(context, "hall_id", hall_id);
    }

    public static int getHallTypeId(Context context) {
        return prefs(context).getInt("hall_type_id", 0);
    }

    public static void putHallTypeId(Context context, int hall_type_id) {
        putInt(context, "hall_type_id", hall_type_id);
    }

    public static int getStateID(Context context) {
        return prefs(context).getInt("state_id", 0);
    }

    public static void putStateID(Context context, int state_id) {
        putInt(context, "state_id", state_id);
    }

    public static int getCityID(Context context) {
        return prefs(context).getInt("city_id", 0);
    }

    public static void putCityID(Context context, int city_id) {
        putInt(context, "city_id", city_id);
    }

    /**
     * Kept as a string, so a pincode with leading zeros comes back unchanged.
     */
    public static String getPincode(Context context) {
        return prefs(context).getString("pincode", "");
    }

    public static void putPincode(Context context, String pincode) {
        putString(context, "pincode", pincode);
    }
}
