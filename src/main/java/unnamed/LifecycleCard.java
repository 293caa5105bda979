package unnamed;

/**
 * A card that keeps its data fresh while its list is shown: CardsFragments calls resume() from its
 * onResume, pause() from onPause and stop() from onStop. When the card has new data (or a refresh
 * failed) it tells its Listener, which redraws the list.
 */
public abstract class LifecycleCard extends Card {

    /**
     * Told after each refresh of a card's data.
     */
    public interface Listener {
        void onDataRefreshed(boolean success);
    }

    protected final Listener listener;

    protected LifecycleCard(Listener listener) {
        this.listener = listener;
    }

    public abstract void resume();

    public abstract void pause();

    public abstract void stop();
}
