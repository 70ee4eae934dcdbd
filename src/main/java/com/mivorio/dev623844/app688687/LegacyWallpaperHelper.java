package com.mivorio.dev623844.app688687;

import android.app.Activity;
import android.content.Intent;

/**
 * Other ways to set a wallpaper, where the "set as" chooser can't be used.
 */
public final class LegacyWallpaperHelper {

    private LegacyWallpaperHelper() {
    }

    // Whether an installed app takes an image through ACTION_ATTACH_DATA ("set as").
    public static boolean isAttachDataSupported() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    // Whether the system wallpaper picker is installed.
    public static boolean hasWallpaperPicker() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /**
     * If no activity resolves the intent, startActivity throws ActivityNotFoundException;
     * hasWallpaperPicker checks for that beforehand.
     */
    public static void openWallpaperPicker(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        // True when at least one activity answers the intent. This needs
        // MivorioApplication.onCreate to have run, because getInstance is null before then.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
