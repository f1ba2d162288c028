// Stand-in for the Dallero ad SDK's local record, kept in memory: the ads shown, and for each
// video ad its status, code and position.
package com.dallero.sdk.c;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class f_2 {
    private static f_2 instance;
    private final Shown shown = new Shown();
    private final Videos videos = new Videos();

    public static synchronized f_2 a(Context context) {
        if (instance == null) {
            instance = new f_2();
        }
        return instance;
    }

    public Shown a() {
        return shown;
    }

    public Videos d() {
        return videos;
    }

    public static class Shown extends ArrayList<String> {
        public void a(String adId) {
            add(adId);
        }
    }

    public static class Videos {
        private final Map<String, int[]> rows = new HashMap<>();

        private int[] row(String adId) {
            int[] row = rows.get(adId);
            if (row == null) {
                rows.put(adId, row = new int[3]);
            }
            return row;
        }

        public void b(String adId, int status, int code) {
            row(adId)[0] = status;
            row(adId)[1] = code;
        }

        public void a(String adId, int position) {
            row(adId)[2] = position;
        }

        /** The record {status, code, position} of adId. */
        public int[] b(String adId) {
            int[] row = row(adId).clone();
            Log.d("Dallero", adId + " status " + row[0] + " code " + row[1] + " position " + row[2]);
            return row;
        }
    }
}
