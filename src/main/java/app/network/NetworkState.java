package app.network;

/**
 * Whether the device was online for a notifier row. index is the number the notifier table stores
 * (address_city_user_tag): 0 for Connected, 1 for Disconnected.
 */
public abstract class NetworkState {
    public final int index;

    public NetworkState(int index) {
        this.index = index;
    }
}
