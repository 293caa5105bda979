package selteno.jbus.rest.predictions.data;

import java.io.Serializable;

/**
 * A timestamped text message. The natural order puts the newest first (larger ts before smaller),
 * which NotificationsDialogFragment relies on when it reads index 0 as the latest message.
 */
public class MessageData implements Serializable, Cloneable, Comparable<MessageData> {

    private long ts;
    private String text;
    /**
     * Time in milliseconds after which the message no longer applies; 0 means it never expires.
     */
    private long expiration;

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getExpiration() {
        return expiration;
    }

    /**
     * True once time is past a set expiration, e.g. expiration 1000 is expired at 1001 but not at
     * 1000. A message without expiration (0) is never expired.
     */
    public boolean isExpired(long time) {
        return expiration > 0 && time > expiration;
    }

    /**
     * Shallow copy of every field, kept at the runtime class so subclasses clone as themselves.
     */
    @Override
    public MessageData clone() {
        try {
            return (MessageData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Newest first: a message with ts 200 sorts before one with ts 100.
     */
    @Override
    public int compareTo(MessageData another) {
        return Long.compare(another.ts, ts);
    }
}
