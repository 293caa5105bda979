/*
 * Passes a FormatDaoImpl to the ForwardingBusRouteDao superclass and keeps the same object in the
 * public store field.
 */
package app.store;

import app.busroute.ForwardingBusRouteDao;

import app.cache.formats.FormatDaoImpl;

public final class StoreWrapper extends ForwardingBusRouteDao {
    public final FormatDaoImpl store;

    public StoreWrapper(FormatDaoImpl formatDaoImpl) {
        super(formatDaoImpl);
        this.store = formatDaoImpl;
    }
}
