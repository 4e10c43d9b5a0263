package com.fentevik.lggcb.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * How the photo picker (PictureSelector) shows pictures: through Glide. The picker opens only with an
 * engine and drops it after each selection, so every picker call hands it one.
 */
public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        GlideUtil.load(context, imageView, url);
    }

    /**
     * A picture of the preview that may be on the web: the picker's loading sign shows until it is in.
     * It shows in imageView; the picker has already hidden the long-picture view.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        callback.onShowLoading();
        Glide.with(context).load(url).apply(GlideUtil.createOptions()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                callback.onHideLoading();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                callback.onHideLoading();
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        GlideUtil.loadPicDefSquare(context, imageView, url);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        GlideUtil.loadPicDefSquare(context, imageView, url);
    }
}
