/*
 * Base for annotations positioned by a single anchor point, with horizontal and vertical anchor
 * settings that default to Left and Top. The nested placement strategy reads pt1 from
 * AnnotationCoordinates and lays the view out at that point according to the anchors. It keeps
 * drag moves inside the annotation surface and draws and hit-tests one resizing grip at pt1.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.framework.SmartProperty;

public abstract class AnchorPointAnnotation extends AnnotationBase {
    /**
     * With the Left and Top defaults, pt1 becomes the view's top-left corner.
     */
    protected final SmartProperty<HorizontalAnchorPoint> horizontalAnchorPointProperty = new SmartProperty<>(HorizontalAnchorPoint.Left);
    protected final SmartProperty<VerticalAnchorPoint> verticalAnchorPointProperty = new SmartProperty<>(VerticalAnchorPoint.Top);

    protected AnchorPointAnnotation(final Context context) {
        super(context);
    }

    protected AnchorPointAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected AnchorPointAnnotation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected AnchorPointAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final HorizontalAnchorPoint getHorizontalAnchorPoint() {
        return horizontalAnchorPointProperty.getValue();
    }

    public final void setHorizontalAnchorPoint(final HorizontalAnchorPoint anchorPoint) {
        horizontalAnchorPointProperty.setStrongValue(anchorPoint);
    }

    public final VerticalAnchorPoint getVerticalAnchorPoint() {
        return verticalAnchorPointProperty.getValue();
    }

    public final void setVerticalAnchorPoint(final VerticalAnchorPoint anchorPoint) {
        verticalAnchorPointProperty.setStrongValue(anchorPoint);
    }

    protected static abstract class CartesianAnchorPointAnnotationPlacementStrategyBase<T extends AnchorPointAnnotation> extends CartesianAnnotationPlacementStrategyBase<T> {
        protected CartesianAnchorPointAnnotationPlacementStrategyBase(final T annotation, final boolean clipAdornerToAnnotationSurface) {
            super(annotation, clipAdornerToAnnotationSurface);
        }

        @Override
        public void placeAnnotation(AnnotationCoordinates annotationCoordinates, CanvasLayout.LayoutParams layoutParams) {
            // pt1 is the anchor; the int casts truncate the fraction.
            PointF ptHelper = annotationCoordinates.pt1;

            final int adornerX = (int) ptHelper.x;
            final int adornerY = (int) ptHelper.y;

            final HorizontalAnchorPoint horizontalAnchorPoint = annotation.getHorizontalAnchorPoint();
            // Left sets the left edge directly; Center and Right go through setLeftWithAlignment
            // with their own alignment value.
            switch (horizontalAnchorPoint) {
                case Left:
                    layoutParams.setLeft(adornerX);
                    break;
                case Center:
                    layoutParams.setLeftWithAlignment(adornerX, 1);
                    break;
                case Right:
                    layoutParams.setLeftWithAlignment(adornerX, 2);
                    break;
            }

            final VerticalAnchorPoint verticalAnchorPoint = annotation.getVerticalAnchorPoint();
            // Top sets the top edge directly; Center and Bottom go through setTopWithAlignment
            // with their own alignment value.
            switch (verticalAnchorPoint) {
                case Top:
                    layoutParams.setTop(adornerY);
                    break;
                case Center:
                    layoutParams.setTopWithAlignment(adornerY, 4);
                    break;
                case Bottom:
                    layoutParams.setTopWithAlignment(adornerY, 8);
                    break;
            }
        }

        @Override
        protected void internalMoveAnnotationTo(final AnnotationCoordinates coordinates, float dx, float dy, IAnnotationSurface annotationsSurface) {
            final PointF ptOrigin = coordinates.pt1;
            final float ptOriginX = ptOrigin.x;
            final float ptOriginY = ptOrigin.y;
            final float x = ptOriginX + dx;
            final float y = ptOriginY + dy;

            final int surfaceHeight = ((ILayoutable) annotationsSurface).getLayoutHeight();
            final int surfaceWidth = ((ILayoutable) annotationsSurface).getLayoutWidth();

            if (!isCoordinateValid(x, surfaceWidth) || !isCoordinateValid(y, surfaceHeight)) {
                final float deltaX;
                // A NaN coordinate counts as 0, which triggers no correction on that axis.
                if (Float.isNaN(x)) {
                    deltaX = 0f;
                } else {
                    deltaX = x;
                }
                final float deltaY;
                if (Float.isNaN(y)) {
                    deltaY = 0f;
                } else {
                    deltaY = y;
                }

                if (deltaX < 0) {
                    dx -= deltaX;
                }
                if (deltaX > surfaceWidth) {
                    dx -= deltaX - (surfaceWidth - 1);
                }
                if (deltaY < 0) {
                    dy -= deltaY;
                }
                if (deltaY > surfaceHeight) {
                    dy -= deltaY - (surfaceHeight - 1);
                }
            }

            final float newX = ptOriginX + dx;
            final float newY = ptOriginY + dy;

            final IAxis xAxis = annotation.getXAxis();
            final IAxis yAxis = annotation.getYAxis();
            // The corrected position is converted through the annotation's own x and y axes.
            annotation.moveBasePointTo(newX, newY, 0, xAxis, yAxis);
        }

        @Override
        protected void drawResizingGrips(Canvas canvas, AnnotationCoordinates coordinates) {
            final PointF point = coordinates.pt1;
            final Rect bounds = coordinates.annotationsSurfaceBounds;

            // pt1 is relative to the annotation surface, so the surface bounds' left and top
            // offset it into the drawing canvas.
            final float x = bounds.left + point.x;
            final float y = bounds.top + point.y;

            annotation.getResizingGrip().onDraw(canvas, x, y);
        }

        @Override
        protected int getResizingGripHitIndex(float x, float y, AnnotationCoordinates coordinates) {
            final PointF pt = coordinates.pt1;
            final float ptX = pt.x;
            final float ptY = pt.y;
            // Only one grip exists, so a hit returns index 0 and a miss returns -1.
            return annotation.getResizingGrip().isHit(x, y, ptX, ptY) ? 0 : -1;
        }
    }
}
