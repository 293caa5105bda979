/*
 * Stand-in for Google Maps' StreetViewPanoramaView (play-services-maps is not served here): an
 * empty FrameLayout; no panorama is loaded or drawn.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.widget.FrameLayout;

public class StreetViewPanoramaView extends FrameLayout {

    public StreetViewPanoramaView(Context context) {
        super(context);
    }
}
