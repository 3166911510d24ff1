// Stand-in for Huawei's SDK class Player: the signed-in player's openId.
package com.huawei.hms.jos.games.player;

public class Player {
    private final String openId;

    public Player(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
