// Stand-in for the Dallero ad SDK's web ad layout: a plain white panel; a tap on it reports
// adClicked.
package com.dallero.sdk.View.Image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.dallero.sdk.ADView.ADUtils.ADResultListener;

public class WebLayout extends RelativeLayout {
    private final int orientation;
    private Activity parentActivity;

    public WebLayout(Context context, int orientation, final com.dallero.sdk.b.a.a ad, final com.dallero.sdk.a.a processor) {
        super(context);
        this.orientation = orientation;
        setBackgroundColor(Color.WHITE);
        setOnClickListener(v -> processor.a(ADResultListener.ADResult.adClicked, ad.r()));
        processor.a(this);
    }

    public void setParentActivity(Activity parentActivity) {
        this.parentActivity = parentActivity;
    }

    /** The given orientation, or the screen's when none was given. */
    public int getOrienataion() {
        return orientation != 0 ? orientation : getResources().getConfiguration().orientation;
    }
}
