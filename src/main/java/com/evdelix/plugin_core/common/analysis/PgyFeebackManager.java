/*
 * Lazily creates one shared instance behind a synchronized getter, and through that instance
 * passes a Context to PgyFeedback.register and then logs a debug line. The instance holds no state
 * of its own.
 */
package com.evdelix.plugin_core.common.analysis;

import android.content.Context;

import com.evdelix.plugin_core.utils.LogUtil;
import com.pgyer.feedback.PgyFeedback;

/**
 * Registers Pgyer's feedback for a Context.
 */
public class PgyFeebackManager {

    private static PgyFeebackManager mInstance;

    private PgyFeebackManager() {
    }

    public static synchronized PgyFeebackManager getInstance() {
        if (mInstance == null) {
            mInstance = new PgyFeebackManager();
        }
        return mInstance;
    }

    public void register(Context context) {
        PgyFeedback.register(context);
        LogUtil.d("pgy feedback register");
    }
}
