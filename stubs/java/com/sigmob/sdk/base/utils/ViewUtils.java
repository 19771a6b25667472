// Stand-in for the Sigmob ad SDK's com.sigmob.sdk.base.utils.ViewUtils (not served): view helpers.
package com.sigmob.sdk.base.utils;

import android.view.View;
import android.view.ViewTreeObserver;

public class ViewUtils {

    /**
     * Runs the runnable once, after the view's next layout pass.
     */
    public static void runAfterLayout(final View view, final Runnable runnable) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                runnable.run();
            }
        });
    }
}
