package app.location;

import app.util.QueryKey;

/**
 * A key that names a data source by its own class: DecodeSettings and DatabaseHolder extend it
 * without members, and DaoProvider tells the sources apart by that class.
 */
public abstract class ProviderType extends QueryKey {
    public ProviderType() {
    }
}
