/*
 * Stand-in for the Flutter engine's ActivityControlSurface (io.flutter.* is not served here): the
 * host Activity attaches itself here, and every ActivityAware plugin in the engine is told. (The
 * engine takes an ExclusiveAppComponent and a Lifecycle; the stand-in takes the Activity.)
 */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityControlSurface {

    void attachToActivity(Activity activity);

    void detachFromActivity();
}
