/*
 * Follows the "huawei" interstitial down its chain of ids. It uses huaweispoid first, then spoid
 * when that id is empty, then the cross-promotion spot when both are empty. With spotcross 0 it
 * shows a BannerView instead. The second test repeats the cross fallback on a fresh game screen
 * and checks that the spot reaches the newest activity.
 */
package com.callevex.manager;

import static com.callevex.manager.Play.*;
import static org.junit.Assert.*;

import com.callevex.sdk.Configure;
import com.game.main.GameMain;
import com.huawei.hms.ads.banner.BannerView;
import com.util.JniCall;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The interstitial spot (sdk huawei), its ids and its fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class SpotTest {
    @Test
    public void spotUsesHuaweiSpotIdElseSpoidAndFallsBack() throws Exception {
        GameMain game = start("huawei");
        JniCall.showSpot();
        idle();
        // One request and one show for the huaweispoid id.
        assertEquals(1, count("setRecord spot request unknown null tesths5t1x9ka7"));
        assertEquals(1, count("setRecord spot show unknown null tesths5t1x9ka7"));

        JSONObject ids = Configure.getConfig().getJSONObject("huawei");
        ids.put("huaweispoid", "");
        JniCall.showSpot();
        idle();
        // With huaweispoid empty, the show is recorded for the spoid id.
        assertEquals(1, count("setRecord spot show unknown null testsp3r8v6wd2"));

        ids.put("spoid", "");
        JniCall.showSpot();
        idle();
        // With both ids empty and spotcross left on, the cross spot appears and no banner is used.
        assertNotNull(view(game, "view_spotscross_lay"));
        assertNull(find(game.getWindow().getDecorView(), BannerView.class));

        Configure.getConfig().put("spotcross", 0);
        JniCall.showSpot();
        idle();
        // With spotcross 0, a BannerView is placed instead of the cross spot.
        assertNotNull(find(game.getWindow().getDecorView(), BannerView.class));
    }

    @Test
    public void aNewGameScreenGetsTheSpotAndItsFallback() throws Exception {
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: the list scrolls without end
        GameMain first = start("huawei");
        // The emptied ids stay in the shared config, so the second screen below takes the same
        // fallback.
        Configure.getConfig().getJSONObject("huawei").put("huaweispoid", "").put("spoid", "");
        JniCall.showSpot();
        later(20);
        assertNotNull(view(first, "view_spotscross_lay"));

        GameMain second = start("huawei"); // the game screen again, as after the foldable restart
        JniCall.showSpot();
        later(20);
        assertNotNull(view(second, "view_spotscross_lay"));
    }
}
