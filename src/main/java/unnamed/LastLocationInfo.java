package unnamed;

import android.location.Location;

/**
 * The device's last known location and what the reverse geocoder said about it, shared by the
 * whole app (LocationTracker.getLastLocationInfo(), LocationRepository.getLocationInfo()).
 * <p>
 * The map screens store each fix with setLocation; the home screen fills in the address lines
 * from the Geocoder (setAddress with address line 0, e.g. "Rua A, 10 - Centro", setRegion with
 * line 1, e.g. "Campinas - SP", setSubAdminArea with the municipality). Once the device has
 * moved more than ADDRESS_VALID_METERS from where the address was looked up, the address is
 * dropped, so the home screen looks it up again.
 */
public class LastLocationInfo {

    /**
     * How far the device may move before the stored address no longer describes its location.
     */
    public static final float ADDRESS_VALID_METERS = 250f;

    private Location location;
    private Location addressLocation;
    private String address;
    private String region;
    private String subAdminArea;

    /**
     * The last fix, or null before the first one.
     */
    public synchronized Location getLocation() {
        return location;
    }

    /**
     * Same as getLocation().
     */
    public Location getLastLocation() {
        return getLocation();
    }

    /**
     * Stores a new fix; a null fix keeps the previous one. The fix is also handed to the
     * LocationTracker, which reports it to the server while tracking.
     */
    public void setLocation(Location newLocation) {
        if (newLocation == null) {
            return;
        }
        synchronized (this) {
            location = newLocation;
            if (addressLocation != null && addressLocation.distanceTo(newLocation) > ADDRESS_VALID_METERS) {
                address = null;
                region = null;
                subAdminArea = null;
                addressLocation = null;
            }
        }
        LocationTracker.onLocationUpdated(newLocation);
    }

    /**
     * Address line 0 of the last reverse geocoding ("street, number - neighbourhood"), or null.
     */
    public synchronized String getAddress() {
        return address;
    }

    public synchronized void setAddress(String address) {
        this.address = address;
        this.addressLocation = location;
    }

    public synchronized void setRegion(String region) {
        this.region = region;
        this.addressLocation = location;
    }

    public synchronized void setSubAdminArea(String subAdminArea) {
        this.subAdminArea = subAdminArea;
        this.addressLocation = location;
    }

    /**
     * The city: the municipality when the geocoder gave one, else the part of the region line
     * before " - " ("Campinas - SP" gives "Campinas"), else null.
     */
    public synchronized String getCity() {
        if (subAdminArea != null && !subAdminArea.isEmpty()) {
            return subAdminArea;
        }
        return firstPart(region);
    }

    /**
     * Where the device is, as the region line says it ("Campinas - SP"); the city alone when
     * there is no region line.
     */
    public synchronized String getLocale() {
        if (region != null && !region.isEmpty()) {
            return region;
        }
        return subAdminArea;
    }

    /**
     * The neighbourhood: the part of the address line after " - " ("Rua A, 10 - Centro" gives
     * "Centro"), or null when the line has none.
     */
    public synchronized String getNeighborhood() {
        if (address == null) {
            return null;
        }
        int dash = address.lastIndexOf(" - ");
        if (dash < 0) {
            return null;
        }
        String neighborhood = address.substring(dash + 3).trim();
        return neighborhood.isEmpty() ? null : neighborhood;
    }

    private static String firstPart(String line) {
        if (line == null || line.isEmpty()) {
            return null;
        }
        int dash = line.indexOf(" - ");
        return (dash < 0 ? line : line.substring(0, dash)).trim();
    }
}
