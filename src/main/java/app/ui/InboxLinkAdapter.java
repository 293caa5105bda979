package app.ui;

import android.content.Context;

import app.inbox.model.GalleryItem;

/**
 * Horizontal gallery links of one inbox offer (OfferAdapter): the links of
 * {@link ProductLinkAdapter}, drawn dark while the offer is highlighted and unread; a tap opens the
 * link and tells the listener (which marks the offer read).
 */
public class InboxLinkAdapter extends ProductLinkAdapter {

    /** Told when one of the offer's links was opened. */
    public interface OnInboxLinkClickListener {
        void onLinkClick();
    }

    public InboxLinkAdapter(GalleryItem[] links, Boolean darkText, Boolean unread,
            final OnInboxLinkClickListener listener, Context context) {
        super(links, Boolean.TRUE.equals(darkText) || Boolean.TRUE.equals(unread), new ProductLinkAdapter.OnLinkClickListener() {
            @Override
            public void onLinkClick() {
                if (listener != null) listener.onLinkClick();
            }
        }, null, context);
    }
}
