/*
 * Serves as the payment hook that games plug a store implementation into. Subclasses must provide
 * init and action, which takes an id and a callback. All other methods, including lifecycle
 * forwards and exit, default to doing nothing.
 */
package com.game.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zl.properties.ICall;

public abstract class IPay {
    public void parse(Context context){

    }
    public void callPayBack(int id) {
    }
    public void finish() {
    }
    public  abstract void action(int id, ICall iCall);

    /**
     * The default posts an empty Runnable to the UI thread, so nothing happens unless a subclass
     * overrides it.
     */
    public void more(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }
    public  abstract void init();
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    public void gameMain()
    {
    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void exit(ExitListener listener) {
    }

    public void onAttachedToWindow() {

    }

    public void onDestroy() {
    }
}
