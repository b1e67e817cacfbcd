package android.app.wallpaper;

/**
 * Test-host stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this class (new in
 * Android 16) in its method signatures, so it fails to load over the SDK 35 jar, and with it every
 * use of WallpaperManager. Only its presence is needed; no member of it is called at SDK 35.
 */
public final class WallpaperDescription {
}
