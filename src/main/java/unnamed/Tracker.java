package unnamed;

import android.content.Context;

import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventLabel;

/**
 * The tracking events of the home screen and the web view (marker taps, help and terms links),
 * sent through EventTracker.
 */
public final class Tracker {

    private final EventTracker eventTracker;

    private Tracker(EventTracker eventTracker) {
        this.eventTracker = eventTracker;
    }

    public static Tracker get(Context context) {
        return new Tracker(EventTracker.getInstance(context));
    }

    public void send(EventCategory category, EventAction action, EventLabel label) {
        eventTracker.trackEvent(category, action, label);
    }

    public void track(EventCategory category, EventAction action, EventLabel label) {
        eventTracker.trackEvent(category, action, label);
    }
}
