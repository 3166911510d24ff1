/*
 * Runs one check for each of the "huaweinat2" and "huaweinat3" spots, which differ only in their
 * layout name prefix. It checks that the close button sits on the right. It then checks that, with
 * isspotsdelay 2000, the spot is absent at 1800 ms and present by 2200 ms. Finally it checks that
 * the two spot titles and the next native banner's title are three different ids from the four-id
 * list.
 */
package com.callevex.manager;

import static com.callevex.manager.Play.*;
import static org.junit.Assert.*;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callevex.sdk.Configure;
import com.game.main.GameMain;
import com.util.JniCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Native spots 2 and 3 (sdk huaweinat2 / huaweinat3): ids of the spot half, delayed show, close side. */
@RunWith(RobolectricTestRunner.class)
public class NativeSpot23Test {
    @Test
    public void nativeSpot2() throws Exception {
        check("huaweinat2", "native_loader2");
    }

    @Test
    public void nativeSpot3() throws Exception {
        check("huaweinat3", "native_loader3");
    }

    /**
     * Every view name is the layout prefix plus a suffix such as _close, _lay or _title.
     */
    private static void check(String sdk, String layout) throws Exception {
        GameMain game = start(sdk);
        JniCall.showSpot();
        idle();
        RelativeLayout.LayoutParams close = (RelativeLayout.LayoutParams) view(game, layout + "_close").getLayoutParams();
        assertEquals(RelativeLayout.TRUE, close.getRule(RelativeLayout.ALIGN_PARENT_RIGHT)); // spotbtnMode 0
        assertEquals(0, close.getRule(RelativeLayout.ALIGN_PARENT_LEFT));
        String first = text(game, layout + "_title");

        Configure.getConfig().put("isspotsdelay", 2000);
        JniCall.showSpot();
        idle();
        // 1800 ms is still before the 2000 ms delay, so the spot layout must not exist yet.
        later(1800);
        assertNull(view(game, layout + "_lay"));
        // 400 ms more passes the delay, so the second spot is on screen.
        later(400);
        String second = text(game, layout + "_title");
        JniCall.showBanner();
        idle();
        List<String> ids = Arrays.asList("Ad testnl1a8f3zu5", "Ad testnl2b7g4yv6", "Ad testnl3c6h5xw7", "Ad testnl4d5i6wx8");
        List<String> shown = Arrays.asList(first, second, text(game, "native_banner_title"));
        assertTrue(ids.containsAll(shown));
        assertEquals(3, new HashSet<>(shown).size()); // the spot ids rotate; the banner has an id of the other half
    }

    private static String text(GameMain game, String id) {
        return ((TextView) view(game, id)).getText().toString();
    }
}
