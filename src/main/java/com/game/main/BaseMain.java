package com.game.main;

import android.content.Intent;
import android.os.Bundle;

import com.callevex.cross.ExitCrossView;
import com.callevex.manager.SdkManager;
import com.callevex.video.common.VideoADListener;
import com.callevex.video.huawei.HuaweiVideoContainer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Game activity base: sets up the ad slots and the pay, forwards the lifecycle to the pay and
 * hands pay and video results to the game as JS calls.
 */
public abstract class BaseMain extends Cocos2dxActivity {
    private static BaseMain baseMain;
    private IPay pay;
    private HuaweiVideoContainer videoContainer;

    /**
     * The last created game activity, for JniCall's static calls.
     */
    public static BaseMain getInstance() {
        return baseMain;
    }

    public IPay getPay() {
        return pay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so getInstance already returns this activity while the setup below runs.
        baseMain = this;
        SdkManager.getInstance().init(this);
        // The subclass builds the pay object once; every lifecycle call below goes to this same
        // object.
        pay = getPay2();
        pay.init();
    }

    public abstract boolean isOpen();

    public abstract IPay getPay2();

    @Override
    protected void onResume() {
        super.onResume();
        pay.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pay.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pay.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pay.onDestroy();
    }

    /**
     * Loads a rewarded video (a loaded, unshown one is reused), shows it when ready and hands the
     * reward or no reward for this action to the game.
     */
    public void watchVideo(final int action) {
        // One container serves every call for the life of the activity.
        if (videoContainer == null) {
            videoContainer = new HuaweiVideoContainer();
        }
        videoContainer.loadVideoAD(this, new VideoADListener() {
            @Override
            public void onReady() {
                videoContainer.show();
            }

            @Override
            public void onReward() {
                // The script runs on the game's GL thread, where the Cocos2d-x JS engine lives,
                // not on the UI thread.
                evalOnGLThread("VideoCallback.onReward(" + action + ")");
            }

            @Override
            public void onNoReward() {
                evalOnGLThread("VideoCallback.onNoReward(" + action + ")");
            }
        });
    }

    private void evalOnGLThread(final String script) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    /**
     * Shows the exit promotion; its exit goes through the pay's exit, which finishes the activity.
     */
    public void exitGame() {
        ExitCrossView.getInstance(this).showExitCross(new ExitCrossView.OnExitClick() {
            @Override
            public void exit() {
                // Finishing waits for the pay's callback; until it calls exit, the activity stays
                // open.
                pay.exit(new ExitListener() {
                    @Override
                    public void exit() {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Unlike the video results, these three evaluate on the caller's thread. JsUtil.islib tells
     * which of the first two the game expects.
     */
    public static void payResultCall(int actionId, boolean success, String msg) {
        Cocos2dxJavascriptJavaBridge.evalString("PayCallback.payResultCall(" + actionId + "," + success + ",'" + msg + "')");
    }

    public static void payCallResult(int actionId, boolean success) {
        Cocos2dxJavascriptJavaBridge.evalString("PayCallback.payCallResult(" + actionId + "," + success + ")");
    }

    public static void payResultByLost(int actionId) {
        Cocos2dxJavascriptJavaBridge.evalString("PayCallback.payResultByLost(" + actionId + ")");
    }
}
