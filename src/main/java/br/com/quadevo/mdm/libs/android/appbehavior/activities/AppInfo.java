/*
 * Holds one row of the installed-apps list: the label and icon the activity loads from
 * PackageManager, plus the stored InstalledApp record that the adapter reads package, version,
 * size, store flag and dates from. The constructor is the only place that sets the fields.
 */
package br.com.quadevo.mdm.libs.android.appbehavior.activities;

import android.graphics.drawable.Drawable;

import app.installs.InstalledApp;

class AppInfo {
    private String label;
    private Drawable icon;
    private InstalledApp usageEntry;

    public AppInfo(String label, Drawable icon, InstalledApp usageEntry) {
        this.label = label;
        this.icon = icon;
        this.usageEntry = usageEntry;
    }

    public Drawable getIcon() {
        return icon;
    }

    public InstalledApp getUsageEntry() {
        return usageEntry;
    }

    public String getLabel() {
        return label;
    }
}
