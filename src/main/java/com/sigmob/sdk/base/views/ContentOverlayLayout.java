/*
 * Builds an overlay once the layout is first laid out: a full-size gradient background, a
 * full-size ProgressArrowView, and an IndicatorView sized and placed from the layout's own
 * dimensions. Children are added in a one-shot global layout listener because their sizes read
 * getWidth and getHeight, which are still zero before layout. Progress reaches the arrow view
 * through setProgress.
 */
package com.sigmob.sdk.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.UUID;

public class ContentOverlayLayout extends RelativeLayout {
    private IndicatorView indicator;
    private ProgressArrowView contentView;

    public ContentOverlayLayout(Context context) {
        super(context);
        setupLayoutListener();
    }

    public ContentOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayoutListener();
    }

    public ContentOverlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayoutListener();
    }

    private void setupLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the children are added once; later layout
                // passes would otherwise add duplicate views.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                addChildViews();
            }
        });
    }

    private void addChildViews() {
        GradientBackgroundView backgroundView = new GradientBackgroundView(getContext());
        FrameLayout.LayoutParams backgroundLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Added first so it sits beneath the views added after it.
        addView(backgroundView, backgroundLayoutParams);

        Context context = getContext();
        contentView = new ProgressArrowView(context);
        indicator = new IndicatorView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        contentView.setId(UUID.randomUUID().variant());
        contentView.setLayoutParams(params);
        addView(contentView);
        // The indicator is a quarter of the width with a 1.62 height-to-width ratio, pushed 38% of
        // the height from the top and centred horizontally: a 400×800 layout gives a 100×162
        // indicator with a 304px top margin.
        int indWidth = (int) (getWidth() * 0.25f);
        int indHeight = (int) (indWidth * 1.62f);
        LayoutParams indParams = new LayoutParams(indWidth, indHeight);
        indParams.setMargins(0, (int) (getHeight() * 0.38f), 0, 0);
        indParams.addRule(CENTER_HORIZONTAL);
        indicator.setLayoutParams(indParams);
        addView(indicator);
    }

    public void setProgress(float progress) {
        // Calls made before the first layout are dropped, because contentView is still null then.
        if (contentView != null) {
            contentView.setProgress(progress);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
