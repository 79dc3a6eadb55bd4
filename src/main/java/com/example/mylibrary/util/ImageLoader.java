/*
 * Two shapes of Glide image load, center crop and circle crop, share one helper that adds the
 * optional placeholder and starts the load.
 */
package com.example.mylibrary.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads. placeholderRes (when not 0) is shown while loading and when the load fails.
 */
public class ImageLoader {

    public static void loadCenterCrop(Context context, String url, ImageView imageView, int placeholderRes) {
        load(context, url, imageView, new RequestOptions().centerCrop(), placeholderRes);
    }

    public static void loadCircle(Context context, String url, ImageView imageView, int placeholderRes) {
        load(context, url, imageView, new RequestOptions().circleCrop(), placeholderRes);
    }

    private static void load(Context context, String url, ImageView imageView,
                             RequestOptions options, int placeholderRes) {
        // 0 means no placeholder resource, and the options are then used as built.
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        // Glide.with(context) ties the request to that context's lifecycle when it is an activity.
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
