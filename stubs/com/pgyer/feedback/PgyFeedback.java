package com.pgyer.feedback;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Pgyer's feedback SDK: registers feedback for a Context by logging it under the tag
 * Pgyer.
 */
public class PgyFeedback {

    public static void register(Context context) {
        Log.i("Pgyer", "register feedback for " + context.getClass().getName());
    }
}
