/*
 * Tags the view with the URL, downloads and decodes the bitmap on the network executor, then sets
 * it on the main thread only if the view's tag still equals that URL.
 */
package com.solrolio.zhuocaizheng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.solrolio.net.net.AppExecutors;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
    /**
     * Fetches the image off the main thread; a view that was given another url meanwhile keeps that one's.
     */
    public static void load(Context context, String url, ImageView imageView) {
        imageView.setTag(url);
        AppExecutors.runNetworkIO(() -> {
            // Stays null when the URL cannot be read or decoded, and then the view keeps whatever
            // it already shows.
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bitmap loaded = bitmap;
            AppExecutors.runMainThread(() -> {
                if (loaded != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(loaded);
                }
            });
        });
    }
}
