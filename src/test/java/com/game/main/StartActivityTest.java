/*
 * Checks StartActivity's routing when it is launched from the home screen. Without a stored
 * agreement it opens ProtocolActivity; with one, or on returning from that screen, it opens
 * GameMain and finishes. Each test builds the next activity by hand with ActivityController, since
 * Robolectric only records started intents. assertStarts reads the next recorded start and returns
 * it so the test can build that screen. The agreement flag lives in SharedInfoService, reached
 * through the application context.
 */
package com.game.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.callevex.protocol.PermissionUtil;
import com.callevex.protocol.ProtocolActivity;
import com.callevex.protocol.SharedInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** StartActivity, started with ACTION_MAIN: agreement and permissions first, then GameMain. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void notAgreedGoesThroughProtocolActivityThenBackToGameMain() {
        // setup runs create through resume; with no flag stored, the agreement screen must be
        // started.
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, main()).setup();
        Intent protocol = assertStarts(start.get(), ProtocolActivity.class);
        // Pausing and stopping imitate the agreement screen covering it, so the later restart is a
        // real return.
        start.pause().stop();

        Activity agreement = Robolectric.buildActivity(ProtocolActivity.class, protocol).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Agreeing must store the flag before permissions are asked.
        assertTrue(SharedInfoService.getInstance(app).getIsAgreeProtocol());
        PermissionsRequest asked = shadowOf(agreement).getLastRequestedPermission();
        assertArrayEquals(PermissionUtil.PERMISSIONS, asked.requestedPermissions);
        // A new int array is all zeros, meaning granted; filling it marks every permission denied
        // instead.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        agreement.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertTrue(agreement.isFinishing());
        // Clears starts already recorded, so the checks below see only what the return triggers.
        shadowOf(start.get()).clearNextStartedActivities();

        start.restart().start().resume(); // back from the agreement screen, granted or not
        assertStarts(start.get(), GameMain.class);
        // A second start in the queue would mean the agreement screen was opened again.
        assertNull(shadowOf(start.get()).getNextStartedActivity()); // not the agreement screen again
        assertTrue(start.get().isFinishing());
    }

    @Test
    @Config(shadows = AffinityShadow.class)
    public void disagreeingClosesStartActivityWithTheAgreementScreen() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, main()).setup();
        Activity agreement = Robolectric.buildActivity(ProtocolActivity.class,
                assertStarts(start.get(), ProtocolActivity.class)).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the negative button's work; after it the agreement flag must still be false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SharedInfoService.getInstance(app).getIsAgreeProtocol());
        // finishAffinity: the activities below it in the task, StartActivity, finish too and are not resumed
        assertTrue(agreement.isFinishing() && AffinityShadow.finishedAffinity);
    }

    /** Robolectric keeps no task, so it only marks the activity finishing; this records the call. */
    @Implements(Activity.class)
    public static class AffinityShadow extends ShadowActivity {
        /**
         * Static, so the test can read it after the dialog's click has run; only the test that
         * installs this shadow can set it.
         */
        static boolean finishedAffinity;

        @Implementation
        @Override
        protected void finishAffinity() {
            // Records the call before super applies Robolectric's handling, which marks the
            // activity finishing.
            finishedAffinity = true;
            super.finishAffinity();
        }
    }

    @Test
    public void agreedOpensGameMainFromOnCreate() {
        // With the flag already stored, onCreate is expected to go straight to GameMain.
        SharedInfoService.getInstance(app).setIsAgreeProtocol(true);
        // finish() in onCreate: Android runs no onStart/onResume after it
        Activity start = Robolectric.buildActivity(StartActivity.class, main()).create().get();
        assertStarts(start, GameMain.class);
        assertTrue(start.isFinishing());
    }

    private Intent main() {
        return new Intent(Intent.ACTION_MAIN).setClass(app, StartActivity.class);
    }

    private static Intent assertStarts(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // If nothing was started, null is compared with the expected name, so the test fails
        // showing both values instead of with a NullPointerException.
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }
}
