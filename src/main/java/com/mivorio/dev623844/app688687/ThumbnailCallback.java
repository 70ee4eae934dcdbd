package com.mivorio.dev623844.app688687;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Puts a loaded image on its view, only while the view's tag still names the image's path: a
 * recycled view that was bound to another photo since keeps its own.
 */
public class ThumbnailCallback {

    private final ImageView view;
    private final String path;

    public ThumbnailCallback(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void onDrawableLoaded(Drawable drawable) {
        // equals returns false for a null tag, so a view whose photo was already drawn or shown
        // from the cache is left alone.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag marks the view as done, so any later callback for it does nothing.
            view.setTag(null);
        }
    }
}
