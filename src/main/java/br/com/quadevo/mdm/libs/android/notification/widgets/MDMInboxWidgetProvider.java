/*
 * A home-screen widget that shows one inbox entry at a time, with a counter, a logo and an
 * optional media area, and handles taps on its own buttons. Taps and timed refreshes come back as
 * ACTION_APPWIDGET_UPDATE broadcasts whose extras name the widget, entry and image. onReceive
 * passes those extras to updateWidget as options. updateWidget picks the entry, schedules a job
 * about a minute ahead, loads the logo and calls pushItem, which may hand off to updateItemViews.
 * Pictures load asynchronously through Volley, and the RemoteViews built for each pass are pushed
 * once the needed images arrive. Open taps start MDMInboxActivity with the entry's or image's URL.
 */
package br.com.quadevo.mdm.libs.android.notification.widgets;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import app.net2.VolleyManager;

import br.com.quadevo.mdm.libs.android.notification.activities.MDMInboxActivity;
import br.com.quadevo.mdm.libs.android.notification.services.MDMInboxWidgetJobService;

import com.android.volley.toolbox.ImageLoader;

import app.carousel.InboxItems;
import app.carousel.ViewIds;
import app.carousel.LayoutIds;

import com.android.volley.VolleyError;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.inbox.model.MdmWebView;
import app.inbox.model.GalleryItem;
import app.inbox.model.InboxEntry;

import app.config2.ErrorReporter;

/**
 * Widget de notificações in-app.
 */
public class MDMInboxWidgetProvider extends AppWidgetProvider {

    /**
     * Id of the entry last shown by any widget of this provider; being static, it is shared across
     * widget instances and lasts only as long as the process. updateWidget falls back to it when
     * the options carry no entry id.
     */
    private static String lastItemId;

    /**
     * Pushes an item: with more than 2 rows and a non-empty gallery its media area is filled first,
     * else the media area is hidden and the views are pushed at once.
     */
    private void pushItem(Context context, AppWidgetManager appWidgetManager, int widgetId, Bundle appWidgetOptions, RemoteViews views, InboxEntry item, int rows) {
        if (rows > 2 && item.getGallery() != null && item.getGallery().length > 0) {
            updateItemViews(context, appWidgetManager, widgetId, appWidgetOptions, views, item);
        } else {
            views.setViewVisibility(ViewIds.media_container, View.GONE);

            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }

    /**
     * Fills the media area of an item whose gallery is non-empty; pushItem checks this before
     * calling. Each image type loads its pictures asynchronously and pushes the views only once
     * they arrive.
     */
    private void updateItemViews(Context context, AppWidgetManager appWidgetManager, int widgetId, Bundle appWidgetOptions, RemoteViews views, InboxEntry item) {
        views.setViewVisibility(ViewIds.media_container, View.VISIBLE);
        // Only the chosen layout's container is made visible later, inside its load listener.
        views.setViewVisibility(ViewIds.single_container, View.GONE);
        views.setViewVisibility(ViewIds.double_container, View.GONE);
        views.setViewVisibility(ViewIds.gallery_container, View.GONE);
        views.setViewVisibility(ViewIds.coupon_container, View.GONE);

        GalleryItem[] items = item.getGallery();

        // It starts at -1 because the loop below increments before comparing. Example with ids a,
        // b, c and mdmWidgetImageId b: index goes to 0 on a, then 1 on b, and stops at 1. With no
        // image id the increment makes it 0 and the loop is skipped. With an id that matches none,
        // the loop runs out at 2, the last image.
        int index = -1;
        if (appWidgetOptions != null) {
            String currentImageId = appWidgetOptions.getString("mdmWidgetImageId", null);
            if (currentImageId == null) {
                ++index;
            }
            if (index != 0) {
                for (GalleryItem itemX : items) {
                    ++index;
                    if (itemX.getId().equals(currentImageId)) {
                        break;
                    }
                }
            }
        } else {
            // without options, start at the first image
            index = 0;
        }

        String prevImageId;
        Intent prevItemIntent;

        // Neighbours wrap around: with 3 images, index 0 gives prevIndex 2 and index 2 gives
        // nextIndex 0; with 1 image both are 0.
        int prevIndex = index == 0 ? items.length - 1 : index - 1;
        prevImageId = items[prevIndex].getId();
        // Previous and next taps come back through onReceive as update broadcasts that keep the
        // same entry and name the neighbouring image, so the redraw selects it through
        // mdmWidgetImageId.
        prevItemIntent = new Intent(context, MDMInboxWidgetProvider.class);
        prevItemIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        prevItemIntent.putExtra("mdmWidgetId", widgetId);
        prevItemIntent.putExtra("mdmWidgetItemId", item.getId());
        prevItemIntent.putExtra("mdmWidgetImageId", prevImageId);

        String nextImageId;
        Intent nextItemIntent;
        int nextIndex = index == items.length - 1 ? 0 : index + 1;
        nextImageId = items[nextIndex].getId();
        nextItemIntent = new Intent(context, MDMInboxWidgetProvider.class);
        nextItemIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        nextItemIntent.putExtra("mdmWidgetId", widgetId);
        nextItemIntent.putExtra("mdmWidgetItemId", item.getId());
        nextItemIntent.putExtra("mdmWidgetImageId", nextImageId);

        // Open intent for the image at index; onReceive resolves its image id to that gallery
        // item's URL.
        Intent openIntent = new Intent(context, MDMInboxWidgetProvider.class);
        openIntent.setAction("mdmWidgetOpenAction");
        openIntent.putExtra("mdmWidgetId", widgetId);
        openIntent.putExtra("mdmWidgetItemId", item.getId());
        openIntent.putExtra("mdmWidgetImageId", items[index].getId());

        // A failed load of a case's last image is ignored and no update is pushed for this pass; an
        // earlier picture of the gallery or item chain that fails stays blank. The default case
        // pushes at once with the media area hidden.
        switch (item.getImageType()) {
            case SINGLE: {
                String pic = items[index].getPicture();
                // Copy of index: index is reassigned above, so the anonymous listener cannot
                // capture it directly.
                int imageIndex = index;
                VolleyManager.getInstance(context).getImageLoader().get(pic, new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError obj) {

                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {

                        // The listener fills and pushes the same views object updateWidget built,
                        // so the title, body and any logo set earlier travel with this update.
                        views.setImageViewBitmap(ViewIds.single_image, response.getBitmap());

                        String text = items[imageIndex].getDescription();
                        views.setTextViewText(ViewIds.single_text, text);

                        views.setViewVisibility(ViewIds.single_container, View.VISIBLE);
                        views.setOnClickPendingIntent(
                                ViewIds.single_image,
                                PendingIntent.getBroadcast(
                                        context,
                                        ViewIds.single_image,
                                        openIntent,
                                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                                ));

                        appWidgetManager.updateAppWidget(widgetId, views);
                    }
                });
                break;
            }
            case DOUBLE: {
                String pic = items[index].getPicture();
                // Loads items[index] first; ItemImageLoader then chains to items[nextIndex], and
                // ItemBitmapCallback pushes both.
                VolleyManager.getInstance(context).getImageLoader().get(pic, new ItemImageLoader(MDMInboxWidgetProvider.this, items, nextIndex, context, views, index, widgetId, item, appWidgetManager));
                break;
            }
            case GALLERY: {
                // The gallery chain loads the previous image, then the next, then the current one,
                // and only the last stage pushes the views.
                String pic = items[prevIndex].getPicture();
                VolleyManager.getInstance(context).getImageLoader().get(pic, new GalleryImageLoader(MDMInboxWidgetProvider.this, items, nextIndex, context, index, views, prevItemIntent, nextItemIntent, openIntent, appWidgetManager, widgetId));
                break;
            }
            case COUPON: {
                // A coupon shows only the current image; its neighbours are reached through its
                // buttons, which redraw with the neighbouring image id.
                String pic = items[index].getPicture();
                int imageIndex = index;
                VolleyManager.getInstance(context).getImageLoader().get(pic, new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError obj) {}

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                        views.setImageViewBitmap(ViewIds.coupon_image, response.getBitmap());

                        String text = items[imageIndex].getDescription();
                        views.setTextViewText(ViewIds.coupon_text, text);

                        views.setViewVisibility(ViewIds.coupon_container, View.VISIBLE);
                        // With one image, previous and next would both point back to it, so the
                        // buttons are hidden; INVISIBLE rather than GONE keeps their space in the
                        // layout.
                        if (items.length > 1) {
                            views.setViewVisibility(ViewIds.coupon_previous_button, View.VISIBLE);
                            views.setOnClickPendingIntent(
                                    ViewIds.coupon_previous_button,
                                    PendingIntent.getBroadcast(
                                            context,
                                            ViewIds.coupon_previous_button,
                                            prevItemIntent,
                                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                                    ));
                            views.setViewVisibility(ViewIds.coupon_next_button, View.VISIBLE);
                            views.setOnClickPendingIntent(
                                    ViewIds.coupon_next_button,
                                    PendingIntent.getBroadcast(
                                            context,
                                            ViewIds.coupon_next_button,
                                            nextItemIntent,
                                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                                    ));
                        } else {
                            views.setViewVisibility(ViewIds.coupon_previous_button, View.INVISIBLE);
                            views.setViewVisibility(ViewIds.coupon_next_button, View.INVISIBLE);
                        }
                        views.setOnClickPendingIntent(
                                ViewIds.coupon_image,
                                PendingIntent.getBroadcast(
                                        context,
                                        ViewIds.coupon_image,
                                        openIntent,
                                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                                ));

                        appWidgetManager.updateAppWidget(widgetId, views);
                    }
                });
                break;
            }
            default: {
                views.setViewVisibility(ViewIds.media_container, View.GONE);
                appWidgetManager.updateAppWidget(widgetId, views);
            }
        }

    }

    /**
     * Schedules a JobScheduler job for MDMInboxWidgetJobService about 60 seconds from now and
     * passes the intent's mdmWidgetId and mdmWidgetItemId as job extras. Any Throwable is caught
     * and reported at INFO level, so the caller goes on to draw the widget.
     */
    private static void scheduleRefresh(Context context, Intent intent) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.SECOND, 60);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context.getApplicationContext(),
                    (int) calendar.getTimeInMillis(),
                    intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            ComponentName serviceComponent = new ComponentName(context, MDMInboxWidgetJobService.class);
            // Gap from now to the target time: about 60000 ms, slightly less by whatever time
            // passed since the calendar was read.
            long timeInMilisecond = calendar.getTimeInMillis() - new Date().getTime();


            PersistableBundle bundle = new PersistableBundle();
            // A missing mdmWidgetId becomes -1, and that value is also the job id below.
            bundle.putInt("mdmWidgetId", intent.getIntExtra("mdmWidgetId", -1));
            bundle.putString("mdmWidgetItemId", intent.getStringExtra("mdmWidgetItemId"));

            // The job id is the widget id, so each call replaces only that widget's pending
            // refresh.
            int JOB_ID = intent.getIntExtra("mdmWidgetId", -1);

            JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, serviceComponent);

            builder.setExtras(bundle);

            // An equal minimum latency and override deadline make the job due at one moment rather
            // than within a window.
            builder.setMinimumLatency(timeInMilisecond);
            builder.setOverrideDeadline(timeInMilisecond);


            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(builder.build());


        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-notification", Log.INFO);
        }


    }

    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId, Bundle appWidgetOptions) {
        // Rows come from the widget's minimum height in dp, read from the manager's current
        // options rather than from the passed bundle. The formula is (height + 30) / 70 with
        // integer division, so 110 gives 2 rows and 180 gives 3, and only more than 2 rows shows
        // the media area.
        int rows = (appWidgetManager.getAppWidgetOptions(widgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) + 30) / 70;

        List<InboxEntry> entries = InboxItems.getItems(context);
        InboxEntry item = null;
        // index counts the entries passed before a match; if none matches, it ends at
        // entries.size() with item still null, and the fallback below resets both.
        int index = 0;
        // Null options, as from onUpdate, skip the lookup and show the first entry; options
        // without an entry id reuse lastItemId, so such a redraw keeps the entry shown before.
        if (appWidgetOptions != null) {
            String itemId = appWidgetOptions.getString("mdmWidgetItemId", null);
            if (itemId == null) {
                itemId = lastItemId;
            }
            if (itemId != null) {
                for (InboxEntry res : entries) {
                    if (res.getId().equals(itemId)) {
                        item = res;
                        break;
                    }
                    ++index;
                }
            }
        }

        // An empty inbox leaves item null and takes the empty-view branch below.
        if (item == null && entries.size() > 0) {
            index = 0;
            item = entries.get(index);
        }

        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.inbox_widget);
        if (item != null) {
            views.setViewVisibility(ViewIds.empty_view, View.GONE);
            views.setViewVisibility(ViewIds.content_view, View.VISIBLE);

            // Recorded before any image load, so a later redraw without an entry id comes back to
            // this entry even if this pass's images fail.
            lastItemId = item.getId();

            views.setTextViewText(ViewIds.item_title, item.getTitle());
            views.setTextViewText(ViewIds.item_body, item.getBody());
            // The counter is 1-based: index 1 of 5 entries shows 2 / 5.
            views.setTextViewText(ViewIds.item_counter, String.format("%d / %d", index + 1, entries.size()));

            // Without an entry id, onReceive starts the activity with a MdmWebView built from two
            // empty strings.
            Intent openIntent = new Intent(context, MDMInboxWidgetProvider.class);
            openIntent.setAction("mdmWidgetOpenAction");
            openIntent.putExtra("mdmWidgetId", widgetId);
            // The view id doubles as request code, so each clickable view keeps its own
            // PendingIntent rather than sharing one whose extras FLAG_UPDATE_CURRENT would
            // overwrite.
            views.setOnClickPendingIntent(
                    ViewIds.open_inbox,
                    PendingIntent.getBroadcast(
                            context,
                            ViewIds.open_inbox,
                            openIntent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                    ));

            openIntent = new Intent(context, MDMInboxWidgetProvider.class);
            openIntent.setAction("mdmWidgetOpenAction");
            openIntent.putExtra("mdmWidgetId", widgetId);
            openIntent.putExtra("mdmWidgetItemId", item.getId());
            views.setOnClickPendingIntent(
                    ViewIds.open_item,
                    PendingIntent.getBroadcast(
                            context,
                            ViewIds.open_item,
                            openIntent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                    ));

            String currentItemId;
            Intent currentItemIntent;

            // Entry navigation wraps like image navigation: with 5 entries, index 0 goes back to 4
            // and index 4 goes forward to 0. These intents carry no image id, so the redraw starts
            // at that entry's first image.
            int prevIndex = index == 0 ? entries.size() - 1 : index - 1;
            currentItemId = entries.get(prevIndex).getId();
            currentItemIntent = new Intent(context, MDMInboxWidgetProvider.class);
            currentItemIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            currentItemIntent.putExtra("mdmWidgetId", widgetId);
            currentItemIntent.putExtra("mdmWidgetItemId", currentItemId);
            views.setOnClickPendingIntent(
                    ViewIds.previous_item_button,
                    PendingIntent.getBroadcast(
                            context,
                            ViewIds.previous_item_button,
                            currentItemIntent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                    ));

            int nextIndex = index == entries.size() - 1 ? 0 : index + 1;
            currentItemId = entries.get(nextIndex).getId();
            currentItemIntent = new Intent(context, MDMInboxWidgetProvider.class);
            currentItemIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            currentItemIntent.putExtra("mdmWidgetId", widgetId);
            currentItemIntent.putExtra("mdmWidgetItemId", currentItemId);
            views.setOnClickPendingIntent(
                    ViewIds.next_item_button,
                    PendingIntent.getBroadcast(
                            context,
                            ViewIds.next_item_button,
                            currentItemIntent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                    ));

            // currentItemId still holds the next entry's id from above, so the scheduled refresh
            // moves the widget on one entry and wraps to the first after the last.
            currentItemIntent = new Intent(context, MDMInboxWidgetProvider.class);
            currentItemIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            currentItemIntent.putExtra("mdmWidgetId", widgetId);
            currentItemIntent.putExtra("mdmWidgetItemId", currentItemId);
            scheduleRefresh(context, currentItemIntent);

            // The logo stays hidden until its bitmap arrives, so an entry with no logo, or with a
            // logo that fails to load, shows none.
            views.setViewVisibility(ViewIds.item_logo, View.GONE);

            String logo = item.getLogo();
            if (logo != null && !logo.isEmpty()) {
                // Effectively final copy: item is reassigned above, so the anonymous listener
                // cannot capture it.
                InboxEntry current = item;
                VolleyManager.getInstance(context).getImageLoader().get(logo, new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // If the logo fails to load, the item is pushed without it.
                        pushItem(context, appWidgetManager, widgetId, appWidgetOptions, views, current, rows);
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        // Volley answers a cache miss with an immediate null bitmap and calls
                        // again once the load completes, so returning here leaves pushItem to that
                        // second call.
                        if (isImmediate && response.getBitmap() == null) {
                            return;
                        }
                        views.setImageViewBitmap(ViewIds.item_logo, response.getBitmap());
                        views.setViewVisibility(ViewIds.item_logo, View.VISIBLE);

                        pushItem(context, appWidgetManager, widgetId, appWidgetOptions, views, current, rows);
                    }
                });
            } else {

                pushItem(context, appWidgetManager, widgetId, appWidgetOptions, views, item, rows);
            }
        } else {
            views.setViewVisibility(ViewIds.empty_view, View.VISIBLE);
            views.setViewVisibility(ViewIds.content_view, View.GONE);

            Intent openIntent = new Intent(context, MDMInboxWidgetProvider.class);
            openIntent.setAction("mdmWidgetOpenAction");
            openIntent.putExtra("mdmWidgetId", widgetId);
            views.setOnClickPendingIntent(
                    ViewIds.empty_view,
                    PendingIntent.getBroadcast(
                            context,
                            ViewIds.empty_view,
                            openIntent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                    ));

            // This refresh carries no entry id, so the job receives a null mdmWidgetItemId.
            Intent currentItemIntent = new Intent(context, MDMInboxWidgetProvider.class);
            currentItemIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            currentItemIntent.putExtra("mdmWidgetId", widgetId);
            scheduleRefresh(context, currentItemIntent);

            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int widgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, widgetId, newOptions);
        // Redraws with the new options; rows are re-read from the manager, so a resize can show or
        // hide the media area.
        updateWidget(context, appWidgetManager, widgetId, newOptions);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass passes system update broadcasts that carry EXTRA_APPWIDGET_IDS to
        // onUpdate; the widget's own taps carry mdmWidgetId instead and are handled below.
        super.onReceive(context, intent);
        if (intent != null && intent.getAction() != null && intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            Bundle bnd = intent.getExtras();
            int widgetId = -1;
            if (bnd != null) {
                // System broadcasts have no mdmWidgetId, so they stay at -1 and are skipped here.
                // The whole extras bundle becomes the options, so its mdmWidgetItemId and
                // mdmWidgetImageId choose the entry and image.
                widgetId = bnd.getInt("mdmWidgetId", -1);
            }
            if (widgetId != -1) {
                updateWidget(context, AppWidgetManager.getInstance(context), widgetId, bnd);
            }
        } else if (intent != null && intent.getAction() != null && intent.getAction().equals("mdmWidgetOpenAction") && intent.getExtras() != null) {
            // Default target when no entry or image resolves: both strings are empty.
            MdmWebView webview = new MdmWebView("", "");

            String itemId = intent.getExtras().getString("mdmWidgetItemId", null);
            if (itemId != null) {
                InboxEntry item = InboxItems.findItem(context, itemId);
                if (item != null) {
                    webview = new MdmWebView("", item.getUrl());

                    // An image id replaces the entry URL with that gallery item's URL; the loop
                    // does not break, so with duplicate ids the last match wins.
                    itemId = intent.getExtras().getString("mdmWidgetImageId", null);
                    if (itemId != null) {
                        for (GalleryItem img : item.getGallery()) {
                            if (img.getId().equals(itemId)) {
                                webview = new MdmWebView("", img.getUrl());
                            }
                        }
                    }
                }
            }

            Intent startIntent = new Intent(context.getApplicationContext(), MDMInboxActivity.class);
            startIntent.putExtra("webview_intent_key", webview);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a receiver's
            // context, not from an activity.
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startIntent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int widgetId : appWidgetIds) {
            // Null options show the first entry at its first image and ignore lastItemId.
            updateWidget(context, appWidgetManager, widgetId, null);
        }
    }
}
