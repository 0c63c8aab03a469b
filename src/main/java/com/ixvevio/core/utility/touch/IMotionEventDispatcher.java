/*
 * Is the hook a publisher calls for each event; MotionEventManager implements it once per
 * publisher.
 */
package com.ixvevio.core.utility.touch;

import android.view.MotionEvent;

/**
 * Receives the motion events of a publisher; returns whether an event was handled.
 */
public interface IMotionEventDispatcher {
    boolean onTouchEvent(MotionEvent e);

    boolean onGenericMotionEvent(MotionEvent e);
}
