// Stand-in for the Dallero ad SDK: its listener types.
package com.dallero.sdk.ADView;

public class ADUtils {
    public interface ADResultListener {
        enum ADResult {
            noInternetAccess, badTokenUsed, noAdReady, internalError, adAvailable, adViewCompletely,
            adClicked, adImageClosed, adVideoClosedOnView, adVideoClosedAfterFulView
        }

        void onAdResult(ADResult result, String token);

        void onRewardReady(String reward);
    }

    public interface AdLoadListener {
        enum LoadErrorStatus {noAdAvailable}

        void onAdReady(String adId, String sdkVersion);

        void onLoadError(String adId, LoadErrorStatus status);
    }
}
