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
public class RewardedVideoAd {

    private MelsadexAd ad;
    /**
     * Entries persist across loads, and "viewclass" is overwritten on every load.
     */
    protected HashMap<String, String> contextInfo = new HashMap<>();

    private Context context;
    private int pid;
    @Nullable private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, int pid) {
        this.context = context;
        this.pid = pid;
    }

    public void addContextInfo(String key, String value) {
        contextInfo.put(key, value);
    }

    /** Returns the registered RewardedVideoAdListener */
    @Nullable
    public RewardedVideoAdListener getListener() {
        return listener;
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
        // While the current ad's g() is true, the call only logs and returns. The existing ad
        // keeps its original pid, settings and listener.
        if (ad != null && ad.g()) {
            ConsoleLog.i("RewardedVideoAd",
                         "You are trying to load a new ad but a current one is already ready to be displayed.");
            return;
        }

        ad = new MelsadexAd(context, pid, 3, adSettings, true);
        // The listener is captured only here. setListener after loading affects just the fallback
        // in show().
        ad.a(listener);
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
                    .a(context,
                            ad.hashCode(),
                            1,
                            context.getResources().getConfiguration().orientation);
        } else if (isLoaded()) {
            if (listener != null) {
                listener.onRewardedAdOpened();
                listener.onRewardedAdClosed();
            }
        }
    }

    /** Sets the listener for this RewardedVideoAd */
    public void setListener(@Nullable RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Update the placement id of the rewarded ad
     *
     * @param pid the placement id of the rewarded ad
     */
    public void setPid(int pid) {
        // This takes effect only on the next loadAd that creates an ad.
        this.pid = pid;
    }
}
