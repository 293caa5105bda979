package selteno.jbus.rest.user;

import java.io.Serializable;

/**
 * The user as sent to the server on check and login. id stays 0 until a login answers with the
 * server id, so "getId() > 0" means the user is known to the server. lat and lng stay null until a
 * location is known. birthdate is an ISO date ("1990-05-07").
 */
public class UserData implements Serializable {

    private long id;
    private String token;
    private String userRemoteId;
    private String userProvider;
    private String name;
    private String email;
    private String cpf;
    private String birthdate;
    private String mobileNumber;
    private String deviceId;
    private String deviceModel;
    private String amazonId;
    private String macAddress;
    private Double lat;
    private Double lng;
    private String locale;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The id the login provider (Facebook or Google) gave the user.
     */
    public String getUserRemoteId() {
        return userRemoteId;
    }

    public void setUserRemoteId(String userRemoteId) {
        this.userRemoteId = userRemoteId;
    }

    /**
     * One of the User.UserProvider values, e.g. "facebook".
     */
    public String getUserProvider() {
        return userProvider;
    }

    public void setUserProvider(String userProvider) {
        this.userProvider = userProvider;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getAmazonId() {
        return amazonId;
    }

    public void setAmazonId(String amazonId) {
        this.amazonId = amazonId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
