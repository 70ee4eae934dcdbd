/*
 * Shows a fixed set of bundled photos in a swipeable pager, one fragment per page, and lets the
 * user toggle captions, share the current photo or set it as wallpaper. Three parallel
 * string-array resources (files, titles, captions), indexed by page position, feed the adapter,
 * getPhotoPath and the copy helpers. The shared captionState flag is pushed into fragments on menu
 * toggles and page events, and it is saved across recreation. Setting a wallpaper first passes a
 * storage-permission check. It then either streams the asset to WallpaperManager or copies it to
 * public Pictures, resolves a MediaStore URI and opens an attach-data chooser. Sharing copies the
 * asset to app-private storage and exposes it through a FileProvider URI.
 */
package com.mivorio.dev623844.app688687;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery219785_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
	/**
	 * Static, so a single helper is shared by every instance of this activity.
	 */
	private static MivorioActivity.OptionsHelper optionsHelper = new MivorioActivity.OptionsHelper();

	@Override
	protected final boolean hasSeenPrompt()
	{
		return optionsHelper.isPromptSeen(this, "none");
	}

	int currentPosition = -1;
	PhotoPagerAdapter adapter;
	PhotoViewPager pager;
	private boolean scrollToIndex = true;
	/**
	 * Read once when the activity is constructed; it gates the wallpaper menu item, the context
	 * item and setAsWallpaper.
	 */
	private boolean wallpaperSupported = !WallpaperSupport.isUnavailable();
	/**
	 * Gates the share action-bar item, the share context item and both share-intent builders.
	 */
	private boolean shareEnabled = true;
	private boolean captionsAvailable = true;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Set to true only just before a direct WallpaperManager.setStream call, and cleared by the
	 * receiver or on failure. As a result, only a change started here produces the success toast.
	 */
	private boolean wallpaperSetPending = false;
	/**
	 * Field initializers run in declaration order, so captionsAvailable already holds true when
	 * this copies it.
	 */
	private boolean captionState = captionsAvailable;
	/**
	 * Filled in onCreate before the adapter is built, because getItem hands it to each new
	 * fragment.
	 */
	private ViewConfig viewConfig = null;

	// Callback invoked when the menu is created, populate the given menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The menu must be inflated first so that the removeItem calls below find their items.
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null)
		{
			if (!captionsAvailable)
				menu.removeItem(R.id.captions);

			if (!wallpaperSupported)
				menu.removeItem(R.id.set_as_wallpaper);
		}

		if (shareEnabled)
		{
			// Added in code rather than from the menu resource; onOptionsItemSelected matches it
			// by R.id.share.
			MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (shareItem != null)
			{
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	// Callback invoked when one of the menu items is selected, perform the corresponding action
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.set_as_wallpaper:
			checkPermissionThenSetWallpaper();
			return true;
		case R.id.captions:

			// Toggled before any update, so the current page and every cached page get the same
			// new value.
			captionState = !captionState;

			int pos = pager.getCurrentItem();
			// The current page is fetched through instantiateItem and receives captionState and
			// true.
			updatePhotoFragment(pos, captionState, true);

			// update all others without the text sliding up and down
			for (int i = 0; i < adapter.getCount(); i++) {
				PhotoViewerFragment fragment = (PhotoViewerFragment)adapter.getFragmentIfCreated(i);
				if (i != pos && fragment != null)
				{
					fragment.updateCaption(captionState, false);
				}
			}

			return true;

		case R.id.share:
			// createShareChooser returns null when sharing is off or the copy fails.
			Intent shareChooser = createShareChooser(pager.getCurrentItem());
			if (shareChooser != null)
				startActivity(shareChooser);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, view, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		// Context items are told apart by group id (1 for wallpaper, 3 for share) because all of
		// them use item id 0; onContextItemSelected switches on getGroupId.
		if (wallpaperSupported)
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);

		if (shareEnabled)
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setupActionBar();

		// A saved value takes precedence, and a missing key defaults to true. For example, after a
		// rotation with captions hidden, false is restored.
		captionState = (savedInstanceState != null ? savedInstanceState.getBoolean(KEY_CAPTION_STATE, true) : captionsAvailable);

		viewConfig = ViewConfig.getInstance(this);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// this activity instance.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		// set up the view pager
		adapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = findViewById(R.id.pager);

        // Set the page margin in dp and apply it.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, getResources().getDisplayMetrics());
        pager.setPageMargin(dp);


		pager.setAdapter(adapter);
		// The activity listens for page events so that onPageScrolled and onPageSelected can
		// refresh captions.
		pager.setOnPageChangeListener(this);

		if (scrollToIndex)
		{
			int position = -1;
			Bundle extras = getIntent().getExtras();

			if (extras != null)
			{
				// A missing extra or a value of -1 leaves the pager on its first page; false jumps
				// without animating through the pages in between.
				position = extras.getInt("index_position", -1);
			}

			if (position != -1)
				pager.setCurrentItem(position, false);
		}

		// Load the ad for the layout
		AdBannerLoader.load(this, findViewById(R.id.contentAdLayout), AdPlacement.Type.CONTENT);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null) {
			// Uses the same key and the same default of true as the restore in onCreate.
			captionState = savedInstanceState.getBoolean(KEY_CAPTION_STATE, true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Read back in onCreate and onRestoreInstanceState under KEY_CAPTION_STATE.
			savedInstanceState.putBoolean(KEY_CAPTION_STATE, captionState);
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Pairs with registerReceiver in onCreate so that the receiver is not left registered
		// after the activity is destroyed.
		unregisterReceiver(wallpaperReceiver);

	}

	private static final String KEY_CAPTION_STATE = "CaptionState";

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Maps each position to the fragment last instantiated there. The references are weak so
		 * the map does not keep alive a fragment the state adapter has dropped.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public final Fragment getItem(int position)

		{
			PhotoViewerFragment fragment = null;

			Resources res = getResources();
			if (res != null)
			{
				// The three arrays are parallel. The position comes from getCount, which is the
				// files array length, so the titles and captions arrays need at least that many
				// entries.
				String[] photoFiles = res.getStringArray(R.array.Gallery219785_photo_files);
				String[] photoTitles = res.getStringArray(R.array.Gallery219785_photo_titles);
				String[] photoCaptions = res.getStringArray(R.array.Gallery219785_photo_captions);

				if ( photoFiles != null &&
					 photoTitles != null &&
					 photoCaptions != null)
				{
					String path = ASSETS_FILE_PATH + photoFiles[position];
					String title = photoTitles[position];
					String caption = photoCaptions[position];

					// Passes the current captionState so that a newly built page matches the last
					// toggle.
					fragment = PhotoViewerFragment.newInstance(path, title, caption, captionState, viewConfig);
				}
			}

			return fragment;
		}

		@Override
		public final int getCount()
		{
			Resources res = getResources();
			// Re-reads the resource array on every call; the page count equals the number of file
			// entries.
			return res.getStringArray(R.array.Gallery219785_photo_files).length;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object)
		{

			super.destroyItem(container, position, object);
			// Clears the reference but keeps the map entry, so getFragmentIfCreated returns null
			// for this position afterwards.
			WeakReference<Fragment> weakReference = fragmentCache.get(position);
			if(weakReference != null){
				weakReference.clear();
			}
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// The superclass returns the fragment already attached at this position or builds one
			// through getItem. Calling this, as updatePhotoFragment does, can therefore create a
			// page.
			Object fragment = super.instantiateItem(container, position);
			if (fragment != null)
			{
				PhotoViewerFragment f = (PhotoViewerFragment) fragment;
				WeakReference<Fragment> weakReference = fragmentCache.get(position);
				if (weakReference != null) {
					weakReference.clear();
				}
				// Replaces any older entry, so the cache always points at the newest fragment for
				// the position.
				fragmentCache.put(position, new WeakReference<Fragment>(f));
			}
			return fragment;
		}

		public Fragment getFragmentIfCreated(int position) {
			WeakReference<Fragment> weakReference = fragmentCache.get(position);
			if(weakReference != null){

				return weakReference.get();
			}
			return null;
		}
	}
	private final class WallpaperChangeReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			// Wallpaper changes not started by this activity leave the flag false and show
			// nothing.
			if (wallpaperSetPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	private Uri exportImageToPictures(int position, boolean isWallpaper)
	{
		File f = null;
		Uri imageUri = null;
		String assetPath = getPhotoPath(position);

		if (assetPath != "")
		{
			imageUri = Uri.parse(assetPath);

			if (imageUri != null)
			{
				String name = imageUri.getLastPathSegment();
				// The extension keeps its dot; for example, "beach.png" gives ".png".
				String extension = name.substring(name.lastIndexOf("."));

				if (isWallpaper)
				{
					if (name == null || "".equals(name))
					{
						name = "wallpaper";
						extension = ".jpg";
					}
					else
					{
						extension = name.substring(name.lastIndexOf("."));
						name = "wallpaper";
					}
				}
				else
				{
					if (name == null || "".equals(name))
					{
						name = "image";
						extension = ".jpg";
					}
				}

				File parent;
				// Both branches end in the same subfolder of the pictures directory; builds before
				// FROYO assemble that path by hand from the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					parent = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Element wallpaper");
				else
					parent = new File(Environment.getExternalStorageDirectory()  + File.separator + "Pictures" + File.separator + "Element wallpaper");

				if (!parent.exists())
					parent.mkdirs();

				String uniqueName = parent.getAbsolutePath();
				if (uniqueName != null)
					uniqueName = uniqueFileUri(uniqueName, name, extension);

				if (uniqueName != null)
				{
					imageUri = Uri.parse(uniqueName);
					if (imageUri != null)
						f = new File(imageUri.getPath());
				}
				else
				{
					imageUri = null;
				}

				if (f != null)
				{
					try
					{
						// copyAssetToFile closes the asset descriptor it is given.
						copyAssetToFile(getResources().getAssets().openFd(assetPath), f);
						// The scan request lets MediaStore index the copy, so setAsWallpaper can
						// later find it by path.
						Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
						sendBroadcast(scanFileIntent);
					}
					catch (IOException e)
					{
						e.printStackTrace();
						// A partial copy is not left behind to be used as the wallpaper.
						f.delete();
					}
				}
			}
		}

		return imageUri;
	}

	private static String uniqueFileUri(String path, String prefix, String suffix)
	{
	    String uniquePrefix = prefix + suffix;
	    File f = new File(path, uniquePrefix);

	    int iter = 0;

	    while (f.exists())
	    {
	        iter++;
		    uniquePrefix = prefix + iter + suffix;
	        f = new File(path, uniquePrefix);
	    }

	    return new StringBuilder("file://").append(path).append(File.separator).append(uniquePrefix).toString();
	}

	private void updatePhotoFragment(int position, boolean includeAnimation, boolean focusControls)
	{
		// Out-of-range positions are ignored; this covers onPageScrolled passing position + 1
		// while on the last page.
		if (position >=0 && position < adapter.getCount())
		{
			// instantiateItem is used instead of the weak cache, so the fragment is created if it
			// does not exist yet.
			PhotoViewerFragment fragment = (PhotoViewerFragment)adapter.instantiateItem(pager, position);
			if (fragment != null)
				fragment.updateCaption(includeAnimation, focusControls);
		}
	}

	// Copies a file from one source to the other
	// Note - the source will be closed
	private static void copyAssetToFile(AssetFileDescriptor srcAfd, File dstFile) throws IOException
	{
		InputStream in = null;
		OutputStream out = null;

		try
		{
			byte[] buffer = new byte[8192];

			in = new BufferedInputStream(srcAfd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dstFile));

			int len;
			// read returns -1 at end of stream; each pass writes only the len bytes actually read.
			while ((len = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, len);
			}

		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			// Rethrown after logging so that exportImageToPictures can delete the partly written
			// file.
			throw ex;
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();

				if (out != null)
					out.close();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	/**
	 * Copies the asset into app-private files under a name made from the current milliseconds,
	 * such as "<millis>.jpg", and attaches its FileProvider URI. It returns null when sharing is
	 * off, when the position has no asset or when any step throws.
	 */
	private Intent createShareIntent(int position)
	{
		Intent shareIntent = null;

		if (shareEnabled)
		{
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");

			String assetPath = getPhotoPath(position);
			if (assetPath != "")
			{
				String extension = assetPath.substring(assetPath.lastIndexOf("."));
				String newName = System.currentTimeMillis() + extension;

				File newFile = new File(getFilesDir(), newName);

				try
				{
					byte[] buf = new byte[1024];
					int len;
					// Both streams are closed by try-with-resources before the URI is built.
					try (InputStream in = getAssets().open(assetPath); OutputStream out = new FileOutputStream(newFile))
					{
						while ((len = in.read(buf, 0, buf.length)) > 0)
							out.write(buf, 0, len);
					}

					// The authority is the package name plus ".provider", which must match a
					// FileProvider declared for this app.
					Uri newUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName()+".provider", newFile);

					// Lets the app the user picks read the private copy through the content URI.
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.putExtra(Intent.EXTRA_STREAM, newUri);
				}
				catch (Exception e)
				{
					shareIntent = null;
				}
			}
			else
			{
				shareIntent = null;
			}
		}

		return shareIntent;
	}

	private Intent createShareChooser(int position)
	{
		Intent shareChooser = null;

		if (shareEnabled)
		{
			Intent shareIntent = createShareIntent(position);
			if (shareIntent != null)
				shareChooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
		}

		return shareChooser;
	}

	private static final String ASSETS_FILE_PATH = "Gallery219785/gallery_688687_623844_219785/";

	private String getPhotoPath(int position)
	{
		String assetPath = null;

		Resources res = getResources();
		String[] assetFiles = res.getStringArray(R.array.Gallery219785_photo_files);

		// An out-of-range position or blank entry gives "" and callers test for that.
		if (position >= 0 && position < assetFiles.length && !"".equals(assetFiles[position]))
			assetPath = ASSETS_FILE_PATH + assetFiles[position];

		if (assetPath == null)
			assetPath = "";

		return assetPath;
	}

	private void setAsWallpaper(int position)
	{
		if (wallpaperSupported)
		{
			// Takes the direct route only before GINGERBREAD when attach-data is unsupported;
			// every other case goes through the export and chooser path below.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !LegacyWallpaperHelper.isAttachDataSupported())
			{
				// set the wallpaper directly from the asset
				String assetPath = getPhotoPath(position);
				if (assetPath != "")
				{
					try {
						// Set before setStream so the receiver already sees it when the change
						// broadcast arrives.
						wallpaperSetPending = true;
						InputStream is = getResources().getAssets().open(assetPath);
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						wallpaperManager.setStream(is);
						is.close();
					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				// Returns here so the direct route never continues into the export path.
				return;
			}

			if (wallpaperSupported)
			{
				String assetPath = getPhotoPath(position);
				if (assetPath != "")
				{
					// wallpaperSupported is true here, so the copy is named "wallpaper",
					// "wallpaper1" and so on.
					Uri imageUri = exportImageToPictures(position, wallpaperSupported);
					File f = new File(imageUri.getPath());

					String absolutePath = f.getAbsolutePath();

					ContentResolver cr = getContentResolver();

					// Searches MediaStore by absolute path in the DATA column; a hit gives the
					// row's _ID.
					Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { absolutePath }, null);

					Uri uri = null;
					if (cursor != null && cursor.moveToFirst())
					{
						int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
						// For example, id 42 gives the images content URI with "/42" appended.
						uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					}
					else
					{
						if (f.exists())
						{
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, absolutePath);
							// With no existing row, inserts one for the copy so that a content URI
							// exists; this is skipped when the copy is not on disk.
							uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
					}
					if (cursor != null)
						cursor.close();

					if (uri != null)
					{
						Intent imageAttachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
						imageAttachIntent.setDataAndType(uri, "image/*");
						imageAttachIntent.putExtra("mimeType", "image/*");
						// Grants the app chosen to handle attach-data both read and write access
						// to the image URI.
						imageAttachIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

						Intent chooserIntent = Intent.createChooser(imageAttachIntent, getString(R.string.set_as_chooser_title));
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try
						{
							startActivity(chooserIntent);
						}
						catch (ActivityNotFoundException e)
						{
							// no activity handles the chooser, fall back to another way of setting the wallpaper
							if (LegacyWallpaperHelper.hasWallpaperPicker())
							{
								LegacyWallpaperHelper.openWallpaperPicker(this);
							}
							else
							{
								try
								{
									if (assetPath != "")
									{
										try {
											wallpaperSetPending = true;
											InputStream is = getResources().getAssets().open(assetPath);
											WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
											wallpaperManager.setStream(is);
											is.close();
										} catch (IOException ioe) {
											wallpaperSetPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								}
								catch (NullPointerException npe)
								{
								}
							}
						}
					}
				}
			}
		}
	}

	private static final int PERMISSION_REQUEST_CODE_SAVE_FILE = 2;

	private void checkPermissionThenSetWallpaper()
	{
		// Stored in a field so that the dialog listener can use the same code when it requests the
		// permission.
		permissionRequestCode = PERMISSION_REQUEST_CODE_SAVE_FILE;

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			// When a rationale is due, a dialog asks first, and only its OK button triggers the
			// permission request.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				final DialogInterface.OnClickListener onPermissionClickListener = new DialogInterface.OnClickListener()
				{
					@Override
					public final void onClick(DialogInterface dialog, int which)
					{
						switch (which)
						{
						case DialogInterface.BUTTON_POSITIVE:
							ActivityCompat.requestPermissions(Gallery219785_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
							break;
						}
					}
				};

				new android.support.v7.app.AlertDialog.Builder(this)
						.setMessage(getString(R.string.file_save_permission_request))
						.setPositiveButton(android.R.string.ok, onPermissionClickListener)
						.setNegativeButton(android.R.string.cancel, onPermissionClickListener)
						.create()
						.show();
			}
			else
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, PERMISSION_REQUEST_CODE_SAVE_FILE);

		}
		else
			setAsWallpaper(pager.getCurrentItem());

	}

	private int permissionRequestCode;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case PERMISSION_REQUEST_CODE_SAVE_FILE:
			{
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
					setAsWallpaper(pager.getCurrentItem());
			}
			break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}
	@Override
	public final void loadContentAd()
	{
		super.loadContentAd();
		AdBannerLoader.load(this, findViewById(R.id.contentAdLayout), AdPlacement.Type.CONTENT);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int pos = pager.getCurrentItem();
		// Falls back to the default handling when the pager reports no current page.
		if(pos == -1) return super.onContextItemSelected(item);

		switch (item.getGroupId()) {
			case 1:
				if (wallpaperSupported)
					checkPermissionThenSetWallpaper();
				return true;
			// Group 2 is not added in onCreateContextMenu; it is consumed here without action.
			case 2:
				/*caption not implemented for context item*/
				return true;
			case 3:
				if (shareEnabled) {
					Intent shareChooser = createShareChooser(pos);
					if (shareChooser != null)
						startActivity(shareChooser);
				}
				return true;

			default:
				return super.onContextItemSelected(item);
		}
	}

	@Override
	protected final String getActivityTitle()
	{
		return getString(R.string.Gallery219785_activity_title);
	}

	@Override
	protected final String getPageTitle()
	{
		return "Photo";
	}

	@Override
	public final String[] getActivityClassNames()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final boolean isDetailScreen()
	{
		return true;
	}

	@Override
	protected final void setContentLayout()
	{
		setContentView(R.layout.photo_main);
	}

	@Override
	public final int getThemeResId()
	{
		int resId = super.getThemeResId();

		// Maps the two unpinned detail styles to their pinned counterparts and returns any other
		// theme unchanged.
		if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if (resId == R.style.DetailOverrides_UnpinnedNoImage)
			resId = R.style.DetailOverrides_PinnedNoImage;

		return resId;
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a swipe, position is the left page and position + 1 is the one coming into view;
		// both are refreshed with the caption state.
		updatePhotoFragment(position, captionState, false);
		updatePhotoFragment(position + 1, captionState, false);
	}

	@Override
	public final void onPageSelected(int position) {
		pager.touchInterceptor = null;
		// A newly selected page is refreshed again in case it was not reached while scrolling.
		updatePhotoFragment(position, captionState, false);
	}
}
