/*
 * Feeds each touch event that reaches the modifier to a ScaleGestureDetector that reports back to
 * this class, so subclasses implement only the scale callbacks. The detector exists only between
 * attachTo and detach.
 */
package com.ixvevio.charting.modifiers;

import android.view.ScaleGestureDetector;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

//Base class for chart modifiers that handle multi-touch scale gestures
public abstract class ScaleModifierBase extends ChartModifierBase implements ScaleGestureDetector.OnScaleGestureListener
{
    private ScaleGestureDetector scaleDetector;

    @Override
    public void attachTo(IServiceContainer services)
    {
        super.attachTo(services);
        scaleDetector = new ScaleGestureDetector(getContext(), this);
    }

    @Override
    public void detach()
    {
        scaleDetector = null;
        super.detach();
    }

    @Override
    public void onTouch(ModifierTouchEventArgs args)
    {
        super.onTouch(args);

        // Can set isHandled when the detector consumes the event but never clears it.
        args.isHandled |= scaleDetector.onTouchEvent(args.e);
    }
}
