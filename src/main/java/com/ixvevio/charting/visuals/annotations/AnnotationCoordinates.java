/*
 * Mutable holder of the pixel positions used to place an annotation: two points, an offset and the
 * annotation surface bounds. clear resets it for reuse. equals and hashCode compare all four
 * fields by value.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.ixvevio.core.framework.ICleanable;

public final class AnnotationCoordinates implements ICleanable {
    public final PointF pt1 = new PointF();
    public final PointF pt2 = new PointF();
    public final Point offset = new Point();
    public final Rect annotationsSurfaceBounds = new Rect();

    @Override
    public void clear() {
        // NaN marks both points as unset, rather than placing them at the origin.
        pt1.set(Float.NaN, Float.NaN);
        pt2.set(Float.NaN, Float.NaN);
        offset.set(0, 0);
        annotationsSurfaceBounds.setEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AnnotationCoordinates that = (AnnotationCoordinates) o;

        // Equality compares values field by field, so two distinct instances with the same
        // coordinates are equal.
        return pt1.equals(that.pt1) &&
                pt2.equals(that.pt2) &&
                offset.equals(that.offset) &&
                annotationsSurfaceBounds.equals(that.annotationsSurfaceBounds);
    }

    @Override
    public int hashCode() {
        // The hash combines the same four fields as equals, using the usual multiply-by-31 chain,
        // so equal instances hash alike.
        int result = pt1.hashCode();
        result = 31 * result + pt2.hashCode();
        result = 31 * result + offset.hashCode();
        result = 31 * result + annotationsSurfaceBounds.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AnnotationCoordinates{" +
                "pt1=" + pt1 +
                ", pt2=" + pt2 +
                ", offset=" + offset +
                ", annotationsSurfaceBounds=" + annotationsSurfaceBounds +
                '}';
    }
}
