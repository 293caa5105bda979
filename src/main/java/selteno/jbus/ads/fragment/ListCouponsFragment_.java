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

import unnamed.BackgroundExecutor;
import unnamed.ImageLoaderProvider;
import unnamed.InjectionHelper;
import unnamed.InjectionTarget;
import unnamed.PoiManagerProvider;
import unnamed.ViewFinder;

/**
 * Injects imageLoader and couponController and inflates frag_listcoupons. refresh runs on
 * BackgroundExecutor, and list updates are posted to the main looper.
 */
public final class ListCouponsFragment_
    extends ListCouponsFragment
    implements ViewFinder, InjectionTarget
{

    private View rootView;
    private final InjectionHelper callbacks = new InjectionHelper();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void a_(Bundle savedInstanceState) {
        InjectionHelper previous = InjectionHelper.swap(callbacks);
        injectDependencies(savedInstanceState);
        super.a_(savedInstanceState);
        InjectionHelper.swap(previous);
    }

    @Override
    public View findViewById(int id) {
        return (rootView == null)?null:rootView.findViewById(id);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.a(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_listcoupons, container, false);
        }
        return rootView;
    }

    @Override
    public void g() {
        rootView = null;
        super.g();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        InjectionHelper.register(this);
        this.imageLoader = ImageLoaderProvider.get(l());
        this.couponController = PoiManagerProvider.get(l());
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        callbacks.inject(this);
    }

    @Override
    public void bindViews(ViewFinder finder) {
        listView = ((ListView) finder.findViewById(R.id.frag_listcoupons_listview_coupons));
        emptyView = ((TextView) finder.findViewById(R.id.frag_message_textview_message));
        // The first showEmptyMessage from setupList is posted, so it runs after bindViews returns.
        setupList();
    }

    @Override
    public void showCoupons(final Set<CouponData> coupons) {

        // refresh calls this from the worker thread, and the adapter must only change on the main
        // thread.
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
                // s() is checked when the post runs, not when it was queued.
                ListCouponsFragment_.super.showEmptyMessage(messageId);
            }

        }
        );
    }

    @Override
    public void refresh() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void run() {
                try {
                    // super.refresh reads the coupons on the worker thread and hands the result
                    // back through the posted methods above.
                    ListCouponsFragment_.super.refresh();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
