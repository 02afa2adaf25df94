/*
 * Watches the decor view's global layouts and compares each visible-frame height with the last
 * recorded one. When the height drops by more than the threshold it calls the listener's show
 * method, and when it grows by more it calls the hide method. setListener is the only entry point,
 * and the created object lives on only through the layout listener it registers.
 */
package com.evdelix.plugin_core.user_center;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard shows or hides, from the height of the activity window's visible
 * frame on each global layout.
 */
public class SoftKeyBoardListener {
    /** A smaller change of the visible height is not taken for the keyboard. */
    private static final int KEYBOARD_THRESHOLD = 200;

    private final View rootView;
    private final OnSoftKeyBoardChangeListener listener;
    private int rootViewVisibleHeight;

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        this.rootView = activity.getWindow().getDecorView();
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onVisibleFrameChanged();
            }
        });
    }

    private void onVisibleFrameChanged() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.height();
        // Zero means no height has been recorded yet, so the first layout only records a baseline
        // and fires no callback.
        if (rootViewVisibleHeight == 0) {
            rootViewVisibleHeight = visibleHeight;
        } else if (rootViewVisibleHeight - visibleHeight > KEYBOARD_THRESHOLD) {
            listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
            rootViewVisibleHeight = visibleHeight;
        } else if (visibleHeight - rootViewVisibleHeight > KEYBOARD_THRESHOLD) {
            listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
            rootViewVisibleHeight = visibleHeight;
        }
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
