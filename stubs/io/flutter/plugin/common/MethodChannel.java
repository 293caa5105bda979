/*
 * Stand-in for Flutter's MethodChannel (io.flutter.* is not served here). Works on either side of a
 * BinaryMessenger: invokeMethod sends a MethodCall, the other side's MethodCallHandler answers through
 * Result. Replies travel as the engine's envelopes do: a one-element list [result] for success, a
 * three-element list [code, message, details] for an error, null for "not implemented". As in the
 * engine, an exception thrown by a handler becomes an error reply with code "error".
 */
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.List;

public class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        messenger.send(name, new MethodCall(method, arguments), callback == null ? null : new BinaryMessenger.BinaryReply() {
            @Override
            public void reply(Object reply) {
                if (reply == null) {
                    callback.notImplemented();
                    return;
                }
                List<?> envelope = (List<?>) reply;
                if (envelope.size() == 1) {
                    callback.success(envelope.get(0));
                } else {
                    callback.error((String) envelope.get(0), (String) envelope.get(1), envelope.get(2));
                }
            }
        });
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(Object message, final BinaryMessenger.BinaryReply reply) {
                MethodCall call = (MethodCall) message;
                try {
                    handler.onMethodCall(call, new Result() {
                        @Override
                        public void success(Object result) {
                            reply.reply(Arrays.asList(result));
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            reply.reply(Arrays.asList(errorCode, errorMessage, errorDetails));
                        }

                        @Override
                        public void notImplemented() {
                            reply.reply(null);
                        }
                    });
                } catch (RuntimeException e) {
                    reply.reply(Arrays.asList("error", e.getMessage(), String.valueOf(e)));
                }
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
