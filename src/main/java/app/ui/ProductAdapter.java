/*
 * Shows marketplace ProductItem entries in a RecyclerView, one row per product, or a single
 * placeholder row when the array is empty. Each bind fills in the texts, a pt-BR formatted price,
 * a brand button coloured from InboxConfig, and unread styling. It also sets up two nested lists:
 * a horizontal ProductLinkAdapter for the gallery and a vertical DetailAdapter for payment
 * conditions. Clicking the brand button or a gallery link marks the product read through
 * MarketplaceManager. Long presses on the row or on a gallery link go to the long-click listener.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;

import app.carousel.InboxConfig;
import app.carousel.LayoutIds;
import app.carousel.MarketplaceManager;
import app.carousel.NotificationColors;
import app.carousel.ViewIds;
import app.net2.VolleyManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.inbox.model.GalleryItem;
import app.inbox.model.PaymentCondition;
import app.inbox.model.ProductItem;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    public interface OnProductClickListener {
        void onProductClick(ProductItem offer);
    }
    public interface OnProductLongClickListener {
        void onProductLongClick(ProductItem offer);
    }

    private OnProductClickListener listener;
    private OnProductLongClickListener longListener;
    /**
     * A fixed-size list view of the array passed to setItems, via Arrays.asList. It reflects
     * writes to that array but cannot grow or shrink.
     */
    private List<ProductItem> products;

    private Context context;

    public ProductAdapter(ProductItem[] items, OnProductClickListener clickListener, OnProductLongClickListener longClickListener, Context context) {
        this.listener = clickListener;
        this.longListener = longClickListener;
        this.context = context;
        setItems(items);
    }

    /**
     * Clears the unread flag, stores the product and reports it opened through MarketplaceManager,
     * then rebinds that row so its bold styling is dropped. index is the holder's adapter
     * position.
     */
    private void deselectItem(ProductItem product, int index) {
        product.setUnread(false);
        MarketplaceManager.updateItem(product, context);
        MarketplaceManager.reportOpenAsync(product.getId(), true, context);
        notifyItemChanged(index);
    }

    public void setItems(ProductItem[] items) {
        // Replaces the whole list and redraws every row, because both count and contents may
        // change.
        products = Arrays.asList(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {

        // The placeholder row has nothing to bind.
        if (products.size() == 0) {
            return;
        }

        final ProductItem product = products.get(position);

        holder.getNameText().setText(product.getTitle());

        holder.getBrandText().setText(product.getBody());

        // Uses the same pt-BR format as DetailAdapter with the symbol blanked, so 49.9 shows as
        // 49,90. The currency goes into the subtitle view and the description into the unit view.
        DecimalFormat df = (DecimalFormat)DecimalFormat.getCurrencyInstance(new Locale("pt", "BR"));// gets locale specific symbol
        DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
        dfs.setCurrencySymbol("");
        df.setDecimalFormatSymbols(dfs);
        String priceText = df.format(product.getPriceAmount());
        holder.getSubtitleText().setText(product.getPriceCurrency());
        holder.getPriceText().setText(priceText);
        holder.getUnitText().setText(product.getPriceDescription());

        // The button label is the brand upper-cased, so getContent() and its brand must be
        // non-null here.
        holder.getCategoryButton().setText(product.getContent().getBrand().toUpperCase());

        // An empty configured colour falls back to the NotificationColors.colorRes resource. Any
        // other value must be a string that Color.parseColor accepts, or the bind throws.
        String headerColor = InboxConfig.getHeaderColor();
        if (headerColor.equals("") == false) {
            holder.getCategoryButton().setBackgroundColor(Color.parseColor(headerColor));
        } else {
            holder.getCategoryButton().setBackgroundColor(context.getResources().getColor(NotificationColors.colorRes));
        }
        holder.getCategoryButton().setTextColor(Color.parseColor("#FFFFFF"));

        // Unread products get bold, opaque black on all five texts, and read ones get normal
        // weight in a dimmed black. The unread flag also drives the colouring of both nested lists
        // below.
        String textColor = "#96000000";
        if (product.getUnread()) {
            holder.getNameText().setTypeface(null, Typeface.BOLD);
            holder.getBrandText().setTypeface(null, Typeface.BOLD);
            holder.getSubtitleText().setTypeface(null, Typeface.BOLD);
            holder.getPriceText().setTypeface(null, Typeface.BOLD);
            holder.getUnitText().setTypeface(null, Typeface.BOLD);
            textColor = "#000000";
        } else {
            holder.getNameText().setTypeface(null, Typeface.NORMAL);
            holder.getBrandText().setTypeface(null, Typeface.NORMAL);
            holder.getSubtitleText().setTypeface(null, Typeface.NORMAL);
            holder.getPriceText().setTypeface(null, Typeface.NORMAL);
            holder.getUnitText().setTypeface(null, Typeface.NORMAL);
        }

        holder.getNameText().setTextColor(Color.parseColor(textColor));
        holder.getBrandText().setTextColor(Color.parseColor(textColor));
        holder.getSubtitleText().setTextColor(Color.parseColor(textColor));
        holder.getPriceText().setTextColor(Color.parseColor(textColor));
        holder.getUnitText().setTextColor(Color.parseColor(textColor));

        // Hidden first so a recycled row does not keep an earlier product's logo.
        holder.getImageView().setVisibility(View.GONE);
        if (product.getLogo() != null) {
            holder.getImageView().setVisibility(View.VISIBLE);
            holder.getImageView().setImageUrl(product.getLogo(), VolleyManager.getInstance(context).getImageLoader());
        }

        // A long press on the row is always reported as consumed, even when no listener is set.
        holder.getContainer().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longListener != null) {
                    longListener.onProductLongClick(product);
                }
                return true;
            }
        });

        // Only the brand button opens the product. It marks an unread product read before
        // notifying the listener, reading the holder position at tap time so the right row is
        // redrawn.
        holder.getCategoryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (product.getUnread()) {
                    deselectItem(product, holder.getAdapterPosition());
                }
                if (listener != null) {
                    listener.onProductClick(product);
                }
            }
        });

        GalleryItem[] gallery = product.getContent().getGallery();
        holder.getStoreList().setVisibility(View.GONE);
        // Any non-empty gallery gets a fresh horizontal ProductLinkAdapter on every bind. Its link
        // click calls deselectItem whether or not the product is unread. Its long press is
        // forwarded just like a long press on the row.
        if (gallery != null && gallery.length > 0) {
            holder.getStoreList().setVisibility(View.VISIBLE);
            holder.getStoreList().setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            holder.getStoreList().setAdapter(new ProductLinkAdapter(gallery, product.getUnread(), new ProductLinkAdapter.OnLinkClickListener() {
                @Override
                public void onLinkClick() {
                    deselectItem(product, holder.getAdapterPosition());
                }
            }, new ProductLinkAdapter.OnLinkLongClickListener() {
                @Override
                public void onLinkLongClick() {
                    if (longListener != null) {
                        longListener.onProductLongClick(product);
                    }
                }
            }, context));
        }

        PaymentCondition paymentConditions[] = product.getPaymentConditions();
        // Payment conditions go into a vertical DetailAdapter whose dark flag is the unread flag,
        // so their text matches the row's colouring.
        holder.getDetailList().setVisibility(View.GONE);
        if (paymentConditions != null && paymentConditions.length > 0) {
            holder.getDetailList().setVisibility(View.VISIBLE);
            holder.getDetailList().setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            holder.getDetailList().setAdapter(new DetailAdapter(paymentConditions, product.getUnread(), context));
        }
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = null;

        // getItemViewType returns only 1 or -1, so only these two layouts are ever inflated.
        if (viewType == 1) {
            itemView = inflater.inflate(LayoutIds.productItem, parent, false);
        } else if (viewType == -1) {
            itemView = inflater.inflate(LayoutIds.emptyItem, parent, false);
        }

        ProductViewHolder viewHolder = new ProductViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // An empty list still shows one placeholder row
        return products.size() == 0 ? 1 : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (products.size() == 0) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * Caches the row's views once. The three price views use the same ViewIds as DetailAdapter's
     * rows.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private NetworkImageView imageView;
        private TextView nameText;
        private TextView brandText;
        private TextView subtitleText;
        private TextView priceText;
        private TextView unitText;
        private RecyclerView detailList;
        private Button categoryButton;
        private RecyclerView storeList;

        ProductViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(ViewIds.productContainer);
            storeList = itemView.findViewById(ViewIds.productGalleryList);
            nameText = itemView.findViewById(ViewIds.productTitle);
            brandText = itemView.findViewById(ViewIds.productBody);
            imageView = itemView.findViewById(ViewIds.productLogo);
            subtitleText = itemView.findViewById(ViewIds.priceCurrency);
            priceText = itemView.findViewById(ViewIds.priceAmount);
            unitText = itemView.findViewById(ViewIds.priceDescription);
            detailList = itemView.findViewById(ViewIds.paymentConditionList);
            categoryButton = itemView.findViewById(ViewIds.brandButton);
        }

        public TextView getBrandText() {
            return brandText;
        }

        public Button getCategoryButton() {
            return categoryButton;
        }

        public RecyclerView getStoreList() {
            return storeList;
        }

        public LinearLayout getContainer() {
            return container;
        }

        public NetworkImageView getImageView() {
            return imageView;
        }

        public RecyclerView getDetailList() {
            return detailList;
        }

        public TextView getPriceText() {
            return priceText;
        }

        public TextView getSubtitleText() {
            return subtitleText;
        }

        public TextView getUnitText() {
            return unitText;
        }

        public TextView getNameText() {
            return nameText;
        }
    }
}
