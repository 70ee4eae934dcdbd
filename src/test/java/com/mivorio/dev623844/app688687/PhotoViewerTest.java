/*
 * Drives the Gallery219785_Content photo viewer under Robolectric, opening it with the same
 * "index_position" extra the index uses. It then checks paging, page titles and captions, the
 * captions, share and wallpaper menu items, the long-press dialog, and the state kept across
 * recreation. The viewer helper builds and sets up the activity and waits in settle until every
 * pager child shows its photo, since images load in the background. The page, caption and title
 * helpers then read views from the fragment the adapter hands back for a position.
 */
package com.mivorio.dev623844.app688687;

import static com.mivorio.dev623844.app688687.TestSupport.ASSETS;
import static com.mivorio.dev623844.app688687.TestSupport.items;
import static com.mivorio.dev623844.app688687.TestSupport.latestDialog;
import static com.mivorio.dev623844.app688687.TestSupport.read;
import static com.mivorio.dev623844.app688687.TestSupport.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The photo viewer, started as the index starts it: pages, captions, menus, wallpaper and share. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A null position leaves the extra out, and the viewer then picks its own start page, which
     * opensAtTheTappedPhoto expects to be titled "Red circle".
     */
    private ActivityController<Gallery219785_Content> viewer(Integer position) throws InterruptedException {
        Intent intent = new Intent(app, Gallery219785_Content.class);
        if (position != null) {
            intent.putExtra("index_position", position);
        }
        // setup() runs the activity through create, start, resume and visible, so the pager has
        // its children before settle polls them.
        ActivityController<Gallery219785_Content> controller = Robolectric.buildActivity(Gallery219785_Content.class, intent).setup();
        // Without this wait the page images may still be null when the tests read them; settle
        // stops after about 5 s without failing, so a missing image surfaces as an assertion in
        // the test.
        settle(controller.get().pager, R.id.photo);
        return controller;
    }

    /** The view of the page at the given position, as the viewer itself finds the page. */
    private View page(Gallery219785_Content viewer, int position) {
        PhotoViewerFragment fragment = (PhotoViewerFragment) viewer.adapter.instantiateItem(viewer.pager, position);
        // getView is null until the fragment's view exists, so these helpers rely on settle having
        // run; a null here shows up as a NullPointerException in caption or title.
        return fragment.getView();
    }

    private View caption(Gallery219785_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.caption);
    }

    private String title(Gallery219785_Content viewer) {
        // The title is read from the current page, not the action bar, whose title stays "Photo
        // Gallery".
        return ((TextView) page(viewer, viewer.pager.getCurrentItem()).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void opensAtTheTappedPhoto() throws Exception {
        Gallery219785_Content viewer = viewer(2).get();
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals("Blue square", title(viewer));
        assertEquals("A white square on blue.", ((TextView) caption(viewer, 2)).getText().toString());
        assertNotNull(((ImageView) page(viewer, 2).findViewById(R.id.photo)).getDrawable());
        assertEquals(16, viewer.pager.getPageMargin());

        // The detail screen: pinned theme, title and up navigation, which closes it.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, viewer.getThemeResId());
        assertEquals("Photo Gallery", viewer.getActionBar().getTitle());
        assertTrue((viewer.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Home is the up arrow enabled just above, and clicking it must finish this activity.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());

        // A second activity is built here because the first one is already finishing.
        assertEquals("Red circle", title(viewer(null).get()));
    }

    @Test
    public void captionsMenuTogglesEveryPageAndSurvivesRotation() throws Exception {
        ActivityController<Gallery219785_Content> controller = viewer(1);
        Gallery219785_Content viewer = controller.get();
        // One tap hides the caption on all three pages, including pages 0 and 2, which are not on
        // screen.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, caption(viewer, i).getVisibility());
        }
        // Only the visible page's caption slides.
        assertNotNull(caption(viewer, 1).getAnimation());
        assertNull(caption(viewer, 0).getAnimation());

        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, caption(viewer, 0).getVisibility());
        assertEquals(View.VISIBLE, caption(viewer, 1).getVisibility());

        // Off again, then rotated: the restored pages keep the state.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // recreate destroys the activity and builds a new one from saved state, as a rotation
        // does, so the old reference is dropped and the pager must settle again.
        viewer = controller.recreate().get();
        settle(viewer.pager, R.id.photo);
        assertEquals(1, viewer.pager.getCurrentItem());
        // The restored pages are reused: one view per page.
        assertEquals(3, viewer.pager.getChildCount());
        assertEquals("Green triangle", title(viewer));
        assertNotNull(((ImageView) page(viewer, 1).findViewById(R.id.photo)).getDrawable());
        // Captions were toggled off just before recreate, so the restored page still has them
        // hidden.
        assertEquals(View.GONE, caption(viewer, 1).getVisibility());
    }

    @Test
    public void swipingKeepsCaptionsInStep() throws Exception {
        Gallery219785_Content viewer = viewer(0).get();
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // Passing false jumps straight to page 2 without a smooth scroll; settle then waits for
        // that page's image.
        viewer.pager.setCurrentItem(2, false);
        settle(viewer.pager, R.id.photo);
        assertEquals("Blue square", title(viewer));
        // Page 2 was not current when captions went off, yet its caption is hidden as well.
        assertEquals(View.GONE, caption(viewer, 2).getVisibility());
    }

    @Test
    public void shareFromMenuSendsACopyThroughFileProviderWrapper() throws Exception {
        Gallery219785_Content viewer = viewer(1).get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        // The share item starts a chooser, and the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The receiving app needs read permission to open the content URI it is given.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev623844.app688687.provider", stream.getAuthority());
        // Position 1 shares photo_2.jpg, and the bytes read back through the content resolver must
        // match that asset exactly.
        assertArrayEquals(read(app.getAssets().open(ASSETS + "photo_2.jpg")), read(app.getContentResolver().openInputStream(stream)));

        // Where the copy can't be written (a file stands in place of the files dir), nothing is
        // shared and the viewer stays open.
        File filesDir = viewer.getFilesDir();
        // The directory is emptied first because File.delete fails on a non-empty directory.
        for (File file : filesDir.listFiles()) {
            file.delete();
        }
        // With a plain file under the directory's name, any write of the copy into it fails.
        assertTrue(filesDir.delete() && filesDir.createNewFile());
        shadowOf(viewer).clickMenuItem(R.id.share);
        // No chooser is started and no exception reaches the test, so the viewer handles the
        // failed copy itself.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShare() throws Exception {
        Gallery219785_Content viewer = viewer(2).get();
        // The long-press goes to the current page's photo view, not to the pager.
        page(viewer, 2).findViewById(R.id.photo).performLongClick();
        assertEquals(Arrays.asList("Set as wallpaper", "Share"), items(latestDialog()));
        // Item 1 is Share, which takes the same chooser path as the menu item.
        shadowOf(latestDialog()).clickOnItem(1);
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    @Test
    public void wallpaperFromMenuOffersSetAsOrFallsBack() throws Exception {
        // The permission is granted before the viewer starts, so any check the viewer makes finds
        // it held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery219785_Content viewer = viewer(0).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());

        // No app takes the chooser and there is no picker: the photo goes straight to the wallpaper.
        shadowOf(app).checkActivities(true);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // The fallback writes the photo straight to the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The test sends the broadcast itself, and idling the main looper delivers it, so the
        // toast comes from the viewer's handling of it.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noWallpaperItemWhereTheDeviceRefusesWallpapers() throws Exception {
        // This is set before the viewer is built, because the options menu is created during
        // setup.
        shadowOf(WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
        Gallery219785_Content viewer = viewer(0).get();
        assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        assertNotNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.captions));
    }
}
