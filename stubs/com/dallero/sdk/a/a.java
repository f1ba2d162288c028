// Stand-in for the Dallero ad SDK's processor: holds the ad on show and passes its results to the
// listener given to showAd.
package com.dallero.sdk.a;

import android.content.Context;

import com.dallero.sdk.ADView.ADUtils.ADResultListener;
import com.dallero.sdk.View.Image.WebLayout;

public class a {
    private static a instance;
    private com.dallero.sdk.b.a.a ad;
    private ADResultListener listener;
    private WebLayout webLayout;
    private boolean onScreen;

    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    public void a(com.dallero.sdk.b.a.a ad, ADResultListener listener) {
        this.ad = ad;
        this.listener = listener;
        webLayout = null;
        onScreen = true;
    }

    public String d() {
        return ad.s();
    }

    public WebLayout b() {
        return webLayout;
    }

    public void a(WebLayout webLayout) {
        this.webLayout = webLayout;
    }

    public void a(ADResultListener.ADResult result, String token) {
        listener.onAdResult(result, token);
    }

    public void a(boolean onScreen) {
        this.onScreen = onScreen;
    }

    public void c(String reward) {
        listener.onRewardReady(reward);
    }
}
