// Stand-in for the Sigmob ad SDK's com.czhj.sdk.common.utils.Preconditions (not served): argument checks.
package com.czhj.sdk.common.utils;

import android.util.Log;

public class Preconditions {

    /**
     * Checks that log a failed check instead of throwing.
     */
    public static class NoThrow {

        public static void checkNotNull(Object object) {
            if (object == null) {
                Log.e("Preconditions", "Object can not be null.", new NullPointerException());
            }
        }
    }
}
