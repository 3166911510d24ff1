/*
 * Sends the custom native ad a layout JSON and checks where it lands on a 360x640 dp mdpi screen.
 * The decor is 640 px tall against a 1280 px design height. With adtype 1 after showSpot, the ad
 * is hidden while the spot is pending, and the next adtype 1 call shows it again. The second test
 * sends two loads before either answer and checks that a single close removes the layout.
 */
package com.callevex.manager;

import static com.callevex.manager.Play.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;

import com.game.main.GameMain;
import com.util.JniCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The custom native ad placed by the game's layout JSON, hidden while a spot is pending. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CustomNativeTest {
    /**
     * The design size is 720x1280, and an ad of 600x800 sits at x -300, y 200; String.format fills
     * adtype with 0 or 1.
     */
    private static final String JSON = "{\"winSize\":{\"width\":720,\"height\":1280},\"nowSize\":{\"width\":600,\"height\":800},"
            + "\"nowPos\":{\"x\":-300,\"y\":200},\"adtype\":%d}";

    @Test
    public void customNativeFollowsTheJsonAndHidesWhileASpotIsPending() throws Exception {
        GameMain game = start("huawei");
        View decor = game.getWindow().getDecorView();
        assertEquals(640, decor.getHeight()); // scale 640 / 1280: 0.5
        JniCall.showCustomNative(String.format(JSON, 0));
        idle();
        View ad = view(game, "native_custom_lay");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.getLayoutParams();
        // 600 design pixels at a scale of 0.5 give 300.
        assertEquals(300, params.width);
        assertEquals(640 / 2, params.height); // 400 capped at half the screen
        // The position is counted from the design centre (360, 640), with y upward, and then
        // halved: left (-300+360)/2 = 30, top (640-200)/2 = 220.
        assertEquals((-300 + 360) / 2, params.leftMargin);
        assertEquals((640 - 200) / 2, params.topMargin);
        assertEquals(View.VISIBLE, ad.getVisibility());

        JniCall.showSpot();
        JniCall.showCustomNative(String.format(JSON, 1));
        idle();
        // The spot shown just before is still pending, so this adtype 1 call hides the ad.
        assertEquals(View.GONE, view(game, "native_custom_lay").getVisibility());
        JniCall.showCustomNative(String.format(JSON, 1));
        idle();
        assertEquals(View.VISIBLE, view(game, "native_custom_lay").getVisibility());
    }

    @Test
    public void aSecondLoadBeforeTheFirstAnswerLeavesOneAdToClose() throws Exception {
        GameMain game = start("huawei");
        JniCall.showCustomNative(String.format(JSON, 0));
        JniCall.showCustomNative(String.format(JSON, 0));
        idle(); // both ads arrive
        view(game, "native_custom_close").performClick();
        // After the close no native_custom_lay remains, so the second ad's layout did not stay
        // behind.
        assertNull(view(game, "native_custom_lay"));
    }
}
