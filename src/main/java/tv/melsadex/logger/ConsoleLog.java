/*
 * Forwards info-level messages to the Android system log under the caller's tag.
 */
package tv.melsadex.logger;

import android.util.Log;

public class ConsoleLog {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
