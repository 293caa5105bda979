package app.net;

/**
 * Marker for a component of the network layer; ActivityScope extends it.
 */
public interface NetworkComponent {
}
