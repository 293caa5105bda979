package unnamed;

import android.content.Context;

/**
 * Balance client of the CittaPag card summary (ResumoCartaoCittaPagFragment_); one per process,
 * writing to the shared card store.
 */
public final class BalanceServiceFactory {

    private static BalanceService instance;

    private BalanceServiceFactory() {
    }

    public static synchronized BalanceService create(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new BalanceService(appContext, CardRepositoryFactory.getInstance(appContext));
        }
        return instance;
    }
}
