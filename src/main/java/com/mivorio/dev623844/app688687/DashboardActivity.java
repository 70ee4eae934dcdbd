/*
 * Base activity for dashboard screens, in which subclasses decide whether the action bar is hidden
 * and whether ads are shown. On create it either hides the action bar or, while currentIndex is
 * unset, finds this activity's position in getActivityClassNames by full class name. It then loads
 * a banner when ads are on and always notifies AdBannerLoader. The options menu adds a share item
 * that starts the share intent; other items go to MenuActionHandler before the superclass sees
 * them.
 */
package com.mivorio.dev623844.app688687;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    private ImageView bannerImage;
    /**
     * Position of this activity in getActivityClassNames, or -1 while it has not been computed or
     * when no entry matched.
     */
    int currentIndex = -1;

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean showsAds();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (this.currentIndex == -1) {
            // Entries are class names relative to the package, so each one is prefixed with the
            // package name and a dot before it is compared.
            String[] drawerClassNames = getActivityClassNames();
            String thisClassName = getClass().getName();
            String packageNamePrefix = getPackageName() + ".";
            int length = drawerClassNames.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    // -1 records that no entry matched this activity.
                    i = -1;
                    break;
                } else if (thisClassName.equals(packageNamePrefix + drawerClassNames[i])) {
                    break;
                } else {
                    i++;
                }
            }
            this.currentIndex = i;
        }
        if (showsAds()) {
            AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout));
        }
        // Called whether or not ads are shown.
        AdBannerLoader.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem shareItem;
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added in code after inflation and shows in the action bar when there
        // is room.
        shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.bannerImage != null) {
            this.bannerImage.setImageDrawable(null);
            this.bannerImage.setBackgroundDrawable(null);
            this.bannerImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            startActivity(WallpaperSupport.createShareIntent(this));
            // Returning true keeps other handlers from seeing the share click.
            return true;
        } else if (MenuActionHandler.handleOptionsItem(this, item)) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
