/*
 * Builds an Android notification that shows gallery items as a carousel of images with captions,
 * and handles taps on it. start2 loads the large icon and item images on a background thread.
 * showInitialItems then picks up to three items, assignItems loads their bitmaps, and
 * showNotification fills a RemoteViews layout and posts it under the id from
 * carouselState.getLimit(). Taps come back through handleAction with the MdmDisplayRule that the
 * click intent carried: codes 1 and 2 move the window one item and repost, while codes 3 to 6
 * report an open, broadcast a web view and cancel the notification.
 */
package app.carousel;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.images.BitmapLoader;
import app.inbox.model.GalleryItem;
import app.inbox.model.MdmDisplayRule;
import app.inbox.model.MdmNotification;
import app.inbox.model.MdmWebView;

import br.com.quadevo.mdm.libs.android.notification.receivers.MDMCarouselReceiver;
import br.com.quadevo.mdm.libs.android.notification.receivers.MDMNotificationReceiver;
import br.com.quadevo.mdm.libs.android.notification.receivers.MDMNotificationReceiverActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class CarouselNotificationBuilder {

    /**
     * Shared by every step: it carries the notification, the index of the middle shown item
     * (getDisplayCount) and the notification id (getLimit). It is serialized into each click
     * intent, so a later handleAction resumes from the index that was on screen.
     */
    private MdmDisplayRule carouselState;
    private Context context;
    private GalleryItem firstItem;
    private Bitmap firstImage;
    private String firstTitle;
    private GalleryItem middleItem;
    private Bitmap middleImage;
    private String middleTitle;
    private GalleryItem lastItem;
    private Bitmap lastImage;
    private String lastTitle;
    private RemoteViews remoteViews;
    /**
     * Passed straight to NotificationCompat.Builder.setPriority. It is 0 after start2 and -1 after
     * clearState; handleAction does not change it.
     */
    private int priority;
    private Bitmap largeIcon;

    /**
     * Any exception from the cancel is swallowed, including the NullPointerException when
     * carouselState is already null, so the fields below are still reset.
     */
    private void clearState(){
        try {
            NotificationManagerCompat.from(context).cancel(carouselState.getLimit());
        }catch (Exception ignored){

        }
        carouselState = null;
        firstItem = null;
        firstTitle = null;
        firstImage = null;
        middleItem = null;
        middleTitle = null;
        middleImage = null;
        lastItem = null;
        lastTitle = null;
        lastImage = null;
        remoteViews = null;
        largeIcon = null;
        priority = -1;
    }

    private PendingIntent createItemClickIntent(int idItem) {
        Intent intent = new Intent(context, MDMCarouselReceiver.class);
        // A random action makes each Intent differ under Intent.filterEquals, so every call gets
        // its own PendingIntent even when two views share request code 1 or 2.
        intent.setAction(Integer.toString(new Random().nextInt(Integer.MAX_VALUE)));
        Bundle bundle = new Bundle();
        bundle.putInt("CarouselItemClicked", idItem);
        // The rule is snapshotted into the extras at bind time, so a tap carries the display index
        // that was shown when the view was bound.
        bundle.putSerializable("CAROUSEL_SET_UP_KEY", carouselState);
        intent.putExtras(bundle);
        return PendingIntent.getBroadcast(context, idItem, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent createActivityIntent(int idItem){
        List<GalleryItem> items = new ArrayList<>(Arrays.asList(carouselState.getNotification().getContent().getItems()));
        String itemId = null;

        // Codes 3 and 4 both resolve to the middle index and code 5 to the next one. With one or
        // two items the index stays 0, so code 3 gives items[0] and code 5 gives items[1]. Code 6
        // and any other code leave itemId null.
        switch (idItem){
            case 3:
                itemId = items.get(carouselState.getDisplayCount()).getId();
                break;
            case 4:
                itemId = items.get(carouselState.getDisplayCount()).getId();
                break;
            case 5:
                itemId = items.get(carouselState.getDisplayCount() +1).getId();
                break;
            case 6:
                itemId = null;
                break;
        }

        Intent intent = new Intent(context, MDMNotificationReceiverActivity.class);
        intent.putExtra("data_intent_key", carouselState.getNotification());
        intent.putExtra("CAROUSEL_NOTIFICATION_ID_KEY", carouselState.getLimit());
        intent.putExtra("item_id_intent_key", itemId);
        // The current time plus the slot code as request code keeps each activity PendingIntent
        // separate from earlier ones and from the other slots. It is cast to int, so it can be negative.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis() + idItem, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void showInitialItems(){
        List<GalleryItem> items = new ArrayList<>(Arrays.asList(carouselState.getNotification().getContent().getItems()));
            // An empty item array posts nothing.
            if (items.size() > 0) {

                switch (items.size()){
                    case 1:
                       assignItems(items.get(0), null, null);
                       break;
                    case 2:
                        assignItems(items.get(0), null, items.get(1));
                        break;
                    default:
                        // With three or more items the first slot wraps to the end of the list.
                        // For example, 5 items with index 0 give items[4], items[0] and items[1].
                        assignItems(items.get(items.size() - (carouselState.getDisplayCount() + 1)), items.get(carouselState.getDisplayCount()), items.get(carouselState.getDisplayCount() + 1));
                }

            }
    }

    private void openMiddleItem(){
        List<GalleryItem> items = new ArrayList<>(Arrays.asList(carouselState.getNotification().getContent().getItems()));
        // Uses the same middle index that code 4 resolves to in createActivityIntent.
        GalleryItem item = items.get(carouselState.getDisplayCount());
        middleItem = item;
        openItem(item);
    }

    private void openLastItem(){
        List<GalleryItem> items = new ArrayList<>(Arrays.asList(carouselState.getNotification().getContent().getItems()));
        GalleryItem item = items.get(carouselState.getDisplayCount() + 1);
        lastItem = item;
        openItem(item);
    }

    private void showPreviousItem(){
        List<GalleryItem> items = new ArrayList<>(Arrays.asList(carouselState.getNotification().getContent().getItems()));
        GalleryItem previousLastItem;
        GalleryItem previousMiddleItem;
        GalleryItem previousFirstItem;

        // Only reached from the three-or-more-item layout, where the previous button and the first
        // container are bound. The switch keeps the window wrapping at both ends.
        if (items.size() > carouselState.getDisplayCount()) {
            switch (carouselState.getDisplayCount()){
                // Going back from index 0 wraps to the end. For example, 4 items move the index to
                // 3 and show items[2], items[3], items[0] in the first, middle and last slots.
                case 0:
                    carouselState.setDisplayCount(items.size() - 1);
                    previousLastItem = items.get(carouselState.getDisplayCount() - 1);
                    previousMiddleItem = items.get(carouselState.getDisplayCount());
                    previousFirstItem = items.get(0);
                    assignItems(previousLastItem, previousMiddleItem, previousFirstItem);
                    break;
                case 1:
                    // From index 1 the index becomes 0, and the first slot wraps to the last item:
                    // with 4 items the slots show items[3], items[0], items[1].
                    carouselState.setDisplayCount(0);
                    previousLastItem = items.get(items.size() - 1);
                    previousMiddleItem = items.get(carouselState.getDisplayCount());
                    previousFirstItem = items.get(carouselState.getDisplayCount() + 1);
                    assignItems(previousLastItem, previousMiddleItem, previousFirstItem);
                    break;
                default:
                    carouselState.setDisplayCount(carouselState.getDisplayCount() - 1);
                    previousLastItem = items.get(carouselState.getDisplayCount() - 1);
                    previousMiddleItem = items.get(carouselState.getDisplayCount());
                    previousFirstItem = items.get(carouselState.getDisplayCount() + 1);
                    assignItems(previousLastItem, previousMiddleItem, previousFirstItem);
            }
            // Reports the new middle item as the one the user moved to.
            MdmPushHandler.reportInteractionAsync(carouselState.getNotification(), items.get(carouselState.getDisplayCount()).getId(), context);
        }
    }

    private void openFirstItem(){
        List<GalleryItem> items = new ArrayList<>(Arrays.asList(carouselState.getNotification().getContent().getItems()));
        // Reads the middle index, the same item that code 3 resolves to in createActivityIntent.
        GalleryItem item = items.get(carouselState.getDisplayCount());
        firstItem = item;
        openItem(item);
    }

    private void openInbox(){
        // Reports an open with no item id, then broadcasts the notification's own web view instead
        // of an item's.
        MdmPushHandler.reportOpenAsync(carouselState.getNotification(), null, false, context);

        Intent intent = new Intent(context, MDMNotificationReceiver.class);
        Bundle bundle = new Bundle();
        MdmWebView webView = carouselState.getNotification().getContent().getWebView();
        bundle.putSerializable("webview_intent_key", webView);
        bundle.putBoolean("is_inbox_intent_key", carouselState.getNotification().hasFeature(MdmNotification.MdmChannel.INBOX));
        intent.putExtras(bundle);
        context.getApplicationContext().sendBroadcast(intent);
        // Clearing state also cancels the posted notification.
        clearState();
    }

    private void showNextItem(){
        List<GalleryItem> items = new ArrayList<>(Arrays.asList(carouselState.getNotification().getContent().getItems()));
        GalleryItem nextFirstItem;
        GalleryItem nextMiddleItem;
        GalleryItem nextLastItem;

        if (items.size() > carouselState.getDisplayCount()) {
            // The switch value is how many items remain from the middle index to the end, which
            // decides whether the window wraps.
            switch (items.size() - carouselState.getDisplayCount()){
                // The middle item is the last one, so the index wraps to 0. With 4 items and index
                // 3, the slots show items[3], items[0], items[1].
                case 1:
                    carouselState.setDisplayCount(0);
                    nextFirstItem = items.get(items.size() - 1);
                    nextMiddleItem = items.get(carouselState.getDisplayCount());
                    nextLastItem = items.get(carouselState.getDisplayCount() + 1);
                    assignItems(nextFirstItem, nextMiddleItem, nextLastItem);
                    break;
                // The middle item is second to last, so the index moves to the last item and only
                // the third slot wraps. With 4 items and index 2, the index becomes 3 and the
                // slots show items[2], items[3], items[0].
                case 2:
                    carouselState.setDisplayCount(carouselState.getDisplayCount() + 1);
                    nextFirstItem = items.get(carouselState.getDisplayCount() - 1);
                    nextMiddleItem = items.get(carouselState.getDisplayCount());
                    nextLastItem = items.get(0);
                    assignItems(nextFirstItem, nextMiddleItem, nextLastItem);
                    break;
                default:
                    // No wrap is needed. With 5 items and index 1, the index becomes 2 and the
                    // slots show items[1], items[2], items[3].
                    carouselState.setDisplayCount(carouselState.getDisplayCount() + 1);
                    nextFirstItem = items.get(carouselState.getDisplayCount() - 1);
                    nextMiddleItem = items.get(carouselState.getDisplayCount());
                    nextLastItem = items.get(carouselState.getDisplayCount() + 1);
                    assignItems(nextFirstItem, nextMiddleItem, nextLastItem);
            }
            MdmPushHandler.reportInteractionAsync(carouselState.getNotification(), items.get(carouselState.getDisplayCount()).getId(), context);
        }
    }

    private void assignItems(GalleryItem item1, GalleryItem item2, GalleryItem item3){
        // Placeholders are created only for slots still null. A null argument below then leaves
        // that slot's previous item, caption and image as they were.
        if (firstItem == null){
            firstItem = new GalleryItem();
        }

        if (middleItem == null){
            middleItem = new GalleryItem();
        }

        if (lastItem == null){
            lastItem = new GalleryItem();
        }

        if (item1 != null){
            firstItem = item1;
            firstTitle = item1.getCaption();
            // The bitmap key joins the notification id and the item id, so images of different
            // notifications do not collide.
            firstImage = BitmapLoader.loadBitmap(context, "CarouselImage" + carouselState.getNotification().getId() + item1.getId());
        }

        if (item2 != null){
            middleItem = item2;
            middleTitle = item2.getCaption();
            middleImage = BitmapLoader.loadBitmap(context, "CarouselImage" + carouselState.getNotification().getId() + item2.getId());
        }

        if (item3 != null){
            lastItem = item3;
            lastTitle = item3.getCaption();
            lastImage = BitmapLoader.loadBitmap(context, "CarouselImage" + carouselState.getNotification().getId() + item3.getId());
        }

        // Every assignment reposts the notification, so navigation updates it in place under the
        // same id.
        showNotification();
    }

    private void openItem(GalleryItem item) {
        // Reports the tapped item, then sends its caption and URL as a web view to
        // MDMNotificationReceiver through the application context.
        MdmPushHandler.reportOpenAsync(carouselState.getNotification(), item.getId(), false, context);
        MdmWebView webView = new MdmWebView(item.getCaption(), item.getUrl());

        Intent intent = new Intent(context, MDMNotificationReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("webview_intent_key", webView);
        bundle.putBoolean("is_inbox_intent_key", carouselState.getNotification().hasFeature(MdmNotification.MdmChannel.INBOX));
        intent.putExtras(bundle);
        context.getApplicationContext().sendBroadcast(intent);
        // Clearing state cancels the carousel once an item has been opened.
        clearState();
    }

    private void bindClickIntents(RemoteViews remoteViews){
        List<GalleryItem> items = new ArrayList<>(Arrays.asList(carouselState.getNotification().getContent().getItems()));

        // With one or two items there are no navigation buttons. The visible containers open the
        // activity directly with item codes.
        if (items.size() == 1){
            PendingIntent pendingIntentItem1 = createActivityIntent(3);
            remoteViews.setOnClickPendingIntent(ViewIds.firstItemContainer, pendingIntentItem1);
        }else if (items.size() == 2){
            PendingIntent pendingIntentItem1 = createActivityIntent(3);
            remoteViews.setOnClickPendingIntent(ViewIds.firstItemContainer, pendingIntentItem1);

            PendingIntent pendingIntentItem3 = createActivityIntent(5);
            remoteViews.setOnClickPendingIntent(ViewIds.lastItemContainer, pendingIntentItem3);
        }else{
            // The previous button and the first container share code 1, and the next button and
            // the last container share code 2. Tapping a side image therefore scrolls toward it,
            // and only the middle image opens an item.
            PendingIntent pendingIntentPrevious = createItemClickIntent(1);
            remoteViews.setOnClickPendingIntent(ViewIds.previousButton, pendingIntentPrevious);
            PendingIntent pendingIntentNext = createItemClickIntent(2);
            remoteViews.setOnClickPendingIntent(ViewIds.nextButton, pendingIntentNext);

            PendingIntent pendingIntentItem1 = createItemClickIntent(1);
            remoteViews.setOnClickPendingIntent(ViewIds.firstItemContainer, pendingIntentItem1);

            PendingIntent pendingIntentItem3 = createItemClickIntent(2);
            remoteViews.setOnClickPendingIntent(ViewIds.lastItemContainer, pendingIntentItem3);

            PendingIntent pendingIntentItem2 = createActivityIntent(4);
            remoteViews.setOnClickPendingIntent(ViewIds.middleItemContainer, pendingIntentItem2);

        }
    }

    private void bindHeader(RemoteViews remoteViews){
        // The header is bound only when the RemoteViews is first created, so later reposts keep
        // the first title, body and icon.
        if (carouselState.getNotification().getIconLarge() != null) {
            remoteViews.setImageViewBitmap(ViewIds.largeIcon, largeIcon);
        } else {
            remoteViews.setViewVisibility(ViewIds.largeIcon, View.GONE);
        }
        remoteViews.setTextViewText(ViewIds.title, carouselState.getNotification().getTitle());
        remoteViews.setTextViewText(ViewIds.body, carouselState.getNotification().getBody());
    }

    private void bindImages(RemoteViews remoteViews){
        // A slot whose image is null gets neither image nor caption, so it keeps whatever the
        // layout or an earlier bind put there.
        if (firstImage != null){
            remoteViews.setImageViewBitmap(ViewIds.firstImage, firstImage);
            remoteViews.setTextViewText(ViewIds.firstCaption, firstTitle);
        }

        if (middleImage != null){
            remoteViews.setImageViewBitmap(ViewIds.middleImage, middleImage);
            remoteViews.setTextViewText(ViewIds.middleCaption, middleTitle);
        }

        if (lastImage != null){
            remoteViews.setImageViewBitmap(ViewIds.lastImage, lastImage);
            remoteViews.setTextViewText(ViewIds.lastCaption, lastTitle);
        }
    }

    private void updateVisibility(RemoteViews remoteViews){
        List<GalleryItem> items = new ArrayList<>(Arrays.asList(carouselState.getNotification().getContent().getItems()));

        // With three or more items no visibility is changed here, so the layout's own defaults
        // apply.
        if (items.size() == 1){
            remoteViews.setViewVisibility(ViewIds.firstItemContainer, View.VISIBLE);
            remoteViews.setViewVisibility(ViewIds.lastItemContainer, View.GONE);
        }else if (items.size() == 2){
            remoteViews.setViewVisibility(ViewIds.firstItemContainer, View.VISIBLE);
            remoteViews.setViewVisibility(ViewIds.lastItemContainer, View.VISIBLE);
        }
    }

    private void showNotification(){
        List<GalleryItem> items = new ArrayList<>(Arrays.asList(carouselState.getNotification().getContent().getItems()));

        if (items.size() > 0) {
            // The layout is chosen once per RemoteViews: fewer than three items use the compact
            // layout without navigation, more use the full carousel.
            if (remoteViews == null){
                if (items.size() < 3) {
                    remoteViews = new RemoteViews(context.getApplicationContext().getPackageName(), LayoutIds.compactCarousel);
                }else{
                    remoteViews = new RemoteViews(context.getApplicationContext().getPackageName(), LayoutIds.carousel);
                }
                bindHeader(remoteViews);
            }

            updateVisibility(remoteViews);
            bindImages(remoteViews);
            bindClickIntents(remoteViews);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "handsMDM");
            builder.setSmallIcon(NotificationIcons.smallIconRes);
            if (carouselState.getNotification().getIconLarge() != null) {
                builder.setLargeIcon(largeIcon);
            }
            builder.setContentTitle(carouselState.getNotification().getTitle());
            builder.setContentText(carouselState.getNotification().getBody());
            builder.setPriority(priority);
            // Reposting on each scroll replaces the notification under the same id without
            // alerting again.
            builder.setOnlyAlertOnce(true);
            builder.setAutoCancel(true);
            builder.setCustomBigContentView(remoteViews);
            // Tapping the notification body uses code 6, which opens the activity with a null item
            // id.
            builder.setContentIntent(createActivityIntent(6));
            Notification not = builder.build();
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel must exist on Android O and later before notify. Creating it again with
            // the same id does not change its importance.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("handsMDM", "Push Notifications", NotificationManager.IMPORTANCE_DEFAULT);
                nm.createNotificationChannel(channel);
            }
            // The id from getLimit is the same one clearState cancels, so each repost replaces the
            // shown carousel.
            nm.notify(carouselState.getLimit(), not);
        }
    }

    public void start2(final MdmNotification notification, final Context context) {
        this.context = context;
        // Each new carousel gets a fresh rule for this notification with an id from
        // NotificationIdGenerator, so separate carousels do not replace one another.
        this.carouselState = new MdmDisplayRule(notification, 0, NotificationIdGenerator.nextId());
        this.priority = 0;

        final List<GalleryItem> items = new ArrayList<>(Arrays.asList(notification.getContent().getItems()));

        if (items.size() > 0) {
            // Bitmap loading runs off the calling thread, and showInitialItems, and therefore
            // notify, runs on this same background thread after the images are ready.
            new Thread() {
                @Override
                public void run() {
                    largeIcon = BitmapLoader.loadIcon(CarouselNotificationBuilder.this.context, notification.getIconLarge(), notification.getId());
                    BitmapLoader.preloadImages(CarouselNotificationBuilder.this.context, items, notification.getId());
                    showInitialItems();
                }
            }.start();
        }
    }

    public void handleAction(int idItem, final MdmDisplayRule mdmDisplayRule, final Context context) {
        this.context = context;
        this.carouselState = mdmDisplayRule;
        // The large icon is reloaded from storage by a key built from the notification id, because
        // this call may run on a builder that never ran start2.
        this.largeIcon = BitmapLoader.loadBitmap(context, "CarouselImage" + carouselState.getNotification().getId() + "LargeIcon");

        // An unknown code does nothing beyond loading the icon. Codes 1 and 2 repost the
        // notification, while codes 3 to 6 end by cancelling it through clearState.
        switch (idItem) {
            case 1:
                showPreviousItem();
                break;
            case 2:
                showNextItem();
                break;
            case 3:
                openFirstItem();
                break;
            case 4:
                openMiddleItem();
                break;
            case 5:
                openLastItem();
                break;
            case 6:
                openInbox();
                break;
        }
    }

}
