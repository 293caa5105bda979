package unnamed;

import selteno.jbus.user.User;

/**
 * The device's last location and the signed-in user, as the screens that hold a UserSession ask
 * for them. It shares its state with LocationTracker.
 */
public class LocationRepository {

    private LocationRepository() {
    }

    /**
     * The shared last location and address (the same object as
     * LocationTracker.getLastLocationInfo()).
     */
    public static LastLocationInfo getLocationInfo() {
        return LocationTracker.getLastLocationInfo();
    }

    /**
     * The user whose position the LocationTracker reports.
     */
    public static void setUser(User user) {
        LocationTracker.trackUser(user);
    }

    /**
     * The signed-in user of the session, or null.
     */
    private static User getLoggedUser(UserSession session) {
        if (session == null) {
            return null;
        }
        User user = session.getUser();
        return user != null && user.isLogged() ? user : null;
    }

    public static boolean isLoggedIn(UserSession session) {
        return getLoggedUser(session) != null;
    }

    /**
     * The id of the signed-in user of the session, or null when nobody is signed in.
     */
    public static Long fromSession(UserSession session) {
        return LocationTracker.userId(getLoggedUser(session));
    }
}
