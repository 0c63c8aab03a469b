/*
 * An annotation that shows a single arbitrary child view, either given directly or inflated from a
 * layout resource, at an anchor point. Its placement strategy counts the annotation as in bounds
 * only while the first anchor point lies within the surface's layout size.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvevio.charting.strategyManager.CoordinateSystem;

public class CustomAnnotation extends AnchorPointAnnotation {

    public CustomAnnotation(Context context) {
        super(context);
    }

    public CustomAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAnnotation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem) {
        // Ignores the coordinate system and always builds the Cartesian strategy, with adorners
        // clipped to the annotation surface.
        return new CartesianAnnotationPlacementStrategy(this, true);
    }

    public void setContentView(View view) {
        // Removes any earlier child first, so the annotation holds at most one content view at a
        // time.
        removeAllViews();
        addView(view);
    }

    public void setContentId(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Because the root is null and the view is not attached, the inflated root's layout_
        // attributes are not applied.
        View view = inflater.inflate(layoutId,null,false);
        setContentView(view);
    }

    //region Strategy

    protected static class CartesianAnnotationPlacementStrategy extends CartesianAnchorPointAnnotationPlacementStrategyBase<CustomAnnotation> {

        protected CartesianAnnotationPlacementStrategy(CustomAnnotation annotation, boolean clipAdornerToAnnotationSurface) {
            super(annotation, clipAdornerToAnnotationSurface);
        }

        @Override
        public boolean isInBounds(AnnotationCoordinates annotationCoordinates, IAnnotationSurface annotationsSurface) {
            PointF pt = annotationCoordinates.pt1;
            // Only pt1 is tested, and the edges count as inside: with a layout width of 300, x =
            // 300 is in bounds and x = 300.5 is not.
            boolean outOfBounds = pt.x < 0 || pt.x > annotationsSurface.getLayoutWidth()
                    || pt.y < 0 || pt.y > annotationsSurface.getLayoutHeight();

            return !outOfBounds;
        }
    }

    //endregion
}
