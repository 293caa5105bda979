/*
 * Returns ApiErrorChecker.isTransientApiError for each throwable handed to the pool's filter.
 */
package app.advertising

import app.api.errors.ApiErrorChecker

class SuppressionFilter(
    private val checker: ApiErrorChecker,
) : (Throwable) -> Boolean {
    override fun invoke(p1: Throwable) = ApiErrorChecker.isTransientApiError(p1)
}
