/*
 * Draws a vertical shaft and two wing strokes meeting at the tip, all placed from the stored
 * progress on each draw; setProgress is the only input and asks for the redraw itself.
 */
package com.sigmob.sdk.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.czhj.sdk.common.utils.Dips;

/**
 * An upward arrow that climbs with the progress: at 0 its tip is 80% of the way down, at 1 it is
 * 20% down, trailing a line from its start; it grows more opaque as it climbs.
 */
public class ProgressArrowView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public ProgressArrowView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(Dips.dipsToIntPixels(4, context));
    }

    /**
     * Takes a value in [0, 1]; values outside are clamped.
     */
    public void setProgress(float progress) {
        // Clamping keeps the tip between 80% and 20% of the height and keeps the alpha below
        // within 0..255.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float startY = getHeight() * 0.8f;
        // Over the full range the tip rises 60% of the height: for h = 100 and progress 0.5,
        // startY is 80 and tipY is 50.
        float tipY = startY - getHeight() * 0.6f * progress;
        float wing = getWidth() * 0.08f;
        // Alpha runs from 30% up to full; progress 0 gives 255 * 0.3 = 76.5, truncated to 76, and
        // progress 0.5 gives 165.
        paint.setAlpha((int) (255 * (0.3f + 0.7f * progress)));
        canvas.drawLine(x, startY, x, tipY, paint);
        // Each wing starts wing px to the side of the tip and wing px below it, so the two strokes
        // meet the tip at 45 degrees.
        canvas.drawLine(x - wing, tipY + wing, x, tipY, paint);
        canvas.drawLine(x + wing, tipY + wing, x, tipY, paint);
    }
}
