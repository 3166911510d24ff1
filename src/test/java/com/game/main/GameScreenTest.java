/*
 * Covers GameMain: its payment object, its bottom full-width banner container, its text labels and
 * buoy, and the first rewarded video it plays by itself. It also covers JniCall.watchVideo with
 * success and failure, the restart dialog a configuration change raises on a HUAWEI foldable, and
 * the back key's exit promotion. Results are read from the view tree, from ShadowLog messages
 * under the JsBridge and RecordAd tags, and from ShadowAlertDialog. The clock moves only through
 * idle(seconds), which runs the main looper for that long.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callevex.cross.BuoyView;
import com.callevex.manager.huawei.SplashActivity;
import com.huawei.hms.ads.HwAds;
import com.util.JniCall;
import com.xy.httpreq.HttpjsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The game screen (views, first video, foldable restart, back) and the rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    @Before
    public void reset() {
        // failLoads is static and would carry over from the failure case of an earlier test.
        HwAds.failLoads = false;
        // Reloads the data that the back test clears, so each test starts with the exit promotion
        // available.
        HttpjsonUtils.getInstance().loadData();
    }

    @Test
    public void gameScreenHasItsViewsAndItsFirstVideoRewardsTheGame() {
        GameMain game = Robolectric.buildActivity(GameMain.class).setup().get();
        ViewGroup content = game.findViewById(android.R.id.content);

        assertTrue(game.getPay() instanceof PayHuawei);
        View banner = null;
        // The banner box is the last RelativeLayout child of the content view.
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof RelativeLayout) banner = child;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM, lp.gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.width);
        assertTrue(texts(content).contains("隐私"));
        // The age-rating label only has to start with its prefix, because more text follows it.
        assertTrue(texts(content).stream().anyMatch(t -> t.startsWith("适龄提示")));
        assertTrue(hasBuoy(game));

        // No reward after one second; the reward for amount 1 is sent to the script bridge by the
        // second second.
        idle(1);
        assertTrue(scripts().isEmpty());
        idle(1);
        assertEquals(List.of("VideoCallback.onReward(1)"), scripts());
    }

    @Test
    public void watchVideoLoadsShowsAndRewardsTheGameOrReportsNoReward() {
        Robolectric.buildActivity(GameMain.class).setup();
        idle(2); // GameMain's own first video; the game's calls reuse its container
        // Clears earlier logs so scripts() and logs() see only what the watchVideo calls produce.
        ShadowLog.clear();

        JniCall.watchVideo(5);
        // idle(0) runs only what is due now, so the load, show and reward happen without the clock
        // moving.
        idle(0);
        assertEquals(List.of("VideoCallback.onReward(5)"), scripts());
        // containsAll is used because RecordAd may log other messages besides these three.
        assertTrue(logs("RecordAd").containsAll(List.of("Award req 2", "Award ready 2", "Award show 2")));

        HwAds.failLoads = true;
        JniCall.watchVideo(6);
        idle(0);
        // The log was not cleared, so the earlier reward stays, and the failure reports no reward
        // with the same amount, 6.
        assertEquals(List.of("VideoCallback.onReward(5)", "VideoCallback.onNoReward(6)"), scripts());
        // a loaded, unshown ad cannot occur here: BaseMain shows every ad as soon as it is ready
    }

    @Test
    public void configurationChangeOnHuaweiFoldableAsksToRestart() {
        // The posture feature marks the device as a foldable; the manufacturer is set separately
        // below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("com.huawei.hardware.sensor.posture", true);
        // With another manufacturer, the feature alone raises no dialog.
        ShadowBuild.setManufacturer("Xiaomi");
        ActivityController<GameMain> controller = Robolectric.buildActivity(GameMain.class).setup();
        GameMain game = controller.get();
        assertNull(fold(controller));

        ShadowBuild.setManufacturer("HUAWEI");
        AlertDialog dialog = fold(controller);
        assertEquals(game.getString(R.string.dialog_restart_msg), shadowOf(dialog).getMessage().toString());
        // The negative button only dismisses the dialog: the game keeps running and nothing is
        // started.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        assertNull(shadowOf(game).getNextStartedActivity());

        // Folds again because the first dialog is gone; the positive button finishes the game and
        // starts SplashActivity.
        fold(controller).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(game.isFinishing());

        // The old screen is torn down before the new one is built, as happens after the restart.
        controller.pause().stop().destroy();
        GameMain again = Robolectric.buildActivity(GameMain.class).setup().get(); // what the splash opens
        assertTrue(hasBuoy(again));
        // The restarted screen still shows the exit promotion on back.
        back(again);
        assertNotNull(again.findViewById(R.id.view_exitcross_sure));
    }

    @Test
    public void backShowsTheExitPromotionOrExitsAtOnceWithoutData() {
        GameMain game = Robolectric.buildActivity(GameMain.class).setup().get();
        back(game);
        View sure = game.findViewById(R.id.view_exitcross_sure);
        assertNotNull(sure);
        assertFalse(game.isFinishing());
        // Confirming exit finishes the game and removes the promotion view.
        sure.performClick();
        assertTrue(game.isFinishing());
        assertNull(game.findViewById(R.id.view_exitcross_sure));

        // Without data, back finishes at once and no promotion is built.
        HttpjsonUtils.getInstance().clearData();
        GameMain other = Robolectric.buildActivity(GameMain.class).setup().get();
        back(other);
        assertTrue(other.isFinishing());
        assertNull(other.findViewById(R.id.view_exitcross_sure));
    }

    /** A configuration change as a fold makes it; returns the dialog it showed, or null. */
    private static AlertDialog fold(ActivityController<GameMain> controller) {
        // The latest dialog before the change; if it is the same object afterwards, no new dialog
        // was shown.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        // Flipping the orientation makes the new configuration differ from the current one, so the
        // change is delivered.
        config.orientation = config.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        idle(0);
        AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
        if (after == before) return null;
        assertTrue(after.isShowing());
        return after;
    }

    private static void back(GameMain game) {
        // Only a key-down is sent; idle(0) then runs whatever the key handler posted.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
    }

    private static boolean hasBuoy(GameMain game) {
        return views(game.getWindow().getDecorView()).stream().anyMatch(v -> v instanceof BuoyView);
    }

    private static List<String> texts(View root) {
        return views(root).stream().filter(v -> v instanceof TextView)
                .map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
    }

    /**
     * Collects the root and then each child's subtree in depth-first order.
     */
    private static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }

    private static List<String> scripts() {
        return logs("JsBridge");
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * idleFor moves the clock by that many seconds and runs every task that falls due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
