/*
 * Moves the legend view held by a PieChartLegendModifier from one FrameLayout to another when run,
 * so the re-parenting happens when the Runnable is executed, not at construction.
 */
package com.ixvevio.charting.modifiers;

import android.widget.FrameLayout;

class PieChartLegendLayoutSwitcher implements Runnable {
    final FrameLayout sourceLayout;
    final FrameLayout targetLayout;
    final PieChartLegendModifier pieChartLegendModifier;

    PieChartLegendLayoutSwitcher(PieChartLegendModifier pieChartLegendModifier, FrameLayout sourceLayout, FrameLayout targetLayout) {
        this.pieChartLegendModifier = pieChartLegendModifier;
        this.sourceLayout = sourceLayout;
        this.targetLayout = targetLayout;
    }

    @Override
    public void run() {
        // Removal must come first, because Android's addView throws IllegalStateException for a
        // view that is still attached to a parent.
        sourceLayout.removeView(pieChartLegendModifier.legend);
        targetLayout.addView(pieChartLegendModifier.legend);
    }
}
