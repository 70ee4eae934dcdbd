/*
 * Exercises the photo index end to end under Robolectric. It starts the launcher activity the way
 * a launcher would and settles the grid's thumbnails, then taps, long-presses and picks
 * context-menu items. It checks the intents, files, dialogs and toasts that follow. Shares are
 * served from assets through a content provider. Wallpapers go through a copy in the public
 * Pictures directory and a MediaStore URI, with a storage permission prompt, and with fallbacks
 * where no app takes the chooser. TestSupport supplies the asset folder prefix, settling, stream
 * reading and dialog helpers.
 */
package com.mivorio.dev623844.app688687;

import static com.mivorio.dev623844.app688687.TestSupport.ASSETS;
import static com.mivorio.dev623844.app688687.TestSupport.items;
import static com.mivorio.dev623844.app688687.TestSupport.latestDialog;
import static com.mivorio.dev623844.app688687.TestSupport.read;
import static com.mivorio.dev623844.app688687.TestSupport.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

/** The photo index, started as the launcher starts it: grid, tap, long-press, share, wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    /**
     * Robolectric's application object; the first test checks that the manifest makes it a
     * MivorioApplication.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Gallery219785 startIndex() throws InterruptedException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // Fails early if the manifest's launcher activity is anything other than the index.
        assertEquals(Gallery219785.class.getName(), launchers.get(0).activityInfo.name);
        // The launcher intent, completed with the found class, is handed to the activity, so it
        // sees the same intent that a launcher sends.
        Gallery219785 index = Robolectric.buildActivity(Gallery219785.class, main.setClassName(app, launchers.get(0).activityInfo.name)).setup().get();
        // Settles the grid on its thumbnail views before any test reads its children.
        settle(grid(index), R.id.thumbnail);
        return index;
    }

    private ViewGroup grid(Gallery219785 index) {
        return index.findViewById(R.id.recycler);
    }

    private byte[] asset(String name) throws Exception {
        // Raw bytes of an asset under the shared prefix, for comparing byte for byte with what the
        // app writes or serves.
        return read(app.getAssets().open(ASSETS + name));
    }

    @Test
    public void startShowsTitledGridOfThumbnails() throws Exception {
        Gallery219785 index = startIndex();
        assertTrue(index.getApplication() instanceof MivorioApplication);
        assertEquals("Photo Gallery", index.getActionBar().getTitle());
        ViewGroup grid = grid(index);
        // Three laid-out cells; the later tests use positions 0 to 2.
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            // A drawable, a square size and a cleared tag together show that each thumbnail's load
            // finished on its own view.
            assertNotNull(thumbnail.getDrawable());
            assertEquals(thumbnail.getWidth(), thumbnail.getHeight());
            assertNull(thumbnail.getTag());
        }
        // 4dp between cells, at the default density of 1.
        assertEquals(4, grid.getChildAt(1).getLeft() - grid.getChildAt(0).getRight());
    }

    @Test
    public void glideModuleDecodesThumbnailsAtFullColour() throws Exception {
        ImageView thumbnail = grid(startIndex()).getChildAt(0).findViewById(R.id.thumbnail);
        // Checks the bitmap's config itself, so a lower-colour decode would fail here.
        assertEquals(Bitmap.Config.ARGB_8888, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getConfig());
    }

    @Test
    public void thumbnailCallbackSkipsAViewBoundToAnotherPhotoSince() throws Exception {
        ImageView view = new ImageView(app);
        view.setTag(ASSETS + "thumb_2.jpg");
        // The view now waits for thumb_2, so a load that finishes for thumb_1 must neither draw
        // nor clear the tag.
        new ThumbnailCallback(view, ASSETS + "thumb_1.jpg").onDrawableLoaded(new BitmapDrawable());
        assertNull(view.getDrawable());
        assertEquals(ASSETS + "thumb_2.jpg", view.getTag());
    }

    @Test
    public void tapOpensViewerAtThatPhoto() throws Exception {
        Gallery219785 index = startIndex();
        grid(index).getChildAt(2).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery219785_Content.class.getName(), started.getComponent().getClassName());
        // The extra carries the tapped position, 2 for the third cell; -1 is only the default for
        // a missing extra.
        assertEquals(2, started.getIntExtra("index_position", -1));
        // With CLEAR_TOP, a viewer already in the task has the screens above it closed instead of
        // being stacked again.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void longPressShowsContextMenu() throws Exception {
        grid(startIndex()).getChildAt(0).performLongClick();
        AlertDialog menu = latestDialog();
        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        // The order matters: the tests below click item 0 to set a wallpaper and item 1 to share.
        assertEquals(Arrays.asList("Set as wallpaper", "Share"), items(menu));
    }

    @Test
    public void shareSendsTheAssetThroughFileAssetProvider() throws Exception {
        Gallery219785 index = startIndex();
        grid(index).getChildAt(1).performLongClick();
        // Item 1 is Share, on the second cell.
        shadowOf(latestDialog()).clickOnItem(1);

        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name plus .provider.FileAssetProvider, and the path is the
        // asset's path, photo_2.jpg for position 1.
        assertEquals("content://com.mivorio.dev623844.app688687.provider.FileAssetProvider/" + ASSETS + "photo_2.jpg", stream.toString());

        ContentResolver resolver = app.getContentResolver();
        // Reading through the resolver gives the asset's exact bytes, and the provider reports the
        // type image/jpeg.
        assertArrayEquals(asset("photo_2.jpg"), read(resolver.openInputStream(stream)));
        assertEquals("image/jpeg", resolver.getType(stream));
        try (Cursor cursor = resolver.query(stream, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The query answers with the OpenableColumns display name and byte size.
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
            assertEquals(asset("photo_2.jpg").length, cursor.getLong(cursor.getColumnIndex("_size")));
        }
    }

    @Test
    public void fileAssetProviderAnswersAMissingAssetWithoutIt() throws Exception {
        Uri missing = Uri.parse("content://com.mivorio.dev623844.app688687.provider.FileAssetProvider/" + ASSETS + "none.jpg");
        startIndex();
        try {
            // Opening a missing asset must fail with FileNotFoundException and not with any other
            // exception.
            app.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
        try (Cursor cursor = app.getContentResolver().query(missing, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The query still returns a row, but without a _size column, so getColumnIndex gives
            // -1.
            assertEquals(-1, cursor.getColumnIndex("_size"));
        }
    }

    private File wallpaperCopy(String name) {
        // Copies go into an "Element wallpaper" folder under the public Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Element wallpaper/" + name);
    }

    private void setAsWallpaper(Gallery219785 index, int position) {
        grid(index).getChildAt(position).performLongClick();
        // Item 0 is Set as wallpaper.
        shadowOf(latestDialog()).clickOnItem(0);
    }

    @Test
    public void wallpaperCopiesThePhotoAndOffersSetAs() throws Exception {
        // Granted up front so that the copy is written without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery219785 index = startIndex();
        // Positions start at 0 and asset names at 1, so position 2 is photo_3.jpg.
        setAsWallpaper(index, 2);

        // The first copy is named wallpaper.jpg.
        assertArrayEquals(asset("photo_3.jpg"), read(new FileInputStream(wallpaperCopy("wallpaper.jpg"))));
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // With no indexed row to find, the attach data is still a MediaStore images URI on
        // external storage.
        assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
        // The receiving app gets read access to that URI through this flag.
        assertTrue((attach.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A copy that the MediaStore has indexed already is offered through its row.
        RoboCursor indexed = new RoboCursor();
        indexed.setColumnNames(Arrays.asList(MediaStore.Images.Media._ID));
        // One row with _ID 42 answers queries on the external images URI.
        indexed.setResults(new Object[][]{{42}});
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, indexed);
        setAsWallpaper(index, 0);
        // The second copy in the same test is wallpaper1.jpg, next to the earlier wallpaper.jpg.
        assertArrayEquals(asset("photo_1.jpg"), read(new FileInputStream(wallpaperCopy("wallpaper1.jpg"))));
        attach = shadowOf(index).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The URI ends with the row's id, 42.
        assertEquals("content://media/external/images/media/42", attach.getData().toString());
    }

    @Test
    public void wallpaperAsksForStoragePermissionFirst() throws Exception {
        Gallery219785 index = startIndex();
        setAsWallpaper(index, 1);
        // Request code 2 stands for the storage request; the results below are fed back with the
        // same code.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        // Drains any started intent, so the next check sees only what follows.
        shadowOf(index).getNextStartedActivity();

        index.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial starts nothing.
        assertNull(shadowOf(index).getNextStartedActivity());

        // Asked before and refused: the rationale comes first, and its OK button asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        setAsWallpaper(index, 1);
        AlertDialog rationale = latestDialog();
        // The rationale dialog shows the file_save_permission_request string.
        assertEquals(index.getString(R.string.file_save_permission_request), shadowOf(rationale).getMessage().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Its positive button asks for WRITE_EXTERNAL_STORAGE again.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(index).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(index).getNextStartedActivity();

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the grant is reported with code 2, the wallpaper flow goes on to the chooser
        // without another long-press.
        index.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(index).getNextStartedActivity().getAction());
    }

    @Test
    public void wallpaperFallsBackWhereNoAppTakesTheChooser() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on, Robolectric refuses intents that nothing resolves, as a device
        // with no app for "set as" would.
        shadowOf(app).checkActivities(true);
        Gallery219785 index = startIndex();

        // A wallpaper change that the app did not ask for shows nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idling delivers the broadcast before the toasts are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        setAsWallpaper(index, 0);
        // With no app to take the chooser, the bitmap is set on the system wallpaper directly.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Only after a wallpaper change that the app asked for does the broadcast bring the
        // success toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());

        // With the system wallpaper picker installed, that is opened instead.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "picker";
        picker.activityInfo.name = "picker.Picker";
        // Registers an activity for ACTION_SET_WALLPAPER, so the package manager now finds a
        // system wallpaper picker.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        setAsWallpaper(index, 0);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());
        // Opening the picker leaves the index running.
        assertFalse(index.isFinishing());
    }
}
