/** Stand-in for the analytics SDK (shrunk name a): writes each call to the log; nothing leaves the device. */
package com.b.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class a {
    private static final String TAG = "Analytics";

    public static void a(String event, Map<String, String> params) {
        Log.d(TAG, "event " + event + " " + params);
    }

    public static void a(String event) {
        Log.d(TAG, "event " + event);
    }

    public static void b(Context context, String key) {
        Log.d(TAG, "session start");
    }

    public static void a(Context context) {
        Log.d(TAG, "session end");
    }

    public static class a_2 {
        private boolean logs;

        public a_2 a(boolean logs) {
            this.logs = logs;
            return this;
        }

        public void a(Context context, String key) {
            Log.d(TAG, "init, logs " + logs);
        }
    }
}
