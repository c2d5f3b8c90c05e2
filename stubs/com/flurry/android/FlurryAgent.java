/** Stand-in for the Flurry analytics agent: writes each call to the log; nothing leaves the device. */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    private static final String TAG = "Analytics";

    public static void logEvent(String event, Map<String, String> params) {
        Log.d(TAG, "event " + event + " " + params);
    }

    public static void logEvent(String event) {
        Log.d(TAG, "event " + event);
    }

    public static void onStartSession(Context context, String key) {
        Log.d(TAG, "session start");
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "session end");
    }

    public static class Builder {
        private boolean logs;

        public Builder withLogEnabled(boolean logs) {
            this.logs = logs;
            return this;
        }

        /**
         * Ignores the context and key and only logs, where Flurry's build starts its SDK.
         */
        public void build(Context context, String key) {
            Log.d(TAG, "init, logs " + logs);
        }
    }
}
