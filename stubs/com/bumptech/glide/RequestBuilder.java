package com.bumptech.glide;

import android.widget.ImageView;

/** Stand-in for Glide's request builder (see {@link Glide}): only a drawable resource is shown. */
public class RequestBuilder {
    private final Object model;

    RequestBuilder(Object model) {
        this.model = model;
    }

    public void into(ImageView view) {
        if (view != null && model instanceof Integer) {
            view.setImageResource((Integer) model);
        }
    }
}
