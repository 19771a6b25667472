/*
 * Shows a ProgressDrawable as a thin progress bar, passing progress values to the drawable and
 * placing itself along the bottom of a RelativeLayout parent at a fixed 2dp height.
 */
package com.sigmob.sdk.base.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.czhj.sdk.common.utils.Dips;

public class AnchoredProgressImageView extends ImageView {
    private ProgressDrawable progressDrawable;
    private final int barHeight;

    public AnchoredProgressImageView(Context context) {
        super(context);
        progressDrawable = new ProgressDrawable(context);
        setImageDrawable(progressDrawable);
        // The bar height is converted from 2dp to pixels once and reused by setAnchorId.
        barHeight = Dips.dipsToIntPixels(2, context);
    }

    public void setProgress(int percent) {
        progressDrawable.setProgress(percent);
    }

    public void showProgress(int count, int total) {
        // Unlike setProgress, this also makes the bar visible.
        progressDrawable.setProgress(count, total);
        setVisibility(VISIBLE);
    }

    @Deprecated
    ProgressDrawable getImageViewDrawable() {
        return progressDrawable;
    }

    @Deprecated
    void setImageViewDrawable(ProgressDrawable progressDrawable) {
        // Only replaces the drawable that the progress methods forward to; the ImageView keeps
        // displaying the drawable set in the constructor.
        this.progressDrawable = progressDrawable;
    }

    public void setAnchorId(int anchorId) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                barHeight);
        // The params span the full width at barHeight, so the view must sit inside a
        // RelativeLayout for them to apply.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, anchorId);
        setLayoutParams(layoutParams);
    }
}
