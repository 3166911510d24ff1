/*
 * Walks a first launch through Robolectric with native graphics. It resolves the launcher activity
 * from the manifest, accepts the agreement dialog, grants whatever permissions are asked and lets
 * the main looper run the splash. It then builds the activity the splash started. At each stop,
 * show logs the visible texts and renders the given root view into a PNG named after the screen
 * counter.
 */
package com.game.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: launches the launcher activity as a phone does and carries a first launch through as a user
 * would (agree, grant the permissions, let the splash ad run), printing each screen and saving it as a PNG
 * under target/screens/. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Counts the screens shown so far; show raises it before use, so file numbers start at 1.
     */
    private int screen;

    @Test
    public void firstLaunch() throws Exception {
        // Taking the launch intent from the package manager starts the same activity a phone's
        // launcher would, without naming it here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // The agreement dialog is expected to be up right after setup; its own window is captured,
        // because the activity's decor view does not contain it.
        Dialog agreement = ShadowDialog.getLatestDialog();
        show(splash, agreement.getWindow().getDecorView());
        ((AlertDialog) agreement).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Runs the work queued by the click, which is expected to request permissions.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        System.out.println("Permissions asked: " + String.join(", ", asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A fresh int array is all zeros, and PERMISSION_GRANTED is 0, so this reports every
        // permission as granted.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(splash, splash.getWindow().getDecorView());
        // Three more seconds let the splash finish and start the next activity; if none was
        // started, next is null and the getComponent call fails the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity game = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        show(game, game.getWindow().getDecorView());
    }

    private void show(Activity activity, View root) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("Screen " + (++screen) + ": " + activity.getClass().getSimpleName() + texts);
        // Width is fixed at 720 px and height may grow to at most 1280, so the bitmap below is
        // sized to the content's measured height.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        // A root measured at height 0 makes createBitmap throw, which ends the test.
        Bitmap bitmap = Bitmap.createBitmap(720, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        // mkdirs creates target/screens on the first call; later screens find the folder already
        // there.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void collect(View view, StringBuilder texts) {
        // A view that is not visible hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews as well, so their labels are listed; views with empty text add
        // nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order, so texts come out depth first in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
