package selteno.jbus.rest.stops.data;

import java.io.Serializable;

/**
 * A stop in its place along a vehicle's route: its position in the list (order) and whether the
 * user picked it as the alarm target. Serializable, since it travels in the stop alarm's intent
 * extras.
 */
public class StopDataRoute implements Serializable {

    private final StopData stopData;
    private int order;
    private boolean target;

    public StopDataRoute(StopData stopData) {
        this.stopData = stopData;
    }

    public StopData getStopData() {
        return stopData;
    }

    /**
     * The stop's id, unboxed, so routes built from separate loads compare with ==. A stop without
     * an id gives 0.
     */
    public long getId() {
        return stopData.getId() != null ? stopData.getId() : 0L;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isTarget() {
        return target;
    }

    public void setTarget(boolean target) {
        this.target = target;
    }
}
