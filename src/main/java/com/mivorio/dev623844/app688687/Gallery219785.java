/*
 * Shows a grid of photo thumbnails taken from bundled assets and reacts to taps and long presses
 * on them. A tap opens a content activity at that position. A long press builds a context menu:
 * each item's ID carries the position and its group ID picks the action. The wallpaper action
 * first checks for storage-write permission, then copies the asset into the public Pictures
 * folder, registers it with the media store and offers it to a "set as" chooser, falling back to
 * setting it directly through WallpaperManager. A wallpaper-changed receiver, registered in
 * onCreate and removed in onDestroy, reports success for those direct sets through the
 * wallpaperPending flag, while the share action sends a content URI for the asset through a
 * provider authority.
 */
package com.mivorio.dev623844.app688687;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Photo Index activity. Shows the photo thumbnails in a grid, opens the
 * content activity for a selected photo and offers setting a photo as
 * wallpaper or sharing it from a context menu.
 */
public class Gallery219785 extends MivorioActivity implements PhotoSelectionListener {

    /**
     * Static, so it is shared by every instance and read by the nested view holder when deciding
     * whether to attach a context menu.
     */
    private static boolean shareEnabled = true;
    /**
     * Evaluated once when the class loads; when false, the wallpaper menu entry is never added and
     * applyWallpaper returns at once.
     */
    private static boolean wallpaperEnabled = !WallpaperSupport.isUnavailable();

    /**
     * One helper is shared across instances; hasSeenPrompt asks it about the "none" key.
     */
    private static MivorioActivity.OptionsHelper optionsHelper = new MivorioActivity.OptionsHelper();

    /**
     * Starts at -1 so that onCreate reads the theme ID only on the first creation of this object.
     */
    int origThemeId = -1;

    /**
     * Grid of photo thumbnails.
     */
    protected RecyclerView recyclerView;
    /**
     * Built in onCreate only when the layout contains the recycler view.
     */
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;


    /**
     * Registered for wallpaper-changed broadcasts in onCreate and unregistered in onDestroy; the
     * two calls must stay paired.
     */
    private BroadcastReceiver wallpaperReceiver;

    /**
     * Set just before a direct WallpaperManager set and cleared by the receiver or by a failed
     * set, so only wallpapers set from this screen produce the success toast.
     */
    private boolean wallpaperPending;

    /**
     * Side length in pixels of each square thumbnail, computed in onCreate together with
     * spanCount.
     */
    private int itemSize;
    private int spanCount;

    /**
     * 1 selects a grid with spacing decoration; 0 or any other value gives a vertical list.
     */
    private int layoutMode = 1;

    /**
     * Request code used by the rationale dialog; it is set to 2 before asking, matching the
     * wallpaper case handled in onRequestPermissionsResult.
     */
    int permissionRequestCode = 0;
    /**
     * Adapter position of the photo awaiting wallpaper, kept across the permission request so the
     * result callback can resume with it.
     */
    private int pendingPosition;



    /**
     * Copies the photo's asset into a public Pictures subfolder and returns a file URI for the
     * copy, or null when the asset path is empty. With useDefaultName the copy is named wallpaper
     * plus the asset's extension, otherwise it keeps the asset's own name, and uniqueFileUri adds
     * a counter when the name is taken. The URI is set before copying, so callers must check that
     * the file exists, as applyWallpaper does.
     */
    private Uri copyImageToGallery(int itemPosition, boolean useDefaultName) {
        String assetPath = getPhotoAssetPath(itemPosition);

        File outFile = null;
        Uri copyUri = null;
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri == null) return null;

            String fileName = assetUri.getLastPathSegment();

            String outputFileBase = fileName;
            // The extension keeps its dot: for "beach.png" this gives ".png", so a default-named
            // copy becomes "wallpaper.png".
            String outputFileExtension = fileName.substring(fileName.lastIndexOf("."));
            if (useDefaultName) {
                outputFileBase = "wallpaper";
                if (fileName == null || "".equals(fileName)) {
                    outputFileExtension = ".jpg";
                }
            } else if (fileName == null || "".equals(fileName)) {
                outputFileBase = "image";
                outputFileExtension = ".jpg";
            }

            File saveDir;
            String folderPath = File.separator + "Element wallpaper";
            // API 8 and later ask the platform for the public Pictures directory; older versions
            // build the same path under the external storage root by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
                saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),folderPath);
            } else {
                saveDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + folderPath);
            }

            // The result of mkdirs is not checked, so a folder that cannot be created shows up
            // later as an IOException from the copy.
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }

            String outFilePath = saveDir.getAbsolutePath();
            String outFileUri = outFilePath != null ? uniqueFileUri(outFilePath,outputFileBase,outputFileExtension) : null;

            if (outFileUri !=null) {
                copyUri = Uri.parse(outFileUri);
                if (copyUri !=null) {
                    outFile = new File(copyUri.getPath());
                }
            }

            // outFile stays null when no URI could be built; nothing is copied then, and the null
            // URI is returned.
            if (outFile != null) {
                try {
                    AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
                    copyAssetToFile(afd, outFile);
                    // Asks the media scanner to index the new file so it appears in galleries and
                    // gains a MediaStore row that applyWallpaper can look up.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, copyUri));

                } catch (IOException e) {
                    e.printStackTrace();
                    // A partial copy is not left behind to be used as the wallpaper.
                    outFile.delete();
                }
            }
        }
        return copyUri;
    }

    /**
     * Returns a file URI for the first free name in basePath, trying the plain name first and then
     * a counter before the extension. Example: with wallpaper.jpg and wallpaper1.jpg present, the
     * loop tries wallpaper1.jpg, then wallpaper2.jpg, and returns the URI for wallpaper2.jpg.
     */
    private static String uniqueFileUri(String basePath, String fileName, String fileExt) {
        int index = 0;
        String testName = fileName + fileExt;
        File test = new File(basePath,testName);

        while (test.exists()) {
            index++;
            testName = fileName  + index + fileExt;
            test = new File(basePath, testName);
        }

        return "file://" + basePath + File.separator + testName;
    }

    /**
     * Given an asset descriptor and a output file name, attempts to copy data from the asset to
     * the file.
     * @param afd - asset to copy.
     * @param outputFile - destination to write data to.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File outputFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;

        try {

            // Copies in 8 KB chunks through buffered streams; read returns -1 at the end of the
            // asset, which ends the loop.
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(outputFile));

            int bytesRead;
            while((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer,0,bytesRead);
            }
        } catch (IOException e) {
            // Logged and rethrown so that copyImageToGallery can delete the partial file.
            e.printStackTrace();
            throw e;
        } finally {
            // Both streams are closed whether the copy succeeded or not; a failure while closing
            // is also rethrown to the caller.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Given a photo index, retrieve the asset path for the photo, or an empty string.
     */
    private String getPhotoAssetPath(int itemPosition) {
        // The array is read on every call. itemPosition must be a valid index into it, and its
        // entries must line up with the adapter's thumbnail array, which uses the same positions.
        String[] photoFiles = getResources().getStringArray(R.array.Gallery219785_photo_files);
        String path = "";
        // An empty entry yields the empty path, which callers treat as no photo.
        if (!"".equals(photoFiles[itemPosition])) {
            path = "Gallery219785/gallery_688687_623844_219785/" + photoFiles[itemPosition];
        }
        return path;
    }


    /**
     * Sets the photo at itemPosition as wallpaper. On newer devices, and on older ones that
     * support attaching data, it hands a MediaStore URI to a "set as" chooser. When no app can
     * take that, it opens the legacy picker or sets the asset directly. Older devices without the
     * chooser always take the direct path.
     */
    private void applyWallpaper(int itemPosition) {
        if (!wallpaperEnabled) return;

        // Use the "set as" chooser unless the device is older than 2.3 without chooser support.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || LegacyWallpaperHelper.isAttachDataSupported()) {
            if (wallpaperEnabled) {
                String assetPath = getPhotoAssetPath(itemPosition);
                if (assetPath != "") {
                    // wallpaperEnabled is true at this point, so the copy gets the default
                    // wallpaper name.
                    Uri wallpaperUri = copyImageToGallery(itemPosition, wallpaperEnabled);
                    File originFile = new File(wallpaperUri.getPath());
                    String path = originFile.getAbsolutePath();

                    String[] projection = new String[] {
                            MediaStore.Images.Media._ID
                    };

                    // Looks for a MediaStore row whose _data column equals the copy's path, so
                    // that other apps receive a content URI rather than a file URI.
                    Cursor cursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection,
                            "_data=? ",
                            new String[]{path},
                            null
                    );

                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        wallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if(originFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, path);
                        wallpaperUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        wallpaperUri = null;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (wallpaperUri != null) {
                        // The chooser lists apps that accept ACTION_ATTACH_DATA for images, and
                        // the URI grants let the chosen app read and write the MediaStore entry.
                        Intent setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        setIntent.setDataAndType(wallpaperUri, "image/*");
                        setIntent.putExtra("mimeType", "image/*");
                        setIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Intent chooseIntent = Intent.createChooser(setIntent, getString(R.string.set_as_chooser_title));
                        chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(chooseIntent);
                        } catch (ActivityNotFoundException e) {
                            // Brute force approach to getting the wallpaper set.
                            if (LegacyWallpaperHelper.hasWallpaperPicker()) {
                                LegacyWallpaperHelper.openWallpaperPicker(this);

                            } else {
                                try {
                                    // See if we can get the wallpaper from the assets.
                                    if (assetPath != "") {
                                        // Set before setStream because the wallpaper-changed
                                        // broadcast can arrive once the set succeeds, and the
                                        // receiver shows its toast only while the flag is true.
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(assetPath);
                                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                                        wpm.setStream(is);
                                        is.close();
                                    }
                                } catch (IOException e1) {
                                    // Something went wrong, broadcast message won't be received.
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                } catch (NullPointerException npe) {
                                    // Ignored, the wallpaper is left unchanged.
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Devices below 2.3 without chooser support feed the asset stream straight to
            // WallpaperManager; no copy is made on this path.
            String assetPath = getPhotoAssetPath(itemPosition);
            if (assetPath != "") {
                try {
                    wallpaperPending = true;

                    InputStream is = getResources().getAssets().open(assetPath);
                    WallpaperManager wpm = WallpaperManager.getInstance(this);
                    wpm.setStream(is);
                    is.close();
                } catch (IOException e1) {
                    // Something went wrong, broadcast message won't be received.
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    // Called when an item in the grid is selected, shows the content activity at that position.
    @Override
    public final void onPhotoSelected(int itemPosition) {
        try {
            // The content activity is looked up by name at run time; if the class is absent, the
            // tap does nothing.
            Class activityClass = Class.forName("com.mivorio.dev623844.app688687.Gallery219785_Content");

            Intent activityIntent = new Intent(this, activityClass);
            // CLEAR_TOP returns to an existing content activity in the task instead of stacking
            // another, and the tapped position travels in the index_position extra.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityIntent.putExtra("index_position", itemPosition);
            ActivityLauncher.start(this, activityIntent);
        } catch (ClassNotFoundException e) {
            // Can't find class so just ignore.
        }
    }

    @Override
    protected final boolean shouldShowAds() {
        return false;
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getPageTitle() {
        return "Photo Index";
    }
        

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery219785_activity_title);
    }

    @Override
    protected final boolean hasSeenPrompt() {
        // Asks the shared options helper whether the prompt stored under the key "none" has been
        // seen.
        return optionsHelper.isPromptSeen(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void loadContentAd() {
        super.loadContentAd();
        // Loads the banner into the layout's contentAdLayout view after the base class has done
        // its own loading.
        AdBannerLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    // Called when the user touches the back button, passes along after doing
    // any needed work.
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Called when a context menu item is clicked.
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item ID is the adapter position set in onCreateContextMenu, and the group ID picks
        // the action: 1 for wallpaper and 3 for share.
        boolean consumed = false;
        int itemID = item.getItemId();
        // Check for an ID and then do any needed work for the
        // selected menu item.
        switch (itemID) {
            // -1 is RecyclerView.NO_POSITION, which getAdapterPosition returns for a holder that
            // is not bound; such items go to the base class instead of indexing the photo arrays.
            case -1:
                consumed = super.onContextItemSelected(item);
                break;
            default:
                switch (item.getGroupId()) {
                    case 1:
                        if (wallpaperEnabled) {
                            permissionRequestCode = 2;
                            // Kept so that the permission result callback can set the same photo
                            // once the user answers.
                            pendingPosition = itemID;

                            // Permission check if needed.
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // After an earlier refusal, a dialog explains the need first; only
                                // its OK button goes on to request the permission, and cancel
                                // drops the request.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    String message = getString(R.string.file_save_permission_request);

                                    DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which){
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    ActivityCompat.requestPermissions(Gallery219785.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},permissionRequestCode);
                                                    break;
                                            }
                                        }
                                    };

                                    final android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
                                            .setPositiveButton(android.R.string.ok, clickListener)
                                            .setNegativeButton(android.R.string.cancel, clickListener);

                                    alertBuilder.create().show();
                                } else {
                                    // Request code 2 routes the answer to the wallpaper case of
                                    // onRequestPermissionsResult.
                                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
                                }
                            } else {
                                applyWallpaper(pendingPosition);
                            }
                        }
                        consumed = true;
                        break;
                    // Group 2 is consumed without any action; onCreateContextMenu adds no items in
                    // this group.
                    case 2:
                        consumed = true;
                        break;
                    case 3:
                        if (shareEnabled) {
                            Intent sendIntent;

                            if (shareEnabled) {
                                sendIntent = new Intent(Intent.ACTION_SEND);
                                sendIntent.setType("image/jpeg");

                                // The position indexes the photo files array, and an empty entry
                                // means no share chooser is started.
                                String assetPath = getPhotoAssetPath(itemID);
                                if (assetPath != "") {
                                    String authorityName = "com.mivorio.dev623844.app688687.provider.FileAssetProvider";
                                    // The URI carries the asset path under the provider authority,
                                    // so the receiving app reads the asset through that content
                                    // provider without a copy on storage.
                                    Uri assetUri = Uri.parse("content://" + authorityName + "/" + assetPath);
                                    sendIntent.putExtra(Intent.EXTRA_STREAM, assetUri);
                                    sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                                } else {
                                    sendIntent = null;
                                }
                            } else {
                                sendIntent = null;
                            }

                            if (sendIntent != null) {
                                startActivity(sendIntent);
                            }
                        }
                        consumed = true;
                        break;
                    default:
                        consumed = super.onContextItemSelected(item);
                        break;
                }
                break;
        }
        return consumed;
    }

    // Called when the activity is first created.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wallpaperPending = false;
        // Registered here and removed in onDestroy, so the receiver lives exactly as long as this
        // activity.
        wallpaperReceiver = new WallpaperReceiver();
        itemSize = 0;
        spanCount = 0;

        IntentFilter wpFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wpFilter);

        // Only the first creation of this object reads the theme ID.
        if (origThemeId == -1) {
            origThemeId = MenuActionHandler.getThemeId(this);
        }

        setupActionBar();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {

            // Get screen metrics so we can determine a good width for the item grid.
            WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            // A thumbnail starts at a third of the shorter side. The column count is then rounded
            // up to fill the width, and the size is shrunk to fit. Example: 1920 by 1080 gives
            // min(640, 360) = 360, then 1920 / 360 = 5 with 5.33 left over, so 6 columns of 1920 /
            // 6 = 320 pixels; 1080 by 1920 gives 3 columns of 360.
            itemSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            spanCount = display.getWidth() / itemSize;
            if (spanCount < ((double)display.getWidth()/itemSize))
                ++spanCount;

            itemSize = display.getWidth() / spanCount;

            // Adapter changes do not alter the recycler view's own size, which lets it skip
            // re-measuring itself.
            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // The adapter gets the computed itemSize for square thumbnails and this activity as
            // the tap listener.
            adapter = new PhotoAdapter(this, itemSize, this);

            if (layoutMode == 1) {
                // Spacing between grid cells, added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4f));
            }

            recyclerView.setAdapter(adapter);
        }

        // The banner is loaded even when the layout has no recycler view.
        AdBannerLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    // Called when the options (menu button) is pressed to show the list of options.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it, the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(wallpaperReceiver);
    }

    // Called when an option item is selected in the (menu button) options menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // Handler for permission request callback.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 2: // wallpaper
                // An empty result array means the request was interrupted, so nothing happens;
                // only a grant resumes the wallpaper for pendingPosition.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    return; // No permissions granted.
                } else {
                    applyWallpaper(pendingPosition);
                }
                break;
            default:
                // Other request codes belong to the base activity.
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
                break;
        }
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

    /**
     * Broadcast receiver for handling the wallpaper set success information.
     *
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Wallpaper changes made elsewhere send this broadcast too; the flag limits the
            // success toast to sets started here and is cleared after the first one.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Binds thumbnail asset paths from the photo index array to square image views, loading
     * drawables through the shared ViewConfig and passing taps to a PhotoSelectionListener.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ViewConfig viewConfig = null;
        private final LayoutInflater inflater;

        /**
         * Thumbnail files. Each position must match the entry that getPhotoAssetPath reads from
         * the full-size photo files array.
         */
        int photoIndexArrayId = R.array.Gallery219785_photo_index_files;
        Resources resources;
        String[] photoFiles;

        private int itemSize;
        private PhotoSelectionListener clickListener;

        public PhotoAdapter(Context context, int itemSize, PhotoSelectionListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.viewConfig = ViewConfig.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexArrayId);
            this.itemSize = itemSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            // One grid cell per entry in the thumbnail array.
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if (viewHolder != null) {
                if (viewHolder.thumbnail != null) {

                    // Thumbnails live in the same asset folder as the full-size photos.
                    String thumbPath = "Gallery219785/gallery_688687_623844_219785/" + photoFiles[position];
                    BitmapDrawable img = null;

                    ThumbnailCallback drawableCallback = new ThumbnailCallback(viewHolder.thumbnail, thumbPath);
                    // The tag records which path this view is waiting for. When loadDrawable
                    // returns a drawable at once, it is shown and the tag is cleared; otherwise
                    // the callback created for this path is left to supply it.
                    viewHolder.thumbnail.setTag(thumbPath);
                    img = viewConfig.loadDrawable(thumbPath, drawableCallback);

                    if (img != null) {
                        viewHolder.thumbnail.setImageDrawable(img);
                        viewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated with attachToRoot false because RecyclerView attaches the view itself.
            View view = inflater.inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(view, itemSize, clickListener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            // Thumbnail image view.
            ImageView thumbnail = null;
            private PhotoSelectionListener listener;

            /**
             * Every cell reports taps, the long-press menu is attached only when wallpaper or
             * sharing is enabled, and the thumbnail is forced to an itemSize square.
             */
            public PhotoViewHolder(View v, int itemSize, PhotoSelectionListener listener) {
                super(v);
                this.listener = listener;
                v.setOnClickListener(this);

                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }

                thumbnail = v.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize,itemSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition gives the holder's current position, which can be -1 for
                    // an unbound holder; it is passed on unchanged.
                    int position = getAdapterPosition();
                    listener.onPhotoSelected(position);
                }
            }

            // Shown when the user clicks and holds a photo. Displays a contextual menu with
            // options to set the photo as wallpaper or share it.
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info) {
                // The position becomes each item's ID and the group ID marks the action, which
                // onContextItemSelected decodes; both items use order 0, so they appear in the
                // order added.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
