package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ixvevio.core.framework.NotifiableSmartPropertyFloat;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.utility.CohenSutherlandLineClipper;
import com.ixvevio.drawing.utility.PointUtil;

/**
 * A line annotation with an arrow head at its end. The style of the line is determined by the Stroke.
 */
public class LineArrowAnnotation extends LineAnnotationBase
{
    /**
     * The length of the arrow head
     */
    protected final SmartPropertyFloat headLengthProperty = new NotifiableSmartPropertyFloat(refreshListener, 8f);

    /**
     * The width of the base of the arrow head
     */
    protected final SmartPropertyFloat headWidthProperty = new NotifiableSmartPropertyFloat(refreshListener, 16f);

    /**
     * Path, paints and points are reused across draws to avoid allocating per frame.
     */
    private final Path arrowPath = new Path();

    private final Paint fillPaint = new Paint();
    private final Paint strokePaint = new Paint();

    private final PointF headLeft = new PointF();
    private final PointF headRight = new PointF();
    private final PointF clippedEnd = new PointF();

    /**
     * The clip rectangle is reset to the view's size on each draw.
     */
    private final CohenSutherlandLineClipper lineClipper = new CohenSutherlandLineClipper(new RectF());

    /**
     * Initializes a new instance of the LineArrowAnnotation class.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     */
    public LineArrowAnnotation(final Context context)
    {
        super(context);
    }

    /**
     * Initializes a new instance of the LineArrowAnnotation class.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public LineArrowAnnotation(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Initializes a new instance of the LineArrowAnnotation class.
     *
     * @param context  The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme that contains a reference to a style resource that supplies default values for the view. Can be 0 to not look for defaults.
     */
    public LineArrowAnnotation(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public LineArrowAnnotation(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Gets the length of the arrow head
     */
    public final float getHeadLength()
    {
        return headLengthProperty.getValue();
    }

    /**
     * Sets the length of the arrow head
     */
    public final void setHeadLength(final float value)
    {
        headLengthProperty.setStrongValue(value);
    }

    /**
     * Gets the width of the base of the arrow head
     */
    public final float getHeadWidth()
    {
        return headWidthProperty.getValue();
    }

    /**
     * Sets the width of the base of the arrow head
     */
    public final void setHeadWidth(final float value)
    {
        headWidthProperty.setStrongValue(value);
    }

    @Override
    protected void onStrokeChanged(final PenStyle newStroke)
    {
        if (newStroke != null)
        {
            // Both paints take the stroke; the fill paint is then switched to FILL for the arrow
            // head.
            newStroke.initPaint(fillPaint);
            newStroke.initPaint(strokePaint);
            fillPaint.setStyle(Paint.Style.FILL);
        }
        else
        {
            // A null stroke makes both line and head transparent. The head points are still
            // computed, so hit testing keeps working.
            strokePaint.setColor(Color.TRANSPARENT);
            fillPaint.setColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void internalDraw(Canvas canvas, final PointF startPoint, final PointF endPoint)
    {
        // The angle points from the end back toward the start, so the head extends backwards along
        // the line.
        final double angle = Math.atan2(startPoint.y - endPoint.y, startPoint.x - endPoint.x);

        final float sinAngle = (float) Math.sin(angle);
        final float cosAngle = (float) Math.cos(angle);

        final float headLength = getHeadLength();
        final float headWidth = getHeadWidth();

        // With the defaults (length 8, width 16), an arrow from (0,0) to (10,0) gets corners
        // (-6,-8) and (-6,8). headWidth runs back along the line; headLength is each half of the
        // base.
        final float left_x = endPoint.x + (headWidth * cosAngle - headLength * sinAngle);
        final float left_y = endPoint.y + (headWidth * sinAngle + headLength * cosAngle);
        final float right_x = endPoint.x + (headWidth * cosAngle + headLength * sinAngle);
        final float right_y = endPoint.y + (headWidth * sinAngle - headLength * cosAngle);

        headLeft.set(left_x, left_y);
        headRight.set(right_x, right_y);

        // clippedEnd is where the line meets the head's base. If no intersection is found, nothing
        // is drawn, not even the line.
        if (!PointUtil.lineIntersection2D(clippedEnd, startPoint, endPoint, headLeft, headRight))
        {
            return;
        }

        lineClipper.clipBounds.set(0f, 0f, getWidth(), getHeight());
        // The clipper may move startPoint; this is the copy made in onDraw, not
        // annotationCoordinates.
        lineClipper.clip(startPoint, clippedEnd);

        // The line stops at the head's base so the stroke does not poke through the tip.
        arrowPath.moveTo(startPoint.x, startPoint.y);
        arrowPath.lineTo(clippedEnd.x, clippedEnd.y);

        canvas.drawPath(arrowPath, strokePaint);
        arrowPath.rewind();

        // The head is built from the unclipped end point.
        arrowPath.moveTo(endPoint.x, endPoint.y);
        arrowPath.lineTo(left_x, left_y);
        arrowPath.lineTo(right_x, right_y);
        arrowPath.close();

        canvas.drawPath(arrowPath, fillPaint);
        arrowPath.rewind();
    }

    @Override
    public boolean isPointWithinBounds(final float x, final float y)
    {
        // Uses the head corners from the last draw; before the first draw they are both (0,0).
        return super.isPointWithinBounds(x, y) ||
                PointUtil.isPointInTriangle(new PointF(x, y), annotationCoordinates.pt2, headLeft, headRight);
    }
}
