/*
 * Holds a signed-in user's login state, photo address and UserData profile. The constructor seeds
 * the device identifiers. setFacebookInfo and setGoogleInfo turn a provider profile into a
 * UserInfo; setUserInfo then copies it, together with the device data, into UserData, marks the
 * user as logged and stamps the login time. hasValidInfo checks whether the profile has the four
 * fields it requires.
 */
package selteno.jbus.user;

import android.content.Context;
import android.location.Location;

import selteno.jbus.AppUtil;
import selteno.jbus.rest.user.UserData;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.plus.model.people.Person;

import unnamed.AmazonIdHolder;
import unnamed.ErrorLogger;

public class User {

	/**
	 * Each provider's value string is what gets stored in UserData as the provider; Logout maps to
	 * the empty string.
	 */
	public enum UserProvider implements Serializable {
		Facebook( "facebook" ),
		Google( "google" ),
		Logout( "" );
		
		private final String value;
		
		private UserProvider( final String value ) {
			this.value = value;
		}
		
		public String getValue() {
			return this.value;
		}
	}
	
    private boolean logged;
    private long lastTimeLogged;

    private String userPhotoPath;

    private UserData userData;

    /**
     * Creates the UserData and fills in device id, model, mobile number and the id from
     * AmazonIdHolder, so a fresh user carries device identity before any login.
     */
    public User(final Context context) {
    	this.userData = new UserData();
    	final AppUtil appUtil = AppUtil.getInstance(context);
    	this.userData.setDeviceId(appUtil.getDeviceId());
    	this.userData.setDeviceModel(appUtil.getDeviceModel());
    	this.userData.setMobileNumber(appUtil.getMobileNumber());
    	this.userData.setAmazonId(AmazonIdHolder.getInstance(context).getAmazonId());
    }

    /**
     * Requires userData to be non-null. True only when email, CPF, mobile number and birthdate are
     * all non-null and non-empty.
     */
    public boolean hasValidInfo() {
    	return (   userData.getEmail()        != null
    			&& ! userData.getEmail()        .isEmpty()
    			&& userData.getCpf()          != null
    			&& ! userData.getCpf()          .isEmpty()
    			&& userData.getMobileNumber() != null
    			&& ! userData.getMobileNumber() .isEmpty()
    			&& userData.getBirthdate()    != null
    			&& ! userData.getBirthdate()    .isEmpty());
    }

    public boolean isLogged() {
        return logged;
    }

    public void setLogged(boolean logged) {
        this.logged = logged;
    }

    public long getLastTimeLogged() {
        return lastTimeLogged;
    }

    public void setLastTimeLogged(long lastTimeLogged) {
        this.lastTimeLogged = lastTimeLogged;
    }

    public String getUserPhotoPath() {
        return userPhotoPath;
    }

    public void setUserPhotoPath(String userPhotoPath) {
        this.userPhotoPath = userPhotoPath;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

	public void setFacebookInfo( final JSONObject response,
								  final Location   location,
								  final String     locale,
								  final String     cpf,
								  final AppUtil    appUtil ) throws JSONException {
		
		final UserInfo userInfo = this.getUserInfo(response);
			
		// The provider is set before setUserInfo, which rewrites it with its own current value, so
		// Facebook is kept.
		this.userData.setUserProvider(User.UserProvider.Facebook.getValue());
		this.setUserInfo(userInfo, location, locale, cpf, appUtil);
	}

	public void setGoogleInfo( final Person accountInfo,
							   final String      email,
	                           final Location    location,
	                           final String      locale,
							   final String      cpf,
							   final AppUtil     appUtil ) {

		final UserInfo userInfo = this.getUserInfo(accountInfo);
		this.setUserInfo(userInfo, location, locale, cpf, appUtil);

		// These must run after setUserInfo. It writes userInfo.email, which the Person
		// overload never sets, so reordering would leave the email null.
		this.userData.setUserProvider(User.UserProvider.Google.getValue());
		this.userData.setEmail(email);
	}
	
	private void setUserInfo( final UserInfo  userInfo,
							  final Location  location,
                              final String    locale,
							  final String    cpf,
							  final AppUtil   appUtil ) {
		
		final UserData userData = this.getUserData();
		userData.setUserRemoteId(userInfo.idApp);
		userData.setUserProvider(userData.getUserProvider());
		userData.setName(userInfo.userName);
		
		userData.setDeviceId(appUtil.getDeviceId());
		userData.setDeviceModel(appUtil.getDeviceModel());
		userData.setCpf(cpf);
		userData.setMobileNumber(appUtil.getMobileNumber());

		// Fetched without a context. When no holder is returned, the id already in userData stays.
		final AmazonIdHolder amazonIdHolder = AmazonIdHolder.getInstance(null);
		if (amazonIdHolder != null) {
			userData.setAmazonId(amazonIdHolder.getAmazonId());
		}
		this.setUserPhotoPath(userInfo.path);
		
		userData.setEmail(userInfo.email);
		// Without a location, lat and lng keep their earlier values.
		if (location != null) {
			userData.setLat(location.getLatitude());
			userData.setLng(location.getLongitude());
		}
		userData.setLocale(locale);

		this.setLogged(true);
		// The login time is in milliseconds since the epoch.
		this.setLastTimeLogged(System.currentTimeMillis());
	}
	
	/**
	 * The id is required: a missing "id" throws JSONException, which is logged and rethrown to
	 * setFacebookInfo's caller. Missing email or names fall back to the literal text "null", so a
	 * profile with only a first name X yields the name "X null".
	 */
	private UserInfo getUserInfo( final JSONObject response ) throws JSONException {

		try {
		    final UserInfo userInfo = new UserInfo();
			userInfo.idApp = response.getString("id");
			userInfo.path = "https://graph.facebook.com/" + userInfo.idApp + "/picture?type=large";
			userInfo.email = response.optString("email", "null");
			userInfo.userName = response.optString("first_name", "null") + " " + response.optString("last_name", "null");

			return userInfo;
		} catch (final JSONException exception) {
			ErrorLogger.log(exception);
			throw exception;
		}
	}

	/**
	 * Leaves email unset, which is why setGoogleInfo assigns it afterwards. Needs a non-null
	 * image, and a missing name gives the literal "null".
	 */
	private UserInfo getUserInfo( final Person accountInfo ) {

		final UserInfo userInfo = this.new UserInfo();
		userInfo.idApp = accountInfo.getId();
		userInfo.path  = accountInfo.getImage().getUrl();
		if (accountInfo.getName() != null) {
		    userInfo.userName = accountInfo.getName().getGivenName() + " " + accountInfo.getName().getFamilyName();
        } else {
		    userInfo.userName = "null";
        }

		return userInfo;
	}

	
	/**
	 * Inner class used only to carry provider fields between the two getUserInfo overloads and
	 * setUserInfo.
	 */
	class UserInfo {
		public String idApp;
		public String userName;
		public String email;
		public String path;

		private UserInfo() {
		}
	}
}
