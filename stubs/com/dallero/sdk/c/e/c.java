// Stand-in for the Dallero ad SDK's event report: written to the log.
package com.dallero.sdk.c.e;

import android.content.Context;
import android.util.Log;

public class c {
    public static void e(Context context, String event) {
        Log.i("Dallero", "event " + event);
    }
}
