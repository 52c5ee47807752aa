package wallpaper;

import android.graphics.Bitmap;

/**
 * Source of the picture a wallpaper preview or the live wallpaper draws behind the text.
 */
public abstract class WallpaperImageSource {

    /**
     * The picture scaled to the given height in pixels (its own size for -1), or null when there
     * is none.
     */
    public abstract Bitmap getImage(int height);

    /**
     * The picture scaled and centre-cropped to fill width x height, or null when there is none.
     */
    public abstract Bitmap createBitmap(int width, int height);
}
