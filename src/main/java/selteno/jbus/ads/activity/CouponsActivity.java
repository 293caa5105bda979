/*
 * Screen that lists the user's coupons in tabbed pages, or shows a single grant page or login page
 * instead. setupViews wires the toolbar, pager and tab strip, then setupPager fills the pager
 * adapter and checks the phone-state permission. Once that permission is granted and
 * LocationRepository.isLoggedIn(userSession) returns true, loadCoupons asks couponService for
 * coupons. The result is passed to the visible list fragments, either to refresh them or to show
 * an error message. The view fields, couponService and userSession must be assigned before
 * setupViews runs.
 */
package selteno.jbus.ads.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import selteno.jbus.AppUtil;
import selteno.jbus.BaseBelnoRelActivity;
import selteno.jbus.R;
import selteno.jbus.ads.fragment.GrantCouponFragment_;
import selteno.jbus.ads.fragment.ListCouponsFragment_;
import selteno.jbus.ads.fragment.MustLoginFragment_;
import selteno.jbus.rest.ads.dto.CouponData;
import selteno.jbus.rest.ads.dto.FetchCouponResult;
import selteno.jbus.util.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.DepthPageTransformer;
import unnamed.LocationRepository;
import unnamed.PermissionStore;
import unnamed.PoiManager;
import unnamed.TaskCallback;
import unnamed.UserSession;

public class CouponsActivity extends BaseBelnoRelActivity {

    /**
     * None of these fields is assigned in this class; setupViews and the calls it makes depend on
     * them being set beforehand.
     */
    protected PoiManager couponService;

    protected Toolbar toolbar;

    protected SlidingTabLayout tabLayout;

    protected ViewPager viewPager;

    protected ProgressBar progressBar;

    protected ImageButton retryButton;

    protected UserSession userSession;

    private CouponPagerAdapter pagerAdapter;

    /**
     * Returns true for every item, so items other than home are consumed without any action and
     * never reach the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    public void setupViews() {
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.mipmap.ic_back_arrow);
        }

        // The adapter uses the same support fragment manager that populate later uses to remove
        // old pages.
        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new DepthPageTransformer());

        tabLayout.setDistributeEvenly(true);
        // The colorizer returns the same colour for every tab index.
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int i) {
                return getResources().getColor(R.color.tab_indicator);
            }
        });

        setupPager();
    }

    /**
     * The retry button stays disabled while loading so a second fetch can't be started from it;
     * hideLoading re-enables it.
     */
    protected void showLoading() {
        retryButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        retryButton.setEnabled(true);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * populate must run before setViewPager so that the tab strip is built from the adapter's
     * current pages and titles.
     */
    private void setupPager() {
        pagerAdapter.populate();

        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);

        // The permission check comes last because it may call loadCoupons, whose results go to the
        // fragments just added.
        checkPhonePermission();
    }

    private void checkPhonePermission() {
        // Check read phone state
        int permissionCheck = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

        // When the permission is not granted, either a rationale dialog is shown first and its OK
        // button makes the request, or the request is made at once; the answer arrives in
        // onRequestPermissionsResult.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                // Show an expanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setMessage(R.string.coupons_permission_rationale)
                        .setPositiveButton(R.string.coupons_permission_ok, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                requestPhonePermission();
                            }
                        });

                builder.create().show();
            }
            else {
                requestPhonePermission();
            }
        }
        else {
            // Already granted: this follows the same path as a granted request, but without
            // calling PermissionStore.clear.
            AppUtil.updateAndSave(this);

            if (LocationRepository.isLoggedIn(userSession)) {
                loadCoupons();
            }
        }
    }

    private void requestPhonePermission() {
        // Request code 3 must match the case in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,
            new String[] {Manifest.permission.READ_PHONE_STATE}, 3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored.
        switch (requestCode) {
            case 3:
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // A grant calls PermissionStore.clear on the same key that each denial
                    // increments.
                    PermissionStore.clear(this, "permission.key.read_phone_state");
                    AppUtil.updateAndSave(this);

                    if (LocationRepository.isLoggedIn(userSession)) {
                        loadCoupons();
                    }
                }
                else {
                    PermissionStore.increment(this, "permission.key.read_phone_state");

                    // When getCount for the key is 3 or more after the increment, a dialog offers
                    // the app settings or cancel, and both choices finish the activity. Below that
                    // count, the activity simply finishes.
                    if (PermissionStore.getCount(this, "permission.key.read_phone_state") >= 3) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(R.string.coupons_permission_denied)
                               .setPositiveButton(R.string.coupons_permission_ok, new DialogInterface.OnClickListener() {

                                   public void onClick(DialogInterface dialog, int id) {
                                       finish();
                                       AppUtil.getInstance(getApplicationContext());
                                       AppUtil.openAppDetailsSettings(getApplicationContext());
                                   }
                               })
                               .setNegativeButton(R.string.coupons_permission_cancel, new DialogInterface.OnClickListener() {

                                   public void onClick(DialogInterface dialog, int id) {
                                       finish();
                                   }
                               })
                               .setCancelable(true);

                        builder.create().show();
                    }
                    else {
                        finish();
                    }
                }

                break;
        }
    }

    /**
     * The loading state is shown before the fetch. Every callback path hides it again, and a
     * result matching none of the three checked values does nothing else.
     */
    protected void loadCoupons() {
        showLoading();

        couponService.fetchCoupons(new TaskCallback<FetchCouponResult>() {

            @Override
            public void onResult(FetchCouponResult result) {

                hideLoading();

                if (result == FetchCouponResult.SUCCESS) {
                    refreshFragments();
                }
                else if (result == FetchCouponResult.FAILURE_NETWORK) {
                    showErrorMessage(R.string.coupons_error_network);
                }
                else if (result == FetchCouponResult.FAILURE_NO_USER) {
                    showErrorMessage(R.string.coupons_error_no_user);
                }
            }

            @Override
            public void onError(Exception ex) {
                hideLoading();
                showErrorMessage(R.string.coupons_error_network);
            }
        });
    }

    protected void refreshFragments() {
        pagerAdapter.refreshFragmentsData();
    }

    /**
     * Errors reach only visible list fragments, so a grant or login page shows no message.
     */
    protected void showErrorMessage(final int message) {
        pagerAdapter.showFragmentsError(message);
    }

    /**
     * Keeps its own fragment and title lists. titles is either empty or holds one entry per
     * fragment in the same order, which getPageTitle relies on.
     */
    public class CouponPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void populate() {
            // A FragmentPagerAdapter reuses a fragment the fragment manager already holds for a
            // position, so the old pages are removed in a transaction before new instances are
            // added. notifyDataSetChanged then lets getItemPosition drop the removed ones.
            if (!fragments.isEmpty()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                for (Fragment fragment : fragments) {
                    transaction.remove(fragment);
                }

                transaction.commit();

                fragments.clear();
                titles.clear();

                notifyDataSetChanged();
            }

            if (LocationRepository.isLoggedIn(userSession)) {
                Bundle bundle = getIntent().getExtras();

                // The grant page is used only when all three arguments are present. The -1
                // defaults matter only if a stored value is not a long, since Bundle.getLong then
                // returns the default.
                if (bundle != null &&
                    bundle.containsKey("grant_coupon_action_arg") &&
                    bundle.containsKey("grant_coupon_activation_arg") &&
                    bundle.containsKey("grant_coupon_trigger_arg")) {

                    GrantCouponFragment_ grantFragment = new GrantCouponFragment_();

                    Bundle arguments = new Bundle();
                    arguments.putLong("grant_coupon_action_arg", bundle.getLong("grant_coupon_action_arg", -1));
                    arguments.putLong("grant_coupon_activation_arg", bundle.getLong("grant_coupon_activation_arg", -1));
                    arguments.putLong("grant_coupon_trigger_arg", bundle.getLong("grant_coupon_trigger_arg", -1));
                    grantFragment.setArguments(arguments);

                    fragments.add(grantFragment);

                    // With a single page, the tab strip and retry button are hidden; they are
                    // shown again for the four list tabs.
                    tabLayout.setVisibility(View.GONE);
                    retryButton.setVisibility(View.GONE);
                }
                else {
                    // The tabs are in the order AVAILABLE, REDEEMED, VOID, CANCELED, and the
                    // titles below must follow the same order.
                    fragments.add(createListFragment(CouponData.CouponDataState.AVAILABLE));
                    fragments.add(createListFragment(CouponData.CouponDataState.REDEEMED));
                    fragments.add(createListFragment(CouponData.CouponDataState.VOID));
                    fragments.add(createListFragment(CouponData.CouponDataState.CANCELED));

                    titles.add(getString(R.string.coupons_tab_available));
                    titles.add(getString(R.string.coupons_tab_redeemed));
                    titles.add(getString(R.string.coupons_tab_void));
                    titles.add(getString(R.string.coupons_tab_canceled));

                    tabLayout.setVisibility(View.VISIBLE);
                    retryButton.setVisibility(View.VISIBLE);
                }
            }
            else {
                // When not logged in, only MustLoginFragment_ is added and titles stays empty.
                fragments.add(new MustLoginFragment_());

                tabLayout.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
            }

            notifyDataSetChanged();
        }

        public void showFragmentsError(int message) {
            for (Fragment fragment : fragments) {
                if (fragment.isVisible()) {
                    if (fragment instanceof ListCouponsFragment_) {
                        ((ListCouponsFragment_)fragment).showEmptyMessage(message);
                    }
                }
            }
        }

        /**
         * Like showFragmentsError, this reaches only visible ListCouponsFragment_ pages; other
         * pages are left as they are.
         */
        public void refreshFragmentsData() {
            for (Fragment fragment : fragments) {
                if (fragment.isVisible()) {
                    if (fragment instanceof ListCouponsFragment_) {
                        ((ListCouponsFragment_)fragment).refresh();
                    }
                }
            }
        }

        private Fragment createListFragment(CouponData.CouponDataState state) {
            Fragment fragment = new ListCouponsFragment_();

            Bundle bundle = new Bundle();
            // The state is stored in the arguments before the fragment is attached, so it is kept
            // when the fragment is recreated from its arguments.
            bundle.putSerializable("list_coupon_fragment_state_arg", state);
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With no titles, every position gets an empty title, as for the single grant or login
            // page.
            return titles.isEmpty() ? "" : titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // -1: position unchanged, -2: fragment no longer present
            return fragments.contains(object) ? -1 : -2;
        }
    }
}
