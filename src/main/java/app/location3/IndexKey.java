package app.location3;

import location.service.KeyBase;

/**
 * Equality and hashCode use only value, so two IndexKeys holding the same int are interchangeable
 * as map keys.
 */
public final class IndexKey extends KeyBase {
    public final int value;

    public IndexKey(int value) {
        super(0);
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexKey)) {
            return false;
        }
        return this.value == ((IndexKey) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // The text comes from KeyBase and does not show value.
        return super.toString();
    }
}
