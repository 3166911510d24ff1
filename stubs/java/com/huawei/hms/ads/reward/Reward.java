// Stand-in for Huawei's SDK class Reward: the reward of a watched video (no details here).
package com.huawei.hms.ads.reward;

public class Reward {
}
