package unnamed;

/**
 * Told when a service is added to or removed from the favorite services from a service list row,
 * so that the list can be redrawn.
 */
public interface ServiceChangeListener {

    void onServiceAdded(long serviceId);

    void onServiceRemoved(long serviceId);
}
