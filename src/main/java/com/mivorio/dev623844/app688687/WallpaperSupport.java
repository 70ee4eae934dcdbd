/*
 * Asks the system WallpaperManager whether the app may set a wallpaper, and builds a chooser that
 * shares the app's name as plain text.
 */
package com.mivorio.dev623844.app688687;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

/**
 * Whether the device lets the app set a wallpaper, and the intent that shares the app.
 */
public final class WallpaperSupport {

    private WallpaperSupport() {
    }

    public static boolean isUnavailable() {
        // Uses the instance that MivorioApplication.onCreate stores, so it needs that to have run
        // first.
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }

    public static Intent createShareIntent(Context context) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name));
        // The chooser wraps the send intent, which is why callers find it under EXTRA_INTENT.
        return Intent.createChooser(sendIntent, context.getString(R.string.share_using));
    }
}
