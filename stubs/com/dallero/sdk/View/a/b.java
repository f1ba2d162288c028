// Stand-in for the Dallero ad SDK's store of the video position, in shared preferences.
package com.dallero.sdk.View.a;

import android.content.Context;
import android.content.SharedPreferences;

public class b {
    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("dallero_video", Context.MODE_PRIVATE);
    }

    /** The position, in milliseconds, that the video last paused at. */
    public static String a(Context context) {
        return store(context).getString("position", "0");
    }

    public static void a(Context context, int position) {
        store(context).edit().putString("position", String.valueOf(position)).apply();
    }
}
