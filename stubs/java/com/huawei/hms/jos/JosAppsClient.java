// Stand-in for Huawei's SDK class JosAppsClient: init always succeeds.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    public Task<Void> init(AppParams params) {
        return Task.done(null);
    }
}
