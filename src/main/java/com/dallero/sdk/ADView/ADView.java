/*
 * Full-screen activity that shows one ad, passed in the launching intent's "bundle" extra, as
 * either a video panel or a web-based image panel. onCreate makes the window immersive, gets the
 * shared processor and database helper, and may request coarse location. It then builds a
 * RelativeLayout root and, on a fresh start, picks the panel from the ad type that getAdObject
 * reads; a recreated activity instead rebuilds from saved state in onRestoreInstanceState.
 * Lifecycle callbacks pause and resume the video and write progress through the database helper.
 * currentState records which panel is on screen and decides what a back press passes to
 * mainProcessor.
 */
package com.dallero.sdk.ADView;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dallero.sdk.ADView.ADUtils.ADResultListener;
import com.dallero.sdk.View.Image.WebLayout;
import com.dallero.sdk.View.Video.VideoView;
import com.dallero.sdk.View.a_2;
import com.dallero.sdk.a.b;
import com.dallero.sdk.b.a.a;
import com.dallero.sdk.c.e.c;
import com.dallero.sdk.c.f_2;
import com.dallero.sdk.c.i;

@SuppressWarnings("unused")
public class ADView extends Activity {

    private static final String TAG = "ADView";

    /**
     * Keys for the saved-state bundle; KEY_AD_OBJECT also names the Parcelable inside the intent's
     * "bundle" extra.
     */
    private static final String KEY_AD_OBJECT = "KEY_AD_OBJECT";
    private static final String KEY_ORIENTATION = "ORIENTATION";
    private static final String KEY_AD_TYPE = "AD_TYPE";
    private static final String KEY_CLOSE_ENABLE = "closeEnable";
    private static final String KEY_RESULT_LISTENER = "resultListener";

    /**
     * Values for currentState; 0 means no panel has been set up yet.
     */
    private static final int STATE_VIDEO = 1;
    private static final int STATE_IMAGE_ALONE = 2;
    private static final int STATE_IMAGE_RELATIVE = 3;

    // Immersive sticky full screen with hidden navigation and stable layout
    private static final int FULL_SCREEN_PARAMS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private Activity mActivity;
    private a mAdObject;
    private int mOrientation;
    private int mAdType;

    /**
     * Shared processor from com.dallero.sdk.a.a.a(this); it is set in onCreate before any panel is
     * built, because every panel receives it.
     */
    private com.dallero.sdk.a.a mainProcessor;
    /**
     * Set by onConfigurationChanged so the next onPause leaves the video alone.
     */
    private boolean onConfigChange = false;
    private boolean isCloseEnable;
    private VideoView adVideo;
    private WebLayout webLayout;
    private RelativeLayout rootLayout;
    private f_2 sqLiteDB;


    private int currentState = 0;
    private int lastPosition = 0;
    /**
     * isStopped and isPaused are set by onStop and onPause and consumed by onResume, which resumes
     * the video and clears the flag it used; isStopped is checked first.
     */
    private boolean isStopped = false;
    private boolean isPaused = false;
    private boolean mIsFirstTime = false;
    /**
     * Fade-in duration in milliseconds, used only when switching from the video to the image
     * panel.
     */
    private int animationTime = 700;

    /**
     * Rereads the ad from the intent on every call; when the ad is null, orientation and type keep
     * their earlier values while isCloseEnable is still read.
     */
    private void getAdObject() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        mAdObject = getMyObject();
        isCloseEnable = bundle.getBoolean(KEY_CLOSE_ENABLE);
        if (mAdObject != null) {
            mOrientation = mAdObject.k();
            mAdType = mAdObject.a();
        }
    }

    /**
     * Marks the video state, then gives the new VideoView the ad, the close flag and the processor
     * before adding it to the root layout.
     */
    private void initFullVideoPanel() {
        currentState = STATE_VIDEO;
        adVideo = new VideoView(this);
        adVideo.a(mAdObject, isCloseEnable, mainProcessor);
        rootLayout.addView(adVideo);
    }

    /**
     * Ad type 1 gets the video panel. Any other value, including 0 when no ad was read, gets the
     * animated image panel, and mIsFirstTime records which branch ran.
     */
    private void setData() {
        if (mAdType == 1) {
            mIsFirstTime = false;
            initFullVideoPanel();
        } else {
            mIsFirstTime = true;
            initFullImagePanel(true);
        }
    }

    private void setOrientation(int orientation) {
        setData();
    }

    /**
     * Returns null when the intent has no "bundle" extra.
     */
    public a getMyObject() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        return (bundle != null) ? bundle.getParcelable(KEY_AD_OBJECT) : null;
    }

    /**
     * With true, shows the image panel alone, reusing the WebLayout from mainProcessor.b() when it
     * gives one. That layout is detached from any earlier parent first, because a view can have
     * only one parent. With false, switches away from the video: it reuses an existing webLayout,
     * such as one prepared by initWebLayout, fades it in over animationTime and removes the video
     * view.
     */
    public void initFullImagePanel(boolean withAnimation) {
        getAdObject();
        if (withAnimation) {
            currentState = STATE_IMAGE_ALONE;
            webLayout = mainProcessor.b();
            if (webLayout == null)
                webLayout = new WebLayout(this, mOrientation, mAdObject, mainProcessor);
            webLayout.setParentActivity(this);
            webLayout.animate().alpha(1f);
            if (webLayout.getParent() != null)
                ((ViewGroup) webLayout.getParent()).removeView(webLayout);
            rootLayout.addView(webLayout);
            c.e(this, "Display");
        } else {
            currentState = STATE_IMAGE_RELATIVE;
            if (webLayout == null)
                webLayout = new WebLayout(this, mOrientation, mAdObject, mainProcessor);
            webLayout.setParentActivity(this);
            webLayout.setVisibility(View.VISIBLE);
            webLayout.animate().alpha(1f).setDuration(animationTime);
            // adVideo is only removed and hidden, not released or nulled, so onPause, onStop and
            // onDestroy still act on it.
            rootLayout.removeView(adVideo);
            adVideo.setVisibility(View.GONE);
        }
        webLayout.requestFocus();
        // When the ad gives orientation 0, the value from the web layout's getOrienataion is taken
        // instead.
        if (mOrientation == 0) {
            mOrientation = webLayout.getOrienataion();
        }
    }

    /**
     * Prepares a hidden, fully transparent WebLayout inside the root, so initFullImagePanel(false)
     * can later fade it in in place of the video.
     */
    public void initWebLayout() {
        getAdObject();
        webLayout = new WebLayout(this, mOrientation, mAdObject, mainProcessor);
        webLayout.setParentActivity(this);
        webLayout.animate().alpha(0f);
        rootLayout.addView(webLayout);
        webLayout.setVisibility(View.INVISIBLE);
        if (mOrientation == 0) {
            mOrientation = webLayout.getOrienataion();
        }
    }

    /**
     * Applies the immersive flags and reapplies them whenever the system clears
     * SYSTEM_UI_FLAG_FULLSCREEN. It also forces left-to-right layout when the system language is
     * "fa" or the decor view is right-to-left. Each call, including the one from onResume,
     * installs a fresh visibility listener in place of the last one.
     */
    public void makeFullScreen() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().getDecorView().setSystemUiVisibility(FULL_SCREEN_PARAMS);
            final View decorView = this.getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(FULL_SCREEN_PARAMS);
                    }
                }
            });
        }

        String language;

        // API 24 and above read the first entry of the locale list; older versions use the single
        // locale field.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            language = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            language = Resources.getSystem().getConfiguration().locale.getLanguage();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if ("fa".equals(language) || getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Does nothing unless com.dallero.sdk.c.e.a.u(this) returns true. During video it asks for
        // confirmation first. Otherwise it closes at once, passing adImageClosed for the
        // image-alone state and adVideoClosedAfterFulView for the image panel shown after a video.
        if (com.dallero.sdk.c.e.a.u(this)) {

            if (currentState == STATE_VIDEO) {
                // Calling onPause directly sets isPaused while a video exists, so the cancel
                // button's onResume resumes playback.
                onPause();

                final a_2 dialog = new a_2(this);
                dialog.show();
                // Close dialog
                dialog.a(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Going through the superclass finishes the activity without re-entering
                        // this override; the database write and result report follow.
                        ADView.super.onBackPressed();
                        sqLiteDB.d().b(mainProcessor.d(), 1, 400);
                        mainProcessor.a(ADResultListener.ADResult.adVideoClosedOnView, mAdObject.r());
                        com.dallero.sdk.b.c.a.c.a(ADView.this, mainProcessor.d());
                    }
                });

                // Cancel Dialog
                dialog.b(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.a();
                        onResume();
                    }
                });
            } else {
                com.dallero.sdk.b.c.a.c.a(this, mainProcessor.d());
                // The image-alone state reports adImageClosed; the image panel shown after a video
                // reports adVideoClosedAfterFulView.
                if (currentState == STATE_IMAGE_ALONE)
                    mainProcessor.a(ADResultListener.ADResult.adImageClosed, mAdObject.r());
                else
                    mainProcessor.a(ADResultListener.ADResult.adVideoClosedAfterFulView, mAdObject.r());
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v(TAG, "onConfigurationChanged() called with: newConfig = [" + newConfig + "]");
        // The next onPause leaves the video playing and clears this flag.
        onConfigChange = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        makeFullScreen();
        mainProcessor = com.dallero.sdk.a.a.a(this);
        sqLiteDB = f_2.a(this);
        try {
            // The permission check runs only on API 23 and above. The catches keep an old support
            // library without checkSelfPermission, or any other failure, from stopping the ad.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permissions, 100);
                }
            }
        } catch (NoSuchMethodError e) {
            b.a("<<<------ Exception on Ad : Error 20100 ------>>>", Log.WARN);
            b.a("Your support-v4 library does not have \"checkSelfPermission method\".  you should use at least version \"23.0.0\" of the support library.", Log.WARN);
            i.a(this, e);
        } catch (Exception e) {
            b.a("<<<------ Exception on Ad : Error 15100 ------>>>", Log.WARN);
            i.a(this, e, "AdView", "onCreate");
        }

        // The root must exist before setOrientation runs, because both panels are added to it.
        rootLayout = new RelativeLayout(mActivity);
        rootLayout.setBackgroundColor(Color.parseColor(com.dallero.sdk.c.e.a.d(this)));
        setContentView(rootLayout);
        getAdObject();
        // A recreated activity gets its panel from onRestoreInstanceState.
        if (savedInstanceState == null)
            setOrientation(mOrientation);

        // Runs on every creation, including recreation, and needs mAdObject to be non-null.
        sqLiteDB.a().a(mAdObject.s());
    }

    @Override
    protected void onDestroy() {
        // Releases the video through adVideo.e() before the superclass teardown, then passes false
        // to mainProcessor.a, as onStop also does.
        if (adVideo != null) {
            b.a("onDestroy");
            adVideo.e();
        }
        super.onDestroy();
        mainProcessor.a(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        b.a("On Paused");
        // With no video, or on the first pause after a configuration change, nothing is paused or
        // recorded.
        if (adVideo == null || onConfigChange) {
            onConfigChange = false;
            return;
        }

        b.a("ad video is not null");
        isPaused = true;
        adVideo.a();
        onConfigChange = false;
        // Records progress as an integer parsed from com.dallero.sdk.View.a.b.a(this), which must
        // be a decimal string.
        sqLiteDB.d().a(mainProcessor.d(), Integer.parseInt(com.dallero.sdk.View.a.b.a(this)));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rereads the ad after the permission prompt returns; the grant result itself is not
        // examined.
        getAdObject();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the four saved values and rebuilds the panel with setData; without this, a
        // recreated activity would show only the empty root.
        if (savedInstanceState != null) {
            mAdObject = savedInstanceState.getParcelable(KEY_AD_OBJECT);
            mOrientation = savedInstanceState.getInt(KEY_ORIENTATION);
            mAdType = savedInstanceState.getInt(KEY_AD_TYPE);
            isCloseEnable = savedInstanceState.getBoolean(KEY_CLOSE_ENABLE);
            setData();
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        makeFullScreen();
        b.b("onResume", Log.DEBUG);

        // Only the video panel has anything to resume here.
        if (adVideo == null)
            return;

        // A stop takes priority over a pause, since onStop follows onPause and both flags can be
        // set. While the video state is below 6, resuming after a stop also resets the stored
        // progress with (0, 0).
        if (isStopped) {
            isStopped = false;
            adVideo.b();
            if (adVideo.getVideoState() < 6)
                // refresh data base
                sqLiteDB.d().b(mainProcessor.d(), 0, 0);
        } else if (isPaused) {
            isPaused = false;
            adVideo.b();
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Saves the same four values, under the same keys, that onRestoreInstanceState reads.
        outState.putParcelable(KEY_AD_OBJECT, mAdObject);
        outState.putInt(KEY_ORIENTATION, mOrientation);
        outState.putInt(KEY_AD_TYPE, mAdType);
        outState.putBoolean(KEY_CLOSE_ENABLE, isCloseEnable);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
        if (adVideo != null) {
            adVideo.a();
            // Pauses the video and, when its state is below 6 and adVideo.c() is false, writes two
            // database updates; isStopped tells the next onResume to resume and reset.
            if (adVideo.getVideoState() < 6 && !adVideo.c()) {
                // if user didnt complete video

                sqLiteDB.d().b(mainProcessor.d(), 1, 200);

                sqLiteDB.d().b(mainProcessor.d());
            }
        }
        b.b("OnStop", Log.DEBUG);
        mainProcessor.a(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags on KitKat and above each time the window regains focus,
        // for example after the back-press dialog closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            this.getWindow().getDecorView().setSystemUiVisibility(FULL_SCREEN_PARAMS);
        }
    }
}
