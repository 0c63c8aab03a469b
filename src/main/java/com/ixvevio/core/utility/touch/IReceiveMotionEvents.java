/*
 * The manager checks the two getters before each delivery, then calls onTouch for touch events and
 * onGenericMotion for the rest.
 */
package com.ixvevio.core.utility.touch;

public interface IReceiveMotionEvents {
    boolean getIsEnabled();

    /**
     * Whether the receiver also gets events an earlier receiver has handled.
     */
    boolean getReceiveHandledEvents();

    void onTouch(ModifierTouchEventArgs args);

    void onGenericMotion(ModifierTouchEventArgs args);
}
