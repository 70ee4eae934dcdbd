package com.mivorio.dev623844.app688687;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads the app's images from its assets through Glide, and keeps the recent ones at hand.
 */
public final class ViewConfig {

    private static ViewConfig instance;

    private final Context context;
    /**
     * The cache counts entries, not bytes: it holds at most 32 drawables, and the least recently
     * used one is dropped first.
     */
    private final LruCache<String, BitmapDrawable> drawables = new LruCache<String, BitmapDrawable>(32);

    private ViewConfig(Context context) {
        this.context = context;
    }

    public static synchronized ViewConfig getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the singleton never
            // holds on to an activity.
            instance = new ViewConfig(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the asset's image at once when it was loaded before; otherwise returns null, loads
     * it and hands it to the callback.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ThumbnailCallback callback) {
        // Every cache miss starts a new Glide request, even when another caller is already waiting
        // for the same path.
        BitmapDrawable drawable = drawables.get(assetPath);
        if (drawable == null) {
            Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    BitmapDrawable loaded = new BitmapDrawable(context.getResources(), bitmap);
                    // The drawable is cached before the callback runs, so later calls for the same
                    // path return it at once.
                    drawables.put(assetPath, loaded);
                    callback.onDrawableLoaded(loaded);
                }
            });
        }
        // On a miss this is null, and the image arrives only through the callback.
        return drawable;
    }
}
