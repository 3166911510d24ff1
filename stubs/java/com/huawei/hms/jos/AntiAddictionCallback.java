// Stand-in for Huawei's SDK interface AntiAddictionCallback: never called here.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
