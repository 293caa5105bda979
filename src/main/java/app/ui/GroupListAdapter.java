/*
 * Shows CouponItem entries in a RecyclerView, or one placeholder row when the list is empty. In
 * that case getItemCount and getItemViewType report a single row of type -1, onCreateViewHolder
 * inflates it from the empty layout, and onBindViewHolder leaves it alone. Each real row gets a
 * title, body, action button, unread styling, an optional logo and a horizontal SubLinkAdapter for
 * its gallery items. Tapping the button of an unread coupon, or any sub-link, goes through
 * refreshItem, which clears the flag, saves and reports the open through CouponManager, and
 * redraws the row.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;

import app.carousel.CouponManager;
import app.carousel.InboxConfig;
import app.carousel.LayoutIds;
import app.carousel.ViewIds;
import app.inbox.model.CouponItem;
import app.inbox.model.GalleryItem;
import app.net2.VolleyManager;

import java.util.Arrays;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupViewHolder> {

    /**
     * Fixed-size view of the array given to setItems; only setItems replaces the list.
     */
    private List<CouponItem> groups;
    private GroupListAdapter.GroupClickListener clickListener;
    private GroupListAdapter.GroupLongClickListener longClickListener;
    private Context context;

    public GroupListAdapter(CouponItem[] deviceArray, GroupListAdapter.GroupClickListener clickListener, GroupListAdapter.GroupLongClickListener longClickListener, Context context) {
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;

        this.context = context;

        setItems(deviceArray);
    }
    /**
     * Order matters: the flag is cleared before updateCoupon so the saved copy is marked read, and
     * notifyItemChanged comes last so the rebind draws normal weight and the faded color.
     */
    private void refreshItem(CouponItem item, int position){
        // Mark local item as read
        item.setUnread(false);
        CouponManager.updateCoupon(item, context);

        CouponManager.reportOpenAsync(item.getId(), true, context);

        notifyItemChanged(position);
    }
    /**
     * Arrays.asList wraps the array without copying, so later writes to the caller's array show
     * through; notifyDataSetChanged then rebinds every row.
     */
    public void setItems(CouponItem[] items) {
        this.groups = Arrays.asList(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GroupListAdapter.GroupViewHolder deviceViewHolder, int i) {
        // An empty list still has one placeholder row at position 0, and that row has no coupon to
        // bind.
        if (groups.size() == 0)
            return;

        CouponItem item = groups.get(i);
        deviceViewHolder.getTitle().setText(item.getTitle().toUpperCase());
        deviceViewHolder.getSubtitle().setText(item.getBody());

        // Button color settings
        deviceViewHolder.getActionButton().setText(item.getContent().getButtonLabel().toUpperCase());
        // The header color tints the button only when it is non-empty; the button text is always
        // white.
        String hex = InboxConfig.getHeaderColor();
        if(!hex.isEmpty())
            deviceViewHolder.getActionButton().setBackgroundColor(Color.parseColor(hex));
        deviceViewHolder.getActionButton().setTextColor(Color.parseColor("#FFFFFF"));

        // Change item appearance if unread
        if (item.getUnread()) {
            hex = "#000000";
            deviceViewHolder.getTitle().setTypeface(null, Typeface.BOLD);
            deviceViewHolder.getSubtitle().setTypeface(null, Typeface.BOLD);
        } else {
            // Black with alpha 0x96 (150 of 255), so read coupons look faded.
            hex = "#96000000";
            deviceViewHolder.getTitle().setTypeface(null, Typeface.NORMAL);
            deviceViewHolder.getSubtitle().setTypeface(null, Typeface.NORMAL);
        }
        deviceViewHolder.getTitle().setTextColor(Color.parseColor(hex));
        deviceViewHolder.getSubtitle().setTextColor(Color.parseColor(hex));

        // Render icon if not null
        deviceViewHolder.getIcon().setVisibility(View.GONE);
        // The logo was hidden just above because holders are recycled; without that, a coupon with
        // no logo would keep the previous row's image.
        if (item.getLogo() != null) {
            deviceViewHolder.getIcon().setVisibility(View.VISIBLE);
            deviceViewHolder.getIcon().setImageUrl(item.getLogo(), VolleyManager.getInstance(context).getImageLoader());
        }

        // Handle long click on inbox item
        deviceViewHolder.getContainer().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null)
                    longClickListener.onGroupLongClick(item);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

        // Handle click on action button
        deviceViewHolder.getActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not bind time, so the right row is redrawn
                // even after rows above it have moved. Read coupons skip refreshItem and go
                // straight to the listener.
                if(item.getUnread())
                    refreshItem(item, deviceViewHolder.getAdapterPosition());

                if (clickListener != null)
                    clickListener.onGroupClick(item);
            }
        });

        // Nested items initialization
        GalleryItem[] links = item.getContent().getGalleryItems();
        // Hidden first for the same recycling reason, then shown only for a non-null, non-empty
        // gallery.
        deviceViewHolder.getNestedList().setVisibility(View.GONE);
        if (links != null && links.length > 0) {
            deviceViewHolder.getNestedList().setVisibility(View.VISIBLE);
            // A new horizontal layout manager and SubLinkAdapter are made on every bind; the
            // unread flag passed in picks the caption color.
            deviceViewHolder.getNestedList().setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            deviceViewHolder.getNestedList().setAdapter(new SubLinkAdapter(links, item.getUnread(), new SubLinkAdapter.SubLinkClickListener() {
                @Override
                public void onSubLinkClick() {
                    // A sub-link tap calls refreshItem without checking the unread flag and does
                    // not call clickListener.
                    refreshItem(item, deviceViewHolder.getAdapterPosition());
                }
            }, new SubLinkAdapter.SubLinkLongClickListener() {
                @Override
                public void onSubLinkLongClick() {
                    if (longClickListener != null) {
                        longClickListener.onGroupLongClick(item);
                    }
                }
            }, context));
        }
    }

    @Override
    public GroupListAdapter.GroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Type -1 gets the empty layout and type 1 the coupon layout, matching getItemViewType.
        if (i == -1) {
            view = layoutInflater.inflate(LayoutIds.emptyListItem, viewGroup, false);
        } else if (i == 1) {
            view = layoutInflater.inflate(LayoutIds.couponListItem, viewGroup, false);
        }
        return new GroupListAdapter.GroupViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Never fewer than one row: 0 coupons give 1 placeholder row, and 3 coupons give 3 rows.
        return groups.size() == 0 ? 1 : groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount = this.groups.size();
        // The type depends only on whether the list is empty, not on the position.
        if (itemCount == 0) {
            return -1;
        }
        return 1;
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private TextView title;
        private TextView subtitle;
        private Button actionButton;
        private RecyclerView nestedList;
        private NetworkImageView icon;

        GroupViewHolder(View itemView) {
            super(itemView);

            // Views are found once per holder, and every later bind reuses them.
            container = (LinearLayout) itemView.findViewById(ViewIds.couponItemContainer);
            nestedList = (RecyclerView) itemView.findViewById(ViewIds.couponItemLinks);
            title = (TextView) itemView.findViewById(ViewIds.couponItemTitle);
            subtitle = (TextView) itemView.findViewById(ViewIds.couponItemBody);
            icon = (NetworkImageView) itemView.findViewById(ViewIds.couponItemLogo);
            actionButton = (Button) itemView.findViewById(ViewIds.couponItemButton);

        }

        public TextView getSubtitle() {
            return subtitle;
        }

        public Button getActionButton(){
           return actionButton;
        }

        public RecyclerView getNestedList() {
            return nestedList;
        }

        public LinearLayout getContainer() {
            return container;
        }

        public NetworkImageView getIcon() {
            return icon;
        }

        public TextView getTitle() {
            return title;
        }

    }

    /**
     * Receives the tapped coupon, after it has been marked read if it was unread.
     */
    public interface GroupClickListener {
        void onGroupClick(CouponItem couponItem);
    }

    /**
     * Receives the coupon long-pressed on its row or on one of its sub-links.
     */
    public interface GroupLongClickListener {
        void onGroupLongClick(CouponItem couponItem);
    }


}
