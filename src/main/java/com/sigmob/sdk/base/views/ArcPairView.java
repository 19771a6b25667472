/*
 * Draws two white stroked half-ellipse arcs that face away from each other, sized from the view's
 * width and height. initArcs builds the paint, path and rectangles on every size change, and
 * onDraw reuses them, so drawing depends on a size change having happened first.
 */
package com.sigmob.sdk.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.czhj.sdk.common.utils.Dips;

public class ArcPairView extends View {

    private Paint paint;
    private Path path;
    private int inset;
    private RectF arcBounds;
    private RectF leftArcRect;
    private RectF rightArcRect;

    public ArcPairView(Context context) {
        super(context);
    }

    public ArcPairView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcPairView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initArcs() {
        paint = new Paint();
        path = new Path();
        int strokeWidth = Dips.dipsToIntPixels(1, getContext());
        paint.setStrokeWidth(strokeWidth);
        // The strokeWidth terms cancel, so the inset is a fifth of the width: a 500px-wide view
        // gets an inset of 100.
        inset = (int) (getWidth() / (100f * strokeWidth) * strokeWidth * 20f);
        int right = getWidth() - inset;
        int bottom = getHeight();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // Dividing by 2.2 keeps a thin band around the vertical middle; at height 220 the arcs
        // span y 100 to 120.
        float heightDiv = bottom / 2.2f;
        arcBounds = new RectF(inset, heightDiv, right / 2, bottom - heightDiv);
        leftArcRect = new RectF(inset, arcBounds.top, arcBounds.right, arcBounds.bottom);
        // Placed one arc-width to the right of the left arc: at width 500 the left rect spans x
        // 100–200 and this one x 300–400.
        rightArcRect = new RectF(arcBounds.right + leftArcRect.width(), arcBounds.top, arcBounds.right + arcBounds.width() + leftArcRect.width(), arcBounds.bottom);
    }

    private void drawLeftArc(Canvas canvas, RectF arcBounds) {
        path.reset();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // Starting at 90 degrees (the bottom) and sweeping 180 clockwise draws the left half of
        // the oval.
        path.addArc(leftArcRect, 90, 180);
        canvas.drawPath(path, paint);
    }

    private void drawRightArc(Canvas canvas, RectF arcBounds) {
        path.reset();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // The negative sweep runs counter-clockwise from the bottom, drawing the right half so the
        // two arcs mirror each other.
        path.addArc(rightArcRect, 90, -180);
        canvas.drawPath(path, paint);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLeftArc(canvas, arcBounds);
        drawRightArc(canvas, arcBounds);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initArcs();
    }
}
