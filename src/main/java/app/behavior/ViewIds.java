/*
 * Exposes three layout identifiers from the generated R class under neutral names.
 */
package app.behavior;

public final class ViewIds {

    public static final int firstId = selteno.jbus.R.layout.mdm_app_behavior;

    public static final int secondId = selteno.jbus.R.layout.mdm_app_behavior_sort;

    public static final int thirdId = selteno.jbus.R.layout.mdm_app_behavior_item;

}
