// Stand-in for Huawei's SDK class HuaweiIdAuthManager: sign-in. The sign-in intent shows nothing real; its result
// data signs in only when it carries the extra EXTRA_OPEN_ID (a test puts the account's openId there), otherwise
// parsing fails with an ApiException. signedInOpenId (null: nobody) is the account that Games' player and IAP's
// isEnvReady see; a test may also set it directly, and resets it to null.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    public static final String EXTRA_OPEN_ID = "openId";
    public static String signedInOpenId;

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String openId = data.getStringExtra(EXTRA_OPEN_ID);
        if (openId == null) {
            return Task.failed(new ApiException(new Status(-1, null)));
        }
        signedInOpenId = openId;
        return Task.done(new AuthHuaweiId());
    }
}
