// Stand-in for Huawei's SDK class BannerAdSize: the 360x57 dp banner size.
package com.huawei.hms.ads;

public class BannerAdSize extends AdSize {
    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize(360, 57);

    private BannerAdSize(int width, int height) {
        super(width, height);
    }
}
