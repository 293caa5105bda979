package unnamed;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageLoader_
    extends ImageLoader
{

    private Context context_;
    private static ImageLoader_ instance_;

    private ImageLoader_(Context context) {
        super(context);
        context_ = context;
    }

    /**
     * One instance per process, bound to the application context so no Activity is retained. The
     * previous notifier is set aside while it is built and then put back.
     */
    public static ImageLoader_ getInstance(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ImageLoader_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
