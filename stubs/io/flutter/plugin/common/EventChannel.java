/*
 * Stand-in for Flutter's EventChannel (io.flutter.* is not served here): the Dart side starts and
 * stops a stream by sending the MethodCalls "listen" and "cancel" over the channel; the platform side's
 * StreamHandler sends events through an EventSink, each as an envelope message on the same channel
 * ([event] for an event, [code, message, details] for an error, null for the end of the stream).
 */
package io.flutter.plugin.common;

import java.util.Arrays;

public final class EventChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(Object message, BinaryMessenger.BinaryReply reply) {
                MethodCall call = (MethodCall) message;
                try {
                    if ("listen".equals(call.method)) {
                        handler.onListen(call.arguments, new EventSink() {
                            @Override
                            public void success(Object event) {
                                messenger.send(name, Arrays.asList(event));
                            }
                        });
                        reply.reply(Arrays.asList((Object) null));
                    } else if ("cancel".equals(call.method)) {
                        handler.onCancel(call.arguments);
                        reply.reply(Arrays.asList((Object) null));
                    } else {
                        reply.reply(null);
                    }
                } catch (RuntimeException e) {
                    reply.reply(Arrays.asList("error", e.getMessage(), null));
                }
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
    }
}
