/*
 * Builds and updates an expanded push notification that shows up to three gallery items from an
 * MdmNotification side by side and lets the user page through them. show starts a fresh rule at
 * display count 0, fetches images on a background thread and then draws the first set of items.
 * handleAction rebuilds state from a rule passed back with a click, then pages left or right or
 * opens an item or the inbox. Every path ends either in setItems, which loads the slot bitmaps and
 * calls buildNotification, or in reset, which cancels the notification and clears all fields. The
 * rule's display count, the index of the centre item, is the paging state that each click intent
 * carries forward.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class CarouselNotification {

	private Context context;
	/**
	 * Holds the notification and the current display count, and is put into every click intent; it
	 * is null after reset, so any bind or build call before show or handleAction would throw a
	 * NullPointerException.
	 */
	private MdmDisplayRule carousel;
	/**
	 * Slot state (item, caption, bitmap) for left, centre and right is set by setItems; a slot
	 * whose argument is null keeps its previous values.
	 */
	private GalleryItem leftItem;
	private String leftTitle;
	private Bitmap leftImage;
	private GalleryItem centerItem;
	private String centerTitle;
	private Bitmap centerImage;
	private GalleryItem rightItem;
	private String rightTitle;
	private Bitmap rightImage;
	/**
	 * Created once per instance by buildNotification and reused, so the layout choice and the
	 * texts from bindTexts stay fixed until reset clears it.
	 */
	private RemoteViews views;
	/**
	 * Fetched in show, or read in handleAction by the key CarouselImage + notification id +
	 * LargeIcon.
	 */
	private Bitmap largeIcon;
	/**
	 * show sets PRIORITY_DEFAULT and handleAction does not, so a new instance keeps the int
	 * default 0, which equals PRIORITY_DEFAULT; reset sets -1.
	 */
	private int priority;

	/**
	 * Show carousel.
	 * @param notification
	 */
	public void show(final MdmNotification notification, Context context) {
		this.context = context;
		// Starting at display count 0 puts item 0 in the centre and, with three or more items, the
		// last item on the left.
		this.carousel = new MdmDisplayRule(notification, 0, NotificationIdGenerator.nextId());
		this.priority = Notification.PRIORITY_DEFAULT;
		final ArrayList<GalleryItem> notifications = new ArrayList<GalleryItem>(Arrays.asList(notification.getContent().getItems()));
		// With no items nothing is fetched or posted.
		if (notifications.size() > 0) {
			// Fetching runs off the caller's thread, and showInitialItems runs on this same thread
			// only after both fetches return, so the loadBitmap calls in setItems come after
			// fetchImages; the notification is also posted from this thread.
			Thread thread = new Thread() {
				@Override
				public void run() {
					largeIcon = BitmapLoader.fetchLargeIcon(CarouselNotification.this.context, notification.getIconLarge(), notification.getId());
					BitmapLoader.fetchImages(CarouselNotification.this.context, notifications, notification.getId());
					showInitialItems();
				}
			};
			thread.start();
		}
	}

	/**
	 * Rebuild carousel and handle an action.
	 * 
	 * @param action
	 * @param context
	 * @param carousel
	 */
	public void handleAction(int action, MdmDisplayRule carousel, Context context) {
		this.context = context;
		this.carousel = carousel;
		// An instance built to handle a click has no icon from show, so the icon is read back by
		// key.
		this.largeIcon = BitmapLoader.loadBitmap(this.context, new StringBuilder().append("CarouselImage").append(this.carousel.getNotification().getId()).append("LargeIcon").toString());
		// Codes match those given to createActionIntent: 1 previous, 2 next, 3 left item, 4 centre
		// item, 5 right item, 6 inbox; any other value does nothing.
		switch(action) {
		case 1:
			movePrevious();
			break;
		case 2:
			moveNext();
			break;
		case 3:
			openLeftItem();
			break;
		case 4:
			openCenterItem();
			break;
		case 5:
			openRightItem();
			break;
		case 6:
			openInbox();
			break;
		}
	}
	
	/**
	 * Set text and image for each item.
	 */
	private void showInitialItems() {
		// One item fills only the left slot and two fill left and right; three or more wrap around
		// the display count, so with 5 items and display count 0 the slots get indices 4, 0 and 1.
		ArrayList<GalleryItem> items = new ArrayList<GalleryItem>(Arrays.asList(this.carousel.getNotification().getContent().getItems()));
		if (items.size() > 0) {			
			if (items.size() == 1) {
				setItems(items.get(0), null, null);
			} else if (items.size() == 2) {
				setItems(items.get(0), null, items.get(1));
			} else {
				setItems(
						items.get(items.size() - (carousel.getDisplayCount() + 1)), 
						items.get(carousel.getDisplayCount()), 
						items.get(carousel.getDisplayCount() + 1));
			}
		}
	}
	
	/**
	 * When click on left item, report open to mdm and open item.
	 */
	private void openLeftItem() {
		// Uses the display count, not the index before it: action 3 is bound only in the one- and
		// two-item layouts, where no arrows are bound and the count stays 0, so this opens item 0,
		// the one shown in the left slot.
		GalleryItem item = new ArrayList<GalleryItem>(Arrays.asList(this.carousel.getNotification().getContent().getItems())).get(carousel.getDisplayCount());		
		this.leftItem = item;
		openItem(item);
	}
	
	/**
	 * When click on center item, report open to mdm and open item.
	 */
	private void openCenterItem() {
		// Action 4 is bound only in the layout for three or more items, where the display count is
		// the centre index.
		GalleryItem item = new ArrayList<GalleryItem>(Arrays.asList(this.carousel.getNotification().getContent().getItems())).get(carousel.getDisplayCount());		
		this.centerItem = item;
		openItem(item);
	}
	
	/**
	 * When click on right item, report open to mdm and open item.
	 */
	private void openRightItem() {
		// In the two-item layout the display count stays 0, so index 1 is the item shown on the
		// right.
		GalleryItem item = new ArrayList<GalleryItem>(Arrays.asList(this.carousel.getNotification().getContent().getItems())).get(carousel.getDisplayCount() + 1);		
		this.rightItem = item;
		openItem(item);
	}
	
	/**
	 * Open inbox.	
	 */
	private void openInbox() {
		// Report open to mdm
		MdmPushHandler.reportOpenAsync(carousel.getNotification(), null, Boolean.FALSE, this.context);
		// Open item
		Intent i = new Intent(this.context, MDMNotificationReceiver.class);
		Bundle b = new Bundle();
		// Sends the notification's own web view rather than an item's, plus whether the
		// notification has the INBOX channel feature.
		b.putSerializable("webview_intent_key", this.carousel.getNotification().getContent().getWebView());
		b.putBoolean("is_inbox_intent_key", this.carousel.getNotification().hasFeature(MdmNotification.MdmChannel.INBOX));
		i.putExtras(b);
		context.getApplicationContext().sendBroadcast(i);
		// Reset
		reset();
	}
	
	/**
	 * When click on the item, report open to mdm and open item.
	 * @param item
	 */
	private void openItem(GalleryItem item) {
		// Report open to mdm
		MdmPushHandler.reportOpenAsync(this.carousel.getNotification(), item.getId(), Boolean.FALSE, this.context);
		// Open item
		MdmWebView webView = new MdmWebView(item.getCaption(), item.getUrl());
		// Same broadcast as openInbox, except the web view is built from the clicked item's
		// caption and URL.
		Intent i = new Intent(this.context, MDMNotificationReceiver.class);
		Bundle b = new Bundle();
		b.putSerializable("webview_intent_key", webView);
		b.putBoolean("is_inbox_intent_key", this.carousel.getNotification().hasFeature(MdmNotification.MdmChannel.INBOX));
		i.putExtras(b);
		context.getApplicationContext().sendBroadcast(i);
		// Reset
		reset();
	}
	
	/**
	 * When click on left arrow, report interaction to MDM and change carousel items.
	 */
	private void movePrevious() {
		ArrayList<GalleryItem> items = new ArrayList<GalleryItem>(Arrays.asList(this.carousel.getNotification().getContent().getItems()));
		// The guard only checks that the display count is inside the list; the views that send
		// action 1 are bound only when there are three or more items.
		if (items.size() > this.carousel.getDisplayCount()) {
			// Going back from 0 wraps to the last item: with 5 items the count becomes 4 and the
			// slots get 3, 4 and 0.
			switch (carousel.getDisplayCount()) {
			case 0:
				carousel.setDisplayCount(items.size() - 1);
				setItems(
						items.get(carousel.getDisplayCount() - 1), 
						items.get(carousel.getDisplayCount()), 
						items.get(0));
				break;
			// From 1 the centre becomes item 0 and the left slot wraps to the last item.
			case 1:
				carousel.setDisplayCount(0);
				setItems(
						items.get(items.size() - 1), 
						items.get(carousel.getDisplayCount()), 
						items.get(carousel.getDisplayCount() + 1));
				break;
			// Otherwise all three step back by one; from display count 3 the slots become 1, 2 and
			// 3.
			default:
				carousel.setDisplayCount(carousel.getDisplayCount() - 1);
				setItems(
						items.get(carousel.getDisplayCount() - 1), 
						items.get(carousel.getDisplayCount()), 
						items.get(carousel.getDisplayCount() + 1));
				break;
			}
			// Report interaction to MDM.
			MdmPushHandler.reportInteractionAsync(this.carousel.getNotification(), items.get(carousel.getDisplayCount()).getId(), this.context);
		}
	}
	
	/**
	 * When click on right arrow, report interaction to MDM and change carousel items.
	 */
	private void moveNext() {
		ArrayList<GalleryItem> items = new ArrayList<GalleryItem>(Arrays.asList(this.carousel.getNotification().getContent().getItems()));
		if (items.size() > this.carousel.getDisplayCount()) {
			// Switches on how far the centre is from the end: 1 means it is the last item and 2
			// the second to last, where only the right slot wraps.
			switch (items.size() - carousel.getDisplayCount()) {
			// From the last item it wraps to 0; with 5 items the slots become 4, 0 and 1.
			case 1:
				carousel.setDisplayCount(0);
				setItems(
						items.get(items.size() - 1), 
						items.get(0), 
						items.get(1));
				break;
			// With 5 items and display count 3 the count becomes 4 and the slots become 3, 4 and
			// 0.
			case 2:
				carousel.setDisplayCount(carousel.getDisplayCount() + 1);
				setItems(
						items.get(carousel.getDisplayCount() - 1), 
						items.get(carousel.getDisplayCount()), 
						items.get(0));
				break;
			default:
				carousel.setDisplayCount(carousel.getDisplayCount() + 1);
				setItems(
						items.get(carousel.getDisplayCount() - 1), 
						items.get(carousel.getDisplayCount()), 
						items.get(carousel.getDisplayCount() + 1));
				break;
			}
			// Report interaction to MDM.
			MdmPushHandler.reportInteractionAsync(this.carousel.getNotification(), items.get(carousel.getDisplayCount()).getId(), this.context);
		}
	}
	
	/**
	 * Set the items of the carousel.
	 * @param left
	 * @param center
	 * @param right
	 */
	private void setItems(GalleryItem left, GalleryItem center, GalleryItem right) {
		// Empty placeholders keep every slot item non-null even when a slot is never filled, as in
		// the one-item layout.
		if (this.leftItem == null) {
			this.leftItem = new GalleryItem();
		}
		if (this.centerItem == null) {
			this.centerItem = new GalleryItem();
		}
		if (this.rightItem == null) {
			this.rightItem = new GalleryItem();
		}
		// Each image is read by the key CarouselImage + notification id + item id.
		if (left != null) {
			this.leftItem = left;
			this.leftTitle = left.getCaption();
			this.leftImage = BitmapLoader.loadBitmap(this.context, new StringBuilder().append("CarouselImage").append(this.carousel.getNotification().getId()).append(left.getId()).toString());
		} 
		if (center != null) {
			this.centerItem = center;
			this.centerTitle = center.getCaption();
			this.centerImage = BitmapLoader.loadBitmap(this.context, new StringBuilder().append("CarouselImage").append(this.carousel.getNotification().getId()).append(center.getId()).toString());
		} 
		if (right != null) {
			this.rightItem = right;
			this.rightTitle = right.getCaption();
			this.rightImage = BitmapLoader.loadBitmap(this.context, new StringBuilder().append("CarouselImage").append(this.carousel.getNotification().getId()).append(right.getId()).toString());
		}
		// Each call redraws and reposts the whole notification.
		this.buildNotification();
	}
		
	/**
	 * Reset values.
	 */
	private void reset() {
		// Cancels with the same id buildNotification posts under, so the carousel disappears once
		// an item or the inbox is opened.
		try {
			// An exception from this call is ignored.
			NotificationManagerCompat.from(this.context).cancel(this.carousel.getLimit());
		} catch (Exception ignore) {
		}
		// Callers must finish using carousel before calling reset; afterwards the instance needs
		// show or handleAction before it can build again.
		this.carousel = null;
		this.leftItem = null;
		this.leftTitle = null;
		this.leftImage = null;
		this.centerItem = null;
		this.centerTitle = null;
		this.centerImage = null;
		this.rightItem = null;
		this.rightTitle = null;
		this.rightImage = null;
		this.views = null;
		this.largeIcon = null;
		this.priority = -1;
	}
	
	/**
	 * Bind pending intents to the components of the layout.
	 * @param container
	 */
	private void bindClickIntents(RemoteViews container) {
		ArrayList<GalleryItem> items = new ArrayList<GalleryItem>(Arrays.asList(this.carousel.getNotification().getContent().getItems()));
		// One item: the left slot view opens item 0 through action 3.
		if (items.size() == 1) {
			// Center
			PendingIntent centerIntent = createActionIntent(3);
			container.setOnClickPendingIntent(ViewIds.leftItem, centerIntent);
		} else if (items.size() == 2) {
			// Center
			PendingIntent centerIntent1 = createActionIntent(3);
			container.setOnClickPendingIntent(ViewIds.leftItem, centerIntent1);
			// Right
			PendingIntent rightIntent = createActionIntent(5);
			container.setOnClickPendingIntent(ViewIds.rightItem, rightIntent);
		} else {
			// Arrows
			PendingIntent leftArrowIntent = createActionIntent(1);
			container.setOnClickPendingIntent(ViewIds.leftArrow, leftArrowIntent);
			PendingIntent rightArrowIntent = createActionIntent(2);
			container.setOnClickPendingIntent(ViewIds.rightArrow, rightArrowIntent);
			// Left
			PendingIntent leftIntent = createActionIntent(1);
			container.setOnClickPendingIntent(ViewIds.leftItem, leftIntent);
			// Right
			PendingIntent rightIntent = createActionIntent(2);
			container.setOnClickPendingIntent(ViewIds.rightItem, rightIntent);
			// Center
			PendingIntent centerIntent = createActionIntent(4);
			container.setOnClickPendingIntent(ViewIds.centerItem, centerIntent);
		}
	}
	
	/**
	 * Bind title, body and large icon.
	 * @param container
	 */
	private void bindTexts(RemoteViews container) {
		// The large icon view is hidden when the notification has no large icon; this runs only
		// when the RemoteViews are first created.
		if (this.carousel.getNotification().getIconLarge() != null) {
			container.setImageViewBitmap(ViewIds.largeIcon, this.largeIcon);
		} else{
			container.setViewVisibility(ViewIds.largeIcon, android.view.View.GONE);
		}
		container.setTextViewText(ViewIds.title, this.carousel.getNotification().getTitle());
		container.setTextViewText(ViewIds.body, this.carousel.getNotification().getBody());
	}
	
	/**
	 * Bind images and titles of the items.
	 * @param container
	 */
	private void bindImages(RemoteViews container) {
		// Images
		if (this.leftImage != null) {
			// A caption is set only together with its image, so a slot whose bitmap is null shows
			// neither.
			container.setImageViewBitmap(ViewIds.leftImage, this.leftImage);
			container.setTextViewText(ViewIds.leftTitle, this.leftTitle);
		}
		if (this.centerImage != null) {
			container.setImageViewBitmap(ViewIds.centerImage, this.centerImage);
			container.setTextViewText(ViewIds.centerTitle, this.centerTitle);
		}
		if (this.rightImage != null) {
			container.setImageViewBitmap(ViewIds.rightImage, this.rightImage);
			container.setTextViewText(ViewIds.rightTitle, this.rightTitle);
		}
	}
	
	/**
	 * Bind visibility of the components.
	 * @param container
	 */
	private void bindVisibility(RemoteViews container) {
		ArrayList<GalleryItem> items = new ArrayList<GalleryItem>(Arrays.asList(this.carousel.getNotification().getContent().getItems()));
		// The one-item layout shows the item in the left slot view and hides the right; with three
		// or more items the layout's own visibility is left unchanged.
		if (items.size() == 1) {
			// Center visible
			container.setViewVisibility(ViewIds.leftItem, android.view.View.VISIBLE);
			// Right gone
			container.setViewVisibility(ViewIds.rightItem, android.view.View.GONE);
		} else if (items.size() == 2) {
			// Center visible
			container.setViewVisibility(ViewIds.leftItem, android.view.View.VISIBLE);
			// Right visible
			container.setViewVisibility(ViewIds.rightItem, android.view.View.VISIBLE);
		}
	}
	
	/**
	 * Build notification.  
	 */
	@SuppressWarnings("deprecation")
	private void buildNotification() {
		ArrayList<GalleryItem> items = new ArrayList<GalleryItem>(Arrays.asList(this.carousel.getNotification().getContent().getItems()));
		// views is reused, so the layout picked here from the item count at first build stays for
		// this instance.
		if (items.size() > 0) {
			// Init view.
			if (this.views == null) {
				// Fewer than three items use the small layout, otherwise the full carousel; each
				// has its own legacy layout below Android 9 (API 28).
				if (items.size() < 3) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
						views = new RemoteViews(context.getApplicationContext().getPackageName(), LayoutIds.carouselSmallLegacy);
					} else {
						views = new RemoteViews(context.getApplicationContext().getPackageName(), LayoutIds.carouselSmall);						
					}
				} else {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
						views = new RemoteViews(context.getApplicationContext().getPackageName(), LayoutIds.carouselLegacy);
					} else {
						views = new RemoteViews(context.getApplicationContext().getPackageName(), LayoutIds.carousel);
					}
				}
				this.bindTexts(views);
			}
			// Bind visibility.
			bindVisibility(views);
			// Bind images.
			bindImages(views);
			// Bind click intents.
			bindClickIntents(views);
			// Build notification.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "handsMDM");
			builder.setSmallIcon(NotificationIcons.smallIconRes);
			if (this.carousel.getNotification().getIconLarge() != null) {
				builder.setLargeIcon(this.largeIcon);
			}
			builder.setContentTitle(this.carousel.getNotification().getTitle());
			builder.setContentText(this.carousel.getNotification().getBody());
			builder.setPriority(this.priority);
			// Reposting under the same id on every page change then does not sound or vibrate
			// again.
			builder.setOnlyAlertOnce(true);
			builder.setAutoCancel(true);
			// Tapping the collapsed body sends action 6, which handleAction maps to openInbox.
			builder.setContentIntent(this.createActionIntent(6));
			// The carousel is attached by assigning the deprecated bigContentView field after
			// build, which is why deprecation warnings are suppressed.
			Notification pushNotification = builder.build();
			// Add carousel views.
			pushNotification.bigContentView = views;
			// Show notification.
			NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			// Channels exist from Android 8 on; the id must match the builder's channel id, and
			// creating an existing channel again with the same values does nothing.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel notificationChannel = new NotificationChannel("handsMDM", "Hands MDM", NotificationManager.IMPORTANCE_DEFAULT);
				notificationManager.createNotificationChannel(notificationChannel);
			}
			// The rule's limit serves as the notification id, so each rebuild replaces the same
			// notification and reset can cancel it.
			notificationManager.notify(this.carousel.getLimit(), pushNotification);
		}
	}
	
	/**
	 * Create a pending intent.
	 * @param action
	 * @return the pending intent for the action
	 */
	private PendingIntent createActionIntent(int action) {
		// Each call builds a new broadcast to MDMCarouselReceiver holding the action code and the
		// rule with its current display count.
		Intent intent = new Intent(this.context, MDMCarouselReceiver.class);
		// Unique action keeps each pending intent distinct.
		intent.setAction(Integer.toString(new Random().nextInt(Integer.MAX_VALUE)));
		Bundle bundle = new Bundle();
		bundle.putInt("CarouselItemClicked", action);
		bundle.putSerializable("CAROUSEL_SET_UP_KEY", carousel);
		intent.putExtras(bundle);
		// The request code is the action code; FLAG_IMMUTABLE is required when targeting Android
		// 12 or later.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, action, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		return pendingIntent;
	}

}
