// Stand-in for Huawei's SDK class MediaView: shows the media content's image.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(Image content) {
        setBackground(content.getDrawable());
    }
}
