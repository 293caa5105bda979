package br.com.quadevo.mdm.libs.android.notification.widgets;

import android.graphics.Bitmap;

import app.net2.VolleyManager;

import com.android.volley.toolbox.a_2;

import app.errors.ImageError;

/**
 * Second step of the gallery layout: holds the previous picture and receives the next one.
 */
class GalleryBitmapLoader implements a_2.g_2 {

    final GalleryImageLoader loader;
    final Bitmap firstBitmap;

    GalleryBitmapLoader(GalleryImageLoader loader, Bitmap bitmap1) {
        this.loader = loader;
        this.firstBitmap = bitmap1;
    }

    public void a(ImageError error) {

    }

    @Override
    public void b(a_2.f_2 response, boolean isImmediate) {
        Bitmap bitmap2 = response.d();

        // The current picture is fetched last.
        String pic = loader.items[loader.index].getPicture();
        VolleyManager.getInstance(loader.context).getImageLoader().e(pic, new GalleryBitmapCallback(this, bitmap2));
    }
}
