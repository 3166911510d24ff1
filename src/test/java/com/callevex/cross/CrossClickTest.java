/*
 * Robolectric test that shows the cross banner under the huaweicross config and checks where each
 * promotion item's tap leads. It clears the sign-in screen, shows the banner, taps four
 * neighbouring list items and collects the started intents as strings. After two fake packages are
 * installed, the chess item launches its Main activity instead of a store link, and a farm scheme
 * link appears. Finally it opens the captured web intent in CrossWebActivity and checks which URL
 * was loaded.
 */
package com.callevex.cross;

import static com.callevex.manager.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.game.main.GameMain;
import com.util.JniCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** A promotion item's click, by its detailType (sdk huaweicross, the cross banner's items). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.xy.utils.Utils") // its 500 ms click window follows the test clock
public class CrossClickTest {
    /**
     * Expected string for an explicit intent: the class name, a space, then the "link" extra.
     */
    private static final String WEB = "com.callevex.cross.CrossWebActivity http://localhost/cross/puzzle.html";
    /**
     * Expected string for an implicit intent: the action, a space, then the data URI.
     */
    private static final String SCHEME = "android.intent.action.VIEW examplegame://racing/home";
    /**
     * The last CrossWebActivity intent seen by clickFourItems, used at the end to open the page.
     */
    private Intent web;

    @Test
    public void itemClickFollowsDetailType() throws Exception {
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: the list scrolls without end
        GameMain game = start("huaweicross");
        while (shadowOf(game).getNextStartedActivity() != null) ; // PayHuawei's sign-in screen
        JniCall.showBanner();
        later(20);
        // Compared as a set, so tap order and repeated results do not matter; here four taps yield
        // three distinct strings.
        assertEquals(new HashSet<>(Arrays.asList(WEB, SCHEME, "android.intent.action.VIEW market://details?id=com.example.chess")),
                clickFourItems(game));
        // The chess item's banner click must be counted exactly once after the first round.
        assertEquals(1, count("setExtendRecord {\"adid\":\"104\",\"gameVersion\":\"1\",\"location\":\"banner\",\"targetUniqueGame\":\"chess\"}"));

        install(game, "com.example.farm");
        install(game, "com.example.chess");
        assertEquals(new HashSet<>(Arrays.asList(WEB, SCHEME, "android.intent.action.VIEW examplegame://farm/home",
                "com.example.chess.Main null")), clickFourItems(game));

        // Builds the page from the intent the tap produced, so the loaded URL is the one in its
        // link extra.
        Activity page = Robolectric.buildActivity(CrossWebActivity.class, web).setup().get();
        assertEquals("http://localhost/cross/puzzle.html", shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    /** Taps four neighbouring items (so each of the four promotion items once) and returns what each started. */
    private Set<String> clickFourItems(GameMain game) {
        RecyclerView list = view(game, "view_bannercross_ry");
        for (int i = 0; i < 4; i++) {
            // 600 ms between taps exceeds the 500 ms click window, so no tap is dropped as a
            // repeat.
            ShadowSystemClock.advanceBy(Duration.ofMillis(600));
            // getChildAt indexes the children laid out at that moment, so the taps hit whichever
            // items are on screen.
            list.getChildAt(i).findViewById(com.callevex.util.Utils.getfindId(game, "adapter_viewscross_img")).performClick();
        }
        later(20);
        Set<String> started = new HashSet<>();
        // Drains every started activity, not just four, and keeps the web intent for the final
        // check.
        for (Intent i; (i = shadowOf(game).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(CrossWebActivity.class.getName())) web = i;
            // Explicit intents are keyed by class and link, implicit ones by action and data,
            // matching WEB and SCHEME.
            started.add(i.getComponent() != null ? i.getComponent().getClassName() + " " + i.getStringExtra("link")
                    : i.getAction() + " " + i.getDataString());
        }
        return started;
    }

    private static void install(GameMain game, String pkg) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(game.getPackageManager());
        // Registers Main with a MAIN and LAUNCHER filter, so package manager queries see the
        // package as installed and launchable.
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }
}
