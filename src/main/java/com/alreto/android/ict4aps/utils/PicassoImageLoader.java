/*
 * Loads remote images with Picasso, either into an ImageView or, for sharing, into a file. Paths
 * passed in are relative and get a fixed host prefix; thumbnail and sharing loads also append
 * Constants.Urls.THUMBNAIL_PARAM. Sharing loads are posted to the main looper and kept referenced
 * in sSharingTargets while Picasso works. The caller then receives the file returned by
 * Utils.Cache.putIntoCache.
 */
package com.alreto.android.ict4aps.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.alreto.android.ict4aps.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Helper class for image loading from url
 */
public class PicassoImageLoader {

    /**
     * Picasso holds a target only weakly, so the sharing targets are kept here until they are called.
     */
    private static final Set<Target> sSharingTargets = new HashSet<>();

    public static void loadThumbnail(Context context, String imgUrl, ImageView imageView) {
        loadThumbnail(context, imgUrl, imageView, null);
    }

    /**
     * imgUrl is appended straight after the fixed host prefix, so it must begin with the path.
     */
    public static void loadImage(Context context, String imgUrl, ImageView imageView, final View progress) {
        String imageUrl = "http://demo.shop.example:80" + imgUrl;

        // The progress view is hidden only on success. On error it stays visible while the error
        // drawable is shown.
        Callback callback = new Callback() {
            @Override
            public void onSuccess() {
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() { }
        };

        Picasso.with(context).load(imageUrl).error(R.drawable.no_image_available).into(imageView, callback);

    }

    /**
     * The parameter is added before loadImage prepends the host, so the final URL is the host,
     * then the path, then the parameter.
     */
    public static void loadThumbnail(Context context, String imgUrl, ImageView imageView, final View progress) {
        imgUrl += Constants.Urls.THUMBNAIL_PARAM;
        loadImage(context, imgUrl, imageView, progress);
    }


    /**
     * The target is added to the set before loading starts, so it stays referenced until one of
     * its callbacks removes it.
     */
    private static void getBitmapForSharing(Context context, String imgUrl, Target target) {
        imgUrl += Constants.Urls.THUMBNAIL_PARAM;
        sSharingTargets.add(target);
        Picasso.with(context).load(imgUrl).into(target);
    }




    /**
     * Posting to the main looper lets callers use this from any thread, since Picasso's into()
     * must run on the main thread. Here the host is added first and the thumbnail parameter later,
     * giving the same URL shape as loadThumbnail.
     */
    public static void loadImageForSharing(Context context, String imgUrl, ImageLoaderCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());

        imgUrl = "http://demo.shop.example:80" + imgUrl;
        handler.post(new LoadImageRunnable(context, imgUrl, callback));



    }

    public interface ImageLoaderCallback {

        void onImageLoaded(File image);

    }

    private static class LoadImageRunnable implements Runnable {

        private Context context;
        private String url;
        private ImageLoaderCallback callback;

        public LoadImageRunnable(Context context, String url, ImageLoaderCallback callback) {
            this.context = context;
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void run() {
            getBitmapForSharing(context, url, new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Inside the anonymous Target, this is the target itself. It has no equals
                    // override, so removal matches by identity.
                    sSharingTargets.remove(this);
                    File image = Utils.Cache.putIntoCache(context, bitmap);
                    if (callback != null) {
                        callback.onImageLoaded(image);
                    }

                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    // On failure the target is released and the callback is never called.
                    sSharingTargets.remove(this);

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });
        }
    }
}
