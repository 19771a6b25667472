/*
 * Strokes two white shapes whose sizes come from the view's current width and height in every
 * onDraw, so the outline scales to whatever size the layout gives it.
 */
package com.sigmob.sdk.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.czhj.sdk.common.utils.Dips;

/**
 * Outlines a phone: a white rounded frame filling the view, with a round button near its foot.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();

    public IndicatorView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Dips.dipsToIntPixels(2, context));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        // The stroke is centred on the path, so the frame is inset by half the stroke to keep it
        // inside the view: with a 4px stroke on a 100x200 view the frame spans 2..98 by 2..198.
        frame.set(half, half, getWidth() - half, getHeight() - half);
        // The corner radius is 15% of the width; the button sits at 90% of the height with a
        // radius of 6% of the width, so a 100px-wide view gets 15px corners and a 6px button.
        float corner = getWidth() * 0.15f;
        canvas.drawRoundRect(frame, corner, corner, paint);
        canvas.drawCircle(getWidth() / 2f, getHeight() * 0.9f, getWidth() * 0.06f, paint);
    }
}
