// Stand-in for Huawei's SDK class HuaweiMobileServicesUtil: setApplication does nothing here.
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    public static void setApplication(Application application) {
    }
}
