package com.util;

import com.callevex.sdk.Configure;
import com.game.main.MyApplication;

public class JsUtil {
    /**
     * The game's script convention, config "lib": 2 takes payCallResult, others payResultCall.
     */
    public static int islib() {
        // A missing "lib" gives 0, which selects payResultCall.
        return Configure.getInt(MyApplication.mContext, "lib");
    }
}
