package unnamed;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;
import java.util.Arrays;

/**
 * The transit card held to the phone (the tag of an NFC TAG/TECH_DISCOVERED intent), spoken to
 * over ISO-DEP with ISO 7816-4 commands: the card application is selected by its aid, opened with
 * the card's key (VERIFY), then its data file is read (READ BINARY) or written (UPDATE BINARY).
 * The aid and the key come from the recharge backend (ChaveCartaoNFCResponseVO); the data is
 * opaque here, only the backend reads and makes it. Every call blocks: call it off the UI thread.
 */
public final class NfcCard {

    /** Size of the card's data file. */
    static final int DATA_SIZE = 20;

    private static final byte[] OK = {(byte) 0x90, 0x00};

    private final Tag tag;

    private NfcCard(Tag tag) {
        this.tag = tag;
    }

    /**
     * The card of the intent, or null when the intent carries no tag.
     */
    public static NfcCard from(Intent intent) {
        if (intent == null) {
            return null;
        }
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        return tag != null ? new NfcCard(tag) : null;
    }

    /**
     * The tag id in hexadecimal (upper case), or null when the tag has none.
     */
    public String uid() {
        byte[] id = tag.getId();
        return id == null || id.length == 0 ? null : hex(id);
    }

    /**
     * Reads the card's data (hexadecimal).
     *
     * @throws IOException when the card is not an ISO-DEP card, was taken away, or refuses the aid
     *                     or the key
     */
    public String read(String aid, String key) throws IOException {
        IsoDep card = open(aid, key);
        try {
            byte[] answer = card.transceive(new byte[]{0x00, (byte) 0xB0, 0x00, 0x00, (byte) DATA_SIZE});
            return hex(check(answer, "read"));
        } finally {
            close(card);
        }
    }

    /**
     * Writes data (hexadecimal) to the card's data file.
     *
     * @throws IOException as read does, or when the card refuses the write
     */
    public void write(String aid, String key, String data) throws IOException {
        byte[] bytes = bytes(data);
        if (bytes == null || bytes.length != DATA_SIZE) {
            throw new IOException("card data of the wrong size");
        }
        IsoDep card = open(aid, key);
        try {
            check(card.transceive(command((byte) 0xD6, (byte) 0x00, bytes)), "write");
        } finally {
            close(card);
        }
    }

    private IsoDep open(String aid, String key) throws IOException {
        IsoDep card = IsoDep.get(tag);
        byte[] aidBytes = bytes(aid), keyBytes = bytes(key);
        if (card == null || aidBytes == null || keyBytes == null) {
            throw new IOException("not a card of this app");
        }
        card.connect();
        try {
            check(card.transceive(command((byte) 0xA4, (byte) 0x04, aidBytes)), "select");
            check(card.transceive(command((byte) 0x20, (byte) 0x00, keyBytes)), "verify");
        } catch (IOException e) {
            close(card);
            throw e;
        }
        return card;
    }

    /** The APDU: class 00, the instruction, P1, P2 00, the data and its length. */
    private static byte[] command(byte instruction, byte p1, byte[] data) {
        byte[] apdu = new byte[5 + data.length];
        apdu[1] = instruction;
        apdu[2] = p1;
        apdu[4] = (byte) data.length;
        System.arraycopy(data, 0, apdu, 5, data.length);
        return apdu;
    }

    /** The answer's data when its status word is 90 00. */
    private static byte[] check(byte[] answer, String step) throws IOException {
        if (answer == null || answer.length < 2
                || !Arrays.equals(OK, Arrays.copyOfRange(answer, answer.length - 2, answer.length))) {
            throw new IOException("card refused the " + step + (answer != null && answer.length >= 2
                    ? ": " + hex(Arrays.copyOfRange(answer, answer.length - 2, answer.length)) : ""));
        }
        return Arrays.copyOf(answer, answer.length - 2);
    }

    private static void close(IsoDep card) {
        try {
            card.close();
        } catch (IOException ignored) {
            // the card is gone anyway
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02X", b & 0xff));
        }
        return text.toString();
    }

    static byte[] bytes(String hex) {
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16), low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) (high << 4 | low);
        }
        return bytes;
    }
}
