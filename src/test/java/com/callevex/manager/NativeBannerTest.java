package com.callevex.manager;

import static com.callevex.manager.Play.*;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callevex.sdk.Configure;
import com.game.main.GameMain;
import com.util.JniCall;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The native banner (sdk huaweinat) refreshing through the banner half of the native id list. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.callevex.manager.HuaweiNatSdk") // 500 ms windows on the test clock
public class NativeBannerTest {
    @Test
    public void nativeBannerRotatesItsIdsOnEachRefresh() throws Exception {
        GameMain game = start("huaweinat");
        // Read before the first show. Every at() time below is an offset from it.
        long t0 = SystemClock.uptimeMillis();
        JniCall.showBanner();
        idle();
        View box = (View) view(game, "native_banner_lay").getParent();
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) box.getLayoutParams()).gravity);
        String first = title(game);
        at(t0 + 29_000); // isAudit 1: every 30 s, whatever refTime (15) says
        assertEquals(first, title(game));
        // At 31 s the first 30 s audit refresh has run.
        at(t0 + 31_000);
        String second = title(game);
        assertNotEquals(first, second);
        // These are the four ids of the native id list. Titles read "Ad " plus the id.
        assertTrue(Arrays.asList("Ad testnl1a8f3zu5", "Ad testnl2b7g4yv6", "Ad testnl3c6h5xw7", "Ad testnl4d5i6wx8")
                .containsAll(Arrays.asList(first, second)));

        Configure.getConfig().put("isAudit", 0);
        // The refresh at 60 s was scheduled before the switch, so it still came 30 s after the
        // previous one.
        at(t0 + 62_000);
        assertEquals(first, title(game)); // the banner half has two ids: back to the first
        at(t0 + 78_000); // refTime 15 s now
        assertEquals(second, title(game));

        // one native id in the list: banner and spot share it (each sdk splits the list on init)
        Configure.getConfig().getJSONObject("huawei").put("nativeid", "")
                .put("nativeidList", new JSONArray().put("testnl5e4j7vy9"));
        // Each sdk splits the list again in init. With one id, the banner half and the spot half
        // both get it.
        for (ISdk sdk : new ISdk[]{new HuaweiNatSdk(), new HuaweiNatSdk2(), new HuaweiNatSdk3()}) {
            sdk.init(game);
            sdk.showBanner((ViewGroup) box);
            idle();
            assertEquals("Ad testnl5e4j7vy9", title(game));
        }
    }

    /**
     * Runs the clock to an absolute uptime, measured against a time read earlier.
     */
    private static void at(long time) {
        later(time - SystemClock.uptimeMillis());
    }

    private static String title(GameMain game) {
        return ((TextView) view(game, "native_banner_title")).getText().toString();
    }
}
