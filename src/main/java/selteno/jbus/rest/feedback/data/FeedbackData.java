package selteno.jbus.rest.feedback.data;

/**
 * Feedback about a stop or a service, written out field by field as JSON. Only setters: nothing
 * reads it back. The location fields stay null when no address was found.
 */
public class FeedbackData {

    private String type;
    private String subjectId;
    private String contents;
    private long ts;
    private String userId;
    private Double lat;
    private Double lng;
    private String address;
    private String neighborhood;

    /**
     * "SERVICE_FEEDBACK" or "STOP_FEEDBACK".
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Index of the chosen subject as text, e.g. "1".
     */
    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * The label of the chosen subject.
     */
    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * The device's id, as the sender need not be logged in.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }
}
