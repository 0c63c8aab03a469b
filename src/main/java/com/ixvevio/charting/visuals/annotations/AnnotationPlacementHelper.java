/*
 * Places annotations tied to a single axis. Every method switches on the axis alignment, and Auto
 * is handled like Bottom for an X axis and like Right otherwise. alignLayoutParamsToAxis pins one
 * layout edge, drawGripOnAxis and getGripHitIndexOnAxis put the single resizing grip on the
 * surface edge chosen by that alignment, and updateAxisCoordinate turns a drag delta into a new X1
 * or Y1 data value. Drawing uses canvas coordinates offset by the surface bounds, while hit
 * testing and coordinate updates use surface-local coordinates.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.utility.NumberUtil;

final class AnnotationPlacementHelper {

    /**
     * Only the one edge chosen by the alignment is set to 0; the other layout edges keep whatever
     * values the caller set.
     */
    static void alignLayoutParamsToAxis(IAxis axis, CanvasLayout.LayoutParams annotationLP) {
        final AxisAlignment axisAlignment = axis.getAxisAlignment();
        switch (axisAlignment) {
            case Left:
                annotationLP.setRight(0);
                break;
            case Top:
                annotationLP.setBottom(0);
                break;
            case Bottom:
                annotationLP.setTop(0);
                break;
            case Right:
                annotationLP.setLeft(0);
                break;
            case Auto:
                if (axis.isXAxis()) {
                    annotationLP.setTop(0);
                } else {
                    annotationLP.setLeft(0);
                }
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    static void drawGripOnAxis(IAxis axis, IResizingGrip resizingGrip, Canvas canvas, AnnotationCoordinates coordinates) {
        final Rect rect = coordinates.annotationsSurfaceBounds;
        // pt1 is surface-local, so adding the bounds' left and top moves it into canvas
        // coordinates. The switch then replaces the component across the axis with a surface edge.
        // For example, Left alignment draws at x = rect.right with the y taken from pt1.
        float x = coordinates.pt1.x + rect.left;
        float y = coordinates.pt1.y + rect.top;

        final AxisAlignment axisAlignment = axis.getAxisAlignment();
        switch (axisAlignment) {
            case Left:
                x = rect.right;
                break;
            case Top:
                y = rect.bottom;
                break;
            case Bottom:
                y = rect.top;
                break;
            case Right:
                x = rect.left;
                break;
            case Auto:
                if(axis.isXAxis()){
                    y = rect.top;
                }else{
                    x = rect.left;
                }
                break;
            default:
                throw new IllegalArgumentException();
        }

        resizingGrip.onDraw(canvas, x, y);
    }

    static int getGripHitIndexOnAxis(IAxis axis, IResizingGrip resizingGrip, float hitPointX, float hitPointY, AnnotationCoordinates coordinates) {
        final Rect rect = coordinates.annotationsSurfaceBounds;
        // This uses the same placement as drawGripOnAxis but in surface-local terms. For Left, x =
        // rect.width() matches the drawn x = rect.right once the rect.left offset is removed.
        float x = coordinates.pt1.x;
        float y = coordinates.pt1.y;
        final AxisAlignment axisAlignment = axis.getAxisAlignment();
        switch (axisAlignment) {
            case Left:
                x = rect.width();
                break;
            case Top:
                y = rect.height();
                break;
            case Bottom:
                y = 0;
                break;
            case Right:
                x = 0;
                break;
            case Auto:
                if(axis.isXAxis()){
                    y = 0;
                }else{
                    x = 0;
                }
                break;
            default:
                throw new IllegalArgumentException();
        }

        // There is only one grip, so a hit returns index 0 and a miss returns -1.
        return resizingGrip.isHit(hitPointX, hitPointY, x, y) ? 0 : -1;
    }

    static boolean isCoordinateOnSurface(IAxis axis, AnnotationCoordinates coordinates, IAnnotationSurface surface) {
        // Both bounds are inclusive, so a point exactly on the far edge (x equal to the layout
        // width) still counts as on the surface.
        return axis.isHorizontalAxis()
                ? coordinates.pt1.x >= 0f && coordinates.pt1.x <= surface.getLayoutWidth()
                : coordinates.pt1.y >= 0f && coordinates.pt1.y <= surface.getLayoutHeight();
    }

    @SuppressWarnings("unchecked")
    static void updateAxisCoordinate(AnnotationBase annotation, IAxis axis, float deltaX, float deltaY, IAnnotationSurface surface, AnnotationCoordinates currentCoordinates) {
        final Comparable newX1;

        // Orientation decides which delta and which surface dimension are used. isXAxis below
        // separately decides whether the result is written to X1 or Y1.
        if (axis.isHorizontalAxis()) {
            final float newX = constrainCoordinate(annotation, currentCoordinates.pt1.x, deltaX,
                    surface.getLayoutWidth());

            newX1 = annotation.fromCoordinate(newX, axis);
        } else {
            final float newY = constrainCoordinate(annotation, currentCoordinates.pt1.y, deltaY,
                    surface.getLayoutHeight());

            newX1 = annotation.fromCoordinate(newY, axis);
        }

        if (axis.isXAxis()) {
            annotation.setX1(newX1);
        } else {
            annotation.setY1(newX1);
        }
    }

    private static float constrainCoordinate(AnnotationBase annotation, float currentCoordinate, float delta, int dimension) {
        float newCoordinate = currentCoordinate + delta;
        // Example: pt1.x = 390, a delta of 30 and a width of 400 give 420. If the annotation
        // rejects 420, it is constrained between 0 and 399. Valid coordinates pass through
        // unchanged.
        if (!annotation.isCoordinateValid(newCoordinate, dimension)) {
            newCoordinate = NumberUtil.constrain(newCoordinate, 0f, dimension - 1);
        }
        return newCoordinate;
    }


}
