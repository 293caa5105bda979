/*
 * Shows a two-tab pager of message lists, each tab a card-list fragment built with a different
 * notification type, under a toolbar with an up arrow. initViews is the entry point and needs
 * toolbar, slidingTabLayout and viewPager already assigned; it installs the adapter, styles the
 * tabs, rebuilds the pages and moves to the page index stored in default shared preferences. That
 * index and an unread flag live in shared preferences under the two public keys. Pausing or
 * leaving through the home button writes the index back to 0, and opening the screen writes the
 * unread flag as false.
 */
package selteno.jbus.message.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import selteno.jbus.BaseBelnoRelActivity;
import selteno.jbus.R;
import selteno.jbus.message.fragment.PushMessagesCardListFragment;
import selteno.jbus.message.fragment.PushMessagesCardListFragment_;
import selteno.jbus.util.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.DepthPageTransformer;

public class PushMessagesActivity extends BaseBelnoRelActivity {

    /**
     * Preference key for the page index to open; it is read when the pages are shown and written
     * as 0 on pause and on home.
     */
    public static String viewPagerIndexKey = "view_pager_index_key";
    /**
     * Preference key for the unread flag; this class writes it only as false.
     */
    public static String hasUnreadMessagesKey = "has_unread_messages_key";

    protected Toolbar toolbar;
    protected SlidingTabLayout slidingTabLayout;
    protected ViewPager viewPager;

    protected int visiblePage = 0;

    private PushMessagesPagerAdapter pagerAdapter;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled, but every item returns true, so every menu event
        // counts as consumed.
        int i = item.getItemId();
        switch (i) {
            case android.R.id.home:
                // The reset is committed before finish, so the next opening starts on the first
                // tab.
                resetSavedPageIndex();
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any index stored before the pause is overwritten with 0 here.
        resetSavedPageIndex();
    }

    protected void initViews() {

        // The toolbar must be installed before getSupportActionBar is asked for it; when that
        // still returns null, the up-arrow setup is skipped.
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setHomeAsUpIndicator(R.mipmap.ic_back_arrow);
        }

        // The adapter uses the support fragment manager, the same one rebuildPages uses to remove
        // old pages.
        pagerAdapter = new PushMessagesPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // The true argument asks the pager to draw pages in reverse order while the transformer
        // runs.
        viewPager.setPageTransformer(true, new DepthPageTransformer());

        slidingTabLayout.setDistributeEvenly(true);

        // Every tab gets the same color.
        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tab_indicator);
            }
        });

        // Pages are rebuilt and the tab strip bound before the saved index is applied.
        showSavedPage();
        clearUnreadFlag();
    }

    private void showSavedPage() {
        // rebuildPages must run before setViewPager, so the strip reads both titles from a filled
        // adapter instead of an empty one.
        pagerAdapter.rebuildPages();
        slidingTabLayout.setViewPager(viewPager);
        // The stored index defaults to 0 when the key is absent; ViewPager clamps an index outside
        // 0..count-1 to the nearest page.
        viewPager.setCurrentItem(getSavedPageIndex());
    }

    private int getSavedPageIndex() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(PushMessagesActivity.this);
        return settings.getInt(viewPagerIndexKey, 0);
    }

    private void resetSavedPageIndex() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(PushMessagesActivity.this);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(viewPagerIndexKey, 0);
        // commit writes synchronously and returns whether it succeeded; that result is ignored.
        editor.commit();
    }

    private void clearUnreadFlag() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(PushMessagesActivity.this);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(hasUnreadMessagesKey, false);
        editor.commit();
    }

    /**
     * Keeps pages and titles in two parallel lists whose indexes match; only rebuildPages fills
     * them.
     */
    public class PushMessagesPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        public PushMessagesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void rebuildPages() {

            // On a repeat call, the old fragments are removed in one transaction and both lists
            // are cleared. The notify then lets the pager drop those pages, because
            // getItemPosition reports them as gone, before the new ones are added.
            if (!fragments.isEmpty()) {
                FragmentTransaction ta = PushMessagesActivity.this.getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : fragments) {
                    ta.remove(fragment);
                }
                ta.commit();
                fragments.clear();
                titles.clear();
                notifyDataSetChanged();
            }

            // Each fragment receives its type through its arguments: 9 for index 0 and 10 for
            // index 1. These pair with the push and SMS titles added below at the same indexes.
            PushMessagesCardListFragment pushMessagesFrag = PushMessagesCardListFragment_.builder()
                    .notificationType(9).build();
            PushMessagesCardListFragment smsMessagesFrag = PushMessagesCardListFragment_.builder()
                    .notificationType(10).build();

            fragments.add(pushMessagesFrag);
            fragments.add(smsMessagesFrag);

            titles.add(getString(R.string.push_messages_tab_push));
            titles.add(getString(R.string.push_messages_tab_sms));

            slidingTabLayout.setVisibility(View.VISIBLE);

            // The final notify makes the pager read getCount again, which is now 2.
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // The position must be in 0..size-1; with empty lists, no position is valid.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An empty title list gives "" instead of an index error; a non-empty list still needs
            // a valid position.
            return titles.isEmpty() ? "" : titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // -1: position unchanged, -2: page no longer present
            return fragments.contains(object) ? -1 : -2;
        }
    }
}
