package unnamed;

import selteno.jbus.user.User;

/**
 * Read access to the user kept on this device (signed in or signed out; see User.isLogged()). The
 * screens that only need to know who the user is hold this; SessionManager implements it.
 */
public interface UserSession {

    /**
     * @return the stored user, or null when nobody ever signed in on this device
     */
    User getUser();
}
