// Stand-in for the Dallero ad SDK's entry point and its ad network: the host declares the ad
// units that the network serves; a load keeps one ad of a unit, and a show hands that ad to the
// processor and opens ADView with it.
package com.dallero.sdk.ADView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dallero.sdk.ADView.ADUtils.ADResultListener;
import com.dallero.sdk.ADView.ADUtils.AdLoadListener;
import com.dallero.sdk.b.a.a;

import java.util.HashMap;
import java.util.Map;

public class Dallero {
    private static final String TAG = "Dallero";
    private static final String SDK_VERSION = "stand-in";
    private static final Map<String, a> network = new HashMap<>();
    private static int served;

    private final Activity activity;
    private final Map<String, a> loaded = new HashMap<>();
    private String token;
    private boolean testEnable;

    private Dallero(Activity activity) {
        this.activity = activity;
    }

    /** For the host: the network serves unitId with ads of this type (1 video, else web). */
    public static void declareUnit(String unitId, int type, String reward) {
        network.put(unitId, new a(type, null, unitId, reward));
    }

    public static Dallero newInstance(Activity activity) {
        return new Dallero(activity);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTestEnable(boolean testEnable) {
        this.testEnable = testEnable;
        Log.i(TAG, "test mode " + testEnable);
    }

    public void loadAd(String unitId, AdLoadListener listener) {
        a unit = network.get(unitId);
        if (unit == null) {
            listener.onLoadError(unitId, AdLoadListener.LoadErrorStatus.noAdAvailable);
            return;
        }
        a ad = new a(unit.a(), token, unitId + "-" + ++served, unit.c());
        loaded.put(unitId, ad);
        listener.onAdReady(ad.s(), SDK_VERSION);
    }

    public void showAd(String unitId, ADResultListener listener) {
        a ad = loaded.remove(unitId);
        if (ad == null) {
            listener.onAdResult(ADResultListener.ADResult.noAdReady, token);
            return;
        }
        com.dallero.sdk.a.a.a(activity).a(ad, listener);
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_AD_OBJECT", ad);
        bundle.putBoolean("closeEnable", true);
        activity.startActivity(new Intent(activity, ADView.class).putExtra("bundle", bundle));
    }
}
