package transit.ble;

/**
 * How BleTransactionManager.startScan picks a device: PROXIMITY connects to the first fare device
 * close enough (RSSI at or above -45); MANUAL only collects the devices found (scannedDevices).
 */
public enum TransactionType {
    PROXIMITY,
    MANUAL
}
