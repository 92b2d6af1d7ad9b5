package cc.seltavik.com.chefchili.utils;

/**
 * Told when the user has earned the reward of a rewarded ad.
 */
public interface RewardCallback {
    /**
     * No reward type or amount is passed to the receiver.
     */
    void onReward();
}
