package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Location;
import android.support.v7.widget.SearchView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.stops.ShowStopDetailsActivity_;
import selteno.jbus.stops.ShowVehicleOnStopsMapActivity_;
import selteno.jbus.stops.search.mapSearch.MapSearchView;
import selteno.jbus.stops.search.mapSearch.SearchMapData;

import java.util.List;

/**
 * Acts on a suggestion picked in the home map's search: an address moves the map there (at the
 * zoom where stops are shown), a stop opens its details, a service opens its map of stops and
 * vehicles. The picked text stays in the search field until the next viewport update of the map
 * calls clearSelection(), which empties and closes the search.
 */
public class SearchSuggestionListener implements SearchView.OnSuggestionListener {

    /** Zoom for an address: the map shows stops from zoom 16. */
    public static final float ADDRESS_ZOOM = 17f;

    private final MapSearchView mapSearchView;

    private GoogleMap map;

    private boolean selected = false;

    public SearchSuggestionListener(MapSearchView mapSearchView) {
        this.mapSearchView = mapSearchView;
    }

    public void setMap(GoogleMap map) {
        this.map = map;
    }

    /**
     * Ends a picked suggestion: the search field is emptied and closed. Does nothing when no
     * suggestion was picked, so it never disturbs typing.
     */
    public void clearSelection() {
        if (!selected) {
            return;
        }
        selected = false;
        SearchView searchView = mapSearchView.getSearchView();
        searchView.setQuery("", false);
        searchView.clearFocus();
        mapSearchView.showEmptySuggestions();
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        SearchView searchView = mapSearchView.getSearchView();
        Cursor cursor = searchView.getSuggestionsAdapter() != null ? searchView.getSuggestionsAdapter().getCursor() : null;
        if (cursor == null || !cursor.moveToPosition(position)) {
            return false;
        }

        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MapSearchView.COLUMNS[0]));
        String value = cursor.getString(cursor.getColumnIndexOrThrow(MapSearchView.COLUMNS[1]));
        int recordType = cursor.getInt(cursor.getColumnIndexOrThrow(MapSearchView.COLUMNS[2]));

        SearchMapData data = mapSearchView.getMapData();
        Context context = searchView.getContext();
        boolean handled = false;

        if (recordType == MapSearchView.typeAddress) {
            List<Address> addresses = data.getAddresses();
            if (id >= 0 && id < addresses.size()) {
                handled = showAddress(addresses.get((int) id));
            }
        } else if (recordType == MapSearchView.typeStop) {
            StopData stop = data.findStop(id);
            if (stop != null) {
                openStop(context, stop);
                handled = true;
            }
        } else if (recordType == MapSearchView.typeService) {
            ServiceData service = data.findService(id);
            if (service != null) {
                openService(context, service);
                handled = true;
            }
        }

        if (handled) {
            selected = true;
            searchView.setQuery(value, false);
            searchView.clearFocus();
        }
        return handled;
    }

    private boolean showAddress(Address address) {
        if (map == null || !address.hasLatitude() || !address.hasLongitude()) {
            return false;
        }
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(address.getLatitude(), address.getLongitude()), ADDRESS_ZOOM));
        return true;
    }

    private void openStop(Context context, StopData stop) {
        Intent intent = new Intent(context, ShowStopDetailsActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("selteno.jbus.selected.stop", stop);
        Location here = LocationTracker.getLastLocationInfo().getLocation();
        if (here == null && stop.getLocation() != null) {
            // Same as the drawer's favourite stops: the stop itself stands in for the location.
            here = new Location("");
            here.setLatitude(stop.getLocation().getLat());
            here.setLongitude(stop.getLocation().getLng());
        }
        intent.putExtra("selteno.jbus.location.currentLocation", here);
        context.startActivity(intent);
    }

    private void openService(Context context, ServiceData service) {
        Intent intent = new Intent(context, ShowVehicleOnStopsMapActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("selteno.jbus.selected.service", service);
        intent.putExtra("firstLocation", true);
        context.startActivity(intent);
    }
}
