// Stand-in for the Dallero ad SDK's logger.
package com.dallero.sdk.a;

import android.util.Log;

public class b {
    private static final String TAG = "Dallero";

    public static void a(String msg, int level) {
        Log.println(level, TAG, msg);
    }

    public static void a(String msg) {
        Log.d(TAG, msg);
    }

    public static void b(String msg, int level) {
        Log.println(level, TAG, msg);
    }
}
