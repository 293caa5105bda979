/*
 * Declares a final subclass of QueryKey that adds no members of its own.
 */
package app.legacy;

import app.util.QueryKey;

public final class LegacyPictureDao extends QueryKey {
}
