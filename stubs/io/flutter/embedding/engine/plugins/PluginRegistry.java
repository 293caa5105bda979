/*
 * Stand-in for the Flutter engine's PluginRegistry (io.flutter.* is not served here): what a plugin
 * registrant (GeneratedPluginRegistrant, or a FlutterActivity's configureFlutterEngine) adds plugins to.
 */
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {

    void add(FlutterPlugin plugin);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    void remove(Class<? extends FlutterPlugin> pluginClass);

    void removeAll();
}
