/*
 * Holds the AppContainer passed in; both branches store the argument as given, null included.
 */
package app.brabevik;

import app.core.AppContainer;

public final class SettingsHolder {
    public final AppContainer settings;

    public SettingsHolder(AppContainer settings) {
        if (settings != null) {
            this.settings = settings;
        } else {
            this.settings = null;
        }
    }
}
