/*
 * Lays out one inbox message's gallery items as a horizontal strip. Each row loads its picture
 * with Glide, shows its caption in a color chosen by the highlighted flag, and opens its URL when
 * tapped. A tap first notifies the parent's click listener. It then passes the URL through
 * MdmPushHandler's redirect resolution and ad-id tagging, and opens the result in a Custom Tab.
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

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.carousel.LayoutIds;
import app.carousel.MdmPushHandler;
import app.carousel.ViewIds;
import app.inbox.model.GalleryItem;

public class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.LinkViewHolder> {

    private GalleryItem[] links;
    /**
     * GroupedAdapter passes the message's unread flag here; true gives black captions and false
     * faded ones. The flag is unboxed on every bind, so it must not be null.
     */
    private Boolean highlighted;
    private OnLinkClickListener clickListener;
    private OnLinkLongClickListener longClickListener;
    private Context context;

    public LinkAdapter(GalleryItem[] links, Boolean highlighted, OnLinkClickListener onLinkClickListener, OnLinkLongClickListener onLinkLongClickListener, Context context) {
        this.links = links;
        this.highlighted = highlighted;
        this.clickListener = onLinkClickListener;
        this.longClickListener = onLinkLongClickListener;
        this.context = context;
    }

    @Override
    public LinkViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Every position uses the same link layout; the view type argument is ignored.
        view = layoutInflater.inflate(LayoutIds.inboxLinkItem, viewGroup, false);
        return new LinkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LinkViewHolder linkViewHolder, int i) {

        Glide.with(context)
                .load(links[i].getPicture())
                .into(linkViewHolder.getIcon());

        linkViewHolder.getLabel().setText(links[i].getCaption());
        // The hex strings match the parent row's title colors, so the strip fades together with
        // the message once it is read.
        if (highlighted) {
            linkViewHolder.getLabel().setTextColor(Color.parseColor("#000000"));
        } else {
            linkViewHolder.getLabel().setTextColor(Color.parseColor("#96000000"));
        }

        linkViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onLinkLongClick();
                }
                // Returning false leaves the long press unconsumed, so the framework can still
                // deliver a click on release, which opens the link.
                return false;
            }
        });
        linkViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position;
                if (clickListener != null) {
                    clickListener.onLinkClick();
                }

                // Read at tap time, after the listener has run, and used directly as an index into
                // the links array.
                position = linkViewHolder.getAdapterPosition();
                String redirect = MdmPushHandler.resolveRedirect(links[position].getUrl());
                String url = MdmPushHandler.addAdIdToUrl(context.getApplicationContext(), redirect);
                CustomTabsIntent build = new CustomTabsIntent.Builder().setShowTitle(true).build();
                // FLAG_ACTIVITY_NEW_TASK lets launchUrl start the tab even when the stored context
                // is not an Activity.
                build.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                build.launchUrl(context, Uri.parse(url));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per gallery item; GroupedAdapter creates this adapter only for a non-empty
        // array.
        return links.length;
    }

    class LinkViewHolder extends RecyclerView.ViewHolder {

        private TextView label;
        private ImageView icon;

        LinkViewHolder(View itemView) {
            super(itemView);
            // Both views are found once per holder and reused on every bind.
            this.icon = (ImageView) itemView.findViewById(ViewIds.linkItemImage);
            this.label = (TextView) itemView.findViewById(ViewIds.linkItemCaption);
        }


        public TextView getLabel() {
            return label;
        }

        public ImageView getIcon() {
            return icon;
        }
    }

    /**
     * Called before the link opens; GroupedAdapter uses it to mark the message read.
     */
    public interface OnLinkClickListener {
        void onLinkClick();
    }

    /**
     * Called on a long press; GroupedAdapter passes it on as a long press on the whole message.
     */
    public interface OnLinkLongClickListener {
        void onLinkLongClick();
    }


}
