package app.data4;

/**
 * The colours a prediction's notification is drawn with; PredictionSource.predict takes them
 * (null: the source's own). Callers only pass them on; it declares no members.
 */
public final class NotificationColors {
    public NotificationColors() {
    }
}
