/*
 * Extends the resizing pager with a view-change notification that runs on the first
 * onFinishInflate. The notification is passed a small lookup object that forwards to the pager's
 * own findViewById. Each constructor installs this instance's notifier and then puts the previous
 * one straight back.
 */
package selteno.jbus.recarga;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

public final class CartoesViewPager_
    extends CartoesViewPager
{

    /**
     * Guard that limits the notification to one run even if onFinishInflate is called again.
     */
    private boolean viewInjected = false;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    /**
     * View.findViewById is final and generic here, so the views are looked up through this
     * adapter instead of the view itself.
     */
    private final HasViews views_ = new HasViews() {
        @Override
        public View findViewById(int id) {
            return CartoesViewPager_.this.findViewById(id);
        }
    };

    public CartoesViewPager_(Context context) {
        super(context);
        initHelper();
    }

    public CartoesViewPager_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    @Override
    public void onFinishInflate() {
        if (!viewInjected) {
            viewInjected = true;
            // The notification runs before super.onFinishInflate.
            viewHelper.notifyViewChanged(views_);
        }
        super.onFinishInflate();
    }

    private void initHelper() {
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

}
