/*
 * Lists marketplace products from MarketplaceManager in a RecyclerView with a ProductAdapter. The
 * list is fetched on the first resume and again on each swipe-to-refresh. A tap opens the
 * product's inbox link, after redirect resolution and ad-id addition, in a Custom Tab, and a long
 * press shares "title - inbox" text and reports the share. Queries filter the stored products by
 * title, body or gallery caption, and they affect the screen only after the first load has set the
 * recycler view.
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

import app.carousel.LayoutIds;
import app.carousel.MarketplaceManager;
import app.carousel.MdmPushHandler;
import app.carousel.ViewIds;
import app.inbox.model.GalleryItem;
import app.inbox.model.ProductItem;
import app.inbox.model.ProductItems;
import app.ui.ProductAdapter;

import java.util.ArrayList;
import java.util.List;

public class PromoListFragment extends Fragment implements ResettableQueryListener {

    /**
     * With an empty query every product matches.
     */
    private String query = "";
    private ProductItem[] items;
    /**
     * Guards onResume so that only the first resume fetches automatically; a swipe triggers any
     * later fetch.
     */
    private boolean loaded = false;
    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    private ProductAdapter createAdapter(ProductItem[] items) {

        return new ProductAdapter(items,
                new ProductAdapter.OnProductClickListener() {
                    @Override
                    public void onProductClick(ProductItem item) {

                        // resolveRedirect maps the inbox value to a URL, and addAdIdToUrl returns
                        // the final URL that is launched.
                        String url = MdmPushHandler.resolveRedirect(item.getContent().getInbox());

                        String adId = MdmPushHandler.addAdIdToUrl(getContext(), url);

                        new androidx.browser.customtabs.CustomTabsIntent.Builder()
                                .setShowTitle(true)
                                .build()
                                .launchUrl(getContext(), Uri.parse(adId));
                    }
                },
                new ProductAdapter.OnProductLongClickListener() {
                    @Override
                    public void onProductLongClick(ProductItem item) {

                        // The shared text has the form "<title> - <inbox>".
                        String chooserTitle = String.format("%s - %s", item.getTitle(), item.getContent().getInbox());

                        ShareCompat.IntentBuilder.from(getActivity())
                                .setType("text/plain")
                                .setText(chooserTitle)
                                .startChooser();

                        // Reported once the chooser starts, independent of what the user then
                        // picks.
                        MarketplaceManager.reportShareAsync(item.getId(), getContext());
                    }
                }, getContext().getApplicationContext());
    }

    private void filterItems() {

        // Filters the products MarketplaceManager holds now, not the array kept in items.
        items = MarketplaceManager.getMarketplace(getContext()).getProducts();

        List<ProductItem> closeItems = new ArrayList<>();
        for (ProductItem message : items) {
            if (message.getTitle().toLowerCase().contains(query.toLowerCase())
                    || message.getBody().toLowerCase().contains(query.toLowerCase())) {

                closeItems.add(message);
            }
            else {
                GalleryItem[] gallery = message.getContent().getGallery();

                if (gallery != null && gallery.length > 0) {

                    for (GalleryItem galleryItem : gallery) {
                        // Captions are tried only when the title and body miss; break stops a
                        // product from being added twice.
                        if (galleryItem.getCaption().toLowerCase().contains(query.toLowerCase())) {
                            closeItems.add(message);
                            break;
                        }
                    }
                }
            }
        }

        // Before the first load result the recycler view is null, so the filtered products are not
        // shown.
        if (recyclerView == null) {
            return;
        }
        ProductAdapter adapter = ((ProductAdapter) recyclerView.getAdapter());
        if (adapter != null) {
            adapter.setItems(closeItems.toArray(new ProductItem[0]));
        }
    }

    private void loadItems() {

        final View rootView = getView();
        // No view means the fragment is not created yet or is already destroyed, and no fetch is
        // made.
        if (rootView != null) {

            refreshLayout = rootView.findViewById(ViewIds.swipeRefresh);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadItems();
                }
            });
            // The spinner turns off only in the result callback.
            refreshLayout.setRefreshing(true);

            MarketplaceManager.loadMarketplace(getContext(), new MarketplaceManager.MarketplaceCallback() {

                @Override
                public void onResult(ProductItems products) {

                    // Without a context the fragment is detached, so the result is ignored.
                    if (getContext() == null) {
                        return;
                    }

                    // The loaded products replace the adapter, then the current query is applied.
                    PromoListFragment.this.items = products.getProducts();
                    // Each result swaps in a fresh layout manager and adapter built from the
                    // loaded products.
                    recyclerView = rootView.findViewById(ViewIds.productList);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(createAdapter(PromoListFragment.this.items));
                    // The fresh adapter shows all products, so only a non-empty query needs
                    // filtering.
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
        // Inflates the layout only; products load in onResume, once getView() can return this
        // view.
        return inflater.inflate(LayoutIds.fragmentProducts, container, false);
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
            // Setting loaded after the fetch begins stops another resume during loading from
            // repeating it.
            loadItems();
            loaded = true;
        }
    }
}
