package selteno.jbus.rest.message;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageCache_
    extends MessageCache
{

    private Context context_;
    private static MessageCache_ instance_;

    private MessageCache_(Context context) {
        context_ = context;
    }

    /**
     * One instance per process, bound to the application context so no Activity is retained. The
     * previous OnViewChangedNotifier is set aside while it is built and then put back.
     */
    public static MessageCache_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier injectionHelper = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new MessageCache_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(injectionHelper);
        }
        return instance_;
    }

    private void init_() {
    }

}
