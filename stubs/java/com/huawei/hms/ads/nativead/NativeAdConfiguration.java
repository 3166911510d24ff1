// Stand-in for Huawei's SDK class NativeAdConfiguration: native ad options (none matter here).
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdSize;
import com.huawei.hms.ads.VideoConfiguration;

/**
 * Builder setters ignore their arguments here, unlike Huawei's builder, which keeps the options
 * for build().
 */
public class NativeAdConfiguration {
    public static class Builder {
        public Builder setChoicesPosition(int position) {
            return this;
        }

        public Builder setVideoConfiguration(VideoConfiguration configuration) {
            return this;
        }

        public Builder setRequestMultiImages(boolean multiImages) {
            return this;
        }

        public Builder setAdSize(AdSize size) {
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration();
        }
    }
}
