/*
 * A read-only content provider that serves files from the app's assets, mapping a URI's path
 * without its leading slash to an asset name. Both open methods return the asset's file descriptor
 * and turn any open failure into FileNotFoundException with a localized message. query reports the
 * display name, the asset length when it is known, a fixed JPEG type, and the last path segment as
 * _data. Write operations change nothing, and getType reports image/jpeg for any URI.
 */
package com.mivorio.dev623844.app688687;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

	private AssetManager assets;

	private static String unableToOpenMessage(Uri uri) {
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		// Fetched once here and then shared by every open and query call.
		this.assets = getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		// Drops the leading slash, so a URI path /img/a.jpg opens the asset img/a.jpg.
		String path = uri.getPath().substring(1);
		if (path == null) {
			throw new FileNotFoundException(unableToOpenMessage(uri));
		}
		try {
			// openFd works only for assets stored uncompressed; other assets throw IOException and
			// are reported as not found.
			return this.assets.openFd(path);
		} catch (IOException e) {
			throw new FileNotFoundException(unableToOpenMessage(uri));
		}
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		// Returns null, so reads go through openAssetFile instead.
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		String path = uri.getPath().substring(1);
		if (path == null) {
			throw new FileNotFoundException(unableToOpenMessage(uri));
		}
		try {
			return this.assets.openFd(path);
		} catch (IOException e) {
			throw new FileNotFoundException(unableToOpenMessage(uri));
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		long fileSize;
		String path = uri.getPath().substring(1);
		if (path != null) {
			try {
				AssetFileDescriptor assetFileDescriptor = this.assets.openFd(path);
				if (assetFileDescriptor != null) {
					// Opens the descriptor only to learn the asset's length, then closes it
					// straight away.
					fileSize = assetFileDescriptor.getLength();
					try {
						assetFileDescriptor.close();
					} catch (IOException e) {
					}
				} else {
					fileSize = 0;
				}
			} catch (IOException e2) {
				fileSize = 0;
			}
		} else {
			fileSize = 0;
		}
		// The size column is only reported when the length is known.
		MatrixCursor cursor = new MatrixCursor(fileSize == 0 ? new String[]{"_display_name", "mime_type", "_data"} : new String[]{"_display_name", "_size", "mime_type", "_data"});
		if (fileSize == 0) {
			// _data holds the last path segment, the same value as the display name, rather than a
			// file system path.
			cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
		} else {
			cursor.addRow(new Object[]{uri.getLastPathSegment(), Long.valueOf(fileSize), "image/jpeg", uri.getLastPathSegment()});
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
