package transit.ble;

import java.nio.ByteBuffer;

/**
 * A paid fare as the device (command 4) or the server (command 0x12) confirms it: the eight bytes
 * after the command, read as two big-endian ints, the value charged and the product group.
 */
public class TransactionResult {

    private final int value;
    private final int groupProductId;

    public TransactionResult(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes, 0, 8);
        value = buffer.getInt();
        groupProductId = buffer.getInt();
    }

    public int getValue() {
        return value;
    }

    public int getGroupProductId() {
        return groupProductId;
    }
}
