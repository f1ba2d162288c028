/*
 * Runs one full session on Robolectric. Two units are declared, the player activity is set for
 * Unity, the wrapper is initialized with test mode on, an interstitial is shown and closed with
 * back, and then a rewarded video is shown, played to completion and closed. Unlike
 * DalleroWrapperTest.setUp, it neither resets the wrapper's instance nor clears received, so
 * anything already held there shows up in the printed output.
 */
package com.calvolia.sdk.dallero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dallero.sdk.ADView.ADView;
import com.dallero.sdk.ADView.Dallero;
import com.dallero.sdk.View.Video.VideoView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the Unity game's part on Robolectric and prints each message the game received.
 * Run it with `mvn test -Dtest=UnityHostExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * This builds the ad screen from the intent that the last show started on the player activity.
     */
    private static ADView openAd(Activity player) {
        return Robolectric.buildActivity(ADView.class, shadowOf(player).getNextStartedActivity()).setup().get();
    }

    @Test
    public void play() {
        Dallero.declareUnit("interstitial", 2, "0");
        Dallero.declareUnit("rewarded", 1, "10");
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        // This is set before the wrapper is obtained, so the ad screens are started from this
        // activity.
        UnityPlayer.currentActivity = player;

        DalleroWrapper dallero = DalleroWrapper.getInstance();
        // The ids match the declared units, so both loads succeed.
        dallero.initialize("example-token", "interstitial", "rewarded");
        dallero.setTestMode(true);
        dallero.loadInterstitial();
        dallero.showInterstitial();
        openAd(player).onBackPressed();

        dallero.loadRewardedVideo();
        dallero.showRewardedVideo();
        ADView video = openAd(player);
        // With the reward "10", completion is positive and is expected to send a finished message.
        // Once the video has completed, back closes the screen without asking.
        DalleroWrapperTest.find(video, VideoView.class).onCompletion(null);
        video.onBackPressed();

        for (String message : UnityPlayer.received) {
            System.out.println(message);
        }
    }
}
