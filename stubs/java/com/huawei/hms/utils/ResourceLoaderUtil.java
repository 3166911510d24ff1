// Stand-in for Huawei's SDK class ResourceLoaderUtil: setmContext does nothing here.
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    public static void setmContext(Context context) {
    }
}
