/*
 * MelsadexAd calls onAdOpened from slotReached, and calls onAdClosed from clean only after a show.
 */
package tv.melsadex.sdk.android;

/**
 * Told by an ad when it opens and closes.
 */
public interface MelsadexListener {

    void onAdOpened();

    void onAdClosed();
}
