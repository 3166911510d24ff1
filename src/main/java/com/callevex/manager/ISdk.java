package com.callevex.manager;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * One ad platform's slots. SdkManager picks the implementation named by the config key "sdk" and
 * passes its bottom banner container to every call.
 */
public interface ISdk {
    /**
     * SdkManager calls init once, before the banner container exists and before any other call.
     */
    void init(Activity activity);

    void showBanner(ViewGroup viewGroup);

    void closeBanner(ViewGroup viewGroup);

    void showSplash(ViewGroup viewGroup);

    void showSpot(ViewGroup viewGroup);

    void loadSpot();

    void onDestroy();
}
