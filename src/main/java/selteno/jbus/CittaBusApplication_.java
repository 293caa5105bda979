/*
 * Stores itself in a static field before the parent's onCreate runs, so getInstance returns this
 * application during its own setup.
 */
package selteno.jbus;

public final class CittaBusApplication_
    extends CittaBusApplication
{

    private static CittaBusApplication instance_;

    public static CittaBusApplication getInstance() {
        return instance_;
    }

    @Override
    public void onCreate() {
        instance_ = this;
        initInjection();
        super.onCreate();
    }

    /**
     * Inits the injection.
     */
    private void initInjection() {
    }

}
