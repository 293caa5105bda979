package app.net;

/**
 * Room type converter of the notifier table for NetworkState. The DAO and its adapters hold one
 * and convert inline: NetworkState.index on write, the position in [Connected, Disconnected] on
 * read.
 */
public final class NetworkStateConverter {
    public NetworkStateConverter() {
    }
}
