package com.fentevik.lggcb.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalbetro.newland.R;

/**
 * Image loading through Glide. A load for an Activity that is finishing or destroyed is skipped,
 * since Glide refuses to start one there.
 */
public class GlideUtil {

    /**
     * Options shared by every load here: the source and the resized result are both disk cached.
     */
    public static RequestOptions createOptions() {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public static void load(Context context, ImageView imageView, String url) {
        RequestManager manager = with(context);
        if (manager == null || imageView == null) {
            return;
        }
        manager.load(url).apply(createOptions()).into(imageView);
    }

    /**
     * placeholder shows while loading and on failure; often the view's current drawable, so the old
     * picture stays until the new one arrives.
     */
    public static void load(Context context, ImageView imageView, String url, Drawable placeholder) {
        RequestManager manager = with(context);
        if (manager == null || imageView == null) {
            return;
        }
        RequestOptions options = createOptions();
        if (placeholder != null) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        manager.load(url).apply(options).into(imageView);
    }

    /**
     * placeholderRes shows while loading and on failure; 0 or a negative value means none.
     */
    public static void load(Context context, ImageView imageView, String url, int placeholderRes) {
        RequestManager manager = with(context);
        if (manager == null || imageView == null) {
            return;
        }
        manager.load(url).apply(withPlaceholder(createOptions(), placeholderRes)).into(imageView);
    }

    /**
     * Loads the picture cropped to a circle, e.g. an avatar.
     */
    public static void loadCircle(Context context, ImageView imageView, String url, int placeholderRes) {
        RequestManager manager = with(context);
        if (manager == null || imageView == null) {
            return;
        }
        RequestOptions options = withPlaceholder(createOptions().circleCrop(), placeholderRes);
        manager.load(url).apply(options).into(imageView);
    }

    /**
     * Loads an animated GIF so that it plays.
     */
    public static void loadGif(Context context, ImageView imageView, String url, int placeholderRes) {
        RequestManager manager = with(context);
        if (manager == null || imageView == null) {
            return;
        }
        manager.asGif().load(url).apply(withPlaceholder(createOptions(), placeholderRes)).into(imageView);
    }

    /**
     * Loads a picture (a local path or a URL) centre-cropped into a square thumbnail, with the
     * default picture shown while loading and on failure.
     */
    public static void loadPicDefSquare(Context context, ImageView imageView, String path) {
        RequestManager manager = with(context);
        if (manager == null || imageView == null) {
            return;
        }
        RequestOptions options = withPlaceholder(createOptions().centerCrop(), R.mipmap.loading_rec);
        manager.load(path).apply(options).into(imageView);
    }

    private static RequestOptions withPlaceholder(RequestOptions options, int placeholderRes) {
        if (placeholderRes > 0) {
            return options.placeholder(placeholderRes).error(placeholderRes);
        }
        return options;
    }

    /**
     * Null when there is no context or it is an Activity that is going away.
     */
    private static RequestManager with(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }
        }
        return Glide.with(context);
    }
}
