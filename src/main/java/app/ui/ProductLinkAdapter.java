/*
 * Shows gallery pictures with captions as items in a nested list, as ProductAdapter does for each
 * product. Pictures load through Glide, and the caption colour follows darkText. A tap first
 * notifies the click listener, then passes the item's URL through MdmPushHandler and opens the
 * result in a Custom Tab. A long press only notifies the long-click listener.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.carousel.LayoutIds;
import app.carousel.MdmPushHandler;
import app.carousel.ViewIds;

import app.inbox.model.GalleryItem;

public class ProductLinkAdapter extends RecyclerView.Adapter<ProductLinkAdapter.LinkViewHolder> {

    /**
     * Indexed directly by adapter position, and getItemCount reports its length.
     */
    private GalleryItem[] links;
    private OnLinkClickListener clickListener;
    private OnLinkLongClickListener longClickListener;
    private Boolean darkText;

    private Context context;

    public ProductLinkAdapter(GalleryItem[] links, Boolean darkText, OnLinkClickListener clickListener, OnLinkLongClickListener longClickListener, Context context) {
        this.links = links;
        this.darkText = darkText;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.context = context;
    }

    public interface OnLinkClickListener {
        void onLinkClick();
    }
    public interface OnLinkLongClickListener {
        void onLinkLongClick();
    }

    @Override
    public void onBindViewHolder(@NonNull final LinkViewHolder holder, int position) {
        Glide.with(context).load(links[position].getPicture()).into(holder.getImageView());

        holder.getLabelText().setText(links[position].getCaption());

        // Captions are opaque black when darkText is set and a dimmed black otherwise. darkText is
        // unboxed here, so it must not be null.
        if (darkText) {
            holder.getLabelText().setTextColor(Color.parseColor("#000000"));
        } else {
            holder.getLabelText().setTextColor(Color.parseColor("#96000000"));
        }

        // Returns false, so the long press is not marked as consumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onLinkLongClick();
                }
                return false;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the launch, so in ProductAdapter the product is marked
                // read even though the tab is opened right after.
                if (clickListener != null) {
                    clickListener.onLinkClick();
                }
                // The position is read at tap time rather than captured at bind, so it follows
                // item moves.
                int position = holder.getAdapterPosition();
                String link = MdmPushHandler.resolveRedirect(links[position].getUrl());
                link = MdmPushHandler.addAdIdToUrl(context.getApplicationContext(), link);

                CustomTabsIntent customTabIntent = new CustomTabsIntent.Builder().setShowTitle(true).build();
                // FLAG_ACTIVITY_NEW_TASK lets the tab start when the given context is not an
                // Activity.
                customTabIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabIntent.launchUrl(context, Uri.parse(link));
            }
        });
    }

    @NonNull
    @Override
    public LinkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View linkView = inflater.inflate(LayoutIds.linkItem, parent, false);

        LinkViewHolder viewHolder = new LinkViewHolder(linkView);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return links.length;
    }

    class LinkViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView labelText;

        LinkViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(ViewIds.linkImage);
            labelText = itemView.findViewById(ViewIds.linkCaption);
        }

        public TextView getLabelText() {
            return labelText;
        }

        public ImageView getImageView() {
            return imageView;
        }
    }
}
