/*
 * A horizontal line annotation whose horizontal gravity decides how far the line reaches: from its
 * first point to the left or right surface edge, between its two points, or across the full
 * surface width. updateAnnotationCoordinates turns the gravity into pixel ends on each update.
 * internalDraw then trims those ends by the widths of labels placed Left or Right before the base
 * class draws the line. The nested strategy places labels, draws grips and hit-tests them using
 * the same gravity, which is always read masked.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.framework.SmartPropertyInteger;

public class HorizontalLineAnnotation extends LineAnnotationWithLabelsBase {

    /**
     * Widest measured Left and Right label widths, recomputed on every draw and used to shorten
     * the line so it does not run under those labels.
     */
    private int leftLabelsWidth, rightLabelsWidth;
    /**
     * Defaults to FILL_HORIZONTAL, so a new annotation spans the full surface width.
     */
    protected final SmartPropertyInteger horizontalGravityProperty = new SmartPropertyInteger(Gravity.FILL_HORIZONTAL);

    public HorizontalLineAnnotation(Context context) {
        super(context);
    }

    public HorizontalLineAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalLineAnnotation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HorizontalLineAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private int getHorizontalGravityMasked() {
        // Drops vertical gravity bits, so a value such as LEFT combined with TOP still matches the
        // LEFT cases in the switches below.
        return getHorizontalGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    public final void setHorizontalGravity(int horizontalGravity) {
        horizontalGravityProperty.setStrongValue(horizontalGravity);
    }

    public final int getHorizontalGravity() {
        return horizontalGravityProperty.getValue();
    }

    @Override
    protected void updateAnnotationCoordinates(AnnotationCoordinates coords, IAnnotationSurface annSurface, ICoordinateCalculator xCalc, ICoordinateCalculator yCalc) {
        super.updateAnnotationCoordinates(coords, annSurface, xCalc, yCalc);
        // Copying pt1.y keeps the line horizontal whatever Y2 holds.
        coords.pt2.y = coords.pt1.y;
        final float x1, x2;

        // Worked example on a surface 400 wide with pt1.x = 150: LEFT gives 150 to 0, RIGHT gives
        // 150 to 400, FILL_HORIZONTAL gives 0 to 400, and CENTER_HORIZONTAL keeps 150 and the
        // computed pt2.x.
        switch (getHorizontalGravityMasked()) {
            case Gravity.LEFT:
                x1 = coords.pt1.x;
                x2 = 0.f;
                break;
            case Gravity.RIGHT:
                x1 = coords.pt1.x;
                x2 = annSurface.getLayoutWidth();
                break;
            case Gravity.CENTER_HORIZONTAL:
                x1 = coords.pt1.x;
                x2 = coords.pt2.x;
                break;
            case Gravity.FILL_HORIZONTAL:
                x1 = 0.f;
                x2 = annSurface.getLayoutWidth();
                break;
            default:
                // Any other masked value, including one with no horizontal bits, makes the
                // coordinate update throw.
                throw new UnsupportedOperationException("The only supported gravity is Gravity.LEFT, Gravity.RIGHT, Gravity.CENTER_HORIZONTAL and Gravity.FILL_HORIZONTAL");
        }
        coords.pt1.x = x1;
        coords.pt2.x = x2;
    }

    @Override
    protected IAxis getUsedAxis() {
        // Returns the X axis when it is not horizontal and the Y axis otherwise, so the result is
        // the axis that runs vertically, the one the line's position is read on.
        IAxis used = getXAxis();
        if (used.isHorizontalAxis()) {
            used = getYAxis();
        }
        return used;
    }

    @Override
    protected LabelPlacement resolveAutoPlacement() {
        LabelPlacement placement;
        // Unlike updateAnnotationCoordinates, an unknown gravity does not throw here but falls
        // back to Top.
        switch (getHorizontalGravityMasked()) {
            case Gravity.LEFT:
                placement = LabelPlacement.TopLeft;
                break;
            case Gravity.RIGHT:
                placement = LabelPlacement.TopRight;
                break;
            case Gravity.FILL_HORIZONTAL:
                placement = LabelPlacement.Axis;
                break;
            default:
            case Gravity.CENTER_HORIZONTAL:
                placement = LabelPlacement.Top;
                break;
        }
        return placement;
    }

    @Override
    protected void internalDraw(Canvas canvas, PointF point1, PointF point2) {
        rightLabelsWidth = 0;
        leftLabelsWidth = 0;
        // Each label's placement is resolved first, so labels set to automatic placement are
        // counted by the side they actually end up on; widths come from the last measure pass.
        for (int i = 0; i < annotationLabels.size(); i++) {
            final AnnotationLabel item = annotationLabels.get(i);
            final ViewGroup adorner = item;
            final LabelPlacement placement = resolvePlacement(item.getLabelPlacement());
            if (placement == LabelPlacement.Left) {
                leftLabelsWidth = Math.max(leftLabelsWidth, adorner.getMeasuredWidth());
            } else if (placement == LabelPlacement.Right) {
                rightLabelsWidth = Math.max(rightLabelsWidth, adorner.getMeasuredWidth());
            }

        }

        // Trims from whichever point lies on the left, so reversed points are handled. For
        // example, ends at 0 and 400 with a 50-wide Left label and a 30-wide Right label draw from
        // 50 to 370.
        if (point1.x < point2.x) {
            point1.x += leftLabelsWidth;
            point2.x -= rightLabelsWidth;
        } else {
            point2.x += leftLabelsWidth;
            point1.x -= rightLabelsWidth;
        }

        // The points are shortened in place before the base class draws them.
        super.internalDraw(canvas, point1, point2);
    }

    //region Strategies
    @Override
    protected IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem) {
        return new CartesianAnnotationPlacementStrategy(this, true);
    }

    protected static class CartesianAnnotationPlacementStrategy extends CartesianAnnotationWithLabelsPlacementStrategyBase<HorizontalLineAnnotation> {

        protected CartesianAnnotationPlacementStrategy(HorizontalLineAnnotation annotation, boolean clipAdornerToAnnotationSurface) {
            super(annotation, clipAdornerToAnnotationSurface);
        }

        @Override
        protected void placeAnnotationLabel(AnnotationCoordinates coords, CanvasLayout.LayoutParams layoutParams, LabelPlacement labelPlacement) {
            final PointF lineBegin = coords.pt1;
            final int topY = (int) lineBegin.y;
            final int leftX, rightX;
            // Sorting the ends into leftX and rightX lets the same cases below work whichever way
            // the points run.
            if (lineBegin.x < coords.pt2.x) {
                leftX = (int) lineBegin.x;
                rightX = (int) coords.pt2.x;
            } else {
                leftX = (int) coords.pt2.x;
                rightX = (int) lineBegin.x;
            }

            // cases are the ordinals of LabelPlacement
            switch (labelPlacement.ordinal()) {
                // Cases 0 to 2 anchor at the right end, 4 to 6 at the left end, and 3 and 7 at the
                // midpoint. Because the cases match ordinals, reordering LabelPlacement constants
                // changes where labels go.
                case 0:
                    layoutParams.setLeftWithAlignment(rightX, 2);
                    layoutParams.setTopWithAlignment(topY, 4);
                    break;
                case 1:
                    layoutParams.setLeftWithAlignment(rightX, 2);
                    layoutParams.setTopWithAlignment(topY, 8);
                    break;
                case 2:
                    layoutParams.setLeftWithAlignment(rightX, 2);
                    layoutParams.setTopWithAlignment(topY, 0);
                    break;
                case 3:
                    // Integer midpoint with truncation: leftX 101 and rightX 300 give 200.
                    layoutParams.setLeftWithAlignment((rightX + leftX) / 2, 1);
                    layoutParams.setTopWithAlignment(topY, 0);
                    break;
                case 4:
                    layoutParams.setLeftWithAlignment(leftX, 0);
                    layoutParams.setTopWithAlignment(topY, 4);
                    break;
                case 5:
                    layoutParams.setLeftWithAlignment(leftX, 0);
                    layoutParams.setTopWithAlignment(topY, 8);
                    break;
                case 6:
                    layoutParams.setLeftWithAlignment(leftX, 0);
                    layoutParams.setTopWithAlignment(topY, 0);
                    break;
                case 7:
                    layoutParams.setLeftWithAlignment((rightX + leftX) / 2, 1);
                    layoutParams.setTopWithAlignment(topY, 8);
                    break;
                case 8:
                    layoutParams.setLeftWithAlignment(topY, 1);
                    layoutParams.setTopWithAlignment(topY, 4);
                    // This case also lets AnnotationAxisHelpers.zeroAxisSide adjust the parameters
                    // against the axis returned by getUsedAxis.
                    AnnotationAxisHelpers.zeroAxisSide(annotation.getUsedAxis(), layoutParams);
                    break;
                default:
                    // A LabelPlacement constant with an ordinal beyond 8 makes label placement
                    // throw.
                    throw new UnsupportedOperationException("There was unsupported label placement");
            }
        }

        @Override
        protected IAnnotationAdornerAction createAdornerActionForAnnotationLabel(AnnotationLabel label) {
            return new IAnnotationAdornerAction() {
                // Drag start and end do nothing; all movement comes from the delta callback.
                @Override
                public void onAdornerDragStarted(float x, float y) {
                }

                @Override
                public void onAdornerDragDelta(float dx, float dy) {
                    // labels only move the line vertically
                    annotation.moveAnnotation(0f, dy);
                }

                @Override
                public void onAdornedDragEnded() {
                }
            };
        }

        @Override
        protected void updateSelectionOverlay(Path overlay, AnnotationCoordinates coordinates) {
        }

        @Override
        protected void drawResizingGrips(Canvas canvas, AnnotationCoordinates coordinates) {
            // Full-width and centred lines use the base grips. LEFT and RIGHT draw a single grip
            // at pt1, because their other end is fixed at a surface edge.
            switch (annotation.getHorizontalGravityMasked()) {
                case Gravity.FILL_HORIZONTAL:
                case Gravity.CENTER_HORIZONTAL: {
                    super.drawResizingGrips(canvas, coordinates);
                    break;
                }
                default: {
                    final PointF point = coordinates.pt1;
                    final Rect bounds = coordinates.annotationsSurfaceBounds;
                    // Adds the surface bounds offset to move the grip from surface coordinates
                    // onto the canvas.
                    final float x = point.x + bounds.left;
                    final float y = point.y + bounds.top;
                    annotation.getResizingGrip().onDraw(canvas, x, y);
                    break;
                }
            }
        }

        @Override
        protected int getResizingGripHitIndex(float x, float y, AnnotationCoordinates coordinates) {
            final int resizingIndex;
            switch (annotation.getHorizontalGravityMasked()) {
                // For a full-width line, a hit on any base grip is reported as index 0.
                case Gravity.FILL_HORIZONTAL: {
                    resizingIndex = -1;
                    if (super.getResizingGripHitIndex(x, y, coordinates) != -1) {
                        return 0;
                    }
                    break;
                }
                case Gravity.RIGHT:
                case Gravity.LEFT: {
                    PointF point = coordinates.pt1;
                    float pointX = point.x;
                    float pointY = point.y;
                    // A hit returns 0; a miss falls through into the default case and yields -1.
                    if (annotation.getResizingGrip().isHit(x, y, pointX, pointY)) {
                        return 0;
                    }
                }
                default: {
                    resizingIndex = -1;
                    break;
                }
                case Gravity.CENTER_HORIZONTAL: {
                    // Only centred lines pass the base class's hit index through unchanged.
                    resizingIndex = super.getResizingGripHitIndex(x, y, coordinates);
                    break;
                }
            }
            return resizingIndex;
        }
    }
    //endregion
}
