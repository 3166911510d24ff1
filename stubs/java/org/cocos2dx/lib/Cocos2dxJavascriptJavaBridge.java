// Stand-in for the Cocos2d-x engine's JavaScript bridge: the scripts handed to the game are logged under TAG.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "JsBridge";

    /**
     * Unlike Cocos2d-x, the script is never run.
     */
    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
