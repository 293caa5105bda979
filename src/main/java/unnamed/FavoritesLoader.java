package unnamed;

import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.stops.data.StopData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the favourite stops and services the drawer lists under its two favourites groups.
 */
public class FavoritesLoader {

    private DatabaseHelper databaseHelper;

    public void setDatabaseHelper(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    /**
     * @return the favourite stops, oldest first; empty without a database
     */
    public List<StopData> loadStops() {
        if (databaseHelper == null) {
            return new ArrayList<StopData>();
        }
        return databaseHelper.getFavoriteStops();
    }

    /**
     * @return the favourite services, oldest first; empty without a database
     */
    public List<ServiceData> loadServices() {
        if (databaseHelper == null) {
            return new ArrayList<ServiceData>();
        }
        return databaseHelper.getFavoriteServices();
    }
}
