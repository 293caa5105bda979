/*
 * Shows InboxMessage entries in a RecyclerView, or one placeholder row when the list is empty;
 * type -1 selects the empty layout and type 1 the inbox layout. Each row gets a title, body,
 * category badge, action button, unread styling, an optional logo and a horizontal LinkAdapter for
 * its gallery items. The badge is resolved by reading and parsing a category JSON asset on each
 * bind. Tapping the button of an unread message, or any link, goes through refreshItem, which
 * clears the flag, saves and reports the open through InboxManager, and redraws the row.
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

import app.carousel.InboxConfig;
import app.carousel.InboxManager;
import app.carousel.LayoutIds;
import app.carousel.ViewIds;
import app.config2.JsonHelper;
import app.inbox.model.GalleryItem;
import app.inbox.model.InboxMessage;
import app.inbox.model.MdmCategory;
import app.net2.VolleyManager;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

public class GroupedAdapter extends RecyclerView.Adapter<GroupedAdapter.DeviceViewHolder> {

    /**
     * Fixed-size view of the array given to setItems; only setItems replaces the list.
     */
    private List<InboxMessage> items;
    private ItemClickListener clickListener;
    private GroupedAdapter.ItemLongClickListener longClickListener;
    private Context context;

    public GroupedAdapter(InboxMessage[] deviceArray, GroupedAdapter.ItemClickListener itemClickListener, GroupedAdapter.ItemLongClickListener itemLongClickListener, Context context) {
        this.clickListener = itemClickListener;
        this.longClickListener = itemLongClickListener;

        this.context = context;

        setItems(deviceArray);
    }
    /**
     * Order matters: the flag is cleared before updateInboxItem so the saved copy is marked read,
     * and notifyItemChanged comes last so the rebind draws normal weight and the faded color.
     */
    private void refreshItem(InboxMessage item, int position){
        // Mark local item as read
        item.setUnread(false);
        InboxManager.updateInboxItem(item, context);

        InboxManager.reportOpenAsync(item.getId(), true, context);

        notifyItemChanged(position);
    }
    /**
     * Arrays.asList wraps the array without copying, so later writes to the caller's array show
     * through; notifyDataSetChanged then rebinds every row.
     */
    public void setItems(InboxMessage[] items) {
        this.items = Arrays.asList(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GroupedAdapter.DeviceViewHolder deviceViewHolder, int i) {
        // An empty list still has one placeholder row at position 0, and that row has no message
        // to bind.
        if (items.size() == 0)
            return;

        InboxMessage _item = items.get(i);
        deviceViewHolder.getTitle().setText(_item.getTitle());
        deviceViewHolder.getSubtitle().setText(_item.getBody());

        // The asset name is MdmCategory.typeName() followed by "[].json". It is opened and parsed
        // on every bind, and try-with-resources closes both the reader and the stream.
        try (InputStream open = context.getAssets().open(MdmCategory.typeName().concat("[].json"));
             InputStreamReader reader = new InputStreamReader(open)) {

            // This local array hides the items field for the rest of the try block.
            MdmCategory[] items = JsonHelper.getInstance().fromJson(reader, MdmCategory[].class);
            // The raw category id is set first so it stays when no entry matches; with several
            // matches the last one wins. For example, category "7" and an entry with id "7" and
            // name "Sales" show "Sales".
            deviceViewHolder.getBadge().setText(_item.getCategory());
            for (MdmCategory item: items
                 ) {

                if(item.getId().equals(_item.getCategory())){
                    deviceViewHolder.getBadge().setText(item.getName());
                }


            }
        }catch (Exception ex){
            // Any failure, such as a missing asset, unparsable JSON or an entry with a null id,
            // falls back to the raw category id.
            deviceViewHolder.getBadge().setText(_item.getCategory());
        }



        // Button color settings
        deviceViewHolder.getActionButton().setText(_item.getContent().getButtonText().toUpperCase());
        // The header color tints the button only when it is non-empty; the button text is always
        // white.
        String hex = InboxConfig.getHeaderColor();
        if(!hex.isEmpty())
            deviceViewHolder.getActionButton().setBackgroundColor(Color.parseColor(hex));
        deviceViewHolder.getActionButton().setTextColor(Color.parseColor("#FFFFFF"));

        // Change item appearance if unread
        if (_item.getUnread()) {
            hex = "#000000";
            deviceViewHolder.getTitle().setTypeface(null, Typeface.BOLD);
            deviceViewHolder.getSubtitle().setTypeface(null, Typeface.BOLD);
        } else {
            // Black with alpha 0x96 (150 of 255), so read messages look faded.
            hex = "#96000000";
            deviceViewHolder.getTitle().setTypeface(null, Typeface.NORMAL);
            deviceViewHolder.getSubtitle().setTypeface(null, Typeface.NORMAL);
        }
        deviceViewHolder.getTitle().setTextColor(Color.parseColor(hex));
        deviceViewHolder.getSubtitle().setTextColor(Color.parseColor(hex));

        // Render icon if not null
        deviceViewHolder.getIcon().setVisibility(View.GONE);
        // The logo was hidden just above because holders are recycled; without that, a message
        // with no logo would keep the previous row's image.
        if (_item.getLogo() != null) {
            deviceViewHolder.getIcon().setVisibility(View.VISIBLE);
            deviceViewHolder.getIcon().setImageUrl(_item.getLogo(), VolleyManager.getInstance(context).getImageLoader());
        }

        // Handle long click on inbox item
        deviceViewHolder.getContainer().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null)
                    longClickListener.onItemLongClick(_item);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

        // Handle click on action button
        deviceViewHolder.getActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not bind time, so the right row is redrawn
                // even after rows above it have moved. Read messages skip refreshItem and go
                // straight to the listener.
                if(_item.getUnread())
                    refreshItem(_item, deviceViewHolder.getAdapterPosition());

                if (clickListener != null)
                    clickListener.onItemClick(_item);
            }
        });

        // Nested items initialization
        GalleryItem[] links = _item.getContent().getGalleryItems();
        // Hidden first for the same recycling reason, then shown only for a non-null, non-empty
        // gallery.
        deviceViewHolder.getNestedList().setVisibility(View.GONE);
        if (links != null && links.length > 0) {
            deviceViewHolder.getNestedList().setVisibility(View.VISIBLE);
            // A new horizontal layout manager and LinkAdapter are made on every bind; the unread
            // flag passed in picks the caption color.
            deviceViewHolder.getNestedList().setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            deviceViewHolder.getNestedList().setAdapter(new LinkAdapter(links, _item.getUnread(), new LinkAdapter.OnLinkClickListener() {
                @Override
                public void onLinkClick() {
                    // A link tap calls refreshItem without checking the unread flag and does not
                    // call clickListener.
                    refreshItem(_item, deviceViewHolder.getAdapterPosition());
                }
            }, new LinkAdapter.OnLinkLongClickListener() {
                @Override
                public void onLinkLongClick() {
                    if (longClickListener != null) {
                        longClickListener.onItemLongClick(_item);
                    }
                }
            }, context));
        }
    }

    @Override
    public GroupedAdapter.DeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Type -1 gets the empty layout and type 1 the inbox layout, matching getItemViewType.
        if (i == -1) {
            view = layoutInflater.inflate(LayoutIds.emptyListItem, viewGroup, false);
        } else if (i == 1) {
            view = layoutInflater.inflate(LayoutIds.inboxListItem, viewGroup, false);
        }
        return new GroupedAdapter.DeviceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Never fewer than one row: 0 messages give 1 placeholder row, and 3 messages give 3 rows.
        return items.size() == 0 ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount = this.items.size();
        // The type depends only on whether the list is empty, not on the position.
        if (itemCount == 0) {
            return -1;
        }
        return 1;
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private TextView title;
        private TextView subtitle;
        private Button actionButton;
        private TextView badge;
        private RecyclerView nestedList;
        private NetworkImageView icon;

        DeviceViewHolder(View itemView) {
            super(itemView);

            // Views are found once per holder, and every later bind reuses them.
            container = (LinearLayout) itemView.findViewById(ViewIds.inboxItemContainer);
            nestedList = (RecyclerView) itemView.findViewById(ViewIds.inboxItemLinks);
            title = (TextView) itemView.findViewById(ViewIds.inboxItemTitle);
            subtitle = (TextView) itemView.findViewById(ViewIds.inboxItemBody);
            icon = (NetworkImageView) itemView.findViewById(ViewIds.inboxItemLogo);
            actionButton = (Button) itemView.findViewById(ViewIds.inboxItemButton);
            badge = (TextView) itemView.findViewById(ViewIds.inboxItemCategory);

        }

        public TextView getSubtitle() {
            return subtitle;
        }

        public Button getActionButton(){
           return actionButton;
        }

        public TextView getBadge() {
            return badge;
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
     * Receives the tapped message, after it has been marked read if it was unread.
     */
    public interface ItemClickListener {
        void onItemClick(InboxMessage inboxMessage);
    }

    /**
     * Receives the message long-pressed on its row or on one of its links.
     */
    public interface ItemLongClickListener {
        void onItemLongClick(InboxMessage inboxMessage);
    }


}
