// Stand-in for a class of Android 16 that Robolectric's WallpaperManager shadow names while it runs
// Android 15: without it WallpaperManager can't load under the host. Nothing uses its members.
package android.app.wallpaper;

public final class WallpaperDescription {
}
