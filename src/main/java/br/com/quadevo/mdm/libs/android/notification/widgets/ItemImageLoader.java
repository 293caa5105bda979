/*
 * First stage of the two-image layout: the provider starts it on items[index], and once that
 * bitmap arrives it requests items[nextIndex] with an ItemBitmapCallback that holds the first
 * picture. It keeps the entry, the gallery, the indexes, the shared RemoteViews and the widget
 * target for that callback, which reads them through this object.
 */
package br.com.quadevo.mdm.libs.android.notification.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import app.net2.VolleyManager;

import com.android.volley.toolbox.ImageLoader;

import com.android.volley.VolleyError;

import app.inbox.model.GalleryItem;
import app.inbox.model.InboxEntry;

class ItemImageLoader implements ImageLoader.ImageListener {

    final MDMInboxWidgetProvider provider;
    final GalleryItem[] items;
    final int nextIndex;
    final Context context;
    final RemoteViews views;
    final int index;
    final int widgetId;
    /**
     * The inbox entry whose id ItemBitmapCallback puts into both open intents.
     */
    final InboxEntry item;
    final AppWidgetManager manager;

    ItemImageLoader(MDMInboxWidgetProvider provider, GalleryItem[] items, int nextIndex, Context context, RemoteViews views, int index, int widgetId, InboxEntry item, AppWidgetManager manager) {
        this.provider = provider;
        this.items = items;
        this.nextIndex = nextIndex;
        this.context = context;
        this.views = views;
        this.index = index;
        this.widgetId = widgetId;
        this.item = item;
        this.manager = manager;
    }

    public void onErrorResponse(VolleyError error) {
        String pic = items[nextIndex].getPicture();
        VolleyManager.getInstance(context).getImageLoader().get(pic, new ItemBitmapCallback(this, null));
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap1 = response.getBitmap();
        // This skips Volley's immediate null on a cache miss; the loaded bitmap arrives in a later
        // call.
        if (isImmediate && bitmap1 == null) {
            return;
        }

        String pic = items[nextIndex].getPicture();
        VolleyManager.getInstance(context).getImageLoader().get(pic, new ItemBitmapCallback(this, bitmap1));
    }
}
