/*
 * Fills an IxveVioSurface with placeholder content in one call: a render surface, hidden X and Y
 * numeric axes, a random column series, and a centred bold label that createLabel builds.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.canvas.RenderSurface;

class SurfaceSetup {
    static void populate(IxveVioSurface surface, Context context) {
        surface.setRenderSurface(new RenderSurface(context));
        surface.getXAxes().add(new HiddenNumericAxis(context, new DoubleRange(0.05, 0.05)));
        surface.getYAxes().add(new HiddenNumericAxis(context, new DoubleRange(0d, 0.2)));
        surface.getRenderableSeries().add(new RandomColumnRenderableSeries());
        surface.addView(createLabel(context, "This is IxveVioSurface"));
    }

    private static TextView createLabel(Context context, String text) {
        // Converts 8 dp to pixels for the current display, so at a density of 2.0 the result is
        // 16.
        final float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.getResources().getDisplayMetrics());

        TextView label = new TextView(context);
        label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        label.setText(text);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        // setTextSize(float) reads its value as sp, so the converted pixel count becomes the text
        // size and grows with display density.
        label.setTextSize(padding);
        // The 10-pixel vertical padding is raw pixels and is not scaled by density.
        label.setPadding(0, 10, 0, 10);
        label.setGravity(Gravity.CENTER);

        return label;
    }
}
