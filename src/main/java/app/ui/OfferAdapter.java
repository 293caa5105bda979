/*
 * Lists inbox NotificationItem offers in a RecyclerView, with an optional ShareContent header at
 * position 0, a placeholder row when there is nothing to show, and multi-selection of offers.
 * setOffers wraps each item in a SelectableOffer and stable-sorts inbox-highlighted offers first.
 * The item count, view type and bind steps shift offer indexes by one whenever a header is set.
 * Taps either toggle selection or open the offer, marking an unread offer read through
 * NotificationInbox first. Each offer row shows its gallery as a horizontal InboxLinkAdapter list,
 * a two-picture pair row or a single banner, depending on how many gallery items it has.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.bumptech.glide.Glide;

import app.carousel.LayoutIds;
import app.carousel.MdmPushHandler;
import app.carousel.NotificationInbox;
import app.carousel.ViewIds;
import app.net2.VolleyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.inbox.model.GalleryItem;
import app.inbox.model.MdmHighlight;
import app.inbox.model.NotificationItem;
import app.inbox.model.ShareContent;

/**
 * Pairs an offer with its selection flag. The flag starts false and lives only in this wrapper, so
 * every setOffers call drops all current selections.
 */
class SelectableOffer {
    public NotificationItem getOffer() {
        return offer;
    }

    private NotificationItem offer;
    private Boolean selected;
    public Boolean getSelected() {
        return selected;
    }
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
    public SelectableOffer(NotificationItem offer) {
        this.offer = offer;
        selected = false;
    }
}

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {

    public interface OnOfferClickListener {
        void onOfferClick(NotificationItem offer);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int size);
    }

    /**
     * Holds the sorted offers without the header. Adapter position p maps to offers index p-1 when
     * a header is set, and to p otherwise.
     */
    private List<SelectableOffer> offers;
    private OnSelectionChangedListener selectionListener;
    private OnOfferClickListener clickListener;
    /**
     * Set at most once: setOffers assigns it only while it is still null, so later calls can
     * neither replace nor remove a header.
     */
    private ShareContent header;

    private Context context;

    public OfferAdapter(ShareContent header, NotificationItem items[], OnSelectionChangedListener selectionListener, OnOfferClickListener clickListener, Context context) {
        this.selectionListener = selectionListener;
        this.clickListener = clickListener;
        this.context = context;
        setOffers(header, items);
    }

    /**
     * Clears the unread flag, persists the item and reports its status through NotificationInbox,
     * then rebinds the row so its bold styling is dropped. index is an adapter position, not an
     * offers index.
     */
    private void clearOffer(NotificationItem item, int index) {
        item.setUnread(false);
        NotificationInbox.updateNotification(item, context);
        NotificationInbox.reportInboxStatusAsync(item.getData(), item.getStatus(), true, context);
        notifyItemChanged(index);
    }

    /**
     * index is an adapter position. With a header, tapping position 3 flips offers.get(2) and
     * redraws row 3. The listener then receives the new selected count, which is recomputed by
     * scanning every offer.
     */
    private void toggleSelection(int index) {
        // The header, when present, occupies position 0
        SelectableOffer selectable = offers.get(header != null ? index - 1 : index);
        selectable.setSelected(!selectable.getSelected());
        notifyItemChanged(index);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(getSelectedOffers().length);
        }
    }

    /**
     * Returns the selected offers in display order, or an empty array when none are selected. The
     * row click handler uses its length to choose between toggling and opening.
     */
    public NotificationItem[] getSelectedOffers() {
        List<NotificationItem> selectedOffers = new ArrayList<NotificationItem>();
        for (SelectableOffer selectable : offers) {
            if (selectable.getSelected()) {
                selectedOffers.add(selectable.getOffer());
            }
        }
        return selectedOffers.toArray(new NotificationItem[0]);
    }

    public void setOffers(ShareContent header, NotificationItem items[]) {

        if (this.header == null) {
            this.header = header;
        }

        // Rebuilding the wrappers resets every selection flag to false.
        offers = new ArrayList<SelectableOffer>();
        for(NotificationItem item : items) {
            offers.add(new SelectableOffer(item));
        }

        // Highlighted offers come first
        Collections.sort(offers, new Comparator<SelectableOffer>() {
            @Override
            public int compare(SelectableOffer o1, SelectableOffer o2) {
                // Yields -1 when only o1 is highlighted in the inbox, 1 when only o2 is, and 0
                // when both or neither are. Collections.sort is stable, so [plain A, highlighted
                // B, plain C] becomes [B, A, C] and the plain offers keep their order. Every offer
                // needs non-null data and details here.
                int count = 0;
                MdmHighlight highlight1 = o1.getOffer().getData().getDetails().getHighlight();
                if (highlight1 != null && highlight1.getInbox() == true) {
                    count--;
                }
                MdmHighlight highlight2 = o2.getOffer().getData().getDetails().getHighlight();
                if (highlight2 != null && highlight2.getInbox() == true) {
                    count++;
                }
                return count;
            }
        });

        // Uses a full refresh because order, count and possibly the header row have all changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no offers there is still one row: the empty placeholder, or the header alone when
        // one is set.
        if (offers.size() == 0) {
            return 1;
        } else {
            return header != null ? offers.size() + 1 : offers.size();
        }
    }

    // -1: empty placeholder, 0: highlighted offer, 1: offer, 2: header
    @Override
    public int getItemViewType(int position) {
        // The placeholder type applies only when there are neither offers nor a header; with a
        // header and no offers, the single row is the header. An offer row gets type 0 when its
        // highlight has the inbox flag set, and onCreateViewHolder gives that type its own layout.
        if (offers.size() == 0 && header == null) {
            return -1;
        } else if (position == 0 && header != null) {
            return 2;
        } else {
            int index = header != null ? position - 1 : position;
            NotificationItem item = offers.get(index).getOffer();
            return item.getData().getDetails().getHighlight() != null && item.getData().getDetails().getHighlight().getInbox() == true ? 0 : 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final OfferViewHolder holder, int position) {

        // The placeholder row has nothing to bind.
        if (offers.size() == 0 && header == null) {
            return;
        }
        int index = position;
        if (header != null) {
            if (position == 0) {
                // The header reuses the offer view holder. Its texts and images come from
                // ShareContent, and its caption goes into the price view.
                holder.getTitleText().setText(header.getTitle());
                holder.getSubtitleText().setText(header.getBody());
                holder.getPriceText().setText(header.getCaption());
                holder.getPriceText().setTextColor(Color.parseColor("#96000000"));
                holder.getLogoImage().setImageUrl(header.getLogo(), VolleyManager.getInstance(context).getImageLoader());
                holder.getBigImage().setImageUrl(header.getPicture(), VolleyManager.getInstance(context).getImageLoader());

                // A header tap passes header.getUrl() through MdmPushHandler.resolveRedirect and
                // addAdIdToUrl, then opens the result in a Custom Tab. This happens only when an
                // offer click listener was supplied, although that listener itself is not called.
                holder.getRowLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            String link = MdmPushHandler.resolveRedirect(header.getUrl());
                            link = MdmPushHandler.addAdIdToUrl(context.getApplicationContext(), link);
                            CustomTabsIntent customTabIntent = new CustomTabsIntent.Builder().setShowTitle(true).build();
                            // FLAG_ACTIVITY_NEW_TASK is required because the tab is launched from
                            // the application context rather than from an Activity.
                            customTabIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            customTabIntent.launchUrl(context.getApplicationContext(), Uri.parse(link));
                        }
                    }
                });
                // Returning here skips all offer-specific binding, including the selection and
                // gallery setup.
                return;
            } else {
                index = index - 1;
            }
        }

        SelectableOffer selectableOffer = offers.get(index);
        // Exactly one of the two icons is visible, matching the wrapper's flag.
        if (selectableOffer.getSelected()) {
            holder.getCheckedIcon().setVisibility(View.VISIBLE);
            holder.getUncheckedIcon().setVisibility(View.GONE);
        } else {
            holder.getCheckedIcon().setVisibility(View.GONE);
            holder.getUncheckedIcon().setVisibility(View.VISIBLE);
        }

        final NotificationItem item = offers.get(index).getOffer();

        holder.getTitleText().setText(item.getData().getTitle());
        holder.getSubtitleText().setText(item.getData().getBody());

        // Hidden first so a recycled holder does not keep an earlier offer's logo when this offer
        // has none.
        holder.getLogoImage().setVisibility(View.GONE);

        if (item.getData().getLogo() != null) {
            holder.getLogoImage().setImageUrl(item.getData().getLogo(), VolleyManager.getInstance(context).getImageLoader());
            holder.getLogoImage().setVisibility(View.VISIBLE);
        }

        // Unread offers get bold, opaque black text, and read ones get normal weight in a dimmed
        // black. The same colour is reused for the gallery captions below.
        String textColor = "#96000000";
        if (item.getUnread()) {
            holder.getTitleText().setTypeface(null, Typeface.BOLD);
            holder.getSubtitleText().setTypeface(null, Typeface.BOLD);
            textColor = "#000000";
        } else {
            holder.getTitleText().setTypeface(null, Typeface.NORMAL);
            holder.getSubtitleText().setTypeface(null, Typeface.NORMAL);
        }

        holder.getTitleText().setTextColor(Color.parseColor(textColor));
        holder.getSubtitleText().setTextColor(Color.parseColor(textColor));

        // Each listener reads holder.getAdapterPosition() at tap time instead of capturing
        // position, so it still targets the right row after items shift. Only the unchecked icon
        // gets a listener here; the checked icon gets none.
        holder.getUncheckedIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                toggleSelection(index);
            }
        });

        holder.getRowLayout().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int index = holder.getAdapterPosition();
                toggleSelection(index);
                return true;
            }
        });

        // Once any offer is selected, plain taps also toggle selection. Otherwise the tap marks an
        // unread offer read and then passes it to the click listener.
        holder.getRowLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSelectedOffers().length > 0) {
                    int index = holder.getAdapterPosition();
                    toggleSelection(index);
                } else {
                    if (item.getUnread()) {
                        clearOffer(item, holder.getAdapterPosition());
                    }
                    if (clickListener != null) {
                        clickListener.onOfferClick(item);
                    }
                }
            }
        });

        // All three gallery layouts start hidden. At most one is shown below, and none when the
        // gallery is null or empty.
        holder.getStoreList().setVisibility(View.GONE);
        holder.getBannerRow().setVisibility(View.GONE);
        holder.getPairRow().setVisibility(View.GONE);

        GalleryItem gallery[] = item.getData().getDetails().getGallery();
        // More than two pictures go into a nested horizontal list, with a new InboxLinkAdapter set
        // on every bind. Its link callback calls clearOffer even when the offer is already read.
        if (gallery != null && gallery.length > 2) {
            holder.getStoreList().setVisibility(View.VISIBLE);
            holder.getStoreList().setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            holder.getStoreList().setAdapter(new InboxLinkAdapter(gallery, item.getData().getDarkText(), item.getUnread(), new InboxLinkAdapter.OnInboxLinkClickListener() {
                @Override
                public void onLinkClick() {
                    clearOffer(item, holder.getAdapterPosition());
                }
            }, context));
        } else if (gallery != null && gallery.length == 2) {
            // Exactly two pictures fill the left and right halves of the pair row, with captions
            // coloured to match the read state.
            holder.getPairRow().setVisibility(View.VISIBLE);

            holder.getLeftImage().setImageUrl(gallery[0].getPicture(), VolleyManager.getInstance(context).getImageLoader());
            holder.getLeftText().setText(gallery[0].getCaption());
            holder.getLeftText().setTextColor(Color.parseColor(textColor));

            holder.getRightImage().setImageUrl(gallery[1].getPicture(), VolleyManager.getInstance(context).getImageLoader());
            holder.getRightText().setText(gallery[1].getCaption());
            holder.getRightText().setTextColor(Color.parseColor(textColor));

        } else if (gallery != null && gallery.length == 1) {

            // A single picture fills the banner row, with its caption in the price view.
            holder.getBannerRow().setVisibility(View.VISIBLE);

            // Animated pictures go through Glide, the rest through Volley
            String url = gallery[0].getPicture().split("\\?")[0];
            // The GIF test ignores the query string and letter case, so a picture ending in
            // a.GIF?w=2 counts as animated and goes through Glide into gifImage. Any other picture
            // loads into the Volley NetworkImageView. In both cases the full URL, query included,
            // is what gets loaded.
            if (url.toLowerCase().endsWith("gif")) {
                holder.getBigImage().setVisibility(View.GONE);
                holder.getGifImage().setVisibility(View.VISIBLE);
                Glide.with(context).load(gallery[0].getPicture()).into(holder.getGifImage());
            } else {
                holder.getGifImage().setVisibility(View.GONE);
                holder.getBigImage().setVisibility(View.VISIBLE);
                holder.getBigImage().setImageUrl(gallery[0].getPicture(), VolleyManager.getInstance(context).getImageLoader());
            }
            holder.getPriceText().setText(gallery[0].getCaption());
            holder.getPriceText().setTextColor(Color.parseColor(textColor));
        }
    }

    @NonNull
    @Override
    public OfferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = null;

        if (viewType == 1) {
            itemView = inflater.inflate(LayoutIds.offerItem, parent, false);
        } else if (viewType == 0) {
            itemView = inflater.inflate(LayoutIds.highlightedOfferItem, parent, false);
        } else if (viewType == -1) {
            itemView = inflater.inflate(LayoutIds.emptyItem, parent, false);
        } else if (viewType == 2) {
            itemView = inflater.inflate(LayoutIds.headerItem, parent, false);
        }

        // One holder class serves every layout. findViewById returns null for ids a layout lacks,
        // so which getters are usable depends on the view type.
        OfferViewHolder viewHolder = new OfferViewHolder(itemView);

        return viewHolder;
    }

    /**
     * Caches each child view once per inflated row, so binding avoids repeated lookups.
     */
    class OfferViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rowLayout;
        private ImageView checkedIcon;
        private ImageView uncheckedIcon;
        private TextView titleText;
        private TextView subtitleText;

        private NetworkImageView logoImage;

        private LinearLayout bannerRow;

        private NetworkImageView bigImage;

        private ImageView gifImage;

        private TextView priceText;

        private LinearLayout pairRow;
        private NetworkImageView leftImage;
        private NetworkImageView rightImage;
        private TextView leftText;
        private TextView rightText;

        private RecyclerView storeList;

        OfferViewHolder(View itemView) {
            super(itemView);

            rowLayout = itemView.findViewById(ViewIds.rowLayout);
            checkedIcon = itemView.findViewById(ViewIds.checkedIcon);
            uncheckedIcon = itemView.findViewById(ViewIds.uncheckedIcon);
            titleText = itemView.findViewById(ViewIds.titleText);
            subtitleText = itemView.findViewById(ViewIds.subtitleText);
            logoImage = itemView.findViewById(ViewIds.logoImage);

            bannerRow = itemView.findViewById(ViewIds.bannerRow);
            bigImage = itemView.findViewById(ViewIds.bigImage);

            gifImage = itemView.findViewById(ViewIds.gifImage);

            // Despite the field name, this view shows the header caption or the single-picture
            // caption, not a price.
            priceText = itemView.findViewById(ViewIds.caption);

            pairRow = itemView.findViewById(ViewIds.pairRow);
            leftImage = itemView.findViewById(ViewIds.leftImage);
            leftText = itemView.findViewById(ViewIds.leftCaption);

            rightImage = itemView.findViewById(ViewIds.rightImage);
            rightText = itemView.findViewById(ViewIds.rightCaption);

            storeList = itemView.findViewById(ViewIds.galleryList);
        }

        public TextView getPriceText() {
            return priceText;
        }

        public TextView getLeftText() {
            return leftText;
        }
        public TextView getRightText() {
            return rightText;
        }


        public RecyclerView getStoreList() {
            return storeList;
        }

        public ImageView getUncheckedIcon() {
            return uncheckedIcon;
        }

        public NetworkImageView getLogoImage() {
            return logoImage;
        }

        public ImageView getCheckedIcon() {
            return checkedIcon;
        }

        public NetworkImageView getBigImage() {
            return bigImage;
        }

        public LinearLayout getPairRow() {
            return pairRow;
        }

        public ImageView getGifImage() {
            return gifImage;
        }

        public NetworkImageView getLeftImage() {
            return leftImage;
        }

        public NetworkImageView getRightImage() {
            return rightImage;
        }

        public LinearLayout getBannerRow() {
            return bannerRow;
        }

        public LinearLayout getRowLayout() {
            return rowLayout;
        }

        public TextView getSubtitleText() {
            return subtitleText;
        }

        public TextView getTitleText() {
            return titleText;
        }
    }
}
