// Stand-in for the Dallero ad SDK's error report: written to the log.
package com.dallero.sdk.c;

import android.content.Context;
import android.util.Log;

public class i {
    public static void a(Context context, Throwable error) {
        Log.e("Dallero", "error", error);
    }

    public static void a(Context context, Exception error, String cls, String method) {
        Log.e("Dallero", "error in " + cls + "." + method, error);
    }
}
