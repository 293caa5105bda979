/*
 * Stand-in for Google Maps' SupportMapFragment (play-services-maps is not served here): a
 * support-v4 Fragment whose view is a plain FrameLayout in the map's land colour (nothing is
 * drawn), holding one stand-in GoogleMap for its lifetime. getMapAsync answers at once.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private static final int LAND_COLOR = 0xffe8e4dc;

    private GoogleMap map;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(LAND_COLOR);
        getOrCreateMap().setView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (map != null) {
            map.setView(null);
        }
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(getOrCreateMap());
    }

    /** The map at once (the older Maps API's synchronous call). */
    @Deprecated
    public final GoogleMap getMap() {
        return getOrCreateMap();
    }

    private GoogleMap getOrCreateMap() {
        if (map == null) {
            map = new GoogleMap();
        }
        return map;
    }
}
