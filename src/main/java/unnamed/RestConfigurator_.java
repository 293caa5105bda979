package unnamed;

import android.content.Context;

/**
 * Generated-style accessor of the RestConfigurator bean: the process-wide instance that
 * RestConfigurator.getInstance keeps, so every screen's REST clients get the same settings.
 */
public final class RestConfigurator_ {

    private RestConfigurator_() {
    }

    public static RestConfigurator getInstance_(Context context) {
        return RestConfigurator.getInstance(context);
    }
}
