/*
 * Stand-in for the BLE library's ConnectionState (package fr, obfuscated, not served here): the
 * state a manager's state LiveData carries; b_3 is the disconnected state with its reason.
 */
package fr;

public class b_2 {

    public enum State {
        CONNECTING,
        INITIALIZING,
        READY,
        DISCONNECTING,
        DISCONNECTED
    }

    private final State state;

    protected b_2(State state) {
        this.state = state;
    }

    public static final b_2 CONNECTING = new b_2(State.CONNECTING);
    public static final b_2 INITIALIZING = new b_2(State.INITIALIZING);
    public static final b_2 READY = new b_2(State.READY);
    public static final b_2 DISCONNECTING = new b_2(State.DISCONNECTING);

    /** getState */
    public State a() {
        return state;
    }

    @Override
    public String toString() {
        return state.toString();
    }

    /** Disconnected, with its reason. */
    public static class b_3 extends b_2 {

        public static final int REASON_SUCCESS = 0;
        public static final int REASON_LINK_LOSS = 3;
        public static final int REASON_NOT_SUPPORTED = 4;
        public static final int REASON_TIMEOUT = 10;

        private final int reason;

        public b_3(int reason) {
            super(State.DISCONNECTED);
            this.reason = reason;
        }

        /** isLinkLoss */
        public boolean b() {
            return reason == REASON_LINK_LOSS;
        }

        /** isNotSupported */
        public boolean c() {
            return reason == REASON_NOT_SUPPORTED;
        }

        /** isTimeout */
        public boolean d() {
            return reason == REASON_TIMEOUT;
        }

        @Override
        public String toString() {
            return "DISCONNECTED(" + reason + ")";
        }
    }
}
