package unnamed;

import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.stops.data.StopData;

/**
 * The favorite stops (with the nickname the user gave them) and favorite services of the details
 * and vehicle map screens, kept in the favorites database (DatabaseHelper). Changes made here are
 * marked as pending, so they are sent with the user's configuration the next time it is synced.
 *
 * Stops go through isFavorite(long), addFavorite and removeFavorite; services through
 * isFavorite(Long), add and remove. A stop's id is a Long (StopData.getId()), so a stop caller
 * passes it unboxed: isFavorite(stop.getId()) would ask about the service with that id. Nothing is
 * stored or found before setDatabaseHelper.
 */
public class FavoritesStore {

    private DatabaseHelper databaseHelper;

    public void setDatabaseHelper(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    // ---- stops ----

    public boolean isFavorite(long stopId) {
        return databaseHelper != null && databaseHelper.isFavoriteStop(stopId);
    }

    /**
     * Stores the stop with its current favorite name (a blank name is kept as entered).
     */
    public void addFavorite(StopData stop) {
        if (databaseHelper != null && stop != null) {
            databaseHelper.addFavoriteStop(stop);
        }
    }

    public void removeFavorite(long stopId) {
        if (databaseHelper != null) {
            databaseHelper.removeFavoriteStop(stopId);
        }
    }

    // ---- services ----

    /**
     * Whether the service with this id is a favorite. A null id is not.
     */
    public boolean isFavorite(Long serviceId) {
        return databaseHelper != null && serviceId != null && databaseHelper.isFavoriteService(serviceId);
    }

    public void add(ServiceData service) {
        if (databaseHelper != null && service != null) {
            databaseHelper.addFavoriteService(service);
        }
    }

    public void remove(long serviceId) {
        if (databaseHelper != null) {
            databaseHelper.removeFavoriteService(serviceId);
        }
    }
}
