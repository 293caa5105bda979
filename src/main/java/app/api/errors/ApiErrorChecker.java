/*
 * Returns true only for an ApiException whose status code is one of 8, 17, 19, 20 or 22; any other
 * throwable, including null, gives false.
 */
package app.api.errors;

import kotlin.collections.CollectionsKt;

import com.google.android.gms.common.api.ApiException;

import java.util.List;

public final class ApiErrorChecker {

    //MARK: - Public -

    public static boolean isTransientApiError(Throwable throwable) {
        if (!(throwable instanceof ApiException))
            return false;
        List<Integer> errorCodes = CollectionsKt.listOf(
                new Integer[]{ 8, 17, 19, 20, 22 });
        return errorCodes.contains(((ApiException) throwable).getStatusCode());
    }

}
