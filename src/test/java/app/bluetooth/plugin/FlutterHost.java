package app.bluetooth.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.brightness.BrightnessStreamHandler;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import kotlin.Unit;

/**
 * The host of the plugins, as the Flutter app's activity is: it registers the plugins with the engine
 * the way a plugin registrant does and sets the screen brightness EventChannel's stream handler. Its Dart
 * methods play the Dart program's part over the engine's messenger: send a method with arguments and take
 * the reply, listen to an event channel, take the methods a plugin calls on the Dart side.
 */
public class FlutterHost extends FlutterActivity {

    public static final String ABT_CHANNEL = "abt_sdk_plugin";
    public static final String BRIGHTNESS_CHANNEL = "brightness";
    public static final String SDK_MANAGER_PLUGIN = "app.res.SdkManagerPlugin";

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().add(new AbtSdkPlugin());
        // the SDK manager plugin joins when the build has it (it needs the messaging library's HandsSdk)
        try {
            flutterEngine.getPlugins().add((FlutterPlugin) Class.forName(SDK_MANAGER_PLUGIN).getDeclaredConstructor().newInstance());
            sdkManagerRegistered = true;
        } catch (ReflectiveOperationException e) {
            System.out.println("  (" + SDK_MANAGER_PLUGIN + " is not in the build)");
        }
        new EventChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), BRIGHTNESS_CHANNEL)
                .setStreamHandler(new BrightnessStreamHandler(this, sink -> {
                    sink.success(brightness());
                    return Unit.INSTANCE;
                }, sink -> {
                    sink.success(brightness());
                    return Unit.INSTANCE;
                }));
    }

    /** The screen brightness setting as a fraction (the setting runs from 0 to 255). */
    public boolean sdkManagerRegistered;

    /** The arguments of a fare as Dart sends them with startAbtTransaction. */
    public static Map<String, Object> fare() {
        Map<String, Object> args = new HashMap<>();
        args.put("apiKey", "key");
        args.put("apiSecret", "secret");
        args.put("deviceId", "phone-1");
        args.put("channelId", 3);
        args.put("clientId", 41);
        args.put("paymentTypeId", 2);
        args.put("transactionTypeId", 1);
        args.put("creditCardId", 77);
        args.put("latitude", -1.4515123);
        args.put("longitude", -48.4905123);
        return args;
    }

    private double brightness() {
        return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0) / 255.0;
    }

    /** The Dart side's end of the engine's messenger. */
    public BinaryMessenger dart() {
        return getFlutterEngine().getDartExecutor().getDartMessenger();
    }

    /** Sends the method with its arguments over the channel and returns the reply once it has come. */
    public Reply invoke(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        new MethodChannel(dart(), channel).invokeMethod(method, arguments, reply);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /** Listens to the event channel; the returned list fills with its events as they come. */
    public List<Object> listen(String channel) {
        final List<Object> events = new ArrayList<>();
        dart().setMessageHandler(channel, (message, reply) -> events.add(
                message == null ? "end of stream" : ((List<?>) message).size() == 1 ? ((List<?>) message).get(0) : message));
        dart().send(channel, new MethodCall("listen", null));
        return events;
    }

    public void cancel(String channel) {
        dart().send(channel, new MethodCall("cancel", null));
        dart().setMessageHandler(channel, null);
    }

    /** The methods the platform side calls on the Dart side of the channel, each as "method arguments". */
    public List<String> callsFrom(String channel) {
        final List<String> calls = new ArrayList<>();
        new MethodChannel(dart(), channel).setMethodCallHandler((call, result) -> {
            calls.add(call.method + " " + call.arguments);
            result.success(null);
        });
        return calls;
    }

    /** A method call's reply as the Dart side sees it. */
    public static final class Reply implements MethodChannel.Result {
        public String kind = "no reply";
        public Object value;
        public String code;
        public String message;

        @Override
        public void success(Object result) {
            kind = "success";
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            kind = "error";
            code = errorCode;
            message = errorMessage;
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }

        @Override
        public String toString() {
            return kind.equals("success") ? "success " + value
                    : kind.equals("error") ? "error " + code + " (" + message + ")" : kind;
        }
    }

    static List<Object> list(Object... items) {
        return Arrays.asList(items);
    }
}
