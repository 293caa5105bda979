package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps a downloaded copy of a remote file under a fixed private name: the home screen stores the
 * splash ad image this way (name "splashAdFileName", value the ad's image URL), and the next
 * Splash shows that file. The download runs on a background thread into a temporary file that
 * replaces the stored one only when complete, so Splash never reads half an image; on failure the
 * previous file stays.
 */
public final class PreferenceHelper {

    private static final int TIMEOUT_MS = 30 * 1000;

    private PreferenceHelper() {
    }

    public static void putString(Context context, final String name, final String url) {
        if (name == null || url == null || url.isEmpty()) {
            return;
        }
        final File directory = context.getApplicationContext() != null
                ? context.getApplicationContext().getFilesDir() : context.getFilesDir();
        Thread download = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    store(directory, name, url);
                } catch (IOException e) {
                    new File(directory, name + ".part").delete();
                    Logger.warn("cittabus.files", "Could not store " + url + " as " + name + ": " + e);
                }
            }
        }, "file-download");
        download.setDaemon(true);
        download.start();
    }

    private static void store(File directory, String name, String url) throws IOException {
        File target = new File(directory, name);
        File partial = new File(directory, name + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(partial);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        if (!partial.renameTo(target)) {
            partial.delete();
            throw new IOException("Could not replace " + target);
        }
    }
}
