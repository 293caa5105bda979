/*
 * Connects an Android SearchView to map search results. The constructor creates one SearchMapData
 * that the suggestions adapter shares, plus a query listener and a suggestion listener that both
 * receive this view. Results are stored with applyMapData, and refreshSuggestions then rebuilds
 * the adapter cursor from that same object. setMap and setMapFields pass the map and its field
 * data on to the listeners.
 */
package selteno.jbus.stops.search.mapSearch;

import android.database.MatrixCursor;
import android.location.Address;
import android.support.v7.widget.SearchView;

import selteno.jbus.rest.predictions.data.TransitAgencyMapFieldData;
import selteno.jbus.rest.stops.StopsRest;
import selteno.jbus.rest.stops.data.SearchServicesAndStopsData;

import java.util.Collection;
import java.util.List;

import com.google.android.gms.maps.GoogleMap;

import unnamed.SearchQueryListener;
import unnamed.SearchSuggestionListener;
import unnamed.SearchSuggestionsAdapter;

public class MapSearchView {

    /**
     * These values equal the RecordType ordinals (Address 0, Service 1, Stop 2), which toCursor
     * writes to the recordType column. Reordering either one breaks matching between the two.
     */
    public static int typeAddress = 0;
    public static int typeService = 1;
    public static int typeStop = 2;
    // Columns of the suggestion cursor
    public static String[] COLUMNS = { "_id", "value", "recordType" };


    private SearchView searchView;
    private SearchMapData mapData;
    private SearchSuggestionListener suggestionListener;
    private SearchQueryListener queryListener;

    public MapSearchView(SearchView searchView, StopsRest stopsRest)
    {
        this.searchView = searchView;
        mapData = new SearchMapData();
        queryListener = new SearchQueryListener(this.searchView.getContext(), this, stopsRest);
        suggestionListener = new SearchSuggestionListener(this);

        this.searchView.setOnQueryTextListener(queryListener);
        // The adapter gets the same mapData instance this class keeps, so later applyData calls
        // change the data the adapter was built with.
        this.searchView.setSuggestionsAdapter(new SearchSuggestionsAdapter(searchView.getContext(), null, false, mapData));
        this.searchView.setOnSuggestionListener(suggestionListener);

    }

    public SearchView getSearchView()
    {
        return searchView;
    }

    public SearchMapData getMapData()
    {
        return mapData;
    }

    public SearchSuggestionListener getSuggestionListener()
    {
        return suggestionListener;
    }

    public SearchMapData applyMapData(List<Address> addresses, SearchServicesAndStopsData servicesAndStops )
    {
        return mapData.applyData(addresses, servicesAndStops);
    }

    public void refreshSuggestions()
    {
        // Builds a fresh cursor from the current mapData each time. CursorAdapter.changeCursor
        // closes the previous cursor.
        searchView.getSuggestionsAdapter().changeCursor(mapData.toCursor());
    }

    public void clearSelection()
    {
        suggestionListener.clearSelection();
    }

    public void setMapFields(Collection<TransitAgencyMapFieldData> transitAgencyMapFields)
    {
        queryListener.setMapFields( transitAgencyMapFields );
    }

    public void setMap(GoogleMap aMap)
    {
        queryListener.setMap(aMap);
        suggestionListener.setMap( aMap );
    }

    public void showEmptySuggestions()
    {
        // An empty cursor with the normal columns clears the suggestion list while keeping the
        // column layout the adapter expects.
        searchView.getSuggestionsAdapter().changeCursor(new MatrixCursor(COLUMNS));

    }

    /**
     * Only the ordinal of each constant is stored in the cursor, so the declaration order is part
     * of the row format.
     */
    public enum RecordType
    {
        Address,
        Service,
        Stop
    }
}
