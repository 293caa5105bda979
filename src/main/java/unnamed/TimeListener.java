package unnamed;

/**
 * Change listener of a predictions list, under the names PredictionsFragment gives it:
 * onTimeUpdated(id) is sent after the service with that id became a favorite (the star of its
 * row was set), onTimeExpired(id) after it stopped being one. The fragment relays both to the
 * listener set on it; FavoriteListener is the same listener under its own names.
 */
public interface TimeListener {

    /**
     * Does nothing; used where no listener is set.
     */
    TimeListener NONE = new TimeListener() {
        @Override
        public void onTimeUpdated(long id) {
        }

        @Override
        public void onTimeExpired(long id) {
        }
    };

    void onTimeUpdated(long id);

    void onTimeExpired(long id);
}
