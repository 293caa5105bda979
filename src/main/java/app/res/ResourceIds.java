package app.res;

/**
 * Resources the SDK wrappers hand to their libraries: layoutId is the string resource that names
 * the in-app messaging library's app id resource (HandsSdk passes its value to the library's
 * registration, which looks the id up).
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final int layoutId = selteno.jbus.R.string.hands_mdm_app_id_name;
}
