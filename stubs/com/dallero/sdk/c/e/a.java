// Stand-in for the Dallero ad SDK's settings.
package com.dallero.sdk.c.e;

import android.content.Context;

public class a {
    /** Whether back may close the ad. */
    public static boolean u(Context context) {
        return true;
    }

    /** The ad screen's background colour. */
    public static String d(Context context) {
        return "#000000";
    }
}
