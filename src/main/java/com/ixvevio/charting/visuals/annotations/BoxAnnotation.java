/*
 * Rectangular annotation whose content is a single child view, set directly or inflated from a
 * layout id. Its placement strategy normalises the two corner points, so the box gets the same
 * bounds whichever order they arrive in.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.visuals.layout.CanvasLayout;

public class BoxAnnotation extends AnnotationBase {
    public BoxAnnotation(Context context) {
        super(context);
    }

    public BoxAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoxAnnotation(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }


    public BoxAnnotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setContentView(View view) {
        // Clearing first keeps at most one content child, so a second call replaces the content
        // rather than stacking it.
        removeAllViews();
        addView(view);
    }

    public void setContentId(int layoutId) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, then attached by setContentView.
        setContentView(inflater.inflate(layoutId, null, false));
    }

    @Override
    protected IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem newCoordinateSystem) {
           // true clips the adorner to the annotation surface.
           return new BoxAnnotation.CartesianAnnotationPlacementStrategy(this, true);
    }

    protected static class CartesianAnnotationPlacementStrategy extends CartesianAnnotationPlacementStrategyBase<BoxAnnotation> {

        public CartesianAnnotationPlacementStrategy(BoxAnnotation annotation, boolean clipAdornerToAnnotationSurface) {
            super(annotation, clipAdornerToAnnotationSurface);
        }

        @Override
        public void placeAnnotation(AnnotationCoordinates coordinates, CanvasLayout.LayoutParams layoutParams) {
            float x = coordinates.pt1.x;
            float y = coordinates.pt1.y;

            float x1 = coordinates.pt2.x;
            float y1 = coordinates.pt2.y;

            // x ends up as the larger horizontal coordinate, x1 as the smaller one
            if (!(x1 < x)) {
                float tmp = x;
                x = x1;
                x1 = tmp;
            }

            // After this swap y is the smaller (top) vertical coordinate and y1 the larger.
            if (y1 < y) {
                float tmp = y;
                y = y1;
                y1 = tmp;
            }

            // The +1 makes both edges inclusive. For pt1 (10,50) and pt2 (30,20): x=30, x1=10,
            // y=20, y1=50, giving left 10, top 20, width 21, height 31.
            final float width = x - x1 + 1;
            final float height = y1 - y + 1;

            layoutParams.setTop((int) y);
            layoutParams.setLeft((int) x1);

            layoutParams.setWidth((int) width);
            layoutParams.setHeight((int) height);
        }
    }
}
