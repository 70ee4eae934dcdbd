package com.mivorio.dev623844.app688687;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.MenuItem;

/**
 * The theme and the options items that all screens share.
 */
public final class MenuActionHandler {

    private MenuActionHandler() {
    }

    /**
     * The theme that the manifest gives the activity, else the application's theme.
     */
    public static int getThemeId(Context context) {
        if (context instanceof Activity) {
            try {
                // getThemeResource returns the application's theme when the activity's manifest
                // entry sets no theme of its own.
                return context.getPackageManager().getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
            } catch (PackageManager.NameNotFoundException e) {
                // Not in the manifest: the application's theme applies.
            }
        }
        // This is also the result for a Context that is not an Activity, such as the application.
        return context.getApplicationInfo().theme;
    }

    /**
     * Handles up navigation by closing the screen; false for any other item.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        // Returning false lets the caller pass the item on to the framework's own handling.
        return false;
    }
}
