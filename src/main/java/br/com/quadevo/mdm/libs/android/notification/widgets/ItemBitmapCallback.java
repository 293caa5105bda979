/*
 * Final stage of the two-image layout: it receives the picture of items[nextIndex] after
 * ItemImageLoader got items[index], fills both slots and captions, gives each image its own open
 * intent and pushes the views. The open intents are built here, not passed in, one per image; each
 * carries the widget id, the entry id and that image's id.
 */
package br.com.quadevo.mdm.libs.android.notification.widgets;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;

import app.carousel.ViewIds;

import com.android.volley.VolleyError;

class ItemBitmapCallback implements ImageLoader.ImageListener {

    final ItemImageLoader loader;
    /**
     * Picture of items[index] from ItemImageLoader, or null when that load failed.
     */
    final Bitmap firstBitmap;

    ItemBitmapCallback(ItemImageLoader loader, Bitmap firstBitmap) {
        this.loader = loader;
        this.firstBitmap = firstBitmap;
    }

    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap nextBitmap = response.getBitmap();
        loader.views.setImageViewBitmap(ViewIds.double_first_image, firstBitmap);

        loader.views.setImageViewBitmap(ViewIds.double_second_image, nextBitmap);

        String text = loader.items[loader.index].getDescription();
        loader.views.setTextViewText(ViewIds.double_first_text, text);

        // With a one-image gallery nextIndex is 0, so both halves show the same picture and
        // caption.
        text = loader.items[loader.nextIndex].getDescription();
        loader.views.setTextViewText(ViewIds.double_second_text, text);

        loader.views.setViewVisibility(ViewIds.double_container, View.VISIBLE);

        // The two open intents share action and component and differ only in extras, so their
        // distinct request codes (the view ids) keep two separate PendingIntents rather than one
        // that FLAG_UPDATE_CURRENT would overwrite.
        Intent openIntent = new Intent(loader.context, MDMInboxWidgetProvider.class);
        openIntent.setAction("mdmWidgetOpenAction");
        openIntent.putExtra("mdmWidgetId", loader.widgetId);
        openIntent.putExtra("mdmWidgetItemId", loader.item.getId());
        openIntent.putExtra("mdmWidgetImageId", loader.items[loader.index].getId());
        loader.views.setOnClickPendingIntent(
                ViewIds.double_first_image,
                PendingIntent.getBroadcast(
                        loader.context,
                        ViewIds.double_first_image,
                        openIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                ));

        openIntent = new Intent(loader.context, MDMInboxWidgetProvider.class);
        openIntent.setAction("mdmWidgetOpenAction");
        openIntent.putExtra("mdmWidgetId", loader.widgetId);
        openIntent.putExtra("mdmWidgetItemId", loader.item.getId());
        openIntent.putExtra("mdmWidgetImageId", loader.items[loader.nextIndex].getId());
        loader.views.setOnClickPendingIntent(
                ViewIds.double_second_image,
                PendingIntent.getBroadcast(
                        loader.context,
                        ViewIds.double_second_image,
                        openIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                ));

        // The only update for this layout; a first picture that failed stays blank, and if this
        // load fails, nothing is pushed.
        loader.manager.updateAppWidget(loader.widgetId, loader.views);
    }
}
