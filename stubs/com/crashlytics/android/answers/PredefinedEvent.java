/*
 * Stand-in for Crashlytics Answers' PredefinedEvent (the Fabric SDK is not served here): an event
 * of a kind Answers knows, with its predefined attributes.
 */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PredefinedEvent<T extends PredefinedEvent> extends AnswersEvent<T> {

    private final Map<String, Object> predefinedAttributes = new LinkedHashMap<String, Object>();

    /** Stand-in only: the predefined attributes put so far. */
    public Map<String, Object> getPredefinedAttributes() {
        return predefinedAttributes;
    }

    abstract String getPredefinedType();

    @Override
    public String toString() {
        return "{type:\"" + getPredefinedType() + "\", predefinedAttributes:" + predefinedAttributes
                + ", customAttributes:" + getCustomAttributes() + "}";
    }
}
