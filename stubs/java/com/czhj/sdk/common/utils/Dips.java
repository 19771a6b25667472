// Stand-in for the Sigmob ad SDK's com.czhj.sdk.common.utils.Dips (not served): dips to pixels.
package com.czhj.sdk.common.utils;

import android.content.Context;

public class Dips {

    public static int dipsToIntPixels(float dips, Context context) {
        return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
