package com.mivorio.dev623844.app688687;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the screen's theme, sets its layout once, shows its title in
 * the action bar and handles the options items that the screens share.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether the user has seen the prompt of a given key, as kept in the app's preferences.
     */
    public static class OptionsHelper {
        public boolean isPromptSeen(Context context, String key) {
            // A key that has never been stored counts as not seen.
            return context.getSharedPreferences("prompts", Context.MODE_PRIVATE).getBoolean(key, false);
        }
    }

    protected abstract String getActivityTitle();

    protected abstract String getPageTitle();

    public abstract String[] getActivityClassNames();

    protected abstract boolean hasSeenPrompt();

    protected abstract void setContentLayout();

    protected boolean shouldShowAds() {
        return true;
    }

    protected boolean isDetailScreen() {
        return false;
    }

    public int getThemeResId() {
        return MenuActionHandler.getThemeId(this);
    }

    public void loadContentAd() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, which builds the window from it.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so setContentView has a window to fill. It runs once for
        // each creation of the activity.
        setContentLayout();
    }

    // Shows the activity title in the action bar, with up navigation on a detail screen.
    protected void setupActionBar() {
        // This is the platform action bar, not AppCompat's. When the theme gives no action bar it
        // is null, and nothing is set.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getActivityTitle());
            actionBar.setDisplayHomeAsUpEnabled(isDetailScreen());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation is handled first; any other item goes on to AppCompatActivity.
        return MenuActionHandler.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }
}
