/*
 * Moves the legend view held by a LegendModifier from one FrameLayout to another, but only when
 * run, so the move takes effect whenever the Runnable is executed.
 */
package com.ixvevio.charting.modifiers;

import android.widget.FrameLayout;

class LegendLayoutSwitcher implements Runnable {
    final FrameLayout sourceLayout;
    final FrameLayout targetLayout;
    final LegendModifier legendModifier;

    LegendLayoutSwitcher(LegendModifier legendModifier, FrameLayout sourceLayout, FrameLayout targetLayout) {
        this.legendModifier = legendModifier;
        this.sourceLayout = sourceLayout;
        this.targetLayout = targetLayout;
    }

    @Override
    public void run() {
        // The legend leaves its old parent first, because Android's addView throws
        // IllegalStateException for a view that still has a parent.
        sourceLayout.removeView(legendModifier.legend);
        targetLayout.addView(legendModifier.legend);
    }
}
