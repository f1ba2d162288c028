// Stand-in for the Dallero ad SDK's video panel. No video player runs: playback time is counted
// on the clock, and the end of playback arrives as onCompletion.
package com.dallero.sdk.View.Video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.widget.RelativeLayout;

import com.dallero.sdk.ADView.ADUtils.ADResultListener;
import com.dallero.sdk.ADView.ADView;
import com.dallero.sdk.View.a.b;

public class VideoView extends RelativeLayout implements MediaPlayer.OnCompletionListener {
    private static final int STATE_RELEASED = 0;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_ENDED = 6;

    private com.dallero.sdk.b.a.a ad;
    private com.dallero.sdk.a.a processor;
    private int state = STATE_RELEASED;
    private boolean completed;
    private int position;
    private long playingSince;

    public VideoView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void a(com.dallero.sdk.b.a.a ad, boolean closeEnable, com.dallero.sdk.a.a processor) {
        this.ad = ad;
        this.processor = processor;
        ((ADView) getContext()).initWebLayout();
        b();
    }

    /** Pauses, and keeps the position. */
    public void a() {
        if (state != STATE_PLAYING) {
            return;
        }
        position += (int) (SystemClock.uptimeMillis() - playingSince);
        state = STATE_PAUSED;
        b.a(getContext(), position);
    }

    /** Plays. */
    public void b() {
        if (state == STATE_ENDED || ad == null) {
            return;
        }
        playingSince = SystemClock.uptimeMillis();
        state = STATE_PLAYING;
    }

    public boolean c() {
        return completed;
    }

    /** Releases the video. */
    public void e() {
        a();
        ad = null;
        state = STATE_RELEASED;
    }

    public int getVideoState() {
        return state;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = STATE_ENDED;
        completed = true;
        processor.a(ADResultListener.ADResult.adViewCompletely, ad.r());
        processor.c(ad.c());
        ((ADView) getContext()).initFullImagePanel(false);
    }
}
