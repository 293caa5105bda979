package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import selteno.jbus.rest.predictions.data.TransitAgencyMapFieldData;
import selteno.jbus.rest.stops.StopsRest;
import selteno.jbus.rest.stops.data.SearchServicesAndStopsData;
import selteno.jbus.stops.search.mapSearch.MapSearchView;

import org.androidannotations.api.BackgroundExecutor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Runs the home map's search as the user types: once the text has MIN_QUERY_LENGTH characters
 * and the user has paused for QUERY_DELAY_MS, it looks up, on a background thread, the addresses
 * matching the text (the Geocoder, inside the regions served) and the services and stops matching
 * it (GET /search/q of StopsRest, for the agencies on the map, near the map's centre), then puts
 * both into the MapSearchView's suggestions. Only the answer to the latest text is shown.
 */
public class SearchQueryListener implements SearchView.OnQueryTextListener {

    private static final String LOG = "cittabus.SearchQuery";

    public static final int MIN_QUERY_LENGTH = 3;
    public static final long QUERY_DELAY_MS = 400;
    public static final int MAX_ADDRESSES = 5;

    private final Context context;
    private final MapSearchView mapSearchView;
    private final StopsRest stopsRest;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private volatile List<TransitAgencyMapFieldData> mapFields = new ArrayList<TransitAgencyMapFieldData>();
    private volatile GoogleMap map;

    /** Incremented for every new text, so answers to older texts are dropped. */
    private int generation = 0;

    private Runnable pendingSearch;

    public SearchQueryListener(Context context, MapSearchView mapSearchView, StopsRest stopsRest) {
        this.context = context;
        this.mapSearchView = mapSearchView;
        this.stopsRest = stopsRest;
    }

    /**
     * The regions (agencies) on the map now; the search is limited to them.
     */
    public void setMapFields(Collection<TransitAgencyMapFieldData> fields) {
        mapFields = fields != null ? new ArrayList<TransitAgencyMapFieldData>(fields)
                : new ArrayList<TransitAgencyMapFieldData>();
    }

    /**
     * The map whose centre the search is near.
     */
    public void setMap(GoogleMap map) {
        this.map = map;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        schedule(newText, QUERY_DELAY_MS);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        schedule(query, 0);
        return true;
    }

    private void schedule(String text, long delay) {
        final String query = text == null ? "" : text.trim();
        final int current = ++generation;

        if (pendingSearch != null) {
            handler.removeCallbacks(pendingSearch);
            pendingSearch = null;
        }

        if (query.length() < MIN_QUERY_LENGTH) {
            mapSearchView.showEmptySuggestions();
            return;
        }

        // The centre is read on the main thread, where the map lives.
        final double[] center = searchCenter();
        pendingSearch = new Runnable() {
            @Override
            public void run() {
                pendingSearch = null;
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        search(query, center[0], center[1], current);
                    }
                });
            }
        };
        handler.postDelayed(pendingSearch, delay);
    }

    private void search(String query, double lat, double lng, final int searchGeneration) {
        List<TransitAgencyMapFieldData> fields = mapFields;

        final List<Address> addresses = findAddresses(query, fields);

        SearchServicesAndStopsData servicesAndStops = null;
        try {
            servicesAndStops = stopsRest.searchServicesAndPoints(query, agencyIds(fields), lat, lng);
        } catch (RuntimeException e) {
            Log.w(LOG, "search failed", e);
        }
        final SearchServicesAndStopsData found = servicesAndStops;

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (searchGeneration != generation) {
                    return;
                }
                mapSearchView.applyMapData(addresses, found);
                mapSearchView.refreshSuggestions();
            }
        });
    }

    /**
     * Addresses matching the text, inside the regions served when they are known.
     */
    private List<Address> findAddresses(String query, List<TransitAgencyMapFieldData> fields) {
        List<Address> result = new ArrayList<Address>();
        if (!Geocoder.isPresent()) {
            return result;
        }
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> found;
            if (fields.isEmpty()) {
                found = geocoder.getFromLocationName(query, MAX_ADDRESSES);
            } else {
                double south = Double.MAX_VALUE, west = Double.MAX_VALUE;
                double north = -Double.MAX_VALUE, east = -Double.MAX_VALUE;
                for (TransitAgencyMapFieldData field : fields) {
                    south = Math.min(south, Math.min(field.getTop(), field.getBottom()));
                    north = Math.max(north, Math.max(field.getTop(), field.getBottom()));
                    west = Math.min(west, Math.min(field.getLeft(), field.getRight()));
                    east = Math.max(east, Math.max(field.getLeft(), field.getRight()));
                }
                found = geocoder.getFromLocationName(query, MAX_ADDRESSES, south, west, north, east);
            }
            if (found != null) {
                for (Address address : found) {
                    // Rows show address line 0, so an address without one is of no use.
                    if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
                        result.add(address);
                    }
                }
            }
        } catch (IOException e) {
            Log.w(LOG, "geocoder failed", e);
        } catch (IllegalArgumentException e) {
            Log.w(LOG, "geocoder failed", e);
        }
        return result;
    }

    /**
     * The ids of the agencies on the map, comma separated ("3,7"), or null when none is known.
     */
    private static String agencyIds(List<TransitAgencyMapFieldData> fields) {
        StringBuilder ids = new StringBuilder();
        for (TransitAgencyMapFieldData field : fields) {
            if (field.getTransitAgencyid() == null) {
                continue;
            }
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(field.getTransitAgencyid());
        }
        return ids.length() > 0 ? ids.toString() : null;
    }

    /**
     * The map's centre, else the device's last location, else (0, 0).
     */
    private double[] searchCenter() {
        GoogleMap current = map;
        if (current != null) {
            CameraPosition camera = current.getCameraPosition();
            if (camera != null && camera.target != null) {
                return new double[] { camera.target.latitude, camera.target.longitude };
            }
        }
        Location location = LocationTracker.getLastLocationInfo().getLocation();
        if (location != null) {
            return new double[] { location.getLatitude(), location.getLongitude() };
        }
        return new double[] { 0d, 0d };
    }
}
