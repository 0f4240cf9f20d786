/*
 * Interstitial listener type; it adds nothing beyond the opened and closed callbacks.
 */
package tv.melsadex.sdk.android;

public interface InterstitialAdListener extends MelsadexListener {
}
