/*
 * Looks up resource ids by type and name, through Resources.getIdentifier in the context's own
 * package.
 */
package com.callevex.util;

import android.content.Context;

/**
 * Resource ids by name, so the code needs no R class.
 */
public class Utils {
    public static int getId(Context context, String type, String name) {
        // Returns 0 when no resource with that type and name exists, rather than throwing.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, "layout", name);
    }

    public static int getfindId(Context context, String name) {
        return getId(context, "id", name);
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, "drawable", name);
    }

    public static int getStringId(Context context, String name) {
        return getId(context, "string", name);
    }
}
