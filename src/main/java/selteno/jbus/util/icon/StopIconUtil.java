package selteno.jbus.util.icon;

import selteno.jbus.R;
import selteno.jbus.rest.stops.data.StopData;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/**
 * Map marker icon of a stop, chosen by its kind (the ordinal of StopData.StopKinds) and its route
 * types: terminals and BRT stations have their own icons, and a normal stop served only by BRT
 * routes (route types 2) gets the BRT route icon. Any other stop, including NO_KIND and unknown
 * kinds, gets the normal icon.
 */
public final class StopIconUtil {

    /**
     * Route types value of a stop served by BRT routes only.
     */
    private static final int ROUTE_TYPES_BRT = 2;

    private StopIconUtil() {
    }

    /**
     * Needs the map to be initialised, as BitmapDescriptorFactory does.
     */
    public static BitmapDescriptor getStopIcon(int kind, int routeTypes) {
        return BitmapDescriptorFactory.fromResource(getStopIconResource(kind, routeTypes));
    }

    private static int getStopIconResource(int kind, int routeTypes) {
        if (kind == StopData.StopKinds.TERMINAL.ordinal()) {
            return R.drawable.stop_icon_terminal;
        }
        if (kind == StopData.StopKinds.BRT.ordinal()) {
            return R.drawable.stop_icon_brt;
        }
        if (kind == StopData.StopKinds.NORMAL.ordinal() && routeTypes == ROUTE_TYPES_BRT) {
            return R.drawable.stop_icon_brt_route;
        }
        return R.drawable.stop_icon_normal;
    }
}
