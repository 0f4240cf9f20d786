/*
 * Hosts an ad full screen. The starter packs the ad's id and orientation into an Intent, and
 * onCreate finds the ad in MelsadexAd's table of loaded ads, fills a new container with it and
 * marks it playing. onDestroy cleans the ad. The ad must stay loaded and uncleaned until onCreate
 * runs.
 */
package tv.melsadex.sdk.android.engine.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import tv.melsadex.sdk.android.MelsadexAd;

/**
 * Shows a loaded ad full screen, and cleans it when closed.
 */
public class FullScreenActivity extends Activity {

    private static final String AD_ID = "adId";
    private static final String ORIENTATION = "orientation";

    private MelsadexAd ad;

    /**
     * Opens the ad whose hashCode() is adId, in the orientation given (a Configuration value).
     */
    public static void a(Context context, int adId, int unused, int orientation) {
        Intent intent = new Intent(context, FullScreenActivity.class)
                .putExtra(AD_ID, adId)
                .putExtra(ORIENTATION, orientation);
        // On Android, starting an activity from a non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only ORIENTATION_LANDSCAPE locks landscape; any other value, or a missing extra, locks
        // portrait.
        setRequestedOrientation(
                getIntent().getIntExtra(ORIENTATION, Configuration.ORIENTATION_UNDEFINED)
                        == Configuration.ORIENTATION_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A missing id reads as 0; if no loaded ad matches, the activity closes and onDestroy has
        // nothing to clean.
        ad = MelsadexAd.find(getIntent().getIntExtra(AD_ID, 0));
        if (ad == null) {
            finish();
            return;
        }
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        ad.setAdContainerView(container);
        ad.slotReached();
    }

    @Override
    protected void onDestroy() {
        if (ad != null) {
            ad.clean();
        }
        super.onDestroy();
    }
}
