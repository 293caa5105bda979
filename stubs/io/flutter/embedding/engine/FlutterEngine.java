/*
 * Stand-in for Flutter's FlutterEngine (io.flutter.* is not served here): no Dart VM, only what the
 * plugins' host uses: the messenger (getDartExecutor), the plugin registry (getPlugins) that attaches
 * each added plugin to the engine and, once an Activity is attached (getActivityControlSurface), to
 * the Activity as well, and destroy, which detaches and removes them all.
 */
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();
    private final Registry registry;

    public FlutterEngine(Context context) {
        registry = new Registry(context.getApplicationContext());
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return registry;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return registry;
    }

    public void destroy() {
        registry.detachFromActivity();
        registry.removeAll();
    }

    private final class Registry implements PluginRegistry, ActivityControlSurface {

        private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
        private final FlutterPlugin.FlutterPluginBinding pluginBinding;
        private ActivityPluginBinding activityBinding;

        Registry(Context applicationContext) {
            pluginBinding = new FlutterPlugin.FlutterPluginBinding(applicationContext, dartExecutor);
        }

        @Override
        public void add(FlutterPlugin plugin) {
            if (has(plugin.getClass())) {
                return;
            }
            plugins.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(pluginBinding);
            if (plugin instanceof ActivityAware && activityBinding != null) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }

        @Override
        public boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return plugins.containsKey(pluginClass);
        }

        @Override
        public void remove(Class<? extends FlutterPlugin> pluginClass) {
            FlutterPlugin plugin = plugins.remove(pluginClass);
            if (plugin == null) {
                return;
            }
            if (plugin instanceof ActivityAware && activityBinding != null) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
            plugin.onDetachedFromEngine(pluginBinding);
        }

        @Override
        public void removeAll() {
            for (Class<? extends FlutterPlugin> pluginClass : new ArrayList<>(plugins.keySet())) {
                remove(pluginClass);
            }
        }

        @Override
        public void attachToActivity(final Activity activity) {
            activityBinding = new ActivityPluginBinding() {
                @Override
                public Activity getActivity() {
                    return activity;
                }
            };
            for (ActivityAware plugin : activityAware()) {
                plugin.onAttachedToActivity(activityBinding);
            }
        }

        @Override
        public void detachFromActivity() {
            if (activityBinding == null) {
                return;
            }
            activityBinding = null;
            for (ActivityAware plugin : activityAware()) {
                plugin.onDetachedFromActivity();
            }
        }

        private List<ActivityAware> activityAware() {
            List<ActivityAware> aware = new ArrayList<>();
            for (FlutterPlugin plugin : plugins.values()) {
                if (plugin instanceof ActivityAware) {
                    aware.add((ActivityAware) plugin);
                }
            }
            return aware;
        }
    }
}
