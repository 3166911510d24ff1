package com.callevex.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.game.main.GameMain;
import com.xy.httpreq.AdReqUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

/** Plays the game's part for the ad slot tests: the game screen for an sdk value, the clock, views, backend log. */
public final class Play {
    /**
     * sdk is written before the activity is built, so its setup reads the new value. Then 3 s of
     * clock let start-up work run.
     */
    public static GameMain start(String sdk) throws Exception {
        Configure.getConfig().put("sdk", sdk);
        GameMain game = Robolectric.buildActivity(GameMain.class).setup().get();
        later(3000);
        return game;
    }

    /**
     * Runs what is due now, without moving the clock.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is due after ms; an ad answer posted before comes this much later (past the 500 ms windows). */
    public static void later(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        idle();
    }

    /** Lets due tasks run one at a time, each 600 ms after the one before, as a network's answers would come. */
    public static void oneByOne(int n) {
        for (int i = 0; i < n; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(600));
            // runOneTask runs only the next queued task, so answers arrive one per step.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    public static <T extends View> T view(Activity a, String id) {
        return a.findViewById(Utils.getfindId(a, id));
    }

    /**
     * Depth first, the view itself before its children. Returns the first match, or null if there
     * is none.
     */
    public static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Counts every matching event the backend log holds, including ones recorded earlier in the
     * run.
     */
    public static int count(String event) {
        return Collections.frequency(AdReqUtils.getInstance().getEvents(), event);
    }
}
