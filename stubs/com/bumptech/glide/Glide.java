/*
 * Stand-in for Glide (com.github.bumptech.glide, served as an AAR that needs androidx.fragment and
 * further AARs): the call chains the project uses. The image cache's fallback,
 * Glide.with(context).asBitmap().load(url).submit(), loads the URL in the background and decodes
 * it; the ad views' Glide.with(context).load(resId | url).into(imageView) sets a drawable resource
 * on the view (a URL is not shown there).
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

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

    public BitmapRequest load(Object model) {
        return new BitmapRequest().load(model);
    }

    public static class BitmapRequest {
        private Object model;

        public BitmapRequest load(Object model) {
            this.model = model;
            return this;
        }

        public Future<Bitmap> submit() {
            final String source = String.valueOf(model);
            return executor.submit(() -> {
                try (InputStream in = new URL(source).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            });
        }

        public void into(ImageView view) {
            if (view != null && model instanceof Integer) {
                view.setImageResource((Integer) model);
            }
        }
    }
}
