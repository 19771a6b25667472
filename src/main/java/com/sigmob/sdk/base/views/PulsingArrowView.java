/*
 * Draws two stacked chevrons above a rounded outline whose inner fill rises with a level between
 * 0.2 and 1, plus a small bar near the outline's bottom. All sizes scale from a 92dp reference
 * height and are computed once in initPaints, which runs from onSizeChanged or after layout.
 * setProgress clamps the level, sets the chevrons' alpha, tilts the view around its X axis and
 * redraws; startAnimation drives it back and forth. Until initPaints has run, setProgress and
 * onDraw do nothing.
 */
package com.sigmob.sdk.base.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.czhj.sdk.common.utils.Dips;
import com.sigmob.sdk.base.utils.ViewUtils;

public class PulsingArrowView extends View {
    /**
     * Holds 3 in dips until initPaints converts it to pixels in place.
     */
    private float strokeWidth = 3;
    private Float valueCache;
    private PointF topPoint;
    private Path arrowPath;
    private Paint tipPaint;
    private int viewHeight;
    private int viewWidth;

    private float arrowHeight;
    private float bodyHeight;
    private float alphaLevel = 0.0f;
    private Paint fillPaint;
    private Paint strokePaint;
    private Paint arrowPaint;
    private float scale;
    private PointF bottomPoint;
    private RectF roundRect;
    private RectF bodyRect;
    private float unusedOffset;
    private float cornerRadius;

    public PulsingArrowView(Context context) {
        super(context);
        init(context);
    }

    public PulsingArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PulsingArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The strokePaint check makes this run once; whichever caller comes first fixes every size, so
     * later size changes do not rescale the drawing.
     */
    private void initPaints() {
        if (strokePaint == null) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setColor(Color.WHITE);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokeWidth = Dips.dipsToIntPixels(strokeWidth, getContext());
            strokePaint.setStrokeWidth(strokeWidth);
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(Color.LTGRAY);
            fillPaint.setStyle(Paint.Style.FILL);
            arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            arrowPaint.setColor(Color.WHITE);
            arrowPaint.setStyle(Paint.Style.FILL);
            int baseSize = Dips.dipsToIntPixels(92, getContext());
            // For a view twice the 92dp reference height, scale is 2 and arrowHeight becomes 22dp
            // in pixels.
            scale = 1.f * viewHeight / baseSize;
            arrowHeight = scale * Dips.dipsToIntPixels(11, getContext());
            roundRect = new RectF();
            bodyRect = new RectF();
            // Both chevron tips sit at the horizontal centre, the second one arrowHeight below the
            // first.
            topPoint = new PointF(getWidth() / 2, 0);
            bottomPoint = new PointF(getWidth() / 2, arrowHeight);
            arrowPath = new Path();
            tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            tipPaint.setStyle(Paint.Style.FILL);
            tipPaint.setColor(Color.WHITE);
            // Three arrow heights are reserved above the body for the chevrons.
            bodyHeight = viewHeight - arrowHeight * 3;
            cornerRadius = strokeWidth / 2;
        }
    }

    private void init(Context context) {
        ViewUtils.runAfterLayout(this, new Runnable() {
            @Override
            public void run() {
                initPaints();
            }
        });

    }

    private void drawArrow(Path path, PointF origin) {
        // tan(π/4) is 1, so each base corner sits arrowHeight to the left or right of the tip and
        // arrowHeight below it; the final point at half height cuts the notch that turns the
        // triangle into a chevron.
        float leftX = (float) (origin.x - arrowHeight * Math.tan(Math.PI / 4));
        float leftY = origin.y + arrowHeight;
        float rightX = (float) (origin.x + arrowHeight * Math.tan(Math.PI / 4));
        float rightY = origin.y + arrowHeight;
        path.moveTo(leftX, leftY);
        path.lineTo(origin.x, origin.y);
        path.lineTo(rightX, rightY);
        path.lineTo(origin.x, origin.y + arrowHeight / 2);
        path.close();
    }

    private void startAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                setProgress(val);
            }
        });
        // Reverse repeating runs the value 0→1→0 without end, each leg lasting 2000ms.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.setDuration(2000);
        valueAnimator.start();
    }

    public void setProgress(float value) {
        if (tipPaint == null) return;
        alphaLevel = Math.max(0.2f, value);
        alphaLevel = Math.min(1.0f, alphaLevel);
        // The tilt animates from the clamped level to the raw value, each times 40 degrees: value
        // 0.1 tilts from 8 to 4 degrees and gives the chevrons alpha 51.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "rotationX", alphaLevel * 40.0f, value * 40.0f);
        objectAnimator.setDuration(50);
        objectAnimator.start();
        tipPaint.setAlpha((int) (alphaLevel * 255));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipPaint == null) return;

        arrowPath.reset();
        drawArrow(arrowPath, topPoint);
        canvas.drawPath(arrowPath, tipPaint);
        arrowPath.reset();
        drawArrow(arrowPath, bottomPoint);
        canvas.drawPath(arrowPath, tipPaint);
        float l = strokeWidth;
        // The outline's top sits bodyHeight plus one corner radius above the bottom edge.
        float t = viewHeight - bodyHeight - cornerRadius;
        float r = viewWidth - strokeWidth;
        float b = t + bodyHeight - cornerRadius * 2;
        roundRect.set(l, t, r, b);
        canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, strokePaint);

        float ft;
        // Near full, the fill starts half a stroke below the outline top, because cornerRadius is
        // half the stroke; otherwise it drops as the level falls: level 0.5 with bodyHeight 100
        // and stroke 6 puts the fill top 56 below t.
        if (alphaLevel > 0.98f) {
            ft = strokeWidth - cornerRadius;
        } else {
            ft = (1.0f - alphaLevel) * bodyHeight + strokeWidth;

        }

        Log.d("", "onDraw: " + ft);
        float fl = l + cornerRadius;
        float ft2 = t + ft;
        float fr = r;
        float fb = t + bodyHeight + strokeWidth;
        // Above the lowest level, the fill ends a stroke above the body bottom instead of a stroke
        // below it.
        if (alphaLevel > 0.2f) {
            fb = t + bodyHeight - strokeWidth;
        }
        bodyRect.set(fl, ft2, fr, fb);
        canvas.drawRect(bodyRect, fillPaint);

        float rectScale = 3.0f;
        float rectH = Dips.dipsToIntPixels(rectScale, getContext()) * scale;
        // The bar is never taller than the stroke; it is a fifth of the width (integer division),
        // centred, and rests one stroke above the body bottom.
        rectH = Math.min(rectH, strokeWidth);
        float rectW = strokeWidth;
        if (viewWidth > 0) {
            rectW = viewWidth / 5;
        }
        float rl = (viewWidth - rectW) / 2;
        float rt = t + bodyHeight - rectH - strokeWidth;
        float rr = rl + rectW;
        float rb = rt + rectH;
        canvas.drawRect(rl, rt, rr, rb, arrowPaint);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The sizes are stored before initPaints because it reads viewHeight.
        viewHeight = h;
        viewWidth = w;
        initPaints();
    }
}
