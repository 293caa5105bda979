/*
 * Stand-in for Crashlytics Answers' ContentViewEvent (the Fabric SDK is not served here).
 */
package com.crashlytics.android.answers;

public class ContentViewEvent extends PredefinedEvent<ContentViewEvent> {

    public ContentViewEvent() {
    }

    public ContentViewEvent putContentName(String contentName) {
        getPredefinedAttributes().put("contentName", contentName);
        return this;
    }

    public ContentViewEvent putContentType(String contentType) {
        getPredefinedAttributes().put("contentType", contentType);
        return this;
    }

    public ContentViewEvent putContentId(String contentId) {
        getPredefinedAttributes().put("contentId", contentId);
        return this;
    }

    @Override
    String getPredefinedType() {
        return "contentView";
    }
}
