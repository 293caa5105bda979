/*
 * Subclass of WarningBox that moves its work onto the right threads: loadMessages runs the query
 * on BackgroundExecutor, while showMessages and attachView are posted to the main looper so view
 * changes happen on the UI thread. onCreate fills messageRest before the fragment's own onCreate
 * runs. rootView tracks the fragment view between onCreateView and onDestroyView.
 */
package selteno.jbus.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import selteno.jbus.rest.message.MessageRest_;
import selteno.jbus.rest.message.dto.MessageItem;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WarningBox_ extends WarningBox implements HasViews {

    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    private View rootView;
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle b) {
        final OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        // messageRest is assigned before super.onCreate runs. The previous view binder is restored
        // afterwards.
        initRest(b);
        super.onCreate(b);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
    }

    @Override
    public View findViewById(int id) {
        // Returns null outside the span between onCreateView and onDestroyView.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        this.rootView = null;
        super.onDestroyView();
    }

    private void initRest(Bundle b) {
        // getActivity is available here because a fragment is attached before onCreate.
        messageRest = MessageRest_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void showMessages(final Context context, final List<MessageItem> itens) {
        // Posting means the update runs after the background load returns, in queue order with any
        // pending attachView post.
        handler.post(new Runnable() {
            @Override
            public void run() {
                WarningBox_.super.showMessages(context, itens);
            }
        });
    }

    @Override
    public void attachView(final Context context, final ViewGroup rootView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                WarningBox_.super.attachView(context, rootView);
            }
        });
    }

    @Override
    public void loadMessages(final Context context) {
        // Each call queues a background task, and the loading flag in WarningBox still keeps two
        // loads from overlapping.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    WarningBox_.super.loadMessages(context);
                } catch (Throwable e) {
                    // Any throwable from the load is handed to the default uncaught-exception
                    // handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );

    }

}
