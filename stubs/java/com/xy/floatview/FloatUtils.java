// Replacement for the maker's com.xy.floatview library: a small floating "隐私" button that shows the agreement.
package com.xy.floatview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FloatUtils {
    public static int dip2px(Context context, float dp) {
        return com.xy.utils.Utils.dip2px(context, dp);
    }

    // Adds the button at the top left of the content; a click shows protocol_title / protocol_content.
    public static void addFloat(final Activity activity) {
        TextView button = new TextView(activity);
        button.setText("隐私");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x99000000);
        int pad = dip2px(activity, 6);
        button.setPadding(2 * pad, pad, 2 * pad, pad);
        button.setOnClickListener(v -> new AlertDialog.Builder(activity)
                .setTitle(string(activity, "protocol_title"))
                .setMessage(string(activity, "protocol_content"))
                .setPositiveButton(android.R.string.ok, null)
                .show());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        params.setMargins(pad, pad, pad, pad);
        activity.addContentView(button, params);
    }

    private static int string(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
