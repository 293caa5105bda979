/*
 * Lists app-install inbox messages from InboxManager in a RecyclerView with a GroupedAdapter. The
 * list loads the first time the fragment resumes and again on each swipe-to-refresh. A tap opens
 * the message's redirect URL, with an ad id added, in a Custom Tab, and a long press shares "title
 * - inbox" text and reports the share. Queries filter the saved messages by title, body or gallery
 * caption, but they change nothing on screen until the first fetch result has attached an adapter.
 */
package app.inbox;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.carousel.InboxManager;
import app.carousel.LayoutIds;
import app.carousel.MdmPushHandler;
import app.carousel.ViewIds;
import app.inbox.model.GalleryItem;
import app.inbox.model.InboxAppInstallItems;
import app.inbox.model.InboxMessage;
import app.ui.GroupedAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemListFragment extends Fragment implements ResettableQueryListener {

    /**
     * An empty query matches every message.
     */
    private String query = "";
    private InboxMessage[] items;
    /**
     * Ensures the automatic fetch happens only on the first onResume of this instance; after that,
     * only a swipe reloads the list.
     */
    private boolean loaded = false;
    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    private GroupedAdapter createAdapter(InboxMessage[] items) {

        return new GroupedAdapter(items,
                new GroupedAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(InboxMessage item) {

                        // The inbox value is turned into a URL by resolveRedirect, and
                        // addAdIdToUrl then returns the URL that is actually launched.
                        String url = MdmPushHandler.resolveRedirect(item.getContent().getInbox());

                        String adId = MdmPushHandler.addAdIdToUrl(getContext(), url);

                        new androidx.browser.customtabs.CustomTabsIntent.Builder()
                                .setShowTitle(true)
                                .build()
                                .launchUrl(getContext(), Uri.parse(adId));
                    }
                },
                new GroupedAdapter.ItemLongClickListener() {
                    @Override
                    public void onItemLongClick(InboxMessage item) {

                        // The shared text is the title and inbox value joined by " - ".
                        String chooserTitle = String.format("%s - %s", item.getTitle(), item.getContent().getInbox());

                        ShareCompat.IntentBuilder.from(getActivity())
                                .setType("text/plain")
                                .setText(chooserTitle)
                                .startChooser();

                        // The share is reported when the chooser opens, whether or not a target is
                        // then picked.
                        InboxManager.reportShareAsync(item.getId(), getContext());
                    }
                }, getContext().getApplicationContext());
    }

    private void filterItems() {

        // Reads the saved state rather than the items field, so it filters whatever InboxManager
        // last stored.
        items = InboxManager.loadState(getContext()).getAppInstalls();

        List<InboxMessage> closeItems = new ArrayList<>();
        for (InboxMessage message : items) {
            if (message.getTitle().toLowerCase().contains(query.toLowerCase())
                    || message.getBody().toLowerCase().contains(query.toLowerCase())) {

                closeItems.add(message);
            }
            else {
                GalleryItem[] gallery = message.getContent().getGallery();

                if (gallery != null && gallery.length > 0) {

                    for (GalleryItem galleryItem : gallery) {
                        // Captions are checked only when the title and body did not match; break
                        // keeps each message in the list just once.
                        if (galleryItem.getCaption().toLowerCase().contains(query.toLowerCase())) {
                            closeItems.add(message);
                            break;
                        }
                    }
                }
            }
        }

        // The recycler view is null until the first fetch result arrives; before that the filtered
        // list is computed and then dropped.
        GroupedAdapter adapter = recyclerView != null ? ((GroupedAdapter) recyclerView.getAdapter()) : null;
        if (adapter != null) {
            adapter.setItems(closeItems.toArray(new InboxMessage[0]));
        }
    }

    private void loadItems() {

        // getView() is null before onCreateView or after the view is destroyed, and then no fetch
        // happens. The refresh listener is set again on each call, with the same effect each time.
        final View rootView = getView();
        if (rootView != null) {

            refreshLayout = rootView.findViewById(ViewIds.swipeRefresh);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadItems();
                }
            });
            refreshLayout.setRefreshing(true);

            InboxManager.fetchInbox(getContext(), new InboxManager.InboxCallback() {

                @Override
                public void onResult(InboxAppInstallItems items) {

                    // A detached fragment has no context; returning here skips touching its views.
                    if (getContext() == null) {
                        return;
                    }

                    // The fetched list replaces the adapter, then the current query is applied.
                    ItemListFragment.this.items = items.getAppInstalls();
                    // Every result builds a new layout manager and adapter, replacing the previous
                    // list.
                    recyclerView = rootView.findViewById(ViewIds.appInstallList);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(createAdapter(ItemListFragment.this.items));
                    // The new adapter already holds the full list, so filtering is needed only for
                    // a non-empty query.
                    if (!query.equals("")) {
                        filterItems();
                    }

                    refreshLayout.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void resetQuery() {

        if (!query.equals("")) {
            query = "";
        }

        filterItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; data loads in onResume, because loadItems needs getView().
        return inflater.inflate(LayoutIds.fragmentAppInstalls, container, false);
    }

    @Override
    public void onQueryTextChange(String newText) {
        this.query = newText;
        filterItems();
    }

    @Override
    public void onResume() {

        super.onResume();

        if (!loaded) {
            // loaded is set right after the fetch starts, so a second resume before the result
            // arrives does not start another fetch.
            loadItems();
            loaded = true;
        }
    }
}
