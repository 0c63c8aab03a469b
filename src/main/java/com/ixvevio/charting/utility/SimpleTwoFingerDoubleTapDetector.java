/*
 * Recognises two quick two-finger taps in a raw touch stream and notifies the listener, returning
 * true only for the ACTION_UP that completes one. ACTION_DOWN opens a window of the double-tap
 * timeout plus 100 ms unless one is still open. Each ACTION_POINTER_UP with exactly two pointers
 * counts a tap, and a pointer-up with any other count clears the start time.
 */
package com.ixvevio.charting.utility;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SimpleTwoFingerDoubleTapDetector {
    public interface OnTwoFingerDoubleTapListener {
        void onTwoFingerDoubleTap();
    }

    private static final int doubleTapTimeWindow = ViewConfiguration.getDoubleTapTimeout() + 100;

    private final OnTwoFingerDoubleTapListener listener;
    /**
     * Zero means no gesture is in progress.
     */
    private long firstTapTime = 0;
    private boolean firstTapReleased = false;
    private byte twoFingerTapCount = 0;

    public SimpleTwoFingerDoubleTapDetector(OnTwoFingerDoubleTapListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (firstTapTime == 0 || event.getEventTime() - firstTapTime > doubleTapTimeWindow) {
                    firstTapTime = event.getDownTime();
                    firstTapReleased = false;
                    twoFingerTapCount = 0;
                }
                return false;

            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    twoFingerTapCount++;
                } else {
                    firstTapTime = 0;
                }
                return false;

            case MotionEvent.ACTION_UP:
                // The first ACTION_UP ends the first tap, so only a later ACTION_UP can complete
                // the gesture.
                if (!firstTapReleased) {
                    firstTapReleased = true;
                    return false;
                }

                if (twoFingerTapCount == 2
                        && event.getEventTime() - firstTapTime < doubleTapTimeWindow) {
                    listener.onTwoFingerDoubleTap();
                    // Clearing the start time makes the next ACTION_DOWN begin a new gesture.
                    firstTapTime = 0;
                    return true;
                }
        }
        return false;
    }
}
