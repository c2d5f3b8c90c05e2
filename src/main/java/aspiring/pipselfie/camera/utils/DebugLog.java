/*
 * Writes debug-level messages to logcat under the one fixed tag "PipSelfie".
 */
package aspiring.pipselfie.camera.utils;

import android.util.Log;

public class DebugLog {

    public static void log(String message) {
        Log.d("PipSelfie", message);
    }
}
