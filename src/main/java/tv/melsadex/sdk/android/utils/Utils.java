/*
 * Asks the package manager to resolve an explicit intent for FullScreenActivity with no flags; the
 * list comes back empty when that activity is not registered.
 */
package tv.melsadex.sdk.android.utils;

import android.content.Context;
import android.content.Intent;

import tv.melsadex.sdk.android.engine.ui.FullScreenActivity;

public class Utils {

    /**
     * True if the app declares FullScreenActivity, so that an ad can be shown full screen.
     */
    public static boolean a(Context context) {
        Intent intent = new Intent(context, FullScreenActivity.class);
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
