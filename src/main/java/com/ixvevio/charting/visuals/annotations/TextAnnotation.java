/*
 * Places a text annotation in Cartesian coordinates, using the distance between its two anchor
 * points as the view's minimum width and height.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.utility.ComparableUtil;

public class TextAnnotation extends TextAnnotationBase
{
    public TextAnnotation(final Context context)
    {
        super(context);
    }

    public TextAnnotation(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TextAnnotation(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public TextAnnotation(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected IAnnotationPlacementStrategy initPlacementStrategy(final CoordinateSystem newCoordinateSystem)
    {
        // The coordinate system argument is not consulted; this Cartesian strategy is returned
        // every time.
        return new CartesianAnnotationPlacementStrategy(this, true);
    }

    protected static class CartesianAnnotationPlacementStrategy
            extends CartesianTextAnnotationPlacementStrategyBase<TextAnnotation>
    {
        protected CartesianAnnotationPlacementStrategy(final TextAnnotation annotation, final boolean mustClipAdornerActionsReportedByChild)
        {
            super(annotation, mustClipAdornerActionsReportedByChild);
        }

        @Override
        public void placeAnnotation(final AnnotationCoordinates coordinates, final CanvasLayout.LayoutParams targetLp)
        {
            super.placeAnnotation(coordinates, targetLp);

            {
                // The absolute difference makes the order of pt1 and pt2 irrelevant; for example,
                // pt1.x = 70.5 and pt2.x = 10 give 60.5, which the int cast truncates to 60.
                final float width = Math.abs(coordinates.pt2.x - coordinates.pt1.x);
                // A width that fails isDefined leaves the previous minimum width as it was; the
                // height below is handled the same way.
                if (ComparableUtil.isDefined(width))
                {
                    annotation.setMinimumWidth((int) width);
                }
            }

            {
                final float height = Math.abs(coordinates.pt2.y - coordinates.pt1.y);
                if (ComparableUtil.isDefined(height))
                {
                    annotation.setMinimumHeight((int) height);
                }
            }
        }
    }
}
