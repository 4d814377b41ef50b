package com.bumptech.glide;

import android.content.Context;

/** Stand-in for Glide's request manager (see {@link Glide}). */
public class RequestManager {
    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(Object model) {
        return new RequestBuilder(model);
    }
}
