package unnamed;

import com.google.android.gms.maps.model.Marker;

import selteno.jbus.rest.stops.data.StopData;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The stop markers shown on the home map, one StopMarker (the stop's marker and, for stops with a
 * bearing, its bearing arrow) per stop id.
 * <p>
 * Adding stops from the cache: register() then show() each stop not yet contained().
 * <p>
 * Replacing the markers with the stops of a new viewport answer: for each stop either get() the
 * registered marker (it is kept) or create a new one and showExcluding() it against the markers
 * already picked for the answer (an earlier marker of the same stop is removed, so the last one
 * wins); then cleanup(), clearMarkers() (removes from the map every registered marker that was not
 * kept) and replaceAll() with the picked markers.
 * <p>
 * clearMarkers() alone removes every stop marker from the map, e.g. when the map is zoomed out.
 * All calls come from the main thread.
 */
public class StopMarkerManager {

    /**
     * One stop on the map: its marker, its bearing marker (may be null) and its data.
     */
    public static class StopMarker {

        private final Marker marker;
        private final Marker bearingMarker;
        private final StopData stopData;
        private boolean removed = false;

        public StopMarker(Marker marker, Marker bearingMarker, StopData stopData) {
            this.marker = marker;
            this.bearingMarker = bearingMarker;
            this.stopData = stopData;
        }

        public Marker getMarker() {
            return marker;
        }

        public StopData getStopData() {
            return stopData;
        }

        public Long getStopId() {
            return stopData != null ? stopData.getId() : null;
        }

        /**
         * True when marker is this stop's marker or its bearing marker.
         */
        public boolean owns(Marker other) {
            return other != null && (other.equals(marker) || other.equals(bearingMarker));
        }

        public boolean isRemoved() {
            return removed;
        }

        void setVisible(boolean visible) {
            if (removed) {
                return;
            }
            if (marker != null) {
                marker.setVisible(visible);
            }
            if (bearingMarker != null) {
                bearingMarker.setVisible(visible);
            }
        }

        /**
         * Takes both markers off the map.
         */
        public void remove() {
            if (removed) {
                return;
            }
            removed = true;
            if (marker != null) {
                marker.remove();
            }
            if (bearingMarker != null) {
                bearingMarker.remove();
            }
        }
    }

    private final Map<Long, StopMarker> markers = new HashMap<Long, StopMarker>();

    /**
     * Markers picked for the replacement under way; clearMarkers() leaves them on the map.
     */
    private final Set<StopMarker> kept = Collections.newSetFromMap(new IdentityHashMap<StopMarker, Boolean>());

    public boolean contains(Long stopId) {
        return stopId != null && markers.containsKey(stopId);
    }

    /**
     * The registered marker of the stop, or null. A marker fetched here is kept by the next
     * clearMarkers().
     */
    public StopMarker get(Long stopId) {
        StopMarker stopMarker = markers.get(stopId);
        if (stopMarker != null) {
            kept.add(stopMarker);
        }
        return stopMarker;
    }

    /**
     * Adds the stop marker to the registry. A marker registered before for the same stop is
     * taken off the map.
     */
    public void register(StopMarker stopMarker) {
        StopMarker previous = markers.put(stopMarker.getStopId(), stopMarker);
        if (previous != null && previous != stopMarker) {
            kept.remove(previous);
            previous.remove();
        }
    }

    /**
     * Makes the stop's markers visible on the map.
     */
    public void show(StopMarker stopMarker) {
        stopMarker.setVisible(true);
    }

    /**
     * Shows a new stop marker picked for a replacement. Any marker of the same stop among
     * others (the markers picked so far) is taken off the map, so only this one stays.
     */
    public void showExcluding(StopMarker stopMarker, Collection<StopMarker> others) {
        Long stopId = stopMarker.getStopId();
        for (StopMarker other : others) {
            if (other != stopMarker && stopId != null && stopId.equals(other.getStopId())) {
                kept.remove(other);
                other.remove();
            }
        }
        show(stopMarker);
        kept.add(stopMarker);
    }

    /**
     * The registered stop owning the marker (the stop marker or its bearing marker), or null.
     */
    public StopMarker findByMarker(Marker marker) {
        if (marker == null) {
            return null;
        }
        for (StopMarker stopMarker : markers.values()) {
            if (stopMarker.owns(marker)) {
                return stopMarker;
            }
        }
        return null;
    }

    /**
     * Drops registry entries whose markers are already off the map.
     */
    public void cleanup() {
        Iterator<StopMarker> it = markers.values().iterator();
        while (it.hasNext()) {
            StopMarker stopMarker = it.next();
            if (stopMarker.isRemoved()) {
                kept.remove(stopMarker);
                it.remove();
            }
        }
    }

    /**
     * Takes off the map every registered marker not kept for a replacement under way, and
     * empties the registry.
     */
    public void clearMarkers() {
        for (StopMarker stopMarker : markers.values()) {
            if (!kept.contains(stopMarker)) {
                stopMarker.remove();
            }
        }
        markers.clear();
        kept.clear();
    }

    /**
     * The registry becomes exactly newMarkers (stop id to marker). Registered markers not in it
     * are taken off the map.
     */
    public void replaceAll(Map<Long, StopMarker> newMarkers) {
        Set<StopMarker> incoming = Collections.newSetFromMap(new IdentityHashMap<StopMarker, Boolean>());
        incoming.addAll(newMarkers.values());
        for (StopMarker stopMarker : markers.values()) {
            if (!incoming.contains(stopMarker)) {
                stopMarker.remove();
            }
        }
        markers.clear();
        markers.putAll(newMarkers);
        kept.clear();
    }
}
