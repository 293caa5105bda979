/*
 * Carries one tracked app event as a serializable bean that Jackson can bind from JSON, dropping
 * unknown properties. It holds the event time, origin, optional push-notification and location
 * data, user and device identity, and category, action and label. Values enter and leave only
 * through the paired getters and setters, and toString joins them into a single log line.
 */
package selteno.jbus.tracking.rest.data;

import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventExtraType;
import selteno.jbus.tracking.EventLabel;
import selteno.jbus.tracking.EventOriginType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Unknown JSON properties are ignored instead of failing the bind, so extra fields in incoming
 * JSON do not break reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventTrackingVO implements Serializable {
    private Timestamp eventTs;
    private EventOriginType origin;
    private Long pushNotificationId;
    private Integer pushNotificationType;
    private Double lat;
    /**
     * Holds the longitude. Because the getLong/setLong pair exposes it, Jackson binds it under the
     * property name "long".
     */
    private Double Long;
    /**
     * Starts as false rather than null, but setForceNewSession can still store null.
     */
    private Boolean forceNewSession = false;
    private Long userId;
    private String deviceId;
    private EventExtraType eventExtraType;
    private String eventExtra;
    private EventCategory eventCategory;
    private EventAction eventAction;
    private EventLabel eventLabel;

    public Timestamp getEventTs() {
        return this.eventTs;
    }

    public void setEventTs(Timestamp eventTs) {
        this.eventTs = eventTs;
    }

    public EventOriginType getOrigin() {
        return this.origin;
    }

    public void setOrigin(EventOriginType origin) {
        this.origin = origin;
    }

    public Long getPushNotificationId() {
        return this.pushNotificationId;
    }

    public void setPushNotificationId(Long pushNotificationId) {
        this.pushNotificationId = pushNotificationId;
    }

    public Integer getPushNotificationType() {
        return this.pushNotificationType;
    }

    public void setPushNotificationType(Integer pushNotificationType) {
        this.pushNotificationType = pushNotificationType;
    }

    public Double getLat() {
        return this.lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLong() {
        return this.Long;
    }

    public void setLong(Double longitude) {
        this.Long = longitude;
    }

    public Boolean getForceNewSession() {
        return this.forceNewSession;
    }

    public void setForceNewSession(Boolean forceNewSession) {
        this.forceNewSession = forceNewSession;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public EventExtraType getEventExtraType() {
        return this.eventExtraType;
    }

    public void setEventExtraType(EventExtraType eventExtraType) {
        this.eventExtraType = eventExtraType;
    }

    public String getEventExtra() {
        return this.eventExtra;
    }

    public void setEventExtra(String eventExtra) {
        this.eventExtra = eventExtra;
    }

    public EventCategory getEventCategory() {
        return this.eventCategory;
    }

    public void setEventCategory(EventCategory eventCategory) {
        this.eventCategory = eventCategory;
    }

    public EventAction getEventAction() {
        return this.eventAction;
    }

    public void setEventAction(EventAction eventAction) {
        this.eventAction = eventAction;
    }

    public EventLabel getEventLabel() {
        return this.eventLabel;
    }

    public void setEventLabel(EventLabel eventLabel) {
        this.eventLabel = eventLabel;
    }

    /**
     * Fields without a null guard here (eventTs, origin, forceNewSession, deviceId, eventCategory,
     * eventAction, eventLabel) must be set before calling, or a NullPointerException is thrown.
     * The guarded optional fields print as an empty string when null; for example, a null lat
     * yields "lat: " with nothing after the label.
     */
    @Override
    public String toString() {
        return "eventTs: " + this.eventTs.toString() + " origin: " + this.origin.toString() + " pushNotificationId: " + (this.pushNotificationId != null ? this.pushNotificationId.toString() : "") + " pushNotificationType: " + (this.pushNotificationType != null ? this.pushNotificationType.toString() : "") + " lat: " + (this.lat != null ? this.lat.toString() : "") + " long: " + (this.Long != null ? this.Long.toString() : "") + " forceNewSession: " + this.forceNewSession.toString() + " userId: " + (this.userId != null ? this.userId.toString() : "") + " deviceId: " + this.deviceId.toString() + " eventExtraType: " + (this.eventExtraType != null ? this.eventExtraType.toString() : "") + " eventExtra: " + (this.eventExtra != null ? this.eventExtra.toString() : "") + " eventCategory: " + this.eventCategory.toString() + " eventAction: " + this.eventAction.toString() + " eventLabel: " + this.eventLabel.toString();
    }
}
