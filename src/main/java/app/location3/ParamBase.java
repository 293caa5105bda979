package app.location3;

public abstract class ParamBase {
    // Marker-argument constructor used by subclasses.
    public ParamBase(int i) {
        // The int is ignored; this delegates to the no-argument constructor.
        this();
    }

    public ParamBase() {
    }
}
