/*
 * Drives the cross-promotion banner, spot and float views of the "huaweicross" sdk through the
 * game's JniCall entry points and checks that each list fills with promotion items. The
 * choreographer is paused first, so the endlessly scrolling lists get frames only when later()
 * moves the clock, and idling can finish. The banner is shown and closed, then the spot is shown,
 * and finally a tap on the buoy opens the float view.
 */
package com.callevex.cross;

import static com.callevex.manager.Play.*;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.game.main.GameMain;
import com.util.JniCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The cross-promotion views (sdk huaweicross) show the promotion items; the buoy opens the float view. */
@RunWith(RobolectricTestRunner.class)
public class CrossViewTest {
    @Test
    public void bannerSpotAndFloatShowThePromotionItems() throws Exception {
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: the lists scroll without end
        GameMain game = start("huaweicross");
        JniCall.showBanner();
        // Twenty milliseconds on the test clock let the posted show run and give the list a frame
        // to lay out its rows.
        later(20);
        assertItems(view(game, "view_bannercross_ry"));
        JniCall.closeBanner();
        later(20);
        // Closing removes the banner layout from the view tree rather than hiding it, so the
        // lookup finds nothing.
        assertNull(view(game, "view_bannercross_lay"));

        JniCall.showSpot();
        later(20);
        assertItems(view(game, "view_spotscross_ry"));

        BuoyView buoy = find(game.getWindow().getDecorView(), BuoyView.class);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and the same point make a tap rather than a drag.
        buoy.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        buoy.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        later(20);
        assertItems(view(game, "view_floatcross_ry"));
        assertEquals(View.VISIBLE, view(game, "view_floatcross_dismss_left").getVisibility()); // the buoy is on the left
    }

    /**
     * The list must have laid out more than two rows, and the first row's text view, looked up by
     * resource name through Utils.getfindId, must carry the download label.
     */
    private static void assertItems(RecyclerView list) {
        assertTrue(list.getChildCount() > 2);
        TextView text = list.getChildAt(0).findViewById(com.callevex.util.Utils.getfindId(list.getContext(), "adapter_viewscross_txt"));
        assertEquals("点击下载", text.getText().toString());
    }
}
