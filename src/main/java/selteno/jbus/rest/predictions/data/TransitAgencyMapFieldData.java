package selteno.jbus.rest.predictions.data;

/**
 * Area covered by one transit agency. top and bottom are latitudes, left and right longitudes;
 * the server may send either pair swapped, so readers order them before use.
 */
public class TransitAgencyMapFieldData {

    private Long transitAgencyid;
    private double top;
    private double bottom;
    private double left;
    private double right;

    public Long getTransitAgencyid() {
        return transitAgencyid;
    }

    public double getTop() {
        return top;
    }

    public double getBottom() {
        return bottom;
    }

    public double getLeft() {
        return left;
    }

    public double getRight() {
        return right;
    }
}
