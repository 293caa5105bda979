/*
 * Extends ListCouponsFragment with view binding, dependency lookup and threading. onCreate obtains
 * the image loader and the coupon controller, and onCreateView inflates frag_listcoupons.
 * onViewCreated leads to onViewChanged, which binds the list and the empty view and calls
 * setupList. refresh runs on BackgroundExecutor, while showCoupons and showEmptyMessage are posted
 * to the main looper, so the base refresh can call them from the background.
 */
package selteno.jbus.ads.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.rest.ads.dto.CouponData;

import java.util.Set;

import org.androidannotations.api.BackgroundExecutor;
import unnamed.ImageLoaderProvider;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import unnamed.PoiManagerProvider;
import org.androidannotations.api.view.HasViews;

public final class ListCouponsFragment_
    extends ListCouponsFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier callbacks = new OnViewChangedNotifier();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(callbacks);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View findViewById(int id) {
        return (rootView == null)?null:rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflated without attaching to the container because the base class supplies no view
            // of its own.
            rootView = inflater.inflate(R.layout.frag_listcoupons, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that findViewById returns null once the view is destroyed.
        rootView = null;
        super.onDestroyView();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        // Registers on callbacks, which is the current notifier during onCreate; both dependencies
        // come from providers given the hosting activity.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.imageLoader = ImageLoaderProvider.get(getActivity());
        this.couponController = PoiManagerProvider.get(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callbacks.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Both views are bound before setupList, which configures listView and uses emptyView for
        // its first message. Because this runs before onResume, the adapter exists by the time
        // refresh first runs.
        listView = ((ListView) finder.findViewById(R.id.frag_listcoupons_listview_coupons));
        emptyView = ((TextView) finder.findViewById(R.id.frag_message_textview_message));
        // The first showEmptyMessage from setupList is posted, so it runs after onViewChanged
        // returns.
        setupList();
    }

    /**
     * Posts to the UI thread; the set itself is handed over, and the adapter copies it when the
     * runnable runs.
     */
    @Override
    public void showCoupons(final Set<CouponData> coupons) {

        mainHandler.post(new Runnable(){


            @Override
            public void run() {
                ListCouponsFragment_.super.showCoupons(coupons);
            }

        }
        );
    }

    @Override
    public void showEmptyMessage(final int messageId) {

        mainHandler.post(new Runnable(){


            @Override
            public void run() {
                // isVisible() is checked when the post runs, not when it was queued.
                ListCouponsFragment_.super.showEmptyMessage(messageId);
            }

        }
        );
    }

    /**
     * Moves getCoupons off the UI thread; the visibility check in the base refresh also runs on
     * the background thread.
     */
    @Override
    public void refresh() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ListCouponsFragment_.super.refresh();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
