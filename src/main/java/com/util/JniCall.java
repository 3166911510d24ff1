/*
 * Bridges static calls from the game to the current BaseMain. Each method wraps its work in a
 * Runnable and hands it to runOnUiThread, so ad and pay views are touched on the UI thread.
 * Arguments are captured as finals and used when the Runnable runs. Every call needs
 * BaseMain.getInstance() to be set already; it is read once to post and again inside the Runnable.
 */
package com.util;

import com.callevex.manager.SdkManager;
import com.callevex.manager.huawei.CustomNative;
import com.game.main.BaseMain;

/**
 * The static calls the game makes; each runs on the UI thread of the current game activity.
 */
public class JniCall {
    public static final int ACTION_AD_WATCH = 1;

    public static void pay(final int actionId) {
        // From the UI thread, runOnUiThread runs the Runnable at once; from any other thread, it
        // is queued.
        BaseMain.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The second argument is passed as null.
                BaseMain.getInstance().getPay().action(actionId, null);
            }
        });
    }

    public static void callPayBack(final int code) {
        BaseMain.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseMain.getInstance().getPay().callPayBack(code);
            }
        });
    }

    public static void gameMain() {
        BaseMain.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseMain.getInstance().getPay().gameMain();
            }
        });
    }

    public static void showBanner() {
        BaseMain.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().showBanner();
            }
        });
    }

    public static void closeBanner() {
        BaseMain.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().closeBanner();
            }
        });
    }

    public static void showSpot() {
        BaseMain.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Goes through SdkManager, which also sets isshowspot before showing.
                SdkManager.getInstance().showSpot();
            }
        });
    }

    public static void showSplash() {
        BaseMain.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().showSplash();
            }
        });
    }

    public static void watchVideo(final int action) {
        BaseMain.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reward or no-reward result reaches the game as a JS call on the GL thread,
                // with this same action.
                BaseMain.getInstance().watchVideo(action);
            }
        });
    }

    public static void showCustomNative(final String json) {
        BaseMain.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes the json string on unchanged, together with the current activity.
                CustomNative.getInstance().setInterstShow(BaseMain.getInstance(), json);
            }
        });
    }
}
