/*
 * Exposes one view id, copied from the app's R class once when this class initializes.
 */
package app.resources;

import br.com.selteno.belnorel.R;

public final class ResourceIds {
    public static final int resourceId;
    static {
        resourceId = R.id.md_control;
    }
}
