package unnamed;

import android.content.Context;

import selteno.jbus.rest.location.DeviceLocationRest_;
import selteno.jbus.rest.userConfig.UserConfigRest_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConfigLoader_
    extends ConfigLoader
{

    private Context context_;
    private static ConfigLoader_ instance_;

    private ConfigLoader_(Context context) {
        context_ = context;
    }

    /**
     * One instance per process, bound to the application context so no Service or Activity is
     * retained. The previous notifier is set aside while it is built and then put back.
     */
    public static ConfigLoader_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ConfigLoader_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        userConfigRest = new UserConfigRest_(context_);
        deviceLocationRest = new DeviceLocationRest_(context_);
    }

}
