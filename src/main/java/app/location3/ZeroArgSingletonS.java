package app.location3;

import location.service.KeyBase;

public final class ZeroArgSingletonS extends KeyBase {
    /**
     * Shared instance; the 0 goes to KeyBase, the same as in IndexKey.
     */
    public static final ZeroArgSingletonS INSTANCE = new ZeroArgSingletonS();

    public ZeroArgSingletonS() {
        super(0);
    }
}
