/*
 * Shows the stored notifications on three ViewPager pages: new, bookmarked and archived. Each page
 * is a RecyclerView with its own OfferAdapter, and one text query filters all three pages by
 * title, body or gallery caption. Selecting items starts a support action mode whose menu
 * bookmarks, archives, deletes or shares the selection. Ending that mode always runs resetQuery,
 * which clears the query, refilters and notifies the Refresher. A background thread fetches a
 * featured item over HTTP and puts it on the first page from the UI thread; recyclerViews is built
 * in onCreateView and must exist before any filter or action callback runs.
 */
package app.inbox;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.carousel.ViewIds;
import app.carousel.LayoutIds;
import app.carousel.MenuIds;
import app.carousel.InAppManager;
import app.carousel.InboxConfig;
import app.carousel.NotificationIcons;
import app.carousel.NotificationInbox;
import app.config2.JsonHelper;
import app.inbox.model.GalleryItem;
import app.inbox.model.MdmContent;
import app.inbox.model.MdmInAppItem;
import app.inbox.model.NotificationItem;
import app.inbox.model.ShareContent;
import app.net2.HttpClient;
import app.net2.ResponseCallback;
import app.pager.PageListAdapter;
import app.searchview.SearchViewIds;
import app.ui.OfferAdapter;

import br.com.quadevo.mdm.libs.android.notification.activities.MDMInboxActivity;
import br.com.quadevo.mdm.libs.android.notification.components.CustomTabLayout;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InboxTabsFragment extends Fragment implements ResettableQueryListener, ActionMode.Callback {

    /**
     * An empty query matches every notification, because contains("") is true for any string.
     */
    private String query = "";

    /**
     * Latest snapshot read from NotificationInbox; setupViews and applyFilter reload it, and the
     * featured fetch reads it when it completes.
     */
    private NotificationItem[] items;

    /**
     * Optional listener called at the end of resetQuery; it stays null when the fragment is built
     * with the no-argument constructor.
     */
    MDMInboxActivity.Refresher callback = null;

    /**
     * Non-null only while selection mode is active: the first selection creates it, and resetQuery
     * finishes it and sets it back to null.
     */
    private ActionMode actionMode;

    /**
     * Index 0 is the NEW page, 1 is BOOKMARK and 2 is ARCHIVED. These indices match the ViewPager
     * page positions, and applyFilter and onActionItemClicked rely on that order.
     */
    private List<RecyclerView> recyclerViews;

    /**
     * The framework recreates fragments through a public no-argument constructor; an instance made
     * this way has no Refresher.
     */
    public InboxTabsFragment() {
    }

    public InboxTabsFragment(MDMInboxActivity.Refresher callback) {
        this.callback = callback;
    }

    /**
     * Each page gets its own adapter. Its selection listener drives the action mode, and its click
     * listener opens the notification's content.
     */
    private OfferAdapter createAdapter(ShareContent featured, NotificationItem[] items) {

        return new OfferAdapter(featured, items,
                new OfferAdapter.OnSelectionChangedListener() {
                    @Override
                    public void onSelectionChanged(int total) {
                        if (total > 0) {

                            // Only the first selection starts the mode; it also hides the tabs,
                            // and resetQuery shows them again.
                            if (actionMode == null) {
                                actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(InboxTabsFragment.this);
                                getView().findViewById(ViewIds.tabLayout).setVisibility(View.GONE);
                            }

                            // Share applies to a single notification only. With 2 selected it is
                            // hidden, and deselecting back to 1 shows it again.
                            if (total > 1) {
                                actionMode.getMenu().findItem(ViewIds.actionShare).setVisible(false);
                            }
                            else {
                                actionMode.getMenu().findItem(ViewIds.actionShare).setVisible(true);
                            }

                            // The mode title is the selected count, for example "3".
                            actionMode.setTitle(Integer.toString(total));
                        }
                        else {
                            // When the count drops to 0, ending through onDestroyActionMode also
                            // resets the query and refilters every page.
                            onDestroyActionMode(actionMode);
                        }
                    }
                }, new OfferAdapter.OnOfferClickListener() {
                    @Override
                    public void onOfferClick(NotificationItem item) {
                        // Web-view content opens in a custom tab. Survey content opens the in-app
                        // item stored under the notification id, if there is one. Content with
                        // neither does nothing.
                        MdmContent content = item.getData().getContent();
                        if (content.getWebView() != null) {
                            MDMInboxActivity.openCustomTab(getContext(), content.getWebView());
                        }
                        else if (content.getSurvey() != null) {
                            MdmInAppItem inAppItem = InAppManager.findItem(item.getData().getId(), getContext().getApplicationContext());
                            if (inAppItem != null) {
                                InAppManager.showItemOnUiThread(inAppItem, getActivity());
                            }
                        }
                    }
                }, getContext().getApplicationContext());
    }

    /**
     * Keeps the input order and returns a new array, which is empty when no item has the given
     * status.
     */
    private NotificationItem[] filterByStatus(NotificationItem[] items, NotificationItem.Status status) {

        List<NotificationItem> newItems = new ArrayList<>();
        for (NotificationItem item : items) {
            if (item.getStatus() == status) {
                newItems.add(item);
            }
        }

        return newItems.toArray(new NotificationItem[0]);
    }

    /**
     * The section key is used here only as the list's content description. The list fills its
     * parent and scrolls vertically.
     */
    private RecyclerView createPageList(ShareContent featured, NotificationItem[] items, String sectionKey) {

        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        recyclerView.setContentDescription(sectionKey);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(createAdapter(featured, items));

        return recyclerView;
    }

    /**
     * Reloads from storage so that status changes since the last load appear, then matches the
     * query case-insensitively. A notification is kept if its title or body contains the query;
     * failing that, it is kept if any gallery caption does. For example, the query "Sale" matches
     * the title "Summer sale". The kept notifications are split by status across the three pages,
     * and no featured item is passed.
     */
    private void applyFilter() {

        items = NotificationInbox.getNotifications(getContext());

        List<NotificationItem> closeItems = new ArrayList<>();
        for (NotificationItem notification : items) {
            if (notification.getData().getTitle().toLowerCase().contains(query.toLowerCase())
                    || notification.getData().getBody().toLowerCase().contains(query.toLowerCase())) {

                closeItems.add(notification);
            }
            else {
                GalleryItem[] gallery = notification.getData().getContent().getGallery();

                if (gallery != null && gallery.length > 0) {

                    for (GalleryItem galleryItem : gallery) {
                        if (galleryItem.getCaption().toLowerCase().contains(query.toLowerCase())) {
                            closeItems.add(notification);
                            // Stops at the first matching caption, so a notification whose
                            // captions match several times is added only once.
                            break;
                        }
                    }
                }
            }
        }

        RecyclerView page;

        // Each page gets the matches for its own status, so a notification appears on at most one
        // page.
        page = recyclerViews.get(0);
        ((OfferAdapter)page.getAdapter()).setOffers(null, filterByStatus(closeItems.toArray(new NotificationItem[0]), NotificationItem.Status.NEW));

        page = recyclerViews.get(1);
        ((OfferAdapter)page.getAdapter()).setOffers(null, filterByStatus(closeItems.toArray(new NotificationItem[0]), NotificationItem.Status.BOOKMARK));

        page = recyclerViews.get(2);
        ((OfferAdapter)page.getAdapter()).setOffers(null, filterByStatus(closeItems.toArray(new NotificationItem[0]), NotificationItem.Status.ARCHIVED));
    }

    private void setupViews(final View rootview) {

        // Each page's list is built from the fresh snapshot, filtered to that page's status.
        items = NotificationInbox.getNotifications(getContext());
        // The order of these adds defines the page indices used elsewhere in this class.
        recyclerViews = new ArrayList<RecyclerView>() {{
            add(createPageList(null, filterByStatus(items, NotificationItem.Status.NEW), "NOVO"));
            add(createPageList(null, filterByStatus(items, NotificationItem.Status.BOOKMARK), "FAVORITOS"));
            add(createPageList(null, filterByStatus(items, NotificationItem.Status.ARCHIVED), "ARQUIVO"));
        }};

        final ViewPager viewPager = rootview.findViewById(ViewIds.viewPager);
        // The ViewPager gets a copy of the list, but it holds the same RecyclerView objects, so
        // adapter updates made through recyclerViews reach the displayed pages.
        viewPager.setAdapter(new PageListAdapter(new ArrayList<>(recyclerViews)));

        final TabLayout tabLayout = rootview.findViewById(ViewIds.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // Choosing a tab also moves the pager to that page; reselecting or leaving a tab does
        // nothing extra.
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

        // The featured request runs on a new background thread. Any exception it throws is
        // dropped, leaving the pages without a featured item.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    HttpClient.postJson(
                            getContext(), null,
                            "https://inbox.service.example/featured",
                            HttpClient.HttpMethod.GET,
                            new ResponseCallback() {

                                // An HTTP error leaves the pages as they are.
                                @Override
                                public void onError(int statusCode) {

                                }

                                @Override
                                public void onSuccess(JSONObject jsonResult) {

                                    ShareContent featured;
                                    try {

                                        // If parsing fails with any Throwable, featured is set to
                                        // null, and the first page is still refreshed.
                                        featured = JsonHelper.getInstance().parse(jsonResult.toString(), ShareContent.class);
                                    }
                                    catch (Throwable ex) {
                                        featured = null;
                                    }

                                    final ShareContent finalFeatured = featured;
                                    // getActivity is null once the fragment is detached; returning
                                    // here keeps the callback away from views that are gone.
                                    final FragmentActivity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The first page is rebuilt from the items snapshot
                                            // with NEW status, plus the parsed featured item,
                                            // which may be null.
                                            OfferAdapter adapter = (OfferAdapter) recyclerViews.get(0).getAdapter();
                                            adapter.setOffers(finalFeatured, filterByStatus(items, NotificationItem.Status.NEW));
                                        }
                                    });
                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                }
                catch (Exception exception) { }
            }
        });
        thread.start();
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        resetQuery();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        // The menu holds the bookmark, archive, delete and share actions handled in
        // onActionItemClicked.
        mode.getMenuInflater().inflate(MenuIds.inboxActions, menu);

        // Hides the soft keyboard, for example one left open by the search field, when selection
        // mode starts.
        View rootView = getActivity().findViewById(android.R.id.content);
        if (rootView != null) {
            InputMethodManager methodManager =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (methodManager != null) {
                methodManager.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        // Returning true lets the action mode start.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The menu needs no change when the mode is prepared.
        return false;
    }

    /**
     * Acts on the selected offers of the current page only. Bookmark and archive save the new
     * status, report it with the read flag taken as !unread, and move the pager to page 1 or 2.
     * Delete removes and reports the notification. Share applies only to web-view content. After
     * the loop the mode is ended, which refilters so that moved items show on their new pages.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {

        ViewPager viewPager = getView().findViewById(ViewIds.viewPager);

        RecyclerView page = recyclerViews.get(viewPager.getCurrentItem());
        for (NotificationItem notification : ((OfferAdapter) page.getAdapter()).getSelectedOffers())
        {
            if (menuItem.getItemId() == ViewIds.actionBookmark) {
                notification.setStatus(NotificationItem.Status.BOOKMARK);
                NotificationInbox.updateNotification(notification, getContext());
                NotificationInbox.reportInboxStatusAsync(notification.getData(), notification.getStatus(), !notification.getUnread(), getContext());
                viewPager.setCurrentItem(1, true);
            }
            else if (menuItem.getItemId() == ViewIds.actionArchive) {
                notification.setStatus(NotificationItem.Status.ARCHIVED);
                NotificationInbox.updateNotification(notification, getContext());
                NotificationInbox.reportInboxStatusAsync(notification.getData(), notification.getStatus(), !notification.getUnread(), getContext());
                viewPager.setCurrentItem(2, true);
            }
            else if (menuItem.getItemId() == ViewIds.actionDelete) {
                NotificationInbox.removeNotification(notification, getContext());
                NotificationInbox.reportInboxDeleteAsync(notification.getData(), getContext());
            }
            else if (menuItem.getItemId() == ViewIds.actionShare
                    && notification.getData().getContent().getWebView() != null) {

                // The shared text is "<title> - <url>", for example "Offer - u" for title Offer
                // and URL u.
                String shareText = String.format("%s - %s",
                        notification.getData().getContent().getWebView().getTitle(),
                        notification.getData().getContent().getWebView().getUrl());

                ShareCompat.IntentBuilder.from(getActivity())
                        .setType("text/plain")
                        .setText(shareText)
                        .startChooser();

                NotificationInbox.reportInboxShareAsync(notification.getData(), getContext());
            }
        }

        onDestroyActionMode(actionMode);
        // Returns false even when the click was handled.
        return false;
    }

    /**
     * Integer.MAX_VALUE as the maximum width lets the SearchView take the full toolbar width. The
     * typed text is white and the hint is half-transparent white.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        menuInflater.inflate(MenuIds.inboxSearch, menu);

        SearchView searchView = (SearchView) menu.findItem(ViewIds.actionSearch).getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);

        EditText searchTextView = (EditText) searchView.findViewById(SearchViewIds.searchText);
        searchTextView.setHintTextColor(Color.parseColor("#80FFFFFF"));
        searchTextView.setTextColor(Color.parseColor("#FFFFFF"));

        ImageView searchMagIcon = (ImageView) searchView.findViewById(SearchViewIds.searchButtonIcon);
        searchMagIcon.setImageResource(NotificationIcons.searchIcon);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
               // Returning false leaves submit to the SearchView's default handling, because
               // filtering already happens on every change.
               return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Each keystroke replaces the query and refilters all three pages at once.
                InboxTabsFragment.this.query = query;
                applyFilter();
                return true;
            }
        });
    }

    @Override
    public void resetQuery() {

        if (actionMode != null) {
            getView().findViewById(ViewIds.tabLayout).setVisibility(View.VISIBLE);
            actionMode.finish();
            actionMode = null;
        }

        if (!query.equals("")) {
            query = "";
        }

        applyFilter();

        if (callback != null) {
            callback.onRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated without attaching it, because the framework adds it to the
        // container.
        final View rootview = inflater.inflate(LayoutIds.fragmentInbox, container, false);

        CustomTabLayout tabLayout = rootview.findViewById(ViewIds.tabLayout);
        String color = InboxConfig.getHeaderColor();
        // An empty header color keeps the layout's own background. Otherwise the color goes
        // through Color.parseColor, which throws on a format it does not know.
        if (!color.isEmpty()) {
            tabLayout.setBackgroundColor(Color.parseColor(color));
        }

        // The root view is passed in because getView() returns null until onCreateView has
        // returned.
        setupViews(rootview);

        return rootview;
    }

    @Override
    public void onQueryTextChange(String newText) {
        this.query = newText;
        applyFilter();
    }
}
