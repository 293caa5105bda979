/*
 * Stand-in for the BLE library's DisconnectRequest (package zq, obfuscated, not served here); see b_2.
 */
package zq;

public class DisconnectRequest {

    private final b_2 manager;

    DisconnectRequest(b_2 manager) {
        this.manager = manager;
    }

    /** enqueue */
    public void h() {
        manager.enqueue(new Runnable() {
            @Override
            public void run() {
                manager.doDisconnect();
            }
        });
    }
}
