// Stand-in for Huawei's SDK class VideoConfiguration: video options (none matter here).
package com.huawei.hms.ads;

public class VideoConfiguration {
    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration();
        }
    }
}
