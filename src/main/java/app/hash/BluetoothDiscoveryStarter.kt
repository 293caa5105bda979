/*
 * Starts Bluetooth device discovery only when the scanner's config grants the Bluetooth permission
 * and the adapter is enabled, and reports any thrown failure instead of propagating it.
 */
package app.hash

import app.bluetooth.BluetoothDeviceHelper
import app.location2.ErrorReporter
import app.location3.ScanPermission

internal class BluetoothDiscoveryStarter(
    private val environment: NearbyScanner,
) : () -> Unit {
    override fun invoke() {
        if (!environment.config.permissions.contains(ScanPermission.BLUETOOTH)) return
        try {
            // A null adapter counts as disabled because of the comparison with true.
            val hasAdapter = BluetoothDeviceHelper.deviceLazy.value?.isEnabled == true
            if (hasAdapter) {
                BluetoothDeviceHelper.deviceLazy.value?.startDiscovery()
            }
        } catch (error: Throwable) {
            ErrorReporter.reportFailure(error)
        }
    }
}
