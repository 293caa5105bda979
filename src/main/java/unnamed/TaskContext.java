package unnamed;

/**
 * The screen a background task reports back to. Results and errors are only worth showing while
 * the screen is still active.
 */
public interface TaskContext {

    /**
     * False once the screen is finishing or gone.
     */
    boolean isActive();

    /**
     * Tells the user that a task failed.
     */
    void showError(Exception e);
}
