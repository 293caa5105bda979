/*
 * Subtype of QueryKey that adds no members of its own.
 */
package app.failure;

import app.util.QueryKey;

public final class TransientFailure extends QueryKey {
}
