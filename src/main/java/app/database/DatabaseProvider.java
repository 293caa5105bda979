package app.database;

/**
 * Marks the class that is the app's database; BelnorelDb implements it.
 */
public interface DatabaseProvider {
}
