package com.ixvevio.charting.modifiers;

import android.view.MotionEvent;

import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

/**
 * The pie chart counterpart of TouchModifierBase: routes down, move and up to overridable hooks,
 * and each hook's result becomes isHandled.
 */
public abstract class PieChartTouchModifierBase extends PieChartModifierBase {

    @Override
    public void onTouch(ModifierTouchEventArgs args) {
        super.onTouch(args);
        switch (args.e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                args.isHandled = onTouchDown(args);
                break;
            case MotionEvent.ACTION_MOVE:
                args.isHandled = onTouchMove(args);
                break;
            case MotionEvent.ACTION_UP:
                args.isHandled = onTouchUp(args);
                break;
        }
    }

    /**
     * The default hooks return false, which leaves the event unhandled.
     */
    protected boolean onTouchDown(ModifierTouchEventArgs args) {
        return false;
    }

    protected boolean onTouchMove(ModifierTouchEventArgs args) {
        return false;
    }

    protected boolean onTouchUp(ModifierTouchEventArgs args) {
        return false;
    }
}
