/*
 * Fills its bounds with a rounded rectangle. The colour is read from the theme of the View it
 * draws into, and the alpha is the product of that colour's alpha and the drawable's own.
 */
package drawable;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Background of the sheet dialogs: a rounded card in the background colour of the theme of the
 * view it is set on.
 */
public class BackgroundDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int alpha = 255;

    @Override
    public void draw(Canvas canvas) {
        int color = Color.WHITE;
        // The theme is read on every draw, so a theme change shows on the next redraw; without a
        // View callback the fill stays white.
        if (getCallback() instanceof View) {
            TypedArray a = ((View) getCallback()).getContext().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
            color = a.getColor(0, color);
            a.recycle();
        }
        paint.setColor(color);
        // Scales the colour's alpha by the drawable's alpha, for example colour alpha 128 with
        // setAlpha(128) gives 128 * 128 / 255 = 64.
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        // The corner radius is 8 dp, using the system display density.
        float radius = 8 * Resources.getSystem().getDisplayMetrics().density;
        rect.set(getBounds());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the rounded corners leave the bounds partly uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
