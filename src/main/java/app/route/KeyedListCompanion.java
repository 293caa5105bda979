package app.route;

/**
 * The companion of KeyedList (KeyedList.Companion); it holds no state.
 */
public final class KeyedListCompanion {
}
