package l3;

import app.util.AbstractRecord;

/**
 * Base of the rows the database stores. The DAOs take it where they update a row and cast it to
 * their own table's row class.
 */
public abstract class EntityBase extends AbstractRecord {
    public EntityBase() {
    }
}
