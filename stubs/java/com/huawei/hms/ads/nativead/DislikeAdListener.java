// Stand-in for Huawei's SDK listener DislikeAdListener: called by NativeView.dislike().
package com.huawei.hms.ads.nativead;

public interface DislikeAdListener {
    void onAdDisliked();
}
