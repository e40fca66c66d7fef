/*
 * Draws a card background by handing its bounds, corner radius and paint to the RoundRectPainter
 * in the static painter field, so one painter serves every instance. The color is set once in the
 * constructor. Alpha and color filter go straight onto the paint, and a new radius asks for a
 * redraw.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A card's background: a filled rounded rectangle, drawn by the installed painter.
 */
public class ShadowRoundRectDrawable extends Drawable {
    /**
     * Must be set before the first draw, since draw calls it with no null check.
     */
    public static RoundRectPainter painter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;

    public ShadowRoundRectDrawable(int color) {
        paint.setColor(color);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The bounds are copied into a new RectF on each draw, so the painter works on its own
        // rectangle.
        painter.drawRoundedOutline(canvas, new RectF(getBounds()), radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public interface RoundRectPainter {
        void drawRoundedOutline(Canvas canvas, RectF rect, float radius, Paint paint);
    }
}
