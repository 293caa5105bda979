/*
 * Stand-in for the Flutter engine's BinaryMessenger (io.flutter.* is not served here): the link
 * between the platform side and the Dart side of an engine. In the engine a message is an encoded
 * ByteBuffer; in this stand-in it is the decoded object itself (a MethodCall, a reply envelope or an
 * event envelope, see MethodChannel and EventChannel), so no codec is needed.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Sends a message to the handler on the other side of the channel, without a reply. */
    void send(String channel, Object message);

    /** Sends a message; the other side's handler answers through callback (null when none listens). */
    void send(String channel, Object message, BinaryReply callback);

    /** Sets (or with null removes) this side's handler of the channel's incoming messages. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
