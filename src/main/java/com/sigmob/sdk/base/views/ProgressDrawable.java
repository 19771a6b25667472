/*
 * Holds a fraction in [0, 1] that either setProgress overload sets; each draw paints the whole
 * track first and then the filled part over it. Alpha and colour filter apply to both paints.
 */
package com.sigmob.sdk.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A progress bar filling its bounds: a translucent white track with a white part from the left
 * edge as wide as the progress.
 */
public class ProgressDrawable extends Drawable {
    private final Paint trackPaint = new Paint();
    private final Paint progressPaint = new Paint();
    private float fraction;

    public ProgressDrawable(Context context) {
        trackPaint.setColor(0x4DFFFFFF);
        progressPaint.setColor(0xFFFFFFFF);
    }

    /**
     * Progress in percent, clamped to [0, 100].
     */
    public void setProgress(int percent) {
        // For example, 50 becomes 0.5; the clamp happens in setFraction, so 150 draws as full.
        setFraction(percent / 100f);
    }

    /**
     * Progress as count done of total.
     */
    public void setProgress(int count, int total) {
        setFraction((float) count / total);
    }

    private void setFraction(float value) {
        // Every setter goes through here, so the stored fraction never leaves [0, 1];
        // invalidateSelf asks the host to redraw.
        fraction = Math.max(0f, Math.min(1f, value));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds, trackPaint);
        // With bounds 200 wide starting at x 0 and a fraction of 0.25, the filled part spans x 0
        // to 50.
        canvas.drawRect(bounds.left, bounds.top, bounds.left + bounds.width() * fraction, bounds.bottom, progressPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Scales the track's own alpha of 0x4D (77) by the requested alpha so the track stays
        // fainter than the bar: alpha 128 gives 128 * 77 / 255 = 38.
        trackPaint.setAlpha(alpha * 0x4D / 255);
        progressPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        trackPaint.setColorFilter(colorFilter);
        progressPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
