/*
 * Callbacks for a drag offset, a scale factor around a focus point, and a fling's start position
 * with its velocity.
 */
package com.drasavia.aicaiyi.utils;

public interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onFling(float startX, float startY, float velocityX, float velocityY);
}
