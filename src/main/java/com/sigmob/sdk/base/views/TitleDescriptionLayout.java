package com.sigmob.sdk.base.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleDescriptionLayout extends LinearLayout {

    private TextView titleView;
    private TextView descriptionView;

    public TitleDescriptionLayout(Context context) {
        super(context);
        initViews();
    }

    public TitleDescriptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TitleDescriptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        titleView = new TextView(getContext());
        // Only the title gets a generated id; the description has none.
        titleView.setId(View.generateViewId());
        descriptionView = new TextView(getContext());
        setOrientation(VERTICAL);
        LayoutParams titleLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        titleView.setTextColor(Color.WHITE);
        // Single-line text is cut off rather than wrapped, so each row stays one line tall.
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        descriptionView.setSingleLine();
        descriptionView.setTextColor(Color.WHITE);
        descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Added before the description, so the title becomes the top row.
        addView(titleView, titleLayoutParams);
        LayoutParams descriptionLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        addView(descriptionView, descriptionLayoutParams);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
