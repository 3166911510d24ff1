// Stand-in for Huawei's SDK class Image: a native ad image (and its media content), a solid colour.
package com.huawei.hms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class Image {
    private final int color;

    Image(int color) {
        this.color = color;
    }

    public Drawable getDrawable() {
        return new ColorDrawable(color);
    }
}
