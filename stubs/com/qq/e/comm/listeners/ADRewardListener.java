package com.qq.e.comm.listeners;

import java.util.Map;

/** Stand-in for GDT's ADRewardListener: the reward of a rewarded interstitial. */
public interface ADRewardListener {
    void onReward(Map<String, Object> map);
}
