/*
 * Completes the activity's setup. During onCreate it registers itself for view-change callbacks
 * and reads visiblePage from the intent extras. setContentView then inflates the layout and
 * notifies the helper, whose callback looks up the tabs, pager and toolbar by id and calls
 * initViews. All three setContentView overloads notify, so the fields are bound whichever form is
 * used. intent(Context) returns a builder that targets this class, and setIntent reads visiblePage
 * again when a new intent replaces the old one.
 */
package selteno.jbus.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import selteno.jbus.R;
import selteno.jbus.util.SlidingTabLayout;

import android.support.v4.app.ActivityCompat;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;

public final class PushMessagesActivity_
    extends PushMessagesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. It gets this activity as a listener because it is the current
     * notifier while initFromBundle registers.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this instance's notifier and returns the previous one, which is
        // restored after super.onCreate; registration in initFromBundle must happen inside this
        // window.
        OnViewChangedNotifier tempViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(tempViewHelper);
        // Views exist only after this call. setContentView binds them, which runs onViewChanged and
        // then initViews.
        setContentView(R.layout.activity_push_messages);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // visiblePage keeps its default 0 when there are no extras or no "visiblePage" key.
        readVisiblePage();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the super call means the inflated views already exist when they are
        // looked up.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    public static PushMessagesActivity_.PushMessagesIntentBuilder intent(Context context) {
        return new PushMessagesActivity_.PushMessagesIntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key (repeat count 0) triggers onBackPressed, and
        // only while the SDK level is below 5. super.onKeyDown still runs afterwards.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View findViewById(int id) {
        // HasViews needs the non-generic form of the platform method.
        return super.findViewById(id);
    }

    /**
     * Each lookup casts without a type check, so an id that names another widget type throws
     * ClassCastException, and a missing id leaves the field null.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        {
            View view = finder.findViewById(R.id.tabs);
            slidingTabLayout = ((SlidingTabLayout) view);
        }
        {
            View view = finder.findViewById(R.id.pager);
            viewPager = ((ViewPager) view);
        }
        {
            View view = finder.findViewById(R.id.toolbar);
            toolbar = ((Toolbar) view);
        }
        // initViews runs last because it uses all three fields.
        initViews();
    }

    private void readVisiblePage() {
        Bundle extras = this.getIntent().getExtras();
        if (extras!= null) {
            if (extras.containsKey("visiblePage")) {
                visiblePage = extras.getInt("visiblePage");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps visiblePage in step with the new intent; a new intent without the key leaves the
        // old value.
        readVisiblePage();
    }

    public static class PushMessagesIntentBuilder
        extends ActivityIntentBuilder<PushMessagesActivity_.PushMessagesIntentBuilder>
    {

        private Fragment fragment;

        public PushMessagesIntentBuilder(Context context) {
            super(context, PushMessagesActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // A set fragment starts the activity so the result returns to it. Otherwise an
            // Activity context starts it with the request code and options. A plain Context gets a
            // normal start, and the request code is dropped.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

}
