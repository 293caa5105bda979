package unnamed;

import android.content.Context;

/**
 * Balance client of the CittaPag card summary (ResumoCartaoCittaPagFragment_); one per process,
 * writing to the shared card store.
 */
public final class BalanceServiceFactory {

    private static BalanceService instance;
    private static Context owner;

    private BalanceServiceFactory() {
    }

    public static synchronized BalanceService create(Context context) {
        if (instance == null || owner != context.getApplicationContext()) {
            Context appContext = context.getApplicationContext();
            owner = appContext;
            instance = new BalanceService(appContext, CardRepositoryFactory.getInstance(appContext));
        }
        return instance;
    }
}
