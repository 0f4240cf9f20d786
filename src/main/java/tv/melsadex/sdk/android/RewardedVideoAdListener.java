/*
 * Implementers write only the rewarded callbacks; the default generic ones forward to them, so
 * MelsadexAd needs no special case for rewarded listeners.
 */
package tv.melsadex.sdk.android;

public interface RewardedVideoAdListener extends MelsadexListener {

    void onRewardedAdOpened();

    void onRewardedAdClosed();

    @Override
    default void onAdOpened() {
        onRewardedAdOpened();
    }

    @Override
    default void onAdClosed() {
        onRewardedAdClosed();
    }
}
