/*
 * Draws one rectangle over the whole view with a paint whose vertical LinearGradient shader is
 * rebuilt on every size change, so the gradient always spans exactly the current height.
 */
package com.sigmob.sdk.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * Shades its whole area from clear at the top to translucent black at the bottom.
 */
public class GradientBackgroundView extends View {
    private final Paint paint = new Paint();

    public GradientBackgroundView(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient's end point is y = h, so it has to be rebuilt whenever the height changes;
        // for h = 300 it runs from y 0 to y 300, and the bottom row gets the full 0xB3 alpha.
        paint.setShader(new LinearGradient(0, 0, 0, h, 0x00000000, 0xB3000000, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
