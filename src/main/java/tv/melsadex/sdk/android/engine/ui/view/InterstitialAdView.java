/*
 * A WebView that renders a creative string as UTF-8 HTML; with a null base URL, the page's base is
 * about:blank.
 */
package tv.melsadex.sdk.android.engine.ui.view;

import android.content.Context;
import android.webkit.WebView;

/**
 * Shows a loaded ad's creative, the HTML that the ad server sent.
 */
public class InterstitialAdView extends WebView {

    public InterstitialAdView(Context context) {
        super(context);
    }

    public void show(String creative) {
        loadDataWithBaseURL(null, creative, "text/html", "utf-8", null);
    }
}
