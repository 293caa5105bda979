/*
 * Shows the notification inbox as three swipeable pages (new, bookmarked and archived), each a
 * RecyclerView whose OfferAdapter holds the notifications of one NotificationItem status.
 * setupViewPager builds the pages once from NotificationInbox. applyFilter reloads storage and
 * refills all three adapters whenever the search text changes or a selection ends. Selecting items
 * starts a contextual action mode whose menu bookmarks, archives, deletes or shares them,
 * persisting and reporting each change before the pages reload. A background request fetches
 * featured ShareContent for the first page, and tapping an item opens its web link in a Custom Tab
 * or shows its survey in-app.
 */
package br.com.quadevo.mdm.libs.android.notification.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import br.com.quadevo.mdm.libs.android.notification.components.CustomTabLayout;

import app.carousel.InAppManager;
import app.carousel.InboxConfig;
import app.carousel.LayoutIds;
import app.carousel.MdmPushHandler;
import carousel.MenuIds;
import app.carousel.NotificationIcons;
import app.carousel.NotificationInbox;
import app.carousel.ViewIds;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import app.config2.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import app.inbox.model.GalleryItem;
import app.inbox.model.MdmContent;
import app.inbox.model.MdmInAppItem;
import app.inbox.model.MdmWebView;
import app.inbox.model.NotificationItem;
import app.inbox.model.ShareContent;

import app.net2.HttpClient;
import app.net2.ResponseCallback;

import org.json.JSONObject;

import pager.InboxPagerAdapter;

import app.ui.OfferAdapter;

/**
 * Registers itself as the ActionMode.Callback, so the selection menu methods below run when
 * startSupportActionMode is called with this activity.
 */
public class MDMOldInboxActivity extends AppCompatActivity implements ActionMode.Callback {
    /**
     * Non-null only while items are selected; onSelectionChanged checks it so action mode is
     * started just once per selection.
     */
    private ActionMode actionMode;
    /**
     * Three pages in the order NEW, BOOKMARK, ARCHIVED; applyFilter and onActionItemClicked
     * address them by index 0, 1 and 2.
     */
    private List<RecyclerView> pageViews;
    /**
     * The notifications last loaded from NotificationInbox by setupViewPager or applyFilter,
     * always the full unfiltered set; the featured-content callback reuses this array.
     */
    NotificationItem[] messages;
    /**
     * Starts empty, and every string contains the empty string, so an empty query keeps all
     * notifications.
     */
    String searchQuery = "";

    /**
     * Builds one page's adapter with two callbacks tying the list to this screen: selection
     * changes drive the action mode, and item clicks open content.
     */
    private OfferAdapter createAdapter(ShareContent shareContent, NotificationItem[] messages) {
        return new OfferAdapter(
            shareContent,
            messages,
            new OfferAdapter.OnSelectionChangedListener() {
                @Override
                public void onSelectionChanged(int itemCount) {
                    // Example: selecting a first item starts action mode, hides the tabs and sets
                    // the title to 1; a second item hides share and sets 2; clearing back to 0
                    // ends the mode. Share is shown only for exactly one selected item.
                    if (itemCount > 0) {
                        if (actionMode == null) {
                            actionMode = startSupportActionMode(MDMOldInboxActivity.this);
                            findViewById(ViewIds.tabLayout).setVisibility(View.GONE);
                        }

                        if (itemCount > 1) {
                            actionMode.getMenu().findItem(ViewIds.actionShare).setVisible(false);
                        } else {
                            actionMode.getMenu().findItem(ViewIds.actionShare).setVisible(true);
                        }

                        actionMode.setTitle(Integer.toString(itemCount));
                    } else {
                        MDMOldInboxActivity.this.onDestroyActionMode(actionMode);
                    }
                }
            },
            new OfferAdapter.OnOfferClickListener() {
                @Override
                public void onOfferClick(NotificationItem message) {
                    MdmContent content = message.getData().getContent();
                    // A web view takes precedence over a survey. A survey is shown only when
                    // InAppManager finds a stored item for the notification id; otherwise the
                    // click does nothing.
                    if (content.getWebView() != null) {
                        MDMOldInboxActivity.this.openLink(content.getWebView());
                    } else if (content.getSurvey() != null) {
                        MdmInAppItem item = InAppManager.findItem(message.getData().getId(), getApplicationContext());
                        if (item != null) {
                            InAppManager.showItemOnUiThread(item, MDMOldInboxActivity.this);
                        }
                    }
                }
            },
            this
        );
    }

    /**
     * Keeps the input order and returns a new array, empty when no item has the status.
     */
    private NotificationItem[] filterByType(NotificationItem[] notifications, NotificationItem.Status type) {
        List<NotificationItem> ret = new ArrayList<NotificationItem>();
        for (NotificationItem notification : notifications) {
            if (notification.getStatus() == type) {
                ret.add(notification);
            }
        }
        return ret.toArray(new NotificationItem[]{});
    }
    
    private RecyclerView createRecyclerView(ShareContent shareContent, NotificationItem[] messages, String label) {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The label is set as the page's content description.
        recyclerView.setContentDescription(label);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.createAdapter(shareContent, messages));
        return recyclerView;
    }

    /**
     * Reloads notifications from storage each time, so status changes from the action menu appear.
     * It keeps those whose title or body contains the query, ignoring case, or failing that any
     * gallery caption containing it. Example: query "Sale" keeps a message titled "Big sale"; the
     * continue and the break each stop a message from being added twice.
     */
    private void applyFilter() {
        messages = NotificationInbox.getNotifications(this);

        List<NotificationItem> filteredMessages = new ArrayList<>();
        for (NotificationItem message : messages) {
            if (message.getData().getTitle().toLowerCase().contains(searchQuery.toLowerCase()) || 
                message.getData().getBody().toLowerCase().contains(searchQuery.toLowerCase())) {
                filteredMessages.add(message);
                continue;
            }

            GalleryItem[] gallery = message.getData().getContent().getGallery();

            if (gallery != null && gallery.length > 0) {
                for (GalleryItem item : gallery) {
                    if (item.getCaption().toLowerCase().contains(searchQuery.toLowerCase())) {
                        filteredMessages.add(message);
                        break;
                    }
                }
            }
        }

        ((OfferAdapter)pageViews.get(0).getAdapter()).setOffers(null, filterByType(filteredMessages.toArray(new NotificationItem[]{}), NotificationItem.Status.NEW));
        ((OfferAdapter)pageViews.get(1).getAdapter()).setOffers(null, filterByType(filteredMessages.toArray(new NotificationItem[]{}), NotificationItem.Status.BOOKMARK));
        ((OfferAdapter)pageViews.get(2).getAdapter()).setOffers(null, filterByType(filteredMessages.toArray(new NotificationItem[]{}), NotificationItem.Status.ARCHIVED));
    }

    private void setupViewPager() {
        messages = NotificationInbox.getNotifications(this);

        // This order fixes the page indices 0, 1 and 2 used elsewhere; pageViews keeps its own
        // list while the pager adapter gets a copy.
        pageViews = new ArrayList<RecyclerView>() {{
            this.add(createRecyclerView(null, filterByType(messages, NotificationItem.Status.NEW), "NOVO"));
            this.add(createRecyclerView(null, filterByType(messages, NotificationItem.Status.BOOKMARK), "FAVORITOS"));
            this.add(createRecyclerView(null, filterByType(messages, NotificationItem.Status.ARCHIVED), "ARQUIVO"));
        }};

        final ViewPager viewPager = findViewById(ViewIds.viewPager);
        InboxPagerAdapter adapter = new InboxPagerAdapter(new ArrayList<RecyclerView>(pageViews));
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(ViewIds.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // Selecting a tab moves the pager to the same position.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The featured-content request runs on a new thread so the network call stays off the main
        // thread; exceptions and error codes are ignored, leaving page 0 as built.
        new Thread(new Runnable() {
            public void run() {
                try {
                    HttpClient.postJson(
                        MDMOldInboxActivity.this.getApplicationContext(),
                        null, "https://inbox.example/featured",
                        HttpClient.HttpMethod.GET,
                        new ResponseCallback() {
                            @Override
                            public void onSuccess(JSONObject jsonResponse) {
                                ShareContent shareContent;
                                try {
                                    // A response that cannot be mapped to ShareContent yields null
                                    // instead of an exception.
                                    shareContent = JsonHelper.getInstance().fromJson(jsonResponse.toString(), ShareContent.class);
                                } catch (Throwable ex) {
                                    shareContent = null;
                                }
                                final ShareContent featured = shareContent;

                                // Adapters are only touched on the UI thread. Page 0 is refilled
                                // from messages, the unfiltered array last loaded, together with
                                // the featured content.
                                MDMOldInboxActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        ((OfferAdapter)pageViews.get(0).getAdapter()).setOffers(featured, filterByType(messages, NotificationItem.Status.NEW));
                                    }
                                });
                            }
    
                            @Override
                            public void onFinished() {
                            }
    
                            @Override
                            public void onError(int responseCode) {
                            }
                        }
                    );
                } catch (Exception ex) {
                }
            }
        }).start();
    }

    /**
     * The URL passes through resolveRedirect, then addAdIdToUrl, and the result opens in a Custom
     * Tab that shows the page title.
     */
    private void openLink(MdmWebView w) {
        String url = MdmPushHandler.resolveRedirect(w.getUrl());
        url = MdmPushHandler.addAdIdToUrl(getApplicationContext(), url);
        new CustomTabsIntent.Builder()
            .setShowTitle(true)
            .build()
            .launchUrl(this, Uri.parse(url));
    }

    /**
     * Ends a selection: tabs reappear, the mode is finished and cleared so the next selection
     * starts a new one, and applyFilter reloads every page, showing any status change or deletion
     * just made.
     */
    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        findViewById(ViewIds.tabLayout).setVisibility(View.VISIBLE);
        this.actionMode.finish();
        this.actionMode = null;
        applyFilter();
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(MenuIds.inboxSelectionMenu, menu);
        View layout = findViewById(android.R.id.content);
        if (layout != null) {
            // The soft keyboard is hidden when the selection menu appears, since the search field
            // may still have focus.
            InputMethodManager imm = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(layout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        ViewPager viewPager = findViewById(ViewIds.viewPager);
        // Selection is read from the page currently shown, since each page has its own adapter.
        RecyclerView recyclerView = pageViews.get(viewPager.getCurrentItem());
        OfferAdapter adapter = (OfferAdapter)recyclerView.getAdapter();
        List<NotificationItem> selectedList = java.util.Arrays.asList(adapter.getSelectedOffers());

        // Every selected item gets the same action. Bookmark and archive persist the new status,
        // report it with the read flag as the inverse of getUnread, and move the pager to that
        // status's page, index 1 or 2. Delete removes and reports. Share needs a web view and
        // sends "title - url" as plain text.
        for (final NotificationItem item : selectedList) {
            if (menuItem.getItemId() == ViewIds.actionBookmark) {
                item.setStatus(NotificationItem.Status.BOOKMARK);
                NotificationInbox.updateNotification(item, this);
                NotificationInbox.reportInboxStatusAsync(item.getData(), item.getStatus(), !item.getUnread(), getApplicationContext());
                viewPager.setCurrentItem(1, true);
            } else if (menuItem.getItemId() == ViewIds.actionArchive) {
                item.setStatus(NotificationItem.Status.ARCHIVED);
                NotificationInbox.updateNotification(item, this);
                NotificationInbox.reportInboxStatusAsync(item.getData(), item.getStatus(), !item.getUnread(), getApplicationContext());
                viewPager.setCurrentItem(2, true);
            } else if (menuItem.getItemId() == ViewIds.actionDelete) {
                NotificationInbox.removeNotification(item, this);
                NotificationInbox.reportInboxDeleteAsync(item.getData(), getApplicationContext());
            } else if (menuItem.getItemId() == ViewIds.actionShare && item.getData().getContent().getWebView() != null) {
                String text = String.format("%s - %s", item.getData().getContent().getWebView().getTitle(), item.getData().getContent().getWebView().getUrl());
                ShareCompat.IntentBuilder.from(this).setType("text/plain").setText(text).startChooser();
                NotificationInbox.reportInboxShareAsync(item.getData(), getApplicationContext());
            }
        }

        // After any menu action the mode ends and the pages reload from storage through
        // onDestroyActionMode.
        this.onDestroyActionMode(this.actionMode);
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back opens the app's launch activity, when the package has one, then closes this screen,
        // rather than returning to whatever was below it.
        Intent inboxIntent = this.getApplicationContext().getPackageManager().getLaunchIntentForPackage(this.getApplicationContext().getPackageName());
        if (inboxIntent != null) {
            this.startActivity(inboxIntent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityOldInbox);

        this.setSupportActionBar((Toolbar)findViewById(ViewIds.toolbar));
        Window window = this.getWindow();
        // Drawing the system bar background and clearing translucency are needed for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        String defaultTabColor = InboxConfig.getTabColor();
        if (!defaultTabColor.isEmpty()) {
            window.setStatusBarColor(Color.parseColor(defaultTabColor));
        }

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        String defaultTitleColor = InboxConfig.getHeaderColor();
        // One configured header colour tints the collapsing toolbar's status bar scrim, the
        // toolbar and the tab layout; an empty string leaves the layout colours.
        if (!defaultTitleColor.isEmpty()) {
            ((CollapsingToolbarLayout)findViewById(ViewIds.collapsingToolbar)).setStatusBarScrimColor(Color.parseColor(defaultTitleColor));
            toolbar.setBackgroundColor(Color.parseColor(defaultTitleColor));
            ((CustomTabLayout)findViewById(ViewIds.tabLayout)).setBackgroundColor(Color.parseColor(defaultTitleColor));
        }

        if (getSupportActionBar() != null) {
            String defaultTitle = InboxConfig.getTitle();
            // A configured title replaces the default one only when non-empty.
            if (!defaultTitle.isEmpty()) {
                getSupportActionBar().setTitle(defaultTitle);
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(NotificationIcons.defaultIconRes);
        }

        this.setupViewPager();
        
        // The launching intent may carry a web view extra; its link opens on top of the inbox
        // right after the pages are built.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null && MdmPushHandler.hasWebviewExtra(intent)) {
            this.openLink(MdmPushHandler.getWebviewExtra(intent));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(MenuIds.inboxMenu, menu);
        SearchView searchView = (SearchView)menu.findItem(ViewIds.actionSearch).getActionView();
        // Integer.MAX_VALUE lets the expanded search field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        EditText searchEditText = (EditText)searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setHintTextColor(Color.parseColor("#80FFFFFF"));
        searchEditText.setTextColor(Color.parseColor("#FFFFFF"));
        
        ImageView icon = (ImageView)searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
        icon.setImageResource(NotificationIcons.defaultIconRes);

        // Filtering runs on each text change, so the pages update while typing; submit returns
        // false and leaves the default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                searchQuery = s;
                applyFilter();
                return true;
            }
        });

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent; a web view extra in it opens
        // its link over the existing inbox.
        setIntent(intent);
        if (intent.getExtras() != null && MdmPushHandler.hasWebviewExtra(intent)) {
            this.openLink(MdmPushHandler.getWebviewExtra(intent));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back, opening the launch activity; false is returned since this screen
        // handles the navigation itself.
        onBackPressed();
        return false;
    }
}
