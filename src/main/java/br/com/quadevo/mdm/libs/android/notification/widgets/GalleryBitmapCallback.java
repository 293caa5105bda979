/*
 * Final stage of the gallery chain: it receives the current picture, puts it between the previous
 * and next pictures that the earlier stages carried, wires the three taps and pushes the shared
 * RemoteViews to the widget. GalleryImageLoader loads items[prevIndex] and hands it to
 * GalleryBitmapLoader, which loads items[nextIndex] and hands that picture here while requesting
 * items[index]. All three stages write into the one RemoteViews built by
 * MDMInboxWidgetProvider.updateWidget, so nothing appears until this stage calls updateAppWidget.
 */
package br.com.quadevo.mdm.libs.android.notification.widgets;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;

import app.carousel.ViewIds;

import com.android.volley.VolleyError;

class GalleryBitmapCallback implements ImageLoader.ImageListener {

    final GalleryBitmapLoader bitmapLoader;
    /**
     * Picture of items[nextIndex] from the previous stage, or null when that load failed, which
     * leaves the next slot blank.
     */
    final Bitmap firstBitmap;

    GalleryBitmapCallback(GalleryBitmapLoader bitmapLoader, Bitmap firstBitmap) {
        this.bitmapLoader = bitmapLoader;
        this.firstBitmap = firstBitmap;
    }

    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap nextBitmap = response.getBitmap();
        // bitmapLoader.firstBitmap holds items[prevIndex], set by GalleryImageLoader, so the
        // previous and next pictures come from two different stages.
        bitmapLoader.loader.views.setImageViewBitmap(ViewIds.gallery_previous_image, bitmapLoader.firstBitmap);

        bitmapLoader.loader.views.setImageViewBitmap(ViewIds.gallery_next_image, firstBitmap);

        bitmapLoader.loader.views.setImageViewBitmap(ViewIds.gallery_current_image, nextBitmap);

        String text = bitmapLoader.loader.items[bitmapLoader.loader.index].getDescription();
        bitmapLoader.loader.views.setTextViewText(ViewIds.gallery_text, text);

        bitmapLoader.loader.views.setViewVisibility(ViewIds.gallery_container, View.VISIBLE);

        // Previous and next fire the provider's ACTION_APPWIDGET_UPDATE intents, which carry the
        // neighbouring image id, so a tap redraws the gallery centred on that image.
        bitmapLoader.loader.views.setOnClickPendingIntent(
                ViewIds.gallery_previous_button,
                PendingIntent.getBroadcast(
                        bitmapLoader.loader.context,
                        ViewIds.gallery_previous_button,
                        bitmapLoader.loader.prevIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                ));

        bitmapLoader.loader.views.setOnClickPendingIntent(
                ViewIds.gallery_next_button,
                PendingIntent.getBroadcast(
                        bitmapLoader.loader.context,
                        ViewIds.gallery_previous_button,
                        bitmapLoader.loader.nextIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                ));

        // Tapping the current image sends mdmWidgetOpenAction with its image id, which onReceive
        // turns into that gallery item's URL.
        bitmapLoader.loader.views.setOnClickPendingIntent(
                ViewIds.gallery_current_image,
                PendingIntent.getBroadcast(
                        bitmapLoader.loader.context,
                        ViewIds.gallery_current_image,
                        bitmapLoader.loader.openIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                ));

        // One update carries all three images. A picture that failed earlier in the chain stays
        // blank; if this last load fails, the widget is left as it was.
        bitmapLoader.loader.manager.updateAppWidget(bitmapLoader.loader.widgetId, bitmapLoader.loader.views);
    }
}
