/*
 * Checks the "huawei" banner, which is placed at the bottom of its box and recorded once. With
 * HwAds.failLoads set, it is requested three more times and then removed, or it gives way to the
 * cross-promotion banner, depending on the bannercross flag. HuaweiSdk and the utils class are
 * instrumented, so their timing follows the test clock. A landscape screen with a plain
 * FrameLayout then checks that the banner goes full width.
 */
package com.callevex.manager;

import static com.callevex.manager.Play.*;
import static org.junit.Assert.*;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.callevex.manager.huawei.BannerLoader;
import com.callevex.sdk.Configure;
import com.game.main.GameMain;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.banner.BannerView;
import com.util.JniCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** The banner (sdk huawei) and its failure paths. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.callevex.manager.HuaweiSdk", "com.xy.utils.Utils"}) // 500 ms windows on the test clock
public class BannerTest {
    // The request event for this banner id, counted after each phase.
    private static final String REQ = "setRecord banner request unknown null testbn7k2m4qh1";

    @Test
    public void bannerShowsThenRetriesThreeTimesOrShowsCrossBanner() throws Exception {
        GameMain game = start("huawei");
        JniCall.showBanner();
        idle();
        View box = (View) find(game.getWindow().getDecorView(), BannerView.class).getParent();
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) box.getLayoutParams()).gravity);
        assertEquals(1, count("setRecord banner show unknown null testbn7k2m4qh1"));

        Configure.getConfig().put("bannercross", 0);
        HwAds.failLoads = true;
        // Moves past the 500 ms window of the previous show before asking again.
        later(600);
        JniCall.showBanner();
        // Ten due tasks run one at a time, 600 ms apart, so each failed load answers before the
        // next retry is posted.
        oneByOne(10);
        // One request from the first show plus three retries gives 4, and no further request
        // follows once bannercross is 0.
        assertEquals(1 + 3, count(REQ));
        assertNull(find(box, BannerView.class));
        assertNull(view(game, "view_bannercross_lay"));

        Configure.getConfig().put("bannercross", 1);
        JniCall.showBanner();
        later(600);
        // The count goes from 4 to 5: a single new request, whose failure brings up the cross
        // banner instead of more retries.
        assertEquals(5, count(REQ));
        assertNotNull(view(game, "view_bannercross_lay"));
        assertNull(find(box, BannerView.class));

        // landscape, a container that is not a RelativeLayout: a full-width banner
        ShadowChoreographer.setPaused(true); // the cross banner's list scrolls without end
        RuntimeEnvironment.setQualifiers("+land");
        GameMain land = Robolectric.buildActivity(GameMain.class).setup().get();
        FrameLayout frame = new FrameLayout(land);
        // Lets the new screen's due startup tasks run before the banner loads into the frame.
        later(600);
        BannerLoader.getInstance(land).load(frame, "testbn7k2m4qh1");
        // The FrameLayout is not a RelativeLayout, so the banner's box spans the full width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.getChildAt(0).getLayoutParams().width);
    }
}
