// Stand-in for Huawei's SDK class HuaweiIdAuthService: gives the sign-in intent (action com.huawei.hms.account.SIGN_IN).
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

public class HuaweiIdAuthService {
    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.SIGN_IN");
    }
}
