// Stand-in for the Cocos2d-x engine's activity: a dark game-view placeholder; the GL thread is the main thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View gameView = new View(this);
        gameView.setBackgroundColor(0xFF1B2430);
        setContentView(gameView);
    }

    /**
     * Unlike Cocos2d-x, the runnable goes to the UI thread, not a GL thread.
     */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
