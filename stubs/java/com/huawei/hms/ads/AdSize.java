// Stand-in for Huawei's SDK class AdSize: an ad size in dp (only the height is used, by BannerView).
package com.huawei.hms.ads;

public class AdSize {
    private final int height;

    public AdSize(int width, int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
