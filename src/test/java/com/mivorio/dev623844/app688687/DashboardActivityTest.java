/*
 * Tests DashboardActivity through a minimal subclass, as another screen of the app would extend
 * it. The tests cover where the screen finds itself in its own list of activity names, when its
 * action bar shows, and its options menu's share and up items. A static flag that each test sets
 * before building the activity decides whether the screen hides its action bar.
 */
package com.mivorio.dev623844.app688687;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A dashboard screen, built on DashboardActivity as another screen of the app would be. */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    public static class Dashboard extends DashboardActivity {
        /**
         * Static so that it can be set before Robolectric constructs the activity; each test
         * assigns it first, so none depends on a value that another test left behind.
         */
        static boolean hideActionBar;

        @Override
        protected boolean shouldHideActionBar() {
            return hideActionBar;
        }

        @Override
        protected boolean showsAds() {
            return true;
        }

        @Override
        protected String getActivityTitle() {
            return "Dashboard";
        }

        @Override
        protected String getPageTitle() {
            return "Dashboard";
        }

        @Override
        public String[] getActivityClassNames() {
            // Entry 1 is this nested class's name as Outer$Inner; OtherDashboard has no entry.
            return new String[]{"Gallery219785", "DashboardActivityTest$Dashboard"};
        }

        @Override
        protected boolean hasSeenPrompt() {
            return false;
        }

        @Override
        protected void setContentLayout() {
            setContentView(R.layout.photo_index_main);
        }
    }

    /** Not in the activity list. */
    public static class OtherDashboard extends Dashboard {
    }

    @Test
    public void findsItsPlaceOrHidesTheActionBar() {
        Dashboard.hideActionBar = false;
        // The class is the list's second entry, so currentIndex is 1.
        assertEquals(1, Robolectric.buildActivity(Dashboard.class).setup().get().currentIndex);
        OtherDashboard other = Robolectric.buildActivity(OtherDashboard.class).setup().get();
        // A class absent from the list gets -1 and still shows its action bar.
        assertEquals(-1, other.currentIndex);
        assertTrue(other.getActionBar().isShowing());

        Dashboard.hideActionBar = true;
        Dashboard hidden = Robolectric.buildActivity(Dashboard.class).setup().get();
        // When the bar is hidden, currentIndex is -1 even though Dashboard is listed.
        assertFalse(hidden.getActionBar().isShowing());
        assertEquals(-1, hidden.currentIndex);
    }

    @Test
    public void optionsMenuSharesTheApp() {
        Dashboard.hideActionBar = false;
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // setup() has created the options menu already, so the share item can be found in it.
        assertNotNull(shadowOf(dashboard).getOptionsMenu().findItem(R.id.share));
        shadowOf(dashboard).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the app's name as the resources give it.
        assertEquals("Photo Wallpapers", send.getStringExtra(Intent.EXTRA_TEXT));

        // Other items go to the shared handler: up closes the screen.
        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        // The up item is handled without a parent to navigate to, so finishing is the only effect
        // to check.
        assertTrue(dashboard.isFinishing());
    }
}
