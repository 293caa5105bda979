/*
 * Turns Metrics into LocationRequestParams in two steps. First a request is built from the raw
 * metric fields, but only its duration, maximum update count and maximum wait carry into the
 * result. Interval, fastest interval, priority and minimum distance are replaced by adjusted or
 * legacy fields.
 */
package app.brabevik;

import android.os.Build;

import app.metrics.Metrics;
import app.request.LocationRequestParams;

public abstract class LocationRequestMapper {

    public static LocationRequestParams toLocationRequest(Metrics metrics) {
        LocationRequestParams partialLocationRequest;
        int priority;
        long fastestIntervalMillis;
        long intervalMillis;
        // API level 26 (0x1A) and above use the adjusted intervals and older levels the legacy
        // ones; priority is the adjusted value on both paths. Example: with intervalMillis 5000
        // and legacyIntervalMillis 10000 on API 24, the result's interval is 10000.
        if (Build.VERSION.SDK_INT >= 0x1A) {
            long durationMillis = metrics.durationMillis;
            partialLocationRequest = new LocationRequestParams(metrics.intervalMillis, metrics.minDistance, metrics.priority, metrics.fastestIntervalMillis, durationMillis, metrics.maxUpdates, metrics.maxWaitMillis);
            intervalMillis = metrics.adjustedIntervalMillis;
            fastestIntervalMillis = metrics.adjustedFastestIntervalMillis;
            priority = metrics.adjustedPriority;
        } else {
            long durationMillis = metrics.durationMillis;
            partialLocationRequest = new LocationRequestParams(metrics.intervalMillis, metrics.minDistance, metrics.priority, metrics.fastestIntervalMillis, durationMillis, metrics.maxUpdates, metrics.maxWaitMillis);
            intervalMillis = metrics.legacyIntervalMillis;
            fastestIntervalMillis = metrics.legacyFastestIntervalMillis;
            priority = metrics.adjustedPriority;
        }
        float minDistance = metrics.adjustedMinDistance;
        long durationMillis = partialLocationRequest.durationMillis;
        Integer maxUpdates = partialLocationRequest.maxUpdates;
        Long maxWaitMillis = partialLocationRequest.maxWaitMillis;
        return new LocationRequestParams(intervalMillis, minDistance, priority, fastestIntervalMillis, durationMillis, maxUpdates, maxWaitMillis);
    }
}
