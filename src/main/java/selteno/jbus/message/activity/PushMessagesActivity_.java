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

import unnamed.ActivityStarter;
import unnamed.BackPressCounter;
import unnamed.InjectionHelper;
import unnamed.InjectionTarget;
import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;

/**
 * Binds the layout views and reads the visiblePage extra on top of PushMessagesActivity.
 */
public final class PushMessagesActivity_
    extends PushMessagesActivity
    implements ViewFinder, InjectionTarget
{

    private final InjectionHelper viewHelper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's helper is installed while super.onCreate runs, and the previous helper
        // is restored after it.
        InjectionHelper tempViewHelper = InjectionHelper.swap(viewHelper);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.swap(tempViewHelper);
        // Views exist only after this call. setContentView binds them, which runs injectViews and
        // then initViews.
        setContentView(2130968615);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        InjectionHelper.bind(this);
        readVisiblePage();
    }

    /**
     * Every setContentView variant rebinds, so each call runs initViews again and rebuilds the
     * pages.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.bindViews(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.bindViews(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.bindViews(this);
    }

    public static PushMessagesActivity_.PushMessagesIntentBuilder intent(Context context) {
        return new PushMessagesActivity_.PushMessagesIntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key (repeat count 0) triggers onBackPressed, and
        // only while the counter is below 5. super.onKeyDown still runs afterwards.
        if (BackPressCounter.getCount() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void injectViews(ViewFinder finder) {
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
        initViews();
    }

    /**
     * visiblePage keeps its current value when there are no extras or the key is absent.
     */
    private void readVisiblePage() {
        Bundle extras = this.getIntent().getExtras();
        if (extras!= null) {
            if (extras.containsKey("visiblePage")) {
                visiblePage = extras.getInt("visiblePage");
            }
        }
    }

    /**
     * Reads the extra again so a replacing intent updates visiblePage.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readVisiblePage();
    }

    public static class PushMessagesIntentBuilder
        extends IntentBuilderBase<PushMessagesActivity_.PushMessagesIntentBuilder>
    {

        private Fragment fragment;

        public PushMessagesIntentBuilder(Context context) {
            super(context, PushMessagesActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // Without an Activity context the request code is dropped and a plain startActivity is
            // made.
            if (fragment!= null) {
                fragment.a(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityStarter.start(((Activity) context), intent, requestCode, options);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

}
