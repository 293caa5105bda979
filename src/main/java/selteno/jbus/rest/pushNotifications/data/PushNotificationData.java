/*
 * Serializable bean holding what a device sends when it registers for push notifications. The
 * client sends it as the body of the registration POST.
 */
package selteno.jbus.rest.pushNotifications.data;

import java.io.Serializable;

public class PushNotificationData implements Serializable {

    private String deviceId;
    private String gcmToken;
    private String amazonId;
    private String deviceModel;
    /**
     * Boxed so that it stays null until setVersionCode is called, even though the setter accepts a
     * primitive int.
     */
    private Integer versionCode;

    public String getDeviceId()
    {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public String getGcmToken()
    {
        return this.gcmToken;
    }

    public void setGcmToken(String gcmToken)
    {
        this.gcmToken = gcmToken;
    }

    public String getAmazonId()
    {
        return this.amazonId;
    }

    public void setAmazonId(String amazonId)
    {
        this.amazonId = amazonId;
    }

    public String getDeviceModel()
    {
        return this.deviceModel;
    }

    public void setDeviceModel(String deviceModel)
    {
        this.deviceModel = deviceModel;
    }

    public Integer getVersionCode()
    {
        return this.versionCode;
    }

    /**
     * The int argument is autoboxed. After any call the getter returns a non-null value, for
     * example 42 becomes Integer 42.
     */
    public void setVersionCode(int versionCode)
    {
        this.versionCode = versionCode;
    }
}
