// Stand-in for Huawei's SDK listener DislikeAdListener: never called here.
package com.huawei.hms.ads.nativead;

public interface DislikeAdListener {
    void onAdDisliked();
}
