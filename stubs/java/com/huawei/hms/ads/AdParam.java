// Stand-in for Huawei's SDK class AdParam: request parameters (none matter here).
package com.huawei.hms.ads;

import java.util.List;

public class AdParam {
    public static class Builder {
        public Builder setDetailedCreativeTypeList(List<Integer> types) {
            return this;
        }

        public AdParam build() {
            return new AdParam();
        }
    }
}
