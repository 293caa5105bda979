package unnamed;

import selteno.jbus.rest.stops.data.StopServiceData;

/**
 * Tells whether the predictions of a service listed on a stop may be shown. Only services whose
 * operating company authorized the publication of its predictions count as accessible; the stop
 * details screen uses this to learn whether some of a stop's services are left out.
 */
public final class AccessibilityChecker {

    private AccessibilityChecker() {
    }

    /**
     * A missing service is never accessible.
     */
    public static boolean isAccessible(StopServiceData serviceData) {
        return serviceData != null && serviceData.isCompanyAuthorized();
    }
}
