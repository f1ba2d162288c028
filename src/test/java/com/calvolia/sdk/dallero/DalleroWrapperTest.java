/*
 * Robolectric tests that drive DalleroWrapper from a plain Activity playing Unity's part, then
 * open the ADView screen from the intent the SDK started and check what comes back. Results are
 * read from four places: the messages collected in UnityPlayer.received, log lines by tag, the f_2
 * record of shown ads and video status, and the visibility or state of the panels on the ad
 * screen. The declared units, received, f_2 and the SDK processor are all static or singletons and
 * outlive a test, so setUp resets what it can. Each test must call initialize before load, and
 * load before show.
 */
package com.calvolia.sdk.dallero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.dallero.sdk.ADView.ADView;
import com.dallero.sdk.ADView.Dallero;
import com.dallero.sdk.View.Image.WebLayout;
import com.dallero.sdk.View.Video.VideoView;
import com.dallero.sdk.b.a.a;
import com.dallero.sdk.c.f_2;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DalleroWrapperTest {
    /**
     * Each expected message is this prefix plus a method name with nothing after it, and
     * UnitySendMessage adds a space and text only when the message is non-empty, so the wrapper is
     * expected to send to the DalleroBinding object with an empty message.
     */
    private static final String BINDING = "DalleroBinding.";
    private Activity host;
    private DalleroWrapper wrapper;

    @Before
    public void setUp() throws Exception {
        // The wrapper is a singleton; clearing its mInstance field by reflection makes getInstance
        // below build a fresh one for each test instead of keeping the previous test's state.
        Field instance = DalleroWrapper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // received is static and survives between tests, so without this clear an earlier test's
        // messages would spoil the list comparisons.
        UnityPlayer.received.clear();
        // declareUnit replaces any earlier entry. Type 2 serves web ads and type 1 video ads, and
        // the reward is "5" for the video unit and "0" for noReward, which the reward test relies
        // on.
        Dallero.declareUnit("web", 2, "0");
        Dallero.declareUnit("video", 1, "5");
        Dallero.declareUnit("noReward", 1, "0");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // This is assigned before the wrapper is obtained and initialized, so anything the wrapper
        // reads from currentActivity is this test's host, and the ad intent is recorded on its
        // shadow.
        UnityPlayer.currentActivity = host;
        wrapper = DalleroWrapper.getInstance();
    }

    /** The game initializes, loads and shows an ad; returns the intent that started the ad screen. */
    private Intent request(String interstitialId, String videoId) {
        wrapper.initialize("tok", interstitialId, videoId);
        if (interstitialId.isEmpty()) {
            wrapper.loadRewardedVideo();
            wrapper.showRewardedVideo();
        } else {
            wrapper.loadInterstitial();
            wrapper.showInterstitial();
        }
        // This clears the load messages so that callers see only what the ad screen itself
        // reports.
        UnityPlayer.received.clear();
        // This returns null if the show started no activity.
        return shadowOf(host).getNextStartedActivity();
    }

    private ActivityController<ADView> show(String interstitialId, String videoId) {
        return Robolectric.buildActivity(ADView.class, request(interstitialId, videoId)).setup();
    }

    /**
     * The panels sit in the first child of the content view. Only that container's direct children
     * are searched, and the first one of the type is returned, or null, which lets a test check
     * that the video panel was removed.
     */
    static <T extends View> T find(Activity activity, Class<T> type) {
        ViewGroup panels = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < panels.getChildCount(); i++) {
            if (type.isInstance(panels.getChildAt(i))) {
                return type.cast(panels.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * The id is the unit id, a dash and a count of all loads since the JVM started, for example
     * "video-3", so each load gets its own record in f_2.
     */
    private static String adId(ADView activity) {
        return ((a) activity.getIntent().getBundleExtra("bundle").getParcelable("KEY_AD_OBJECT")).s();
    }

    /**
     * The messages logged under the tag through ShadowLog, in the order they were logged.
     */
    private static List<String> logged(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    private static List<String> messages(String... methods) {
        List<String> lines = new ArrayList<>();
        for (String method : methods) {
            lines.add(BINDING + method);
        }
        return lines;
    }

    @Test
    public void initializeBindsTheSdkToUnitysActivityWithTheToken() {
        Intent started = request("web", "video");
        assertEquals(ADView.class.getName(), started.getComponent().getClassName());
        // The ad was created at load time from the token given to setToken, so "tok" comes back
        // only if initialize set the token before loading.
        a ad = started.getBundleExtra("bundle").getParcelable("KEY_AD_OBJECT");
        assertEquals("tok", ad.r());
    }

    @Test
    public void setTestModeReachesTheSdkOnlyAfterInitialize() {
        wrapper.setTestMode(true);
        // Before initialize, the wrapper only logs this; Dallero's setTestEnable, which would log
        // "test mode true", is not reached.
        assertTrue(logged("DalleroWrapper").contains("Not initialized"));
        assertTrue(logged("Dallero").isEmpty());
        wrapper.initialize("tok", "web", "video");
        wrapper.setTestMode(true);
        assertEquals(Arrays.asList("test mode true"), logged("Dallero"));
    }

    @Test
    public void loadsReportOnlyOnceInitializedWithAnId() {
        wrapper.loadInterstitial();
        wrapper.loadRewardedVideo();
        wrapper.initialize("tok", "", "");
        wrapper.loadInterstitial();
        wrapper.loadRewardedVideo();
        wrapper.initialize("tok", "undeclared", "undeclared");
        wrapper.loadInterstitial();
        wrapper.loadRewardedVideo();
        wrapper.initialize("tok", "web", "video");
        wrapper.loadInterstitial();
        wrapper.loadRewardedVideo();
        assertEquals(messages("OnInterstitialLoadFailed", "OnVideoLoadFailed",
                "OnInterstitialLoadSucceeded", "OnVideoLoadSucceeded"), UnityPlayer.received);
    }

    @Test
    public void showInterstitialReportsTapBackAndNothingLoaded() {
        ActivityController<ADView> controller = show("web", "video");
        // A tap on the web panel sends adClicked through the processor to the wrapper's listener.
        find(controller.get(), WebLayout.class).performClick();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        // The ad shown before was removed from the loaded ads, so showing again without a load
        // makes showAd report noAdReady, and the wrapper is expected to send OnInterstitialFailed.
        wrapper.showInterstitial();
        assertEquals(messages("OnInterstitialClicked", "OnInterstitialClosed", "OnInterstitialFailed"),
                UnityPlayer.received);

        UnityPlayer.received.clear();
        // A video-type unit used as the interstitial is expected to report only that it closed
        // when playback completes.
        find(show("video", "").get(), VideoView.class).onCompletion(null);
        assertEquals(messages("OnInterstitialClosed"), UnityPlayer.received);
    }

    @Test
    public void rewardedVideoFinishesWithAPositiveRewardOnly() {
        ActivityController<ADView> controller = show("", "video");
        // Completion sends adViewCompletely and then onRewardReady("5"). Only the single
        // OnVideoFinished message is expected from the two.
        find(controller.get(), VideoView.class).onCompletion(null);
        find(controller.get(), WebLayout.class).performClick();
        wrapper.showRewardedVideo();
        assertEquals(messages("OnVideoFinished", "OnVideoClicked", "OnVideoFailed"), UnityPlayer.received);

        UnityPlayer.received.clear();
        // With the reward "0", completion is expected to send nothing at all, so OnVideoFinished
        // depends on the reward being positive.
        controller = show("", "noReward");
        find(controller.get(), VideoView.class).onCompletion(null);
        assertTrue(UnityPlayer.received.isEmpty());
    }

    @Test
    @Config(qualifiers = "fa")
    public void webAdScreenIsFullScreenLeftToRightAndRecorded() {
        // Under the fa (Persian, right-to-left) locale, the activity is only created here, so the
        // layout direction is checked before the screen starts.
        ActivityController<ADView> controller = Robolectric.buildActivity(ADView.class, request("web", "video")).create();
        View decor = controller.get().getWindow().getDecorView();
        assertEquals(View.LAYOUT_DIRECTION_LTR, decor.getRawLayoutDirection());
        ADView activity = controller.start().resume().visible().get();
        assertEquals(5894, decor.getSystemUiVisibility());
        assertEquals(View.VISIBLE, find(activity, WebLayout.class).getVisibility());
        // The display event and the shown-ads record are both expected once the screen is visible.
        assertTrue(logged("Dallero").contains("event Display"));
        assertTrue(f_2.a(activity).a().contains(adId(activity)));
    }

    @Test
    public void videoAdScreenAsksBeforeClosingAndShowsTheEndCardAtTheEnd() {
        ADView activity = show("", "video").get();
        VideoView video = find(activity, VideoView.class);
        // The end card stays hidden while the video plays.
        assertEquals(View.INVISIBLE, find(activity, WebLayout.class).getVisibility());

        activity.onBackPressed();
        // Back on a playing video opens the leave dialog and pauses the video, which is state 4.
        // Cancel, on button2, dismisses the dialog and plays again, which is state 3.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(4, video.getVideoState());
        dialog.findViewById(android.R.id.button2).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, video.getVideoState());

        activity.onBackPressed();
        // Close, on button1, finishes the screen. Only the status and code of the record are
        // compared (1 and 400), because the position depends on the clock.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(activity.isFinishing());
        assertArrayEquals(new int[]{1, 400}, Arrays.copyOf(f_2.a(activity).d().b(adId(activity)), 2));
        assertEquals(messages("OnVideoCancelled"), UnityPlayer.received);

        activity = show("", "video").get();
        // After completion, the end card shows, the video panel is gone, and back closes the
        // screen with no dialog.
        find(activity, VideoView.class).onCompletion(null);
        assertEquals(View.VISIBLE, find(activity, WebLayout.class).getVisibility());
        assertEquals(null, find(activity, VideoView.class));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(logged("DalleroWrapper").contains(
                "videoResultListener::onAdResult adResult=adVideoClosedAfterFulView"));
    }

    @Test
    public void leavingKeepsThePositionAndComingBackRefreshesTheRecord() {
        // This walks the lifecycle of a video ad. A pause records the position, stop writes status
        // 1 and code 200, and coming back resets the status and code to 0 while keeping the
        // position.
        ActivityController<ADView> controller = show("", "video");
        String adId = adId(controller.get());
        controller.pause();
        int before = f_2.a(host).d().b(adId)[2];
        controller.resume();
        // The position is counted on the uptime clock, so advancing it 1500 ms between resume and
        // pause must add exactly 1500. For example, before = 0 gives position = 1500.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        controller.pause();
        int position = f_2.a(host).d().b(adId)[2];
        assertEquals(before + 1500, position);
        controller.stop();
        assertArrayEquals(new int[]{1, 200, position}, f_2.a(host).d().b(adId));
        controller.restart().start().resume();
        assertArrayEquals(new int[]{0, 0, position}, f_2.a(host).d().b(adId));
        assertEquals(3, find(controller.get(), VideoView.class).getVideoState());

        // A rotation, which the activity handles itself, must not stop later pauses from pausing.
        Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.get().onConfigurationChanged(turned);
        // The final pause must leave the video paused (state 4) even after the rotation.
        controller.pause().resume().pause();
        assertEquals(4, find(controller.get(), VideoView.class).getVideoState());

        // A recreated screen must rebuild exactly the two panels, the video and the hidden end
        // card, without duplicating them.
        ViewGroup panels = (ViewGroup) find(controller.recreate().get(), VideoView.class).getParent();
        assertEquals(2, panels.getChildCount());
        assertEquals(View.INVISIBLE, find(controller.get(), WebLayout.class).getVisibility());
    }
}
