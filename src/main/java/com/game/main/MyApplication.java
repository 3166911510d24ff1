/*
 * Keeps the application context and loads config.json before any activity is created.
 */
package com.game.main;

import android.app.Application;
import android.content.Context;

import com.callevex.sdk.Configure;

public class MyApplication extends Application {
    /**
     * Application context, so JsUtil can read the config without an activity.
     */
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        Configure.init(this);
    }
}
