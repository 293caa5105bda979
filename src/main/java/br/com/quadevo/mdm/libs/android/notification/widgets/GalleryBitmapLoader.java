/*
 * Middle stage of the gallery chain: it takes the previous picture from GalleryImageLoader, waits
 * for items[nextIndex], then requests items[index] with a GalleryBitmapCallback that carries the
 * next picture.
 */
package br.com.quadevo.mdm.libs.android.notification.widgets;

import android.graphics.Bitmap;

import app.net2.VolleyManager;

import com.android.volley.toolbox.ImageLoader;

import com.android.volley.VolleyError;

class GalleryBitmapLoader implements ImageLoader.ImageListener {

    final GalleryImageLoader loader;
    final Bitmap firstBitmap;

    GalleryBitmapLoader(GalleryImageLoader loader, Bitmap bitmap1) {
        this.loader = loader;
        this.firstBitmap = bitmap1;
    }

    public void onErrorResponse(VolleyError error) {
        String pic = loader.items[loader.index].getPicture();
        VolleyManager.getInstance(loader.context).getImageLoader().get(pic, new GalleryBitmapCallback(this, null));
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap2 = response.getBitmap();
        // Volley answers a cache miss with an immediate null bitmap and calls again once the load
        // finishes, so returning here waits for that second call.
        if (isImmediate && bitmap2 == null) {
            return;
        }

        String pic = loader.items[loader.index].getPicture();
        VolleyManager.getInstance(loader.context).getImageLoader().get(pic, new GalleryBitmapCallback(this, bitmap2));
    }
}
