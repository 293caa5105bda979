/*
 * First stage of the gallery chain: the provider starts it on items[prevIndex], and it passes that
 * bitmap on by requesting items[nextIndex] with a GalleryBitmapLoader. It holds every value the
 * later stages need: the gallery, the indexes, the RemoteViews, the three prepared intents and the
 * widget target. It shares them by reference, and the later stages read them through this object.
 */
package br.com.quadevo.mdm.libs.android.notification.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import app.net2.VolleyManager;

import com.android.volley.toolbox.ImageLoader;

import com.android.volley.VolleyError;

import app.inbox.model.GalleryItem;

class GalleryImageLoader implements ImageLoader.ImageListener {

    final MDMInboxWidgetProvider provider;
    final GalleryItem[] items;
    /**
     * Index of the next image; with a one-image gallery the provider sets it, prevIndex and index
     * all to 0, so one picture fills all three slots.
     */
    final int nextIndex;
    final Context context;
    final int index;
    final RemoteViews views;
    final Intent prevIntent;
    final Intent nextIntent;
    final Intent openIntent;
    final AppWidgetManager manager;
    final int widgetId;

    GalleryImageLoader(MDMInboxWidgetProvider provider, GalleryItem[] items, int nextIndex, Context context, int index, RemoteViews views, Intent prevIntent, Intent nextIntent, Intent openIntent, AppWidgetManager manager, int widgetId) {
        this.provider = provider;
        this.items = items;
        this.nextIndex = nextIndex;
        this.context = context;
        this.index = index;
        this.views = views;
        this.prevIntent = prevIntent;
        this.nextIntent = nextIntent;
        this.openIntent = openIntent;
        this.manager = manager;
        this.widgetId = widgetId;
    }

    public void onErrorResponse(VolleyError obj) {
        String pic = items[nextIndex].getPicture();
        VolleyManager.getInstance(context).getImageLoader().get(pic, new GalleryBitmapLoader(this, null));
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {

        Bitmap bitmap1 = response.getBitmap();
        // This skips Volley's immediate null answer on a cache miss; the later call moves the
        // chain on.
        if (arg1 && bitmap1 == null) {
            return;
        }

        String pic = items[nextIndex].getPicture();
        VolleyManager.getInstance(context).getImageLoader().get(pic, new GalleryBitmapLoader(this, bitmap1));
    }
}
