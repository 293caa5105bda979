/*
 * Stand-in for Crashlytics Answers' AnswersEvent (the Fabric SDK is not served here): an event's
 * custom attributes.
 */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent<T extends AnswersEvent> {

    private final Map<String, Object> customAttributes = new LinkedHashMap<String, Object>();

    @SuppressWarnings("unchecked")
    public T putCustomAttribute(String key, Number value) {
        customAttributes.put(key, value);
        return (T) this;
    }

    /** Stand-in only: the attributes put so far. */
    public Map<String, Object> getCustomAttributes() {
        return customAttributes;
    }
}
