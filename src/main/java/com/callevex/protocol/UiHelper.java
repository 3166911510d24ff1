/*
 * Tells whether the activity's current configuration is landscape.
 */
package com.callevex.protocol;

import android.app.Activity;
import android.content.res.Configuration;

public class UiHelper {
    public static boolean isLandscape(Activity activity) {
        // Portrait, square or undefined orientation all count as not landscape.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
