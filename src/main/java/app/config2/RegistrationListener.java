package app.config2;

/**
 * Called once the in-app messaging library is registered with its backend (DeviceRegistration),
 * or once a push token request has completed (MdmPushHandler).
 */
public interface RegistrationListener {
    void onStart();
}
