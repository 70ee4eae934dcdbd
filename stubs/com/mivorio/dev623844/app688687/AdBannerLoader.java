package com.mivorio.dev623844.app688687;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's banner loader: it serves no ad, and leaves the ad container (where
 * the layout has one) empty and hidden.
 */
public final class AdBannerLoader {

    private AdBannerLoader() {
    }

    public static void load(Activity activity, LinearLayout container) {
        loadBanner(activity, container);
    }

    public static void load(Activity activity, LinearLayout container, AdPlacement.Type placement) {
        loadBanner(activity, container);
    }

    public static void loadBanner(Activity activity, LinearLayout container) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    public static void onActivityCreated() {
    }
}
