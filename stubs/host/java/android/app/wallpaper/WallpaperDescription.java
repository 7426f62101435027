/*
 * Robolectric 4.18.1's wallpaper shadow names this class of a later Android SDK in its method
 * signatures; the SDK 35 runtime lacks it, so without this empty stand-in WallpaperManager cannot
 * load under the tests.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
