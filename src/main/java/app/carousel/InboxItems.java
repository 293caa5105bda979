/*
 * Builds one inbox list from stored notifications whose highlight marks them for the inbox and
 * stored coupons whose content marks them for the inbox. Each is wrapped in an InboxEntry and the
 * list is sorted by id. findItem searches this combined list.
 */
package app.carousel;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.inbox.model.CouponItem;
import app.inbox.model.CouponsItems;
import app.inbox.model.InboxEntry;
import app.inbox.model.MdmHighlight;
import app.inbox.model.NotificationItem;

public class InboxItems {

    /**
     * Rebuilds and scans the whole list on each call. If several entries share the id, the last
     * one in sorted order wins; if none match, the result is null.
     */
    public static InboxEntry findItem(Context context, String id){
        List<InboxEntry> inboxItems = getItems(context);
        InboxEntry inboxItem = null;
        for (InboxEntry entry : inboxItems) {
            if (entry.getId().equals(id)) {
                inboxItem = entry;
            }
        }
        return inboxItem;
    }

    public static List<InboxEntry> getItems(Context context) {
        List<InboxEntry> inboxItems = new ArrayList();

        //Add notifications
        NotificationItem[] notifications = NotificationInbox.getNotifications(context);
        if (notifications != null && notifications.length > 0) {
            for (NotificationItem item : notifications) {
                MdmHighlight highlight = item.getData().getContent().getHighlight();

                if (highlight != null && highlight.getInbox()){
                    InboxEntry inboxItem = new InboxEntry(item);
                    inboxItems.add(inboxItem);
                }
            }
        }

        //Add coupons
        CouponsItems coupons = CouponManager.getCoupons(context);
        if (coupons !=  null && coupons.getCoupons() != null && coupons.getCoupons().length > 0) {
            CouponItem[] items = coupons.getCoupons();
            for (CouponItem item : items) {
                // The flag is checked for null before unboxing, so a coupon without it is skipped
                // instead of throwing.
                if (item.getContent().getInbox() != null && item.getContent().getInbox()) {
                    InboxEntry inboxItem = new InboxEntry(item);
                    inboxItems.add(inboxItem);
                }
            }
        }

        Collections.sort(inboxItems, new Comparator<InboxEntry>() {
            @Override public int compare(InboxEntry p1, InboxEntry p2) {
                return p1.getId().compareTo(p2.getId());
            }
        });

        return inboxItems;
    }
}
