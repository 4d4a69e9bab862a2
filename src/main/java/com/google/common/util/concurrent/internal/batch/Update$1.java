/*
 * Waits for an animation to end, then passes the view stored at construction, cast to ViewGroup,
 * to Update.animateChildViewsIn.
 */
package com.google.common.util.concurrent.internal.batch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

class Update$1 extends AnimatorListenerAdapter {
    final View dialogView;

    Update$1(View view) {
        this.dialogView = view;
    }

    public static void animateChildViewsIn(Object container) {
        Update.animateChildViewsIn((ViewGroup) container);
    }

    public static View getDialogView(Object listener) {
        return ((Update$1) listener).dialogView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The stored view must be a ViewGroup; any other View throws ClassCastException here when
        // the animation ends.
        animateChildViewsIn((ViewGroup) getDialogView(this));
    }
}
