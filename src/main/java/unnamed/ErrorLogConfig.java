package unnamed;

/**
 * Settings of the error log that the Application installs through AppInitializer: the private
 * file the entries are kept in, how large it may grow before the oldest half is dropped, and
 * whether crashes (uncaught exceptions) are written to it before the process ends.
 */
public class ErrorLogConfig {

    private static final String DEFAULT_FILE_NAME = "error_log.txt";
    private static final int DEFAULT_MAX_SIZE = 64 * 1024;

    private final String fileName;
    private final int maxSize;
    private final boolean captureCrashes;

    public ErrorLogConfig() {
        this(DEFAULT_FILE_NAME, DEFAULT_MAX_SIZE, true);
    }

    public ErrorLogConfig(String fileName, int maxSize, boolean captureCrashes) {
        this.fileName = fileName;
        this.maxSize = maxSize;
        this.captureCrashes = captureCrashes;
    }

    /**
     * Name of the file in the app's private files directory.
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Size in bytes above which the oldest half of the log is dropped.
     */
    public int getMaxSize() {
        return maxSize;
    }

    public boolean isCaptureCrashes() {
        return captureCrashes;
    }
}
