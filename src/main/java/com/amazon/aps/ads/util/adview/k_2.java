package com.amazon.aps.ads.util.adview;

import android.content.Context;

/**
 * What the ad view's web client tells about a click it handled (l_2): the context it starts
 * activities from, and that the user is leaving the app.
 */
public interface k_2 {
    Context getAdViewContext();

    void onAdLeftApplication();
}
