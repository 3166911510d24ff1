/*
 * Loads assets/config.json into a static JSONObject and answers typed lookups from it. init reads
 * the whole file as UTF-8 text. If any step fails, the previous object stays in place, and that
 * object is empty before the first successful load. The Context parameters are not read; every
 * lookup goes to the same shared object.
 */
package com.callevex.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The settings from assets/config.json, read by MyApplication.onCreate. Numbers are 0 when
 * missing; a switch is on when its value is 1.
 */
public class Configure {
    private static JSONObject config = new JSONObject();

    public static void init(Context context) {
        try {
            // Lines are joined without newlines, which the JSON parse does not need.
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("config.json"), "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            // Assigned only after a full parse succeeds, so a bad file keeps the earlier settings.
            config = new JSONObject(builder.toString());
        } catch (Exception e) {
            Log.e("Configure", "config.json: " + e);
        }
    }

    /**
     * The loaded settings; a test puts a value here to change a setting.
     */
    public static JSONObject getConfig() {
        return config;
    }

    public static IdModel getIdModel(String platform) {
        // Builds a new IdModel on every call, from the platform's nested object.
        return new IdModel(config.optJSONObject(platform));
    }

    public static String getString(Context context, String key) {
        // A missing key gives an empty string.
        return config.optString(key);
    }

    public static int getInt(Context context, String key) {
        return config.optInt(key);
    }

    public static boolean isOpen(Context context, String key) {
        // Only exactly 1 is on: 0, 2 or a missing key are all off.
        return getInt(context, key) == 1;
    }

    public static boolean isOldUser(Context context) {
        return isOpen(context, "olduser");
    }

    public static boolean isOpenIndex(Context context) {
        return isOpen(context, "index");
    }

    /**
     * The three cross switches follow the same rule as isOpen, but take no Context.
     */
    public static boolean isCross() {
        return config.optInt("cross") == 1;
    }

    public static boolean isCrossBanner() {
        return config.optInt("crossbanner") == 1;
    }

    public static boolean isCrossFloat() {
        return config.optInt("crossfloat") == 1;
    }
}
