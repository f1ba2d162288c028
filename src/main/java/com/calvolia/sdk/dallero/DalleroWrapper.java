/*
 * Forwards ad requests from Unity to one Dallero SDK handle, and turns the SDK's asynchronous load
 * and result callbacks into UnitySendMessage calls on a single game object. Unity first gets the
 * shared instance, then calls initialize with a token and two placement ids, then calls load and
 * show for either placement. Each load or show call checks that initialize has run and that its id
 * is non-empty; if not, it only logs. Four listener fields, fixed per instance, route the
 * callbacks: a load listener and a result listener for each placement. Show results are filtered,
 * so several SDK outcomes reach Unity as no message at all.
 */
package com.calvolia.sdk.dallero;

import android.util.Log;

import com.dallero.sdk.ADView.ADUtils.ADResultListener;
import com.dallero.sdk.ADView.ADUtils.AdLoadListener;
import com.dallero.sdk.ADView.Dallero;
import com.unity3d.player.UnityPlayer;

/**
 * Singleton bridge from the Dallero SDK to Unity. Every result is sent to the "DalleroBinding"
 * object with an empty string argument, so Unity handlers get the event only and no ad id, error
 * or reward value.
 */
public class DalleroWrapper {
    private static final String TAG = "DalleroWrapper";

    /**
     * Method names called on the Unity object; each must match a method of that exact name on the
     * DalleroBinding object for the event to arrive.
     */
    private static final String UNITY_ON_INTERSTITIAL_LOAD_FAILED = "OnInterstitialLoadFailed";
    private static final String UNITY_ON_VIDEO_LOAD_FAILED = "OnVideoLoadFailed";
    private static final String UNITY_ON_INTERSTITIAL_LOAD_SUCCEEDED = "OnInterstitialLoadSucceeded";
    private static final String UNITY_ON_VIDEO_LOAD_SUCCEEDED = "OnVideoLoadSucceeded";
    private static final String UNITY_ON_INTERSTITIAL_FAILED = "OnInterstitialFailed";
    private static final String UNITY_ON_VIDEO_FAILED = "OnVideoFailed";
    private static final String UNITY_ON_INTERSTITIAL_CLICKED = "OnInterstitialClicked";
    private static final String UNITY_ON_VIDEO_CLICKED = "OnVideoClicked";
    private static final String UNITY_ON_INTERSTITIAL_CLOSED = "OnInterstitialClosed";
    private static final String UNITY_ON_VIDEO_CANCELLED = "OnVideoCancelled";
    private static final String UNITY_ON_VIDEO_FINISHED = "OnVideoFinished";

    /**
     * Name of the Unity scene object that receives every message, so an object with this name must
     * exist in the running scene.
     */
    private static final String UNITY_GAME_OBJECT = "DalleroBinding";

    /**
     * Created lazily by getInstance and never cleared.
     */
    private static DalleroWrapper mInstance;
    /**
     * Null until initialize runs; every load, show and test-mode call checks it first.
     */
    private Dallero dallero;
    /**
     * Placement ids stored by initialize; an empty string is rejected the same way as null.
     */
    private String interstitialId;
    private String rewardedVideoId;

    /**
     * Synchronized so that concurrent first calls still create one instance. The Dallero handle
     * and ids live on that instance, so every call must go through getInstance.
     */
    public static synchronized DalleroWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new DalleroWrapper();
        }
        return mInstance;
    }

    /**
     * Must run before any other method; until then they log "Not initialized" and return. It binds
     * to whatever activity Unity reports as current at call time. Calling it again replaces the
     * Dallero instance and both ids.
     */
    public void initialize(String token, String instId, String rvId) {
        Log.i(TAG, "initialize");
        interstitialId = instId;
        rewardedVideoId = rvId;
        dallero = Dallero.newInstance(UnityPlayer.currentActivity);
        dallero.setToken(token);
    }

    /**
     * Starts an interstitial fetch; the outcome comes back through interstitialLoadListener as
     * OnInterstitialLoadSucceeded or OnInterstitialLoadFailed.
     */
    public void loadInterstitial() {
        Log.i(TAG, "loadInterstitial");
        if (dallero == null) {
            Log.e(TAG, "Not initialized");
            return;
        }
        if (interstitialId == null || interstitialId.isEmpty()) {
            Log.e(TAG, "Interstitial ID not set");
            return;
        }
        dallero.loadAd(interstitialId, interstitialLoadListener);
    }

    /**
     * The outcome arrives later through interstitialResultListener, not as a return value.
     */
    public void showInterstitial() {
        Log.i(TAG, "showInterstitial");
        if (dallero == null) {
            Log.e(TAG, "Not initialized");
            return;
        }
        if (interstitialId == null || interstitialId.isEmpty()) {
            Log.e(TAG, "Interstitial ID not set");
            return;
        }
        dallero.showAd(interstitialId, interstitialResultListener);
    }

    /**
     * Same guard order as loadInterstitial but for the rewarded id, with outcomes sent as
     * OnVideoLoadSucceeded or OnVideoLoadFailed.
     */
    public void loadRewardedVideo() {
        Log.i(TAG, "loadRewardedVideo");
        if (dallero == null) {
            Log.e(TAG, "Not initialized");
            return;
        }
        if (rewardedVideoId == null || rewardedVideoId.isEmpty()) {
            Log.e(TAG, "Rewarded video ID not set");
            return;
        }
        dallero.loadAd(rewardedVideoId, videoLoadListener);
    }

    /**
     * Results arrive through videoResultListener; a reward is signalled separately by
     * onRewardReady, not by a closing result.
     */
    public void showRewardedVideo() {
        Log.i(TAG, "showRewardedVideo");
        if (dallero == null) {
            Log.e(TAG, "Not initialized");
            return;
        }
        if (rewardedVideoId == null || rewardedVideoId.isEmpty()) {
            Log.e(TAG, "Rewarded video ID not set");
            return;
        }
        dallero.showAd(rewardedVideoId, videoResultListener);
    }

    /**
     * The flag goes straight to setTestEnable and is not stored, so a call made before initialize
     * is lost rather than applied later.
     */
    public void setTestMode(boolean test) {
        Log.i(TAG, "setTestMode");
        if (dallero == null) {
            Log.e(TAG, "Not initialized");
            return;
        }
        dallero.setTestEnable(test);
    }

    /**
     * Load callbacks drop adId and errorStatus; Unity learns only success or failure.
     */
    private final AdLoadListener interstitialLoadListener = new AdLoadListener() {
        @Override
        public void onAdReady(String adId, String sdkVersion) {
            Log.i(TAG, "interstitialLoadListener::onAdReady");
            UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_INTERSTITIAL_LOAD_SUCCEEDED, "");
        }

        @Override
        public void onLoadError(String adId, LoadErrorStatus errorStatus) {
            Log.i(TAG, "interstitialLoadListener::onLoadError");
            UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_INTERSTITIAL_LOAD_FAILED, "");
        }
    };

    private final AdLoadListener videoLoadListener = new AdLoadListener() {
        @Override
        public void onAdReady(String adId, String sdkVersion) {
            Log.i(TAG, "videoLoadListener::onAdReady");
            UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_VIDEO_LOAD_SUCCEEDED, "");
        }

        @Override
        public void onLoadError(String adId, LoadErrorStatus errorStatus) {
            Log.i(TAG, "videoLoadListener::onLoadError");
            UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_VIDEO_LOAD_FAILED, "");
        }
    };

    /**
     * Maps interstitial results to messages. adClicked sends OnInterstitialClicked and
     * adImageClosed sends OnInterstitialClosed. The four other listed values are ignored. Anything
     * else, such as noInternetAccess or badTokenUsed, falls to default and sends
     * OnInterstitialFailed.
     */
    private final ADResultListener interstitialResultListener = new ADResultListener() {

        @Override
        public void onAdResult(ADResult adResult, String token) {
            Log.i(TAG, "interstitialResultListener::onAdResult adResult=" + adResultToString(adResult));
            switch (adResult) {
                case adAvailable:
                    break;
                case adViewCompletely:
                    break;
                case adClicked:
                    UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_INTERSTITIAL_CLICKED, "");
                    break;
                case adImageClosed:
                    UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_INTERSTITIAL_CLOSED, "");
                    break;
                case adVideoClosedOnView:
                    break;
                case adVideoClosedAfterFulView:
                    break;
                default:
                    UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_INTERSTITIAL_FAILED, "");
                    break;
            }

        }

        // A reward on the interstitial path reaches Unity as OnInterstitialClosed; the reward
        // value is only logged.
        @Override
        public void onRewardReady(String reward) {
            Log.i(TAG, "interstitialResultListener::onRewardReady reward=" + reward);
            UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_INTERSTITIAL_CLOSED, "");
        }
    };

    /**
     * Maps video results. adClicked sends OnVideoClicked, adVideoClosedOnView sends
     * OnVideoCancelled, and unlisted results send OnVideoFailed. adVideoClosedAfterFulView sends
     * nothing, so OnVideoFinished comes only from onRewardReady.
     */
    private final ADResultListener videoResultListener = new ADResultListener() {
        @Override
        public void onAdResult(ADResult adResult, String token) {
            Log.i(TAG, "videoResultListener::onAdResult adResult=" + adResultToString(adResult));
            switch (adResult) {
                case adAvailable:
                    break;
                case adViewCompletely:
                    break;
                case adClicked:
                    UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_VIDEO_CLICKED, "");
                    break;
                case adImageClosed:
                    break;
                case adVideoClosedOnView:
                    UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_VIDEO_CANCELLED, "");
                    break;
                case adVideoClosedAfterFulView:
                    break;
                default:
                    UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_VIDEO_FAILED, "");
                    break;
            }
        }

        @Override
        public void onRewardReady(String reward) {
            Log.i(TAG, "videoResultListener::onRewardReady reward=" + reward);
            // The reward must be a decimal integer string; for example "5" sends OnVideoFinished,
            // while "0" or "-1" sends nothing.
            if (Integer.parseInt(reward) > 0) {
                UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_ON_VIDEO_FINISHED, "");
            }
        }
    };

    /**
     * Used only for log lines; each name matches its enum constant, and any constant not listed
     * gives an empty string.
     */
    private String adResultToString(ADResultListener.ADResult adResult) {
        switch (adResult) {
            case noInternetAccess:
                return "noInternetAccess";
            case badTokenUsed:
                return "badTokenUsed";
            case noAdReady:
                return "noAdReady";
            case internalError:
                return "internalError";
            case adAvailable:
                return "adAvailable";
            case adViewCompletely:
                return "adViewCompletely";
            case adClicked:
                return "adClicked";
            case adImageClosed:
                return "adImageClosed";
            case adVideoClosedOnView:
                return "adVideoClosedOnView";
            case adVideoClosedAfterFulView:
                return "adVideoClosedAfterFulView";
            default:
                return "";
        }
    }
}
