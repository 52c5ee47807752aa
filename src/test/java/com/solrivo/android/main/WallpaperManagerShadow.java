/*
 * A Robolectric shadow for WallpaperManager, in effect where a test configures it.
 * getWallpaperInfo answers with whatever a test stored in info, clear forgets it, and both image
 * getters give null.
 */
package com.solrivo.android.main;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host fix: Robolectric 4.18.1's own WallpaperManager shadow needs an SDK 36 class and fails on
 * SDK 35. This one answers as a device with a plain image wallpaper and no readable image.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
    /** The live wallpaper set on the "device", null for none. */
    public static WallpaperInfo info;

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return info;
    }

    @Implementation
    protected void clear() {
        // Because info is static, a value set by one test persists into later tests in the same
        // JVM unless cleared here or reset by a test.
        info = null;
    }

    @Implementation
    protected Drawable getDrawable() {
        return null;
    }

    @Implementation
    protected Drawable getBuiltInDrawable() {
        return null;
    }
}
