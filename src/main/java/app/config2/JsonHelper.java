package app.config2;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * JSON and date handling of the in-app messaging library. One Gson instance maps the model
 * classes: a field's key is the value of its {@code JsonKey} annotation (either package's), else
 * its name; dates use {@link #DATE_PATTERN}. The library reaches the same object under several
 * names (getInstance, getMapper, getSerializer, getGson, getJsonParser, getJsonMapper).
 */
public final class JsonHelper {
    /** Date and time as the library stores and sends them (UTC). */
    public static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    private static JsonHelper instance;

    private final Gson gson;

    private JsonHelper() {
        gson = new GsonBuilder()
                .setFieldNamingStrategy(new FieldNamingStrategy() {
                    @Override
                    public String translateName(Field f) {
                        json.JsonKey a = f.getAnnotation(json.JsonKey.class);
                        if (a != null) return a.value();
                        app.serialization.JsonKey b = f.getAnnotation(app.serialization.JsonKey.class);
                        if (b != null) return b.value();
                        return f.getName();
                    }
                })
                .setDateFormat(DATE_PATTERN)
                .create();
    }

    public static synchronized JsonHelper getInstance() {
        if (instance == null) instance = new JsonHelper();
        return instance;
    }

    public static JsonHelper getMapper() {
        return getInstance();
    }

    public static JsonHelper getSerializer() {
        return getInstance();
    }

    public static JsonHelper getGson() {
        return getInstance();
    }

    public static JsonHelper getJsonParser() {
        return getInstance();
    }

    public static JsonHelper getJsonMapper() {
        return getInstance();
    }

    /** A new formatter each call (SimpleDateFormat is not thread-safe). */
    public static DateFormat getDateFormat() {
        SimpleDateFormat df = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df;
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String readStream(InputStream stream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            stream.close();
        }
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(Reader json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T parse(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T readValue(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
