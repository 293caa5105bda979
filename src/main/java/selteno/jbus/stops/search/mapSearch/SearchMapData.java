/*
 * Holds the latest map search results, which are geocoded addresses plus the services and stops
 * inherited from SearchServicesAndStopsData. It turns them into a MatrixCursor for the suggestion
 * list. findService and findStop map a picked row's id back to its record.
 */
package selteno.jbus.stops.search.mapSearch;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;

import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.stops.data.SearchServicesAndStopsData;
import selteno.jbus.rest.stops.data.StopData;

import java.util.ArrayList;
import java.util.List;

public class SearchMapData extends SearchServicesAndStopsData {

    private List<Address> addresses = new ArrayList<Address>();

    public List<Address> getAddresses() {
        return addresses;
    }

    /**
     * The address list is replaced by reference. When servicesAndStopsData is null, the previous
     * services and stops stay in place. The method returns this so calls can be chained.
     */
    public SearchMapData applyData(List<Address> addressesData, SearchServicesAndStopsData servicesAndStopsData) {
        addresses = addressesData;
        if (servicesAndStopsData != null) {
            this.setServices(servicesAndStopsData.getServices());
            this.setStops(servicesAndStopsData.getStops());
        }
        return this;
    }

    /**
     * Linear scan that returns the first service with a matching id, or null when none matches.
     */
    public ServiceData findService( long id)
    {
        for ( ServiceData service : this.getServices())
        {
            if ( service.getId() == id )
                return service;

        }
        return null;
    }

    public StopData findStop( long id)
    {
        for ( StopData stop : this.getStops())
        {
            // The stop id is a boxed Long, so it is unboxed and compared by value. Using == on two
            // Long objects would compare references.
            if ( stop.getId().longValue() == id )
                return stop;

        }
        return null;
    }

    /**
     * Rows are added in this order: services, then stops, then addresses. An address row's id is
     * its list index, so address 0 can share an id with a service or stop. Only the recordType
     * column tells them apart.
     */
    public Cursor toCursor() {
        MatrixCursor cursor = new MatrixCursor(MapSearchView.COLUMNS);

        for (ServiceData service : getServices()) {
            // The display value joins the route code and mnemonic, so route "101" with mnemonic
            // "CENTRO" shows as "101 - CENTRO".
            cursor.addRow(new Object[]{service.getId(), service.getRouteCode() + " - " + service.getServiceMnemonic(), MapSearchView.RecordType.Service.ordinal()});
        }

        for (StopData stopData : getStops()) {
            cursor.addRow(new Object[]{stopData.getId(), stopData.getMnemonic(), MapSearchView.RecordType.Stop.ordinal()});
        }

        // Addresses use their position in the list as id
        int posAddress = 0;
        for (Address address : addresses) {
            cursor.addRow(new Object[]{posAddress, formatAddress(address), MapSearchView.RecordType.Address.ordinal()});
            posAddress++;
        }

        return cursor;
    }

    private String formatAddress(Address address){
        StringBuilder sb = new StringBuilder(address.getAddressLine(0));
        if(address.getMaxAddressLineIndex() >= 1 && !address.getAddressLine(1).equals("")){
            sb.append(" - ");
            sb.append(address.getAddressLine(1));
        }

        return sb.toString();
    }
}
