package selteno.jbus.rest.stops.data;

import java.io.Serializable;

/**
 * Serializable per-service entry of a stop, carrying only a read-only company-authorized flag that
 * defaults to false.
 */
public class StopServiceData implements Serializable {

    private boolean companyAuthorized;

    public boolean isCompanyAuthorized() {
        return companyAuthorized;
    }
}
