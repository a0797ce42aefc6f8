/*
 * Touch-input contract: takes MotionEvents, reports whether scaling is in progress, and notifies
 * an OnGestureListener.
 */
package com.drasavia.aicaiyi.utils;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
