package transit.ble;

/**
 * Connection states BleTransactionManager publishes; AbtSdkPlugin forwards each name to Dart
 * (onConnectionStateUpdate).
 */
public enum ConnectionState {
    INITIALIZING,
    CONNECTING,
    READY,
    DISCONNECTING,
    DISCONNECTED,
    DEVICE_NOT_SUPPORTED,
    TIMEOUT,
    LINK_LOSS
}
