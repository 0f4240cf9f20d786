/*
 * Uses Class.getName(), for example tv.melsadex.sdk.android.engine.ui.view.InterstitialAdView for
 * the full-screen ad's view.
 */
package tv.melsadex.sdk.android;

public class Format {

    /**
     * The name of a view class, as sent in the "viewclass" context value.
     */
    public static String a(Class<?> viewClass) {
        return viewClass.getName();
    }
}
