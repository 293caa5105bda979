/*
 * Shows a full-screen inbox with a bottom navigation bar over a ViewPager of four fragments, where
 * pager positions 0 to 3 match navigation menu items 0 to 3. onCreate styles the bars from
 * InboxConfig, attaches the adapter and the listener, acts on optional push extras, then calls
 * setupTabs to reveal only the allowed items and pick the first page. Navigation taps and search
 * text always go to the fragment at the pager's current position, cast to ResettableQueryListener.
 * onResume refreshes the badge counts and, based on the Preferences JSON in LocalStorage, asks
 * first for location and then for categories.
 */
package br.com.quadevo.mdm.libs.android.notification.activities;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import br.com.quadevo.mdm.libs.android.notification.widgets.MDMInboxWidgetProvider;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.carousel.InboxConfig;
import app.carousel.InboxConfig.InboxCategory;
import app.carousel.MdmPushHandler;
import core.MenuIds;
import app.carousel.NotificationIcons;
import app.carousel.NotificationInbox;
import app.carousel.CouponManager;
import app.carousel.InboxManager;
import app.carousel.MarketplaceManager;
import app.carousel.ViewIds;
import app.carousel.LayoutIds;

import java.util.ArrayList;
import java.util.Collections;

import app.inbox.MessageListFragment;

import app.inbox.model.MdmWebView;
import app.inbox.model.TabSelection;
import app.inbox.model.Preferences;

import app.ui.FragmentTabsAdapter;
import app.inbox.InboxTabsFragment;
import app.inbox.ItemListFragment;
import app.inbox.PromoListFragment;
import app.inbox.ResettableQueryListener;

import org.json.JSONObject;

import storage.LocalStorage;

public class MDMInboxActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * The order of this list fixes the pager positions, and setupTabs, onNavigationItemSelected
     * and the search listener all rely on it: 0 notifications, 1 coupons, 2 app install, 3
     * marketplace.
     */
    private FragmentTabsAdapter pagerAdapter = new FragmentTabsAdapter(getSupportFragmentManager(), new ArrayList<Fragment>() {
        {
            // The first fragment gets a Refresher so it can make this activity recount its badges.
            add(new InboxTabsFragment(new Refresher() {
                @Override
                public void onRefresh() {
                    updateBadges();
                }
            }));
            add(new MessageListFragment());
            add(new ItemListFragment());
            add(new PromoListFragment());
        }
    });

    /**
     * Publishes the dynamic shortcut first, so the id-only ShortcutInfo on 121 names a shortcut
     * that already carries an intent, label and icon.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void pinShortcut() {
        createDynamicShortcuts();

        ShortcutManager shortcutManager = getApplicationContext().getSystemService(ShortcutManager.class);

        // If the launcher cannot pin, only the dynamic shortcut is registered.
        if (shortcutManager.isRequestPinShortcutSupported()) {
            ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(getApplicationContext(), "shortcut_mdm_inbox").build();
            Intent pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(pinShortcutInfo);

            // The launcher fires this immutable broadcast once the pin succeeds. Request code 0
            // with FLAG_UPDATE_CURRENT makes repeated requests reuse one PendingIntent.
            PendingIntent successCallback = PendingIntent.getBroadcast(getApplicationContext(), 0,
                    pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());
        }
    }

    /**
     * Asks the launcher to pin MDMInboxWidgetProvider, with no extra options. The success
     * broadcast is addressed to that same provider.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void pinWidget() {
        AppWidgetManager appWidgetManager = getApplicationContext().getSystemService(AppWidgetManager.class);
        ComponentName myProvider = new ComponentName(getApplicationContext(), MDMInboxWidgetProvider.class);

        if (appWidgetManager.isRequestPinAppWidgetSupported()) {
            Intent intent = new Intent(getApplicationContext(), MDMInboxWidgetProvider.class);
            PendingIntent successCallback = PendingIntent.getBroadcast(getApplicationContext(), 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            appWidgetManager.requestPinAppWidget(myProvider, null, successCallback);
        }
    }

    /**
     * setDynamicShortcuts replaces the app's whole dynamic set, which leaves exactly one shortcut
     * that reopens this activity with ACTION_VIEW.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private void createDynamicShortcuts() {
        Intent intent = new Intent(getApplicationContext(), MDMInboxActivity.class);
        intent.setAction(Intent.ACTION_VIEW);

        ShortcutManager shortcutManager = this.getSystemService(ShortcutManager.class);
        ShortcutInfo shortcut = new ShortcutInfo.Builder(this, "shortcut_mdm_inbox")
                .setIntent(intent)
                .setShortLabel(InboxConfig.getTitle())
                .setIcon(Icon.createWithResource(this, NotificationIcons.alertIconRes))
                .build();

        shortcutManager.setDynamicShortcuts(Collections.singletonList(shortcut));
    }

    /**
     * Active tabs come from tabSelection when it holds any, otherwise from InboxConfig, and
     * otherwise from the four built-in categories. Items for active tabs are made visible and one
     * of them becomes the starting page.
     */
    private void setupTabs(TabSelection tabSelection) {
        InboxCategory[] activeTabs = null;
        InboxCategory selectedTab = null;

        if (tabSelection != null &&
                tabSelection.getActiveTabs() != null &&
                tabSelection.getActiveTabs().length > 0) {
            activeTabs = tabSelection.getActiveTabs();
        } else {
            activeTabs = InboxConfig.getCategories();
        }

        // A requested tab counts only if it is among the active tabs. Enum identity is compared,
        // and otherwise selectedTab stays null.
        if (tabSelection != null &&
                tabSelection.getSelectedTab() != null) {

            for (InboxCategory t : activeTabs) {
                if (tabSelection.getSelectedTab() == t) {
                    selectedTab = tabSelection.getSelectedTab();
                    break;
                }
            }
        }

        // This covers InboxConfig returning null or an empty array.
        if (activeTabs == null || activeTabs.length == 0) {
            activeTabs = new InboxCategory[4];

            activeTabs[0] = InboxCategory.NOTIFICATIONS;
            activeTabs[1] = InboxCategory.COUPONS;
            activeTabs[2] = InboxCategory.APPINSTALL;
            activeTabs[3] = InboxCategory.MARKETPLACE;
        }

        Integer selectedItem = null;

        BottomNavigationView bottomNavigationView = findViewById(ViewIds.bottomNavigation);

        // With no requested tab, the lowest active index wins whatever the order. For example,
        // [MARKETPLACE, COUPONS] gives 3, then min(3, 1) = 1, so coupons is chosen. With a
        // requested tab, only that tab's branch assigns selectedItem.
        for (InboxCategory act : activeTabs) {
            if (act == InboxCategory.NOTIFICATIONS) {
                bottomNavigationView.getMenu().getItem(0).setVisible(true);

                if (selectedTab == null) {
                    selectedItem = (selectedItem == null || selectedItem > 0) ? 0 : selectedItem;
                } else if (selectedTab == InboxCategory.NOTIFICATIONS) {
                    selectedItem = 0;
                }
            } else if (act == InboxCategory.COUPONS) {
                bottomNavigationView.getMenu().getItem(1).setVisible(true);

                if (selectedTab == null) {
                    selectedItem = (selectedItem == null || selectedItem > 1) ? 1 : selectedItem;
                } else if (selectedTab == InboxCategory.COUPONS) {
                    selectedItem = 1;
                }
            } else if (act == InboxCategory.APPINSTALL) {
                bottomNavigationView.getMenu().getItem(2).setVisible(true);

                if (selectedTab == null) {
                    selectedItem = (selectedItem == null || selectedItem > 2) ? 2 : selectedItem;
                } else if (selectedTab == InboxCategory.APPINSTALL) {
                    selectedItem = 2;
                }
            } else if (act == InboxCategory.MARKETPLACE) {
                bottomNavigationView.getMenu().getItem(3).setVisible(true);

                if (selectedTab == null) {
                    selectedItem = (selectedItem == null || selectedItem > 3) ? 3 : selectedItem;
                } else if (selectedTab == InboxCategory.MARKETPLACE) {
                    selectedItem = 3;
                }
            }
        }

        // selectedItem stays null if no active entry is one of the four handled categories, and
        // then the menu and pager keep their defaults.
        if (selectedItem != null) {
            bottomNavigationView.getMenu().getItem(selectedItem).setChecked(true);

            final ViewPager mPager = findViewById(ViewIds.viewPager);
            mPager.setCurrentItem(selectedItem);
        }

        // With a single tab there is nothing to switch between, so the bar is removed from layout.
        if (activeTabs.length == 1) {
            bottomNavigationView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty URL does nothing. Otherwise the URL is passed through the redirect resolver and the
     * ad-id appender, then opened in a Custom Tab that shows the page title.
     * FLAG_ACTIVITY_NEW_TASK lets the launch work when context is not an Activity.
     */
    public static void openCustomTab(Context context, MdmWebView wv) {
        String url = wv.getUrl();

        if (!url.isEmpty()) {
            String targetUrl = MdmPushHandler.resolveRedirect(url);
            targetUrl = MdmPushHandler.addAdIdToUrl(context, targetUrl);

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            CustomTabsIntent customTabsIntent = builder.setShowTitle(true).build();
            customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            customTabsIntent.launchUrl(context, Uri.parse(targetUrl));
        }
    }

    /**
     * Each badge is removed before it is recreated, so a count that drops to 0 leaves no badge.
     * Any exception from a counter or the view lookup ends the update silently, keeping the badges
     * already set. This runs on every resume and on the first fragment's refresh.
     */
    private void updateBadges() {
        try {
            BottomNavigationView bottomNavigationView = findViewById(ViewIds.bottomNavigation);

            bottomNavigationView.removeBadge(ViewIds.navNotifications);

            int unreadNotificationsCount = NotificationInbox.countUnread(this.getApplicationContext());

            if (unreadNotificationsCount > 0) {
                bottomNavigationView.getOrCreateBadge(ViewIds.navNotifications).setNumber(unreadNotificationsCount);
            }

            bottomNavigationView.removeBadge(ViewIds.navCoupons);

            int selectedCouponsCount = CouponManager.countSelected(this.getApplicationContext());

            if (selectedCouponsCount > 0) {
                bottomNavigationView.getOrCreateBadge(ViewIds.navCoupons).setNumber(selectedCouponsCount);
            }

            bottomNavigationView.removeBadge(ViewIds.navAppInstall);

            int appInstallCount = InboxManager.countUnread(this.getApplicationContext());

            if (appInstallCount > 0) {
                bottomNavigationView.getOrCreateBadge(ViewIds.navAppInstall).setNumber(appInstallCount);
            }

            bottomNavigationView.removeBadge(ViewIds.navMarketplace);

            int selectedMarketplaceCount = MarketplaceManager.countSelected(this.getApplicationContext());

            if (selectedMarketplaceCount > 0) {
                bottomNavigationView.getOrCreateBadge(ViewIds.navMarketplace).setNumber(selectedMarketplaceCount);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The dialog can be closed only by its buttons. SIM opens the category screen and DEPOIS just
     * dismisses.
     */
    private void showPreferencesDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("Gostaria de receber conteúdos mais relevantes de acordo com as suas preferências?")
                .setPositiveButton("SIM", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(getApplicationContext(), MDMInboxCategoryActivity.class));
                    }
                })
                .setNegativeButton("DEPOIS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setCancelable(false)
                .create();

        dialog.setCanceledOnTouchOutside(false);

        // Dialog buttons exist only once the dialog is shown, so the negative button is tinted
        // grey in the show listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                AlertDialog current = dialog;

                Button negativeButton = current.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setTextColor(Color.GRAY);
            }
        });

        dialog.show();
    }

    /**
     * nextCategories is the stored isCategoriesSet flag. DEPOIS chains to the category question
     * only while categories are still unset, and SIM opens the location screen without chaining.
     */
    private void showLocationDialog(final boolean nextCategories) {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("Gostaria de receber conteúdos mais relevantes de acordo com a sua localização?")
                .setPositiveButton("SIM", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(getApplicationContext(), MDMInboxLocationActivity.class));
                    }
                })
                .setNegativeButton("DEPOIS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (!nextCategories) {
                            showPreferencesDialog();
                        }
                    }
                })
                .setCancelable(false)
                .create();

        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                AlertDialog current = dialog;

                Button negativeButton = current.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setTextColor(Color.GRAY);
            }
        });

        dialog.show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        ((Toolbar) findViewById(ViewIds.toolbar)).getMenu().findItem(ViewIds.actionSearch).collapseActionView();

        final ViewPager mPager = findViewById(ViewIds.viewPager);
        final int currentItem = mPager.getCurrentItem();

        ((ResettableQueryListener) pagerAdapter.getItem(currentItem)).resetQuery();

        int id = item.getItemId();

        if (id == ViewIds.navNotifications) {
            mPager.setCurrentItem(0, false);
        } else if (id == ViewIds.navCoupons) {
            mPager.setCurrentItem(1, false);
        } else if (id == ViewIds.navAppInstall) {
            mPager.setCurrentItem(2, false);
        } else if (id == ViewIds.navMarketplace) {
            mPager.setCurrentItem(3, false);
        }

        return true;
    }

    /**
     * Back never returns through the task stack. It starts the app's launch activity, when the
     * package has one, and always finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent launchIntent = this.getApplicationContext().getPackageManager().getLaunchIntentForPackage(this.getApplicationContext().getPackageName());

        if (launchIntent != null) {
            this.startActivity(launchIntent);
        }

        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityInbox);

        Toolbar toolbar = findViewById(ViewIds.toolbar);

        setSupportActionBar(toolbar);

        toolbar.getOverflowIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        String tabColor = InboxConfig.getTabColor();
        String headerColor = InboxConfig.getHeaderColor();

        Window window = getWindow();

        // setStatusBarColor takes effect only when the window draws the system bar backgrounds and
        // is not translucent, hence these two flag changes first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // An empty colour string keeps the theme colour. Color.parseColor throws
        // IllegalArgumentException for text it cannot parse, and nothing here catches it.
        if (!tabColor.isEmpty()) {
            window.setStatusBarColor(Color.parseColor(tabColor));
        }

        if (!headerColor.isEmpty()) {
            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(ViewIds.collapsingToolbar);
            collapsingToolbarLayout.setStatusBarScrimColor(Color.parseColor(headerColor));

            toolbar.setBackgroundColor(Color.parseColor(headerColor));
        }

        if (getSupportActionBar() != null) {
            String title = InboxConfig.getTitle();

            if (!title.isEmpty()) {
                getSupportActionBar().setTitle(title);
            }

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setHomeAsUpIndicator(NotificationIcons.defaultIconRes);
        }

        ViewPager mPager = findViewById(ViewIds.viewPager);
        mPager.setAdapter(pagerAdapter);

        // With four pages, a limit of 3 keeps every page alive beside the current one, so
        // switching tabs does not recreate fragments.
        mPager.setOffscreenPageLimit(3);

        BottomNavigationView bottomNavigationView = findViewById(ViewIds.bottomNavigation);

        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        if (!headerColor.isEmpty()) {
            // In the navigation bar, unchecked items use the fixed grey and the checked item uses
            // the header colour, for both icons and labels.
            ColorStateList cstBackground = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked},
                            new int[]{android.R.attr.state_checked}
                    },
                    new int[]{
                            Color.parseColor("#757575"), //unchecked
                            Color.parseColor(headerColor), //checked
                    }
            );

            bottomNavigationView.setItemIconTintList(cstBackground);
            bottomNavigationView.setItemTextColor(cstBackground);
        }

        TabSelection tabSelection = null;

        Intent intent = this.getIntent();

        // A web extra is opened at once, over the inbox. If reading the tab selection fails, it
        // stays null and setupTabs falls back to the configured tabs.
        if (intent != null && intent.getExtras() != null) {
            if (MdmPushHandler.hasWebviewExtra(intent)) {
                MDMInboxActivity.openCustomTab(this, MdmPushHandler.getWebviewExtra(intent));
            }

            if (MdmPushHandler.hasInboxConfigExtra(intent)) {
                try {
                    tabSelection = MdmPushHandler.getInboxConfigExtra(intent);
                } catch (Exception e) {
                }
            }
        }

        // This must run after the adapter is attached, because setupTabs moves the pager.
        setupTabs(tabSelection);
    }

    /**
     * The search view may use the full toolbar width, and its text is styled white on the coloured
     * toolbar. Each text change is sent to the fragment on the current page. Returning false on
     * submit leaves the default submit handling in place.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.inboxMenu, menu);

        MenuItem searchItem = menu.findItem(ViewIds.actionSearch);

        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setMaxWidth(Integer.MAX_VALUE);

        EditText searchText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchText.setHintTextColor(Color.parseColor("#80FFFFFF"));
        searchText.setTextColor(Color.parseColor("#FFFFFF"));

        ImageView searchIcon = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
        searchIcon.setImageResource(NotificationIcons.defaultIconRes);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                final ViewPager mPager = findViewById(ViewIds.viewPager);
                final int currentItem = mPager.getCurrentItem();

                ((ResettableQueryListener) pagerAdapter.getItem(currentItem)).onQueryTextChange(newText);

                return true;
            }
        });

        return true;
    }

    /**
     * setIntent makes later getIntent calls see the new extras. Only the web extra is acted on
     * here, and the tab selection is not applied again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        if (intent.getExtras() != null && MdmPushHandler.hasWebviewExtra(intent)) {
            MDMInboxActivity.openCustomTab(this, MdmPushHandler.getWebviewExtra(intent));
        }
    }

    /**
     * The location and category items are consumed here. The pin actions fall through, so super's
     * return value is what the caller gets for them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.actionLocation) {
            startActivity(new Intent(getApplicationContext(), MDMInboxLocationActivity.class));
            return true;
        } else if (item.getItemId() == ViewIds.actionCategories) {
            startActivity(new Intent(getApplicationContext(), MDMInboxCategoryActivity.class));
            return true;
        } else if (item.getItemId() == ViewIds.actionPinShortcut) {
            pinShortcut();
        } else if (item.getItemId() == ViewIds.actionPinWidget) {
            pinWidget();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Up behaves exactly like back, so it also opens the launch activity.
     */
    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return false;
    }

    /**
     * Badges are refreshed on each return to the screen. Stored preferences that are empty or fail
     * to parse become a default Preferences. The prompts repeat on every resume until both flags
     * are set. For example, location unset and categories set shows the location dialog with
     * nextCategories true, so DEPOIS shows nothing more.
     */
    @Override
    protected void onResume() {
        super.onResume();

        updateBadges();

        Preferences preferences = null;
        String preferencesJson = LocalStorage.load(getApplicationContext(), Preferences.typeName());

        if (preferencesJson.isEmpty()) {
            preferences = new Preferences();
        } else {
            try {
                preferences = new Preferences(new JSONObject(preferencesJson));
            } catch (Exception e) {
                preferences = new Preferences();
            }
        }

        if (!preferences.getIsLocationSet()) {
            showLocationDialog(preferences.getIsCategoriesSet());
        } else if (!preferences.getIsCategoriesSet()) {
            showPreferencesDialog();
        }
    }

    /**
     * The callback that InboxTabsFragment calls to make this activity recount its badges.
     */
    public interface Refresher {
        public void onRefresh();
    }
}
