package app.contact;

/**
 * Shared by the availability checks of LazyHandlers.
 */
final class ClassAvailability {
    private ClassAvailability() {
    }

    /** True when the class loads; a missing class or a linkage failure counts as absent. */
    static boolean isPresent(String className) {
        try {
            Class.forName(className, false, ClassAvailability.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
