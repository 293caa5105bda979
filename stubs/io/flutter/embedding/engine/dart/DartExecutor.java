/*
 * Stand-in for the Flutter engine's DartExecutor (io.flutter.* is not served here): the engine's
 * BinaryMessenger on the platform side. There is no Dart VM: getDartMessenger() (stand-in only) gives
 * the other end, for a host that plays the Dart program's part with its own MethodChannels and
 * EventChannels. A message sent on one end goes to the handler set for that channel on the other end,
 * at once on the calling thread; with no handler there, the reply is null (as for a channel nobody
 * listens on).
 */
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {

    private final Map<String, BinaryMessageHandler> platformHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();

    private final BinaryMessenger dartSide = new BinaryMessenger() {
        @Override
        public void send(String channel, Object message) {
            send(channel, message, null);
        }

        @Override
        public void send(String channel, Object message, BinaryReply callback) {
            deliver(platformHandlers, channel, message, callback);
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            put(dartHandlers, channel, handler);
        }
    };

    @Override
    public void send(String channel, Object message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        deliver(dartHandlers, channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        put(platformHandlers, channel, handler);
    }

    /** Stand-in only: the Dart program's end of this messenger. */
    public BinaryMessenger getDartMessenger() {
        return dartSide;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    private static void put(Map<String, BinaryMessageHandler> handlers, String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    private static void deliver(Map<String, BinaryMessageHandler> handlers, String channel, Object message,
            final BinaryReply callback) {
        BinaryMessageHandler handler = handlers.get(channel);
        BinaryReply reply = new BinaryReply() {
            @Override
            public void reply(Object answer) {
                if (callback != null) {
                    callback.reply(answer);
                }
            }
        };
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }
}
