// Stand-in for Huawei's SDK class AppDownloadButton: a plain button in the style's normal state.
package com.huawei.hms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AppDownloadButton extends Button {
    public AppDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppDownloadButtonStyle(AppDownloadButtonStyle style) {
        setTextColor(style.normalStyle.textColor);
        if (style.normalStyle.background != null) {
            setBackground(style.normalStyle.background);
        }
    }

    public void refreshAppStatus() {
        setText("Install");
    }
}
