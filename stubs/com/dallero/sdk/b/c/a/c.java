// Stand-in for the Dallero ad SDK's report of a closed ad: written to the log.
package com.dallero.sdk.b.c.a;

import android.content.Context;
import android.util.Log;

public class c {
    public static void a(Context context, String adId) {
        Log.i("Dallero", "closed " + adId);
    }
}
