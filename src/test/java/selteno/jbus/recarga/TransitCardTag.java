package selteno.jbus.recarga;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for a transit card held to the phone (the NFC card is a device): an ISO-DEP tag whose
 * application (aid), key and data file the test sets, answering SELECT, VERIFY, READ BINARY and
 * UPDATE BINARY like the card would. A card set as lost fails every command (the card was taken
 * away). Use with {@code @Config(shadows = TransitCardTag.class)}.
 */
@Implements(IsoDep.class)
public class TransitCardTag extends ShadowIsoDep {

    private static final byte[] OK = {(byte) 0x90, 0x00};
    private static final Map<String, Card> CARDS = new HashMap<>();

    private static final class Card {
        byte[] aid;
        byte[] key;
        byte[] data;
        boolean lost;
    }

    private Card card;
    private boolean selected;
    private boolean verified;

    /** A card with this uid, application and key, holding the number and balance (in cents). */
    static Tag hold(String uid, String aid, String key, String number, int balanceCents) {
        Card card = new Card();
        card.aid = bytes(aid);
        card.key = bytes(key);
        card.data = new byte[20];
        byte[] digits = number.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(digits, 0, card.data, 0, digits.length);
        for (int i = 0; i < 4; i++) {
            card.data[16 + i] = (byte) (balanceCents >>> (24 - 8 * i));
        }
        CARDS.put(uid, card);
        return tag(uid);
    }

    /** A card taken away before the app could read it. */
    static Tag lost(String uid) {
        Card card = new Card();
        card.lost = true;
        CARDS.put(uid, card);
        return tag(uid);
    }

    /** The balance the card holds now, in cents. */
    static int balance(String uid) {
        byte[] data = CARDS.get(uid).data;
        return new BigInteger(1, Arrays.copyOfRange(data, 16, 20)).intValue();
    }

    private static Tag tag(String uid) {
        return ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, bytes(uid)),
                ClassParameter.from(int[].class, new int[] {3 /* TagTechnology.ISO_DEP */}),
                ClassParameter.from(Bundle[].class, new Bundle[] {new Bundle()}),
                ClassParameter.from(long.class, 0L));
    }

    @Implementation
    protected void __constructor__(Tag tag) {
        StringBuilder uid = new StringBuilder();
        for (byte b : tag.getId()) {
            uid.append(String.format("%02X", b & 0xff));
        }
        card = CARDS.get(uid.toString());
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] apdu) throws IOException {
        if (card == null || card.lost) {
            throw new TagLostException();
        }
        byte[] data = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xff)) : new byte[0];
        switch (apdu[1]) {
            case (byte) 0xA4:
                selected = Arrays.equals(data, card.aid);
                return selected ? OK : new byte[] {0x6A, (byte) 0x82};
            case 0x20:
                verified = selected && Arrays.equals(data, card.key);
                return verified ? OK : new byte[] {0x63, 0x00};
            case (byte) 0xB0:
                if (!verified) {
                    return new byte[] {0x69, (byte) 0x82};
                }
                byte[] answer = Arrays.copyOf(card.data, card.data.length + 2);
                answer[card.data.length] = OK[0];
                answer[card.data.length + 1] = OK[1];
                return answer;
            case (byte) 0xD6:
                if (!verified || data.length != card.data.length) {
                    return new byte[] {0x69, (byte) 0x82};
                }
                card.data = data;
                return OK;
            default:
                return new byte[] {0x6D, 0x00};
        }
    }

    private static byte[] bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
