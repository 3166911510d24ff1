/*
 * Sets the shadowed NativeAd.creativeType before each showSpot and checks which of the five
 * templates appears. Each row of types holds two creative types that must both pick TEMPLATES[t],
 * so the loop makes ten shows and expects ten show events. Type 5 maps to no template and records
 * no show. The second test opens a second game screen and checks that a dislike removes the spot
 * together with its full-screen container.
 */
package com.callevex.manager;

import static com.callevex.manager.Play.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import com.game.main.GameMain;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;
import com.util.JniCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The native spot (sdk huaweinat) shows the NativeViewFactory template of the ad's creative type. */
@RunWith(RobolectricTestRunner.class)
public class NativeSpotTest {
    private static final String[] TEMPLATES = {"native_small_view", "native_medium_view", "native_three_images",
            "native_image_only_view", "native_app_download_button_view"};

    @Test
    public void nativeSpotTemplateFollowsCreativeType() throws Exception {
        GameMain game = start("huaweinat");
        // Rows line up with TEMPLATES by index: 7 and 107 pick the small view, 3 and 6 the medium
        // view, and so on.
        int[][] types = {{7, 107}, {3, 6}, {8, 108}, {2, 102}, {103, 106}};
        for (int t = 0; t < types.length; t++) {
            for (int type : types[t]) {
                NativeAd.creativeType = type;
                JniCall.showSpot();
                idle();
                for (String template : TEMPLATES) {
                    // After each show, exactly the matching template exists and none of the other
                    // four; the message names the type and the template.
                    assertEquals(type + " " + template, template.equals(TEMPLATES[t]), view(game, template) != null);
                }
            }
        }
        // The last type shown, 106, picked the app download template, which shows its download
        // button and hides the call-to-action.
        assertEquals(View.VISIBLE, view(game, "app_download_btn").getVisibility());
        assertEquals(View.GONE, view(game, "ad_call_to_action").getVisibility());
        // Five rows of two types each make 10 shows.
        assertEquals(10, count("setRecord nativespot show unknown null testnt4c6j2pe8"));

        NativeAd.creativeType = 5;
        JniCall.showSpot();
        idle();
        for (String template : TEMPLATES) {
            assertNull(view(game, template));
        }
        // Still 10, because type 5 recorded no show.
        assertEquals(10, count("setRecord nativespot show unknown null testnt4c6j2pe8"));
    }

    @Test
    public void aNewGameScreenGetsTheNativeSpotAndADislikeClosesItWhole() throws Exception {
        NativeAd.creativeType = 3;
        start("huaweinat");
        JniCall.showSpot();
        idle();
        GameMain second = start("huaweinat"); // the game screen again, as after the foldable restart
        ViewGroup content = second.findViewById(android.R.id.content);
        // The number of content children before the spot is added to the new screen.
        int views = content.getChildCount();
        JniCall.showSpot();
        idle();
        find(content, NativeView.class).dislike();
        assertEquals(views, content.getChildCount()); // the full-screen container, that takes every touch, goes too
    }
}
