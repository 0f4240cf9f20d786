package tv.melsadex.sdk.android;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * States range from 0 to 4.
 */
public interface PublicInterface {

    // state
    int IDLE = 0;
    /**
     * InterstitialAd and RewardedVideoAd compare e() against LOADING and LOADED. getState may also
     * return ERROR_APP_DISABLE or NO_AD, so callers should not assume only the three listed.
     */
    int LOADING = 1;
    int LOADED = 2;
    int ERROR_APP_DISABLE = 3;
    int NO_AD = 4;

    /**
     * Returns the listener used to notify the usage.
     */
    @Nullable
    MelsadexListener getListener();

    /**
     * Sets the view where the ad is displayed.
     * @param container the ad container view
     */
    void setAdContainerView(ViewGroup container);

    /**
     * Register the listener that will notify usage events
     * @param listener the listener, or null
     */
    void setListener(@Nullable MelsadexListener listener);

    /**
     * Load ad data
     */
    void load();

    /**
     * If the ad is loaded and ready to be displayed
     */
    boolean isReady();

    /**
     * Called when the ad slot is reached
     */
    void slotReached();

    /**
     * Reset
     */
    void reset();

    /**
     * Clean interface
     */
    void clean();

    /**
     * Return current state of the interface (IDLE, LOADING, LOADED)
     */
    int getState();

    /**
     * Returns true if video is playing
     */
    boolean isPlaying();

    /**
     * Returns true if sound is enabled
     */
    boolean isSoundEnable();

    /**
     * Return the placementId
     */
    String getPlacementId();
}
