package tv.melsadex.sdk.android;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.android.engine.ui.FullScreenActivity;
import tv.melsadex.sdk.android.engine.ui.view.InterstitialAdView;
import tv.melsadex.sdk.android.utils.Utils;

@SuppressWarnings("unused")
public class InterstitialAd {

    protected MelsadexAd ad;
    /**
     * Entries persist across loads, so earlier keys are sent again with each new ad.
     */
    protected HashMap<String, String> contextInfo = new HashMap<>();
    private Context context;
    private int pid;
    @Nullable private InterstitialAdListener listener;

    public InterstitialAd(Context context, int pid) {
        this.context = context;
        this.pid = pid;
    }

    public void addContextInfo(String key, String value) {
        contextInfo.put(key, value);
    }

    /**
     * True if the ad is loaded and ready to be displayed
     */
    public boolean isLoaded() {
        return ad != null && ad.e() == PublicInterface.LOADED;
    }

    /**
     * True if the ad is currently loading
     */
    public boolean isLoading() {
        return ad != null && ad.e() == PublicInterface.LOADING;
    }

    /**
     * Pre-load a melsadex ad
     */
    public void loadAd() {
        loadAd(new AdSettings.Builder().build());
    }

    /**
     * Load the ad with some settings. This call will preload the ad and make it displayable.
     *
     * @param adSettings the ad settings
     */
    public void loadAd(@NonNull AdSettings adSettings) {
        // When the current ad's g() is true, the call only logs and keeps that ad. The new
        // settings and pid are ignored.
        if (ad != null && ad.g()) {
            ConsoleLog.i("InterstitialAd",
                    "You are trying to load a new ad but a current one is already ready to be displayed.");
            return;
        }

        ad = new MelsadexAd(context, pid, 2, adSettings, true);
        // The listener is handed over only here. A later setListener changes the fallback
        // callbacks in show() but not this ad.
        ad.a(listener);
        // This overwrites any caller value stored under "viewclass".
        contextInfo.put(Constants.VIEWCLASS_KEY, Format.a(InterstitialAdView.class));
        ad.a(contextInfo);
    }

    /**
     * Show the ad if it's loaded and ready to be shown
     */
    public void show() {
        boolean canShowFullScreen = Utils.a(context);
        if (isLoaded() && canShowFullScreen) {
            FullScreenActivity
                    .a(context, ad.hashCode(), 1,
                            context.getResources().getConfiguration().orientation);
        } else if (isLoaded()) {
            if (listener != null) {
                listener.onAdOpened();
                listener.onAdClosed();
            }
        }
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Update the placement id of the interstitial
     *
     * @param pid the placement id of the interstitial
     */
    public void setPid(int pid) {
        // This takes effect only on the next loadAd that creates an ad.
        this.pid = pid;
    }
}
