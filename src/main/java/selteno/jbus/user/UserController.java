/*
 * Registers or refreshes the session user with the backend, then syncs their configuration.
 * setupUser fetches credentials, saves and tracks the user, and calls manageUserConfigurations.
 * That method fetches the remote config once per user id, copies its favorites into the database,
 * uploads pending favorites and stores the fetched addresses. init must run after userRest,
 * userConfigRest and context are assigned, since it hands them to the REST error handling that
 * reports to onMessageError.
 */
package selteno.jbus.user;

import android.content.Context;

import selteno.jbus.rest.user.BelnorelUserTokenData;
import selteno.jbus.rest.user.UserRest;
import selteno.jbus.rest.userConfig.UserConfigRest;
import selteno.jbus.rest.userConfig.data.UserConfigData;
import selteno.jbus.rest.util.RestUtils;

import unnamed.AmazonIdHolder;
import unnamed.CpfValidator;
import unnamed.DatabaseHelper;
import unnamed.ErrorLogger;
import unnamed.LocationTracker;
import unnamed.Logger;
import unnamed.SessionManager;

public class UserController implements RestUtils.RestErrorMessageHandler {

	protected SessionManager     userDao;
	protected UserRest           userRest;
    protected UserConfigRest     userConfigRest;
	protected Context            context;

    private final String HAS_CONSULTED_APP_CONFIG_KEY = "HAS_CONSULTED_APP_CONFIG_KEY";
    private final String HAS_CONSULTED_APP_CONFIG_VAL = "HAS_CONSULTED_APP_CONFIG_VAL";

    protected void init() {
        RestUtils.configureExceptionHandler(this.userRest, this.context, this);
        RestUtils.configureExceptionHandler(this.userConfigRest, this.context, this);
	}

	
    public enum UserUpdateResult {
        SUCCESS,
        ERROR_NOUSER,
        ERROR_INVALID,
        ERROR_CONNECTION
    }
    
    /**
     * @param cpfString CPF do usuário
     * @return um member do enum UserUpdateResult indicando o resultado da atualização do usuário
     */
    @Deprecated
    public UserUpdateResult setUserCPF ( final String cpfString ) {

    	// Checks run in order: an invalid CPF, then a missing user, then an unchanged CPF. The
    	// unchanged case returns SUCCESS without any network call.
    	if (   cpfString == null
    		|| cpfString.trim().isEmpty()
    		|| ! CpfValidator.isValid(cpfString) ) {
    		return UserUpdateResult.ERROR_INVALID;
    	}
    	
    	final User user = this.userDao.getUser();

    	if (user == null || user.getUserData() == null) {
    		return UserUpdateResult.ERROR_NOUSER;
    	}
    	
    	if (cpfString.equals(user.getUserData().getCpf())) {
    		return UserUpdateResult.SUCCESS;
    	}

    	user.getUserData().setCpf(cpfString);
    	return this.setupUser(user);
    }

    /**
     * Requires user.getUserData() to be non-null. Nothing is saved when the credential response
     * lacks an id or token; in that case ERROR_CONNECTION is returned.
     */
    public UserUpdateResult setupUser ( final User user) {

        user.getUserData().setAmazonId(AmazonIdHolder.getInstance(this.context).getAmazonId());

		// Obtém credenciais do usuário
        final BelnorelUserTokenData userTokenData = this.userRest.requestUserCredentials(user.getUserData());

        if (
				userTokenData == null ||
				userTokenData.getId() == null ||
				userTokenData.getToken() == null
		) {
        	return UserUpdateResult.ERROR_CONNECTION;
        }

        // The id and token are stored before saveUser, so the persisted user carries them.
        user.getUserData().setId(userTokenData.getId());
        user.getUserData().setToken(userTokenData.getToken());
		this.userDao.saveUser(user);
        LocationTracker.trackUser(user);

        this.manageUserConfigurations(userTokenData.getId());

        return UserUpdateResult.SUCCESS;
    }

    private void manageUserConfigurations(long userId) {
        boolean hasConsultedAppConfig = this.hasConsultedAppConfigValue(userId);
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(this.context);
        boolean hasPendingServices = databaseHelper.hasPendingServices(userId);
        boolean hasPendingStops = databaseHelper.hasPendingStops(userId);
        this.cleanFavoriteStops(databaseHelper);

        // Consulta o user config apenas uma vez para cada usuário
        UserConfigData userConfigData = null;
        // Only one user id is remembered. After a fetch for id 7, an earlier flag for id 42 is
        // overwritten, so signing in as 42 again fetches once more.
        if (!hasConsultedAppConfig) {
            userConfigData = this.userConfigRest.getUserConfig(userId);
            this.putHasConsultedAppConfigValue(userId);
        }
        AppConfig appConfig = null;
        // Remote favorites go into the database before createUserConfigData, whose putFavorites
        // then reads them back.
        if (userConfigData != null && userConfigData.getAppConfig() != null) {
            databaseHelper.saveFavoriteServices(userConfigData.getAppConfig().getFavoriteServicesList());
            databaseHelper.saveFavoriteStops(userConfigData.getAppConfig().getFavoriteStopsList());
            appConfig = userConfigData.getAppConfig();
        }

        UserConfigData currentUserConfigData = AddressRegisterUtil.createUserConfigData(this.context);
        // Replaces the config built locally with the fetched one only when a fetch happened in
        // this call, so the local update below runs only after a fetch.
        if (appConfig != null) {
            currentUserConfigData.setAppConfig(appConfig);
        }
        // Upload failures are logged and do not stop the sync; a failing getUserConfig call above
        // is not caught here.
        if (hasPendingServices || hasPendingStops) {
            try {
                this.userConfigRest.sendUserConfig(this.cloneUserConfigData(currentUserConfigData));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }

        // updateUserAppConfig writes the favorites to the database again and saves the fetched
        // home and work addresses to preferences.
        if (appConfig != null) {
            AddressRegisterUtil.updateUserAppConfig(this.context, currentUserConfigData);
        }
    }

    private void cleanFavoriteStops(DatabaseHelper databaseHelper) {
        databaseHelper.removeDeletedServices();
        databaseHelper.removeDeletedStops();
    }

    /**
     * Shallow copy: the clone shares the same AppConfig object.
     */
    private UserConfigData cloneUserConfigData(UserConfigData userConfigData) {
        UserConfigData cloned = new UserConfigData();
        cloned.setUserId(userConfigData.getUserId());
        cloned.setAppConfig(userConfigData.getAppConfig());
        cloned.setVersion(userConfigData.getVersion());
        return cloned;
    }

    private void putHasConsultedAppConfigValue(long userId) {
        this.context
                .getSharedPreferences(HAS_CONSULTED_APP_CONFIG_KEY, Context.MODE_PRIVATE)
                .edit()
                .putLong(HAS_CONSULTED_APP_CONFIG_VAL, userId)
                .apply();
    }

    /**
     * Compares against the single stored id, which defaults to 0 when nothing was saved, so a user
     * id of 0 would count as already consulted.
     */
    private boolean hasConsultedAppConfigValue(long userId) {
        long savedValue = this.context
                .getSharedPreferences(HAS_CONSULTED_APP_CONFIG_KEY, Context.MODE_PRIVATE)
                .getLong(HAS_CONSULTED_APP_CONFIG_VAL, 0);
        return Long.valueOf(savedValue).equals(userId);
    }

    /**
     * Receives the REST error messages routed here by init and only logs them.
     */
    @Override
    public void onMessageError(String message) {
        Logger.log("cittabus.jbus", "UserController: " + message);
    }
}
