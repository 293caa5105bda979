/*
 * Creates twelve static i_2.f_2 values in the class initializer and passes each of them once to
 * registry.a in registerAllExtensions. Each value is built from a container type's default
 * instance, a value type, a number and a z_2.b_2 constant. The single-valued statusCode and media
 * values come from i_2.j, and the ten list-valued ones come from i_2.i with false. All fields are
 * set in the static block, so they are assigned before registerAllExtensions can run.
 */
package app.proto;

import cp.g_2;
import cp.i_2;
import cp.z_2;

import java.util.List;

import app.messages.ActivityLog;
import app.messages.AppInfoMessage;
import app.messages.DeviceSettings;
import app.messages.DeviceSnapshot;
import app.messages.ManifestMessage;
import app.messages.RemovalMessage;
import app.messages.SettingsMessage;
import app.messages.StatusMessage;
import app.messages.UpdateMessage;
import app.messages.UsageRecord;

public final class AppProtoExtensions {

    public static final i_2.f_2<StatusMessage, Integer> statusCodeExtension;

    public static final i_2.f_2<DeviceSnapshot, List<AppInfoMessage>> devicePackagesExtension;

    public static final i_2.f_2<DeviceSettings, List<AppInfoMessage>> sessionsExtension;

    public static final i_2.f_2<ActivityLog, List<AppInfoMessage>> eventsExtension;

    public static final i_2.f_2<UsageRecord, List<AppInfoMessage>> installsExtension;

    public static final i_2.f_2<UsageRecord, List<AppInfoMessage>> updatesExtension;

    public static final i_2.f_2<UsageRecord, List<AppInfoMessage>> removalsExtension;

    public static final i_2.f_2<UsageRecord, AppInfoMessage.Payload.MediaMessage> mediaExtension;

    public static final i_2.f_2<ManifestMessage, List<AppInfoMessage>> appsExtension;

    public static final i_2.f_2<UpdateMessage, List<AppInfoMessage>> settingsExtension;

    public static final i_2.f_2<RemovalMessage, List<AppInfoMessage>> stateExtension;

    public static final i_2.f_2<SettingsMessage, List<AppInfoMessage>> reportsExtension;

    static {
        // The only INT32 value, built with Integer.class; it passes 0 where the others pass a
        // default instance.
        statusCodeExtension = i_2.
                j(StatusMessage.getDefaultInstance(), 0, null, null, 151,
                        z_2.b_2.INT32, Integer.class);

        devicePackagesExtension = i_2.
                i(DeviceSnapshot.getDefaultInstance(), AppInfoMessage.getDefaultInstance(),
                        null, 150, z_2.b_2.MESSAGE, false,
                        AppInfoMessage.class);

        sessionsExtension = i_2.
                i(DeviceSettings.getDefaultInstance(), AppInfoMessage.getDefaultInstance(),
                        null, 150, z_2.b_2.MESSAGE, false,
                        AppInfoMessage.class);

        eventsExtension = i_2.
                i(ActivityLog.getDefaultInstance(), AppInfoMessage.getDefaultInstance(),
                        null, 150, z_2.b_2.MESSAGE, false,
                        AppInfoMessage.class);

        // The four UsageRecord values use distinct numbers 150, 152, 153 and 151 for media. Every
        // other container type carries a single value, at 150, except StatusMessage at 151.
        installsExtension = i_2.
                i(UsageRecord.getDefaultInstance(), AppInfoMessage.getDefaultInstance(),
                        null, 150, z_2.b_2.MESSAGE, false,
                        AppInfoMessage.class);

        updatesExtension = i_2.
                i(UsageRecord.getDefaultInstance(), AppInfoMessage.getDefaultInstance(),
                        null, 152, z_2.b_2.MESSAGE, false,
                        AppInfoMessage.class);

        removalsExtension = i_2.
                i(UsageRecord.getDefaultInstance(), AppInfoMessage.getDefaultInstance(),
                        null, 153, z_2.b_2.MESSAGE, false,
                        AppInfoMessage.class);

        // Built with i_2.j like statusCode, passing the MediaMessage default instance twice,
        // unlike the list-valued ones built with i_2.i.
        mediaExtension = i_2.
                j(UsageRecord.getDefaultInstance(), AppInfoMessage.Payload.MediaMessage.getDefaultInstance(),
                        AppInfoMessage.Payload.MediaMessage.getDefaultInstance(),
                        null, 151, z_2.b_2.MESSAGE,
                        AppInfoMessage.Payload.MediaMessage.class);

        appsExtension = i_2.
                i(ManifestMessage.getDefaultInstance(), AppInfoMessage.getDefaultInstance(),
                        null, 150, z_2.b_2.MESSAGE, false,
                        AppInfoMessage.class);

        settingsExtension = i_2.
                i(UpdateMessage.getDefaultInstance(), AppInfoMessage.getDefaultInstance(),
                        null, 150, z_2.b_2.MESSAGE, false,
                        AppInfoMessage.class);

        stateExtension = i_2.
                i(RemovalMessage.getDefaultInstance(), AppInfoMessage.getDefaultInstance(),
                        null, 150, z_2.b_2.MESSAGE, false,
                        AppInfoMessage.class);

        reportsExtension = i_2.
                i(SettingsMessage.getDefaultInstance(), AppInfoMessage.getDefaultInstance(),
                        null, 150, z_2.b_2.MESSAGE, false,
                        AppInfoMessage.class);
    }

    /**
     * Passes all twelve values to registry.a in field order; a new static value needs its own call
     * here to reach the registry.
     */
    public static void registerAllExtensions(g_2 registry) {
        registry.a(statusCodeExtension);

        registry.a(devicePackagesExtension);
        registry.a(sessionsExtension);
        registry.a(eventsExtension);

        registry.a(installsExtension);
        registry.a(updatesExtension);
        registry.a(removalsExtension);
        registry.a(mediaExtension);

        registry.a(appsExtension);
        registry.a(settingsExtension);
        registry.a(stateExtension);

        registry.a(reportsExtension);
    }
}
