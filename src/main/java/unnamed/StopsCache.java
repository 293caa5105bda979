package unnamed;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import selteno.jbus.rest.stops.data.StopData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stops the server gave for the viewports seen lately, so that the home map can draw the
 * stops of a viewport at once while it asks the server again.
 * <p>
 * storeStops(sw, ne, stops) records the server's answer for that viewport: it holds every stop
 * inside it, so cached stops inside the viewport that are not in the answer are dropped. getStops
 * returns the cached stops inside a viewport. An entry expires EXPIRY_MS after it was stored; when
 * more than MAX_STOPS are cached, the stops farthest from the device (the tracker's last
 * location), or the oldest when the location is unknown, are dropped first.
 */
public class StopsCache {

    public static final long EXPIRY_MS = 10 * 60 * 1000L;

    public static final int MAX_STOPS = 2000;

    private static class Entry {
        final StopData stop;
        final long storedAt;

        Entry(StopData stop, long storedAt) {
            this.stop = stop;
            this.storedAt = storedAt;
        }
    }

    /** Stop id to entry, oldest first. */
    private final LinkedHashMap<Long, Entry> entries = new LinkedHashMap<Long, Entry>();

    private final LocationTracker locationTracker;

    public StopsCache(LocationTracker locationTracker) {
        this.locationTracker = locationTracker;
    }

    /**
     * The unexpired cached stops inside the viewport (edges included). Never null.
     */
    public synchronized List<StopData> getStops(LatLng southwest, LatLng northeast) {
        List<StopData> result = new ArrayList<StopData>();
        if (southwest == null || northeast == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        Iterator<Entry> it = entries.values().iterator();
        while (it.hasNext()) {
            Entry entry = it.next();
            if (now - entry.storedAt > EXPIRY_MS) {
                it.remove();
            } else if (inside(entry.stop, southwest, northeast)) {
                result.add(entry.stop);
            }
        }
        return result;
    }

    /**
     * Records the server's stops for the viewport.
     */
    public synchronized void storeStops(LatLng southwest, LatLng northeast, List<StopData> stops) {
        if (southwest == null || northeast == null || stops == null) {
            return;
        }

        Map<Long, StopData> answer = new LinkedHashMap<Long, StopData>();
        for (StopData stop : stops) {
            if (stop != null && stop.getId() != null && stop.getLocation() != null) {
                answer.put(stop.getId(), stop);
            }
        }

        // Stops of this viewport the server no longer lists are gone.
        Iterator<Map.Entry<Long, Entry>> it = entries.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, Entry> entry = it.next();
            if (!answer.containsKey(entry.getKey()) && inside(entry.getValue().stop, southwest, northeast)) {
                it.remove();
            }
        }

        long now = System.currentTimeMillis();
        for (Map.Entry<Long, StopData> stop : answer.entrySet()) {
            // Removed first, so a refreshed stop moves to the newest end.
            entries.remove(stop.getKey());
            entries.put(stop.getKey(), new Entry(stop.getValue(), now));
        }

        trim();
    }

    private void trim() {
        if (entries.size() <= MAX_STOPS) {
            return;
        }
        Location here = currentLocation();
        if (here == null) {
            Iterator<Entry> it = entries.values().iterator();
            while (entries.size() > MAX_STOPS && it.hasNext()) {
                it.next();
                it.remove();
            }
            return;
        }

        List<Entry> byDistance = new ArrayList<Entry>(entries.values());
        final double lat = here.getLatitude();
        final double lng = here.getLongitude();
        Collections.sort(byDistance, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return Double.compare(distance2(b.stop, lat, lng), distance2(a.stop, lat, lng));
            }
        });
        for (int i = 0; entries.size() > MAX_STOPS && i < byDistance.size(); i++) {
            entries.remove(byDistance.get(i).stop.getId());
        }
    }

    private Location currentLocation() {
        return locationTracker != null ? LocationTracker.getLastLocationInfo().getLocation() : null;
    }

    /**
     * Squared distance in degrees, with the longitude scaled by the latitude; enough to order
     * stops by distance.
     */
    private static double distance2(StopData stop, double lat, double lng) {
        double dLat = stop.getLocation().getLat() - lat;
        double dLng = (stop.getLocation().getLng() - lng) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLng * dLng;
    }

    private static boolean inside(StopData stop, LatLng southwest, LatLng northeast) {
        if (stop.getLocation() == null) {
            return false;
        }
        double lat = stop.getLocation().getLat();
        double lng = stop.getLocation().getLng();
        double south = Math.min(southwest.latitude, northeast.latitude);
        double north = Math.max(southwest.latitude, northeast.latitude);
        if (lat < south || lat > north) {
            return false;
        }
        if (southwest.longitude <= northeast.longitude) {
            return southwest.longitude <= lng && lng <= northeast.longitude;
        }
        // The viewport crosses the 180th meridian.
        return lng >= southwest.longitude || lng <= northeast.longitude;
    }
}
