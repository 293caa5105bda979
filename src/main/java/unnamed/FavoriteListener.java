package unnamed;

/**
 * Told when the user adds or removes a favorite from a predictions list, so that the pages that
 * show favorites can be refreshed. The id is the favorite's own id (a service id for services).
 *
 * PredictionsFragment relays these events as a TimeListener (onTimeUpdated = added, onTimeExpired
 * = removed), so a FavoriteListener can be handed to it as one.
 */
public interface FavoriteListener extends TimeListener {

    void onFavoriteAdded(long itemId);

    void onFavoriteRemoved(long itemId);

    @Override
    default void onTimeUpdated(long id) {
        onFavoriteAdded(id);
    }

    @Override
    default void onTimeExpired(long id) {
        onFavoriteRemoved(id);
    }
}
