/*
 * Stand-in for Flutter's ActivityAware (io.flutter.* is not served here): a plugin told when the
 * engine is attached to an Activity and detached from it.
 */
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {

    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
