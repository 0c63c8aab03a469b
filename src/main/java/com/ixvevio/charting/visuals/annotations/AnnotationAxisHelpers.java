/*
 * Static helpers for annotations tied to a single axis. Each one picks, from the axis alignment
 * ordinal, which edge of the annotation's layout or grip position is pinned to the surface edge.
 * zeroAxisSide zeroes one layout-param edge, while drawResizingGrip and hitTestResizingGrip place
 * the lone grip on that same edge, the first in absolute canvas coordinates and the second in
 * surface-relative ones. isWithinSurface and clampAnnotationToSurface test or constrain pt1 along
 * the axis direction. All of them read pt1 from the passed AnnotationCoordinates, so it must be
 * filled before the call, and any ordinal outside 0 to 4 throws IllegalArgumentException.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.utility.NumberUtil;

// switch cases below are AxisAlignment ordinals
final class AnnotationAxisHelpers {
    /**
     * Ordinals 0 to 3 each zero one fixed edge; ordinal 4 zeroes the top for an X axis and the
     * left otherwise, so the edge depends on both the alignment and the axis kind.
     */
    static void zeroAxisSide(final IAxis axis, final CanvasLayout.LayoutParams layoutParams) {
        switch (axis.getAxisAlignment().ordinal()) {
            case 0:
                layoutParams.setLeft(0);
                break;
            case 1:
                layoutParams.setRight(0);
                break;
            case 2:
                layoutParams.setBottom(0);
                break;
            case 3:
                layoutParams.setTop(0);
                break;
            case 4:
                if (!axis.isXAxis()) {
                    layoutParams.setLeft(0);
                } else {
                    layoutParams.setTop(0);
                }
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    static void drawResizingGrip(final IAxis axis, final IResizingGrip resizingGrip, final Canvas canvas, final AnnotationCoordinates coordinates) {
        final Rect rect = coordinates.annotationsSurfaceBounds;
        final PointF pt1 = coordinates.pt1;

        // Starts from pt1 shifted by the bounds' top-left into canvas space, then the switch
        // overwrites one coordinate with a bounds edge, so the other still follows pt1; e.g.
        // bounds (10,20,110,220), pt1 (30,40), ordinal 1 gives x = 110, y = 60.
        float x = rect.left + pt1.x;
        float y = rect.top + pt1.y;

        switch (axis.getAxisAlignment().ordinal()) {
            case 0:
                x = rect.left;
                break;
            case 1:
                x = rect.right;
                break;
            case 2:
                y = rect.bottom;
                break;
            case 3:
                y = rect.top;
                break;
            case 4:
                if (axis.isXAxis()) {
                    y = rect.top;
                } else {
                    x = rect.left;
                }
                break;
            default:
                throw new IllegalArgumentException();
        }

        resizingGrip.onDraw(canvas, x, y);
    }

    static int hitTestResizingGrip(final IAxis axis, final IResizingGrip resizingGrip, final float x, final float y, final AnnotationCoordinates coordinates) {
        final Rect rect = coordinates.annotationsSurfaceBounds;
        final PointF pt1 = coordinates.pt1;

        // Unlike drawResizingGrip, the grip point stays relative to the surface: left and top
        // edges become 0 and right and bottom become width() and height(), so the x and y passed
        // in are compared in that surface-relative space.
        float px = pt1.x;
        float py = pt1.y;

        switch (axis.getAxisAlignment().ordinal()) {
            case 0:
                px = 0;
                break;
            case 1:
                px = rect.width();
                break;
            case 2:
                py = rect.height();
                break;
            case 3:
                py = 0;
                break;
            case 4:
                if (axis.isXAxis()) {
                    py = 0;
                } else {
                    px = 0;
                }
                break;
            default:
                throw new IllegalArgumentException();
        }

        // There is only one grip, so a hit reports index 0 and a miss reports -1.
        return resizingGrip.isHit(x, y, px, py) ? 0 : -1;
    }

    /**
     * Only the coordinate along the axis direction is checked, against the parent's layout width
     * or height, with both ends inclusive so a point exactly at the width still counts; the parent
     * must implement ILayoutable for the cast to succeed.
     */
    static boolean isWithinSurface(final IAxis axis, final AnnotationCoordinates coordinates, final IAnnotationSurface parent) {
        if (axis.isHorizontalAxis()) {
            final float x = coordinates.pt1.x;
            return x >= 0 && x <= ((ILayoutable) parent).getLayoutWidth();
        } else {
            final float y = coordinates.pt1.y;
            return y >= 0 && y <= ((ILayoutable) parent).getLayoutHeight();
        }
    }

    static void clampAnnotationToSurface(final AnnotationBase annotationBase, final IAxis axis,
                                                 final float dx, final float dy,
                                                 final IAnnotationSurface annotationSurface,
                                                 final AnnotationCoordinates coordinates) {
        // Applies only the delta along the axis direction and converts the moved pixel position
        // back to a data value.
        Comparable cv = null;
        if (axis.isHorizontalAxis()) {
            float x = coordinates.pt1.x + dx;
            final int surfaceWidth = ((ILayoutable) annotationSurface).getLayoutWidth();
            // A rejected coordinate is constrained to 0..size-1; e.g. width 200, pt1.x 190 and dx
            // 30 give 220, which becomes 199.
            if (!annotationBase.isCoordinateValid(x, surfaceWidth)) {
                x = NumberUtil.constrain(x, 0f, surfaceWidth - 1);
            }
            cv = annotationBase.fromCoordinate(x, axis);
        } else {
            float y = coordinates.pt1.y + dy;
            final int surfaceHeight = ((ILayoutable) annotationSurface).getLayoutHeight();
            if (!annotationBase.isCoordinateValid(y, surfaceHeight)) {
                y = NumberUtil.constrain(y, 0f, surfaceHeight - 1);
            }
            cv = annotationBase.fromCoordinate(y, axis);
        }

        // The value goes to X1 or Y1 by axis kind, which is decided separately from whether the
        // axis is horizontal.
        if (axis.isXAxis()) {
            annotationBase.setX1(cv);
        } else {
            annotationBase.setY1(cv);
        }
    }
}
