/*
 * Launches the activity that the package's launcher intent names and follows its branches. These
 * are the agreement dialog, the permission request and its repeat rule, the splash ad with its
 * recorded request and show, and the native splash with a countdown when the ad fails. It also
 * covers the index switch that skips the ad, and type 1, which shows the ad and finishes without
 * opening GameMain. The backend event list is shared, so events are counted only from the point
 * this test instance was created. Time moves through idle(millis).
 */
package com.game.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.callevex.protocol.PermissionUtil;
import com.callevex.protocol.SharedInfoService;
import com.callevex.sdk.Configure;
import com.huawei.hms.ads.HwAds;
import com.xy.httpreq.AdReqUtils;
import com.xy.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** SplashActivity, the launcher: agreement, permissions, splash ad, GameMain, and its branches. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The request event expected for this splash id on a normal launch.
     */
    private static final String REQ = "setRecord splash request first null testss9q2n7rm3";
    private static final long DAY = 24 * 3600 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so seen marks where that test's events begin.
     */
    private final int seen = AdReqUtils.getInstance().getEvents().size();

    @After
    public void reset() {
        // The flag is static, so a test that sets it must not leave it on for the next.
        HwAds.failLoads = false;
    }

    @Test
    public void firstRunAgreeAsksPermissionsShowsSplashAdThenOpensGameMain() {
        Activity splash = launch(0).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the agree click posted, which stores the agreement and asks for
        // permissions.
        idle(0);
        assertTrue(SharedInfoService.getInstance(app).getIsAgreeProtocol());
        PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(PermissionUtil.PERMISSIONS, asked.requestedPermissions);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // An int array defaults to zeros, and 0 is PERMISSION_GRANTED, so every permission is
        // granted.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        shadowOf(splash).getNextStartedActivity(); // the permission screen
        // One second in, the ad has been requested and shown, but GameMain has not been started
        // yet.
        idle(1000);
        assertEquals(1, count(REQ));
        assertEquals(1, count("setRecord splash show first null testss9q2n7rm3"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(3000);
        // The close counter is stored through SpUtils under this key.
        assertEquals(1, SpUtils.getInt(app, "RecordAd_Splash_close"));
        assertOpensGameMain(splash);
    }

    @Test
    public void disagreeFinishesWithoutAdOrGameMain() {
        Activity splash = launch(0).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Five seconds is longer than the agree path takes to reach GameMain, so the absence is
        // not a matter of timing.
        idle(5000);
        assertTrue(splash.isFinishing());
        assertFalse(SharedInfoService.getInstance(app).getIsAgreeProtocol());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(0, count(REQ));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void permissionsAskedAgainOnlyAfterTwoDays() {
        // Asked one day ago: no new request, but the splash ad still loads.
        Activity recent = launch(0, DAY).setup().get();
        assertNull(shadowOf(recent).getLastRequestedPermission());
        assertEquals(1, count(REQ));
        // Asked three days ago: the permissions are requested again.
        Activity old = launch(0, 3 * DAY).setup().get();
        assertArrayEquals(PermissionUtil.PERMISSIONS, shadowOf(old).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void splashSwitchOffOpensGameMainWithoutAd() throws Exception {
        // Setting index to 0 turns the splash ad off.
        Configure.getConfig().put("index", 0);
        Activity splash = launch(0, DAY).setup().get();
        assertEquals(0, count(REQ));
        assertOpensGameMain(splash);
    }

    @Test
    public void failedSplashAdShowsNativeSplashWithCountdownThenGameMain() {
        ActivityController<? extends Activity> launch = launch(0, DAY);
        HwAds.failLoads = true; // read by SplashView.load in onCreate
        launch.create();
        HwAds.failLoads = false; // the native splash loads
        Activity splash = launch.start().postCreate(null).resume().visible().get();
        TextView close = splash.findViewById(R.id.native_splash_close);
        String label = splash.getString(R.string.native_splash_close);
        // The countdown drops one step a second: 4s at 1.1 s, then three more steps by 4.5 s leave
        // 1s.
        idle(1100);
        assertEquals(label + "4s", close.getText().toString());
        idle(3400);
        assertEquals(label + "1s", close.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1000);
        // At 5.5 s the native splash is gone and the launcher moves on.
        assertNull(splash.findViewById(R.id.native_splash_close));
        assertOpensGameMain(splash);
    }

    @Test
    public void adSlotSplashTypeOneFinishesWithoutGameMain() {
        Activity splash = launch(1, DAY).setup().get();
        idle(4000);
        // The show event for type 1 is recorded with a different token than on a normal launch.
        assertEquals(1, count("setRecord splash show unknown null testss9q2n7rm3"));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** The launcher intent (extra type when not 0); given an age, agreed with permissions asked that long ago. */
    private ActivityController<? extends Activity> launch(int type, long... permissionsAskedAgo) {
        // With an age given, the agreement is marked and the permission time is set that far back;
        // without one, the first-run dialog appears.
        if (permissionsAskedAgo.length > 0) {
            SharedInfoService.getInstance(app).setIsAgreeProtocol(true);
            // permisstime holds a millisecond timestamp, so subtracting the age backdates the last
            // ask.
            SpUtils.put(app, "permisstime", System.currentTimeMillis() - permissionsAskedAgo[0]);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (type != 0) {
            launch.putExtra("type", type);
        }
        try {
            // The class is resolved from the manifest's launcher entry, so the test follows
            // whatever activity is declared there.
            return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch);
        } catch (ClassNotFoundException e) {
            // A launcher class that cannot be loaded fails the test rather than being declared as
            // a checked exception.
            throw new AssertionError(e);
        }
    }

    private static void assertOpensGameMain(Activity splash) {
        // getNextStartedActivity consumes the intent, so each call sees only activities started
        // after the previous call.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GameMain.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** How often the backend got this event during the test. */
    private int count(String event) {
        List<String> events = AdReqUtils.getInstance().getEvents();
        // Only events added after seen are counted, so earlier tests' events are ignored.
        return Collections.frequency(events.subList(seen, events.size()), event);
    }

    private static void idle(long millis) {
        // idleFor moves the clock by the given milliseconds and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
