package app.lock;

/**
 * Held by BusRouteDao next to its adapters, where the other DAOs hold their type converters. The
 * bus_route columns need no conversion, so nothing is read from it.
 */
public final class SharedLock {
    public SharedLock() {
    }
}
