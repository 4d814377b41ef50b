/*
 * Stand-in for Glide (com.github.bumptech.glide, served as an AAR that needs androidx.fragment and
 * further AARs): the one call chain the image cache uses as a fallback,
 * Glide.with(context).asBitmap().load(url).submit(), which loads the URL in the background and
 * decodes it.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class Glide {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static Glide with(Context context) {
        return new Glide();
    }

    public BitmapRequest asBitmap() {
        return new BitmapRequest();
    }

    public static class BitmapRequest {
        private String url;

        public BitmapRequest load(String url) {
            this.url = url;
            return this;
        }

        public Future<Bitmap> submit() {
            final String source = url;
            return executor.submit(() -> {
                try (InputStream in = new URL(source).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            });
        }
    }
}
