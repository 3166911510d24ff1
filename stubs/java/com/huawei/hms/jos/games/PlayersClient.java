// Stand-in for Huawei's SDK class PlayersClient: the player is the signed-in account; fails when nobody is signed in.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

public class PlayersClient {
    public Task<Player> getGamePlayer() {
        String openId = HuaweiIdAuthManager.signedInOpenId;
        if (openId == null) {
            return Task.failed(new ApiException(new Status(-1, null)));
        }
        return Task.done(new Player(openId));
    }
}
