package com.google.common.util.concurrent.internal.batch;

import android.view.View;
import android.view.ViewGroup;

/**
 * Brings a dialog's child views in (a short fade) once the dialog's own animation has ended.
 */
class Update {
    static void animateChildViewsIn(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setAlpha(0f);
            child.animate().alpha(1f).setDuration(150L).start();
        }
    }
}
