// Replacement for the maker's com.xy.customview library: the age-rating notice shown in audit mode.
package com.xy.customview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callevex.sdk.Configure;

public class ViewUtils {
    // When config isAudit is 1, adds the notice at the top right of the content.
    public static void setAuditview(Activity activity) {
        if (!Configure.isOpen(activity, "isAudit")) {
            return;
        }
        TextView label = new TextView(activity);
        label.setText("适龄提示：本游戏适合8岁以上用户");
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0x99000000);
        label.setPadding(12, 6, 12, 6);
        activity.addContentView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
