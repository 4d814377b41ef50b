package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for the Glide image library (served only as an AAR that needs a chain of further
 * AARs): {@code Glide.with(context).load(resId | url).into(imageView)}. A drawable resource is
 * set on the view; a URL is not fetched (no network), the view keeps what it shows.
 */
public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
