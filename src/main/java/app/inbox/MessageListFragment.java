/*
 * Lists coupons from CouponManager in a RecyclerView with a GroupListAdapter. The list loads when
 * the fragment first resumes and again on every swipe-to-refresh. A tap opens the coupon's survey
 * link, resolved and given an ad id, in a Custom Tab, and a long press shares "title - survey"
 * text and reports the share. Query changes filter the stored coupons by title, body or gallery
 * caption, and the result shows only after the first load has attached an adapter.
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

import app.carousel.CouponManager;
import app.carousel.LayoutIds;
import app.carousel.MdmPushHandler;
import app.carousel.ViewIds;
import app.inbox.model.CouponItem;
import app.inbox.model.CouponsItems;
import app.inbox.model.GalleryItem;
import app.ui.GroupListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends Fragment implements ResettableQueryListener {

    /**
     * The empty default matches all coupons.
     */
    private String query = "";
    private CouponItem[] items;
    /**
     * Limits the automatic load to the first onResume of this instance; later reloads come from
     * the swipe gesture.
     */
    private boolean loaded = false;
    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    private GroupListAdapter createAdapter(CouponItem[] items) {

        return new GroupListAdapter(items,
                new GroupListAdapter.GroupClickListener() {
                    @Override
                    public void onGroupClick(CouponItem item) {

                        // The coupon's survey value goes through resolveRedirect, and then
                        // addAdIdToUrl builds the URL the Custom Tab opens.
                        String url = MdmPushHandler.resolveRedirect(item.getContent().getSurvey());

                        String adId = MdmPushHandler.addAdIdToUrl(getContext(), url);

                        new androidx.browser.customtabs.CustomTabsIntent.Builder()
                                .setShowTitle(true)
                                .build()
                                .launchUrl(getContext(), Uri.parse(adId));
                    }
                },
                new GroupListAdapter.GroupLongClickListener() {
                    @Override
                    public void onGroupLongClick(CouponItem item) {

                        // The shared text is the title and survey value joined by " - ".
                        String chooserTitle = String.format("%s - %s", item.getTitle(), item.getContent().getSurvey());

                        ShareCompat.IntentBuilder.from(getActivity())
                                .setType("text/plain")
                                .setText(chooserTitle)
                                .startChooser();

                        // The share is reported as soon as the chooser is shown.
                        CouponManager.reportShareAsync(item.getId(), getContext());
                    }
                }, getContext().getApplicationContext());
    }

    private void filterItems() {

        // Filters the coupons CouponManager currently stores, not the items from the last
        // callback.
        items = CouponManager.getCoupons(getContext()).getCoupons();

        List<CouponItem> closeItems = new ArrayList<>();
        for (CouponItem message : items) {
            if (message.getTitle().toLowerCase().contains(query.toLowerCase())
                    || message.getBody().toLowerCase().contains(query.toLowerCase())) {

                closeItems.add(message);
            }
            else {
                GalleryItem[] gallery = message.getContent().getGallery();

                if (gallery != null && gallery.length > 0) {

                    for (GalleryItem galleryItem : gallery) {
                        // Gallery captions are a fallback match; break adds a coupon once even if
                        // several captions contain the query.
                        if (galleryItem.getCaption().toLowerCase().contains(query.toLowerCase())) {
                            closeItems.add(message);
                            break;
                        }
                    }
                }
            }
        }

        // With no list yet, before the first load result, the filtered coupons are discarded.
        GroupListAdapter adapter = recyclerView == null ? null : ((GroupListAdapter) recyclerView.getAdapter());
        if (adapter != null) {
            adapter.setItems(closeItems.toArray(new CouponItem[0]));
        }
    }

    private void loadItems() {

        // Without a view, before creation or after destruction, loading is skipped entirely.
        final View rootView = getView();
        if (rootView != null) {

            refreshLayout = rootView.findViewById(ViewIds.swipeRefresh);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadItems();
                }
            });
            // The spinner stays on until the result callback turns it off.
            refreshLayout.setRefreshing(true);

            CouponManager.loadCoupons(getContext(), new CouponManager.CouponCallback() {

                @Override
                public void onResult(CouponsItems items) {

                    // Returning early when the fragment is detached keeps the callback from
                    // touching a view it no longer owns.
                    if (getContext() == null) {
                        return;
                    }

                    // The loaded coupons replace the adapter, and the current query is then applied.
                    MessageListFragment.this.items = items.getCoupons();
                    // Each load result replaces the layout manager and adapter with new ones.
                    recyclerView = rootView.findViewById(ViewIds.couponList);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(createAdapter(MessageListFragment.this.items));
                    // The new adapter starts with every coupon, so only a non-empty query needs a
                    // filter pass.
                    if (!query.isEmpty()) {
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
        // Loading waits until onResume, because loadItems reads getView(), which is still null
        // during this call.
        return inflater.inflate(LayoutIds.fragmentCoupons, container, false);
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
            // The flag is set after the load starts, so resuming again while it is running starts
            // no duplicate load.
            loadItems();
            loaded = true;
        }
    }
}
