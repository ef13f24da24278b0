// Stand-in for the SDK 36 class that Robolectric 4.18.1's ShadowWallpaperManager names in its
// fields: on SDK 35 WallpaperManager cannot load its shadow without it. Never used by the app.
package android.app.wallpaper;

public final class WallpaperDescription {
}
