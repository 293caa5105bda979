package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's error log. Errors caught anywhere in the app are written to logcat and, once the
 * Application has installed an instance through AppInitializer, appended to a private file (see
 * ErrorLogConfig) with the time and the stack trace, so they survive the process. Before that,
 * and whenever the file cannot be written, errors only reach logcat.
 */
public class ErrorLogger {

    private static final String TAG = "cittabus.error";

    private static volatile ErrorLogger installed;

    private File file;
    private int maxSize;

    public ErrorLogger() {
    }

    /**
     * Makes this instance the one the static methods write through.
     */
    void install(Context context, ErrorLogConfig config) {
        this.file = new File(context.getFilesDir(), config.getFileName());
        this.maxSize = config.getMaxSize();
        installed = this;
    }

    static ErrorLogger getInstalled() {
        return installed;
    }

    public static void log(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
        write("ERROR", stackTrace(throwable));
    }

    public static void log(String message) {
        Log.e(TAG, String.valueOf(message));
        write("ERROR", String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        log(throwable);
    }

    /**
     * Written for a crash, just before the process ends.
     */
    static void logCrash(Thread thread, Throwable throwable) {
        Log.e(TAG, "Crash in thread " + thread.getName(), throwable);
        write("CRASH", "thread " + thread.getName() + "\n" + stackTrace(throwable));
    }

    private static void write(String level, String text) {
        ErrorLogger logger = installed;
        if (logger != null) {
            logger.append(level, text);
        }
    }

    private synchronized void append(String level, String text) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        String entry = time + " " + level + " " + text + "\n";
        FileOutputStream out = null;
        try {
            trim();
            out = new FileOutputStream(file, true);
            out.write(entry.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.w(TAG, "Could not write the error log: " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Keeps the newest half of the file once it has grown past the maximum size.
     */
    private void trim() throws IOException {
        if (!file.exists() || file.length() <= maxSize) {
            return;
        }
        int keep = maxSize / 2;
        byte[] tail = new byte[keep];
        FileInputStream in = new FileInputStream(file);
        try {
            long skip = file.length() - keep;
            while (skip > 0) {
                long skipped = in.skip(skip);
                if (skipped <= 0) {
                    break;
                }
                skip -= skipped;
            }
            int read = 0;
            while (read < keep) {
                int n = in.read(tail, read, keep - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            keep = read;
        } finally {
            in.close();
        }
        FileOutputStream out = new FileOutputStream(file, false);
        try {
            out.write(tail, 0, keep);
        } finally {
            out.close();
        }
    }

    private static String stackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
