// Stand-in for Huawei's SDK class AppParams: game-service init parameters (kept only for the call).
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {
    public AppParams(AccountAuthParams params, AntiAddictionCallback callback) {
    }
}
