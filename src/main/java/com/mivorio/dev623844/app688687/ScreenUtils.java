package com.mivorio.dev623844.app688687;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen facts for sizing grids.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * In landscape a grid keeps the column width that it has in portrait, so it changes its
     * column count instead.
     */
    public static boolean hasFixedColumnWidth(Context context) {
        // Any orientation other than landscape, including an undefined one, keeps the grid's
        // column count.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The width that a grid's default column count is meant for: the screen's shorter side, in
     * pixels.
     */
    public static int getReferenceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The shorter side equals the portrait width in either orientation. For example, 470x320
        // in landscape gives 320.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
