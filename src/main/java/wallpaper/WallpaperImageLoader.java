/*
 * Loads the system wallpaper through WallpaperManager, falling back to the built-in one, draws it
 * into a bitmap when needed, and caches the result in image. getImage and createBitmap both start
 * from load(). getImage keeps one scaled copy for the most recent height, while createBitmap draws
 * a fresh centre-cropped bitmap on every call.
 */
package wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The device's current (system) wallpaper as a bitmap. Reading it may need the storage
 * permission; without it, or without a wallpaper, the images are null.
 */
public final class WallpaperImageLoader extends WallpaperImageSource {

    private final Context context;
    private Bitmap image;
    private Bitmap scaled;

    public WallpaperImageLoader(Context context) {
        // Keeps the application context when there is one, so the loader does not hold a
        // shorter-lived context; otherwise the given context is used.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    private Bitmap load() {
        // Only a successful load is cached: a null result is not stored, so every later call asks
        // WallpaperManager again.
        if (image != null) return image;
        Drawable drawable = null;
        try {
            drawable = WallpaperManager.getInstance(context).getDrawable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (drawable == null) {
            try {
                drawable = WallpaperManager.getInstance(context).getBuiltInDrawable();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (drawable == null) return null;
        // A bitmap-backed drawable's bitmap is kept as is; any other drawable is drawn into a new
        // ARGB_8888 bitmap of its intrinsic size.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            image = ((BitmapDrawable) drawable).getBitmap();
            return image;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A drawable without an intrinsic size, such as a plain colour reporting -1, cannot be
        // drawn to a bitmap, so the result is null.
        if (width <= 0 || height <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        image = bitmap;
        return image;
    }

    @Override
    public Bitmap getImage(int height) {
        Bitmap source = load();
        if (source == null || height <= 0 || height == source.getHeight()) return source;
        // Only one scaled copy is cached, so alternating between two heights rescales on every
        // call.
        if (scaled != null && scaled.getHeight() == height) return scaled;
        // Width keeps the aspect ratio: a 1080x1920 source asked for height 960 gives 1080 x 0.5 =
        // 540, and it is never below 1.
        int width = Math.max(1, Math.round(source.getWidth() * (height / (float) source.getHeight())));
        scaled = Bitmap.createScaledBitmap(source, width, height, true);
        return scaled;
    }

    @Override
    public Bitmap createBitmap(int width, int height) {
        Bitmap source = load();
        if (source == null || width <= 0 || height <= 0) return null;
        // The larger ratio makes the source cover both sides, and the excess is cut evenly. For a
        // 1000x2000 source into 500x500, scale = max(0.5, 0.25) = 0.5, so the crop is 1000x1000
        // and starts at left 0, top 500.
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        int cropWidth = Math.round(width / scale);
        int cropHeight = Math.round(height / scale);
        int left = (source.getWidth() - cropWidth) / 2;
        int top = (source.getHeight() - cropHeight) / 2;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(source, new Rect(left, top, left + cropWidth, top + cropHeight),
                new Rect(0, 0, width, height), null);
        return bitmap;
    }
}
