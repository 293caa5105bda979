package unnamed;

/**
 * Answers whether a service is one of the user's favorite services, for the favorites filter of
 * the predictions lists. Without a database helper nothing is a favorite.
 */
public class FavoriteChecker {

    private DatabaseHelper dataLoader;

    public void setDataLoader(DatabaseHelper dataLoader) {
        this.dataLoader = dataLoader;
    }

    public boolean isFavorite(long serviceId) {
        return dataLoader != null && dataLoader.isFavoriteService(serviceId);
    }
}
