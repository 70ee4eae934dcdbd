package android.app.wallpaper;

/**
 * An SDK 36 type that Robolectric 4.18.1's ShadowWallpaperManager names in its method signatures;
 * SDK 35 lacks it, and without it WallpaperManager can't be loaded under Robolectric. Only its
 * existence is needed.
 */
public final class WallpaperDescription {
}
