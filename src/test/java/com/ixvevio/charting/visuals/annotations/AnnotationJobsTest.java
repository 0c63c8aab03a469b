/*
 * Tests each annotation type on a chart with fixed 0 to 10 axes rendered at 400x300: where it is
 * placed, how it is clipped and labelled, and how it reacts to touch. draw builds the shared
 * surface, attaches and grants the annotations and renders; rerender refreshes the shared bitmap
 * after a change. sx and sy map data values to surface pixels through the plot area's layout
 * rectangle and the axis coordinate calculators, so they reflect the latest render. Touch helpers
 * build MotionEvents and dispatch them to the surface, so selection, drag and resize go through
 * the surface's own touch handling.
 */
package com.ixvevio.charting.visuals.annotations;

import static com.ixvevio.charting.ChartTestSupport.fixedAxis;
import static com.ixvevio.charting.ChartTestSupport.grant;
import static com.ixvevio.charting.ChartTestSupport.grantAll;
import static com.ixvevio.charting.ChartTestSupport.newSurface;
import static com.ixvevio.charting.ChartTestSupport.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.R;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AxisInfo;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnnotationJobsTest {
    private static final int RED = 0xFFFF0000;
    private static final int GREEN = 0xFF00FF00;
    private static final int BLUE = 0xFF0000FF;
    /**
     * Tolerance for coordinates read back after drags, which turn pixel offsets into data values
     * and so are not exact.
     */
    private static final double EPS = 1e-4;

    /**
     * The surface and bitmap fields are replaced by each draw; sx, sy and the pixel helpers all
     * read them.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private IxveVioSurface surface;
    private Bitmap bitmap;

    /**
     * A chart with fixed 0..10 axes holding the annotations, rendered at 400x300. attachTo checks
     * the licence again, so each annotation is granted after it was added, and then joins its
     * surface the way a change of its annotation surface adds it.
     */
    private void draw(AnnotationBase... annotations) {
        surface = newSurface();
        surface.getXAxes().add(fixedAxis(0, 10));
        surface.getYAxes().add(fixedAxis(0, 10));
        grantAll(surface);
        for (AnnotationBase annotation : annotations) {
            surface.getAnnotations().add(annotation);
            grant(annotation);
            final AnnotationSurfaceEnum own = annotation.getAnnotationSurface();
            // BelowChart switches to AboveChart and any other surface to BelowChart, so the first
            // call always changes the surface and the second one restores it.
            annotation.setAnnotationSurface(own == AnnotationSurfaceEnum.BelowChart ? AnnotationSurfaceEnum.AboveChart : AnnotationSurfaceEnum.BelowChart);
            annotation.setAnnotationSurface(own);
        }
        // Renders once so that layout, visibility and placement of the annotations are in place
        // before the assertions.
        rerender();
    }

    private void rerender() {
        bitmap = render(surface, 400, 300);
    }

    /** Screen x (surface coordinates) of data x. */
    private float sx(double x) {
        // The coordinate calculator gives a position inside the plot area; adding the area's left
        // edge turns it into a surface x.
        return surface.getRenderableSeriesArea().getLayoutRect().left + surface.getXAxes().get(0).getCurrentCoordinateCalculator().getCoordinate(x);
    }

    /** Screen y (surface coordinates) of data y. */
    private float sy(double y) {
        return surface.getRenderableSeriesArea().getLayoutRect().top + surface.getYAxes().get(0).getCurrentCoordinateCalculator().getCoordinate(y);
    }

    private int pixel(double x, double y) {
        // Rounds to the nearest pixel of the bitmap from the last render.
        return bitmap.getPixel(Math.round(sx(x)), Math.round(sy(y)));
    }

    private int screenPixel(float x, float y) {
        return bitmap.getPixel(Math.round(x), Math.round(y));
    }

    /** Sends one touch event at surface point (x, y) to the surface. */
    private void touchScreen(int action, float x, float y) {
        // Down time, event time and meta state are all 0; recycle hands the event back to the
        // pool, so it must not be used after the dispatch.
        final MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        surface.dispatchTouchEvent(event);
        event.recycle();
    }

    private void touch(int action, double x, double y) {
        touchScreen(action, sx(x), sy(y));
    }

    /**
     * A single MOVE carries the whole offset, so a listener sees exactly one delta per drag.
     */
    private void dragScreen(float fromX, float fromY, float toX, float toY) {
        touchScreen(MotionEvent.ACTION_DOWN, fromX, fromY);
        touchScreen(MotionEvent.ACTION_MOVE, toX, toY);
        touchScreen(MotionEvent.ACTION_UP, toX, toY);
    }

    private void drag(double fromX, double fromY, double toX, double toY) {
        dragScreen(sx(fromX), sy(fromY), sx(toX), sy(toY));
    }

    /**
     * Annotation coordinates come back as Comparable; the cast to Number throws ClassCastException
     * for a non-numeric value.
     */
    private static double value(Comparable c) {
        return ((Number) c).doubleValue();
    }

    /**
     * Centre in the parent's coordinates; for a view on an axis surface, add that surface's left
     * edge to get a surface x.
     */
    private static float centerX(View v) {
        return v.getLeft() + v.getWidth() / 2f;
    }

    private static float centerY(View v) {
        return v.getTop() + v.getHeight() / 2f;
    }

    /**
     * Annotations placed on an axis become children of this view, so their positions are relative
     * to it.
     */
    private View yAxisSurface() {
        return (View) surface.getYAxes().get(0).getAxisModifierSurface();
    }

    private View xAxisSurface() {
        return (View) surface.getXAxes().get(0).getAxisModifierSurface();
    }

    private static SolidPenStyle pen(int color) {
        return new SolidPenStyle(color, false, 2f, null);
    }

    @Test
    public void lineAndArrowDrawASegmentBetweenTheirPoints() {
        final LineAnnotation line = new LineAnnotation(ctx);
        line.setX1(1d); line.setY1(1d); line.setX2(9d); line.setY2(9d);
        line.setStroke(new SolidPenStyle(RED, false, 4f, null));
        final LineArrowAnnotation arrow = new LineArrowAnnotation(ctx);
        arrow.setX1(1d); arrow.setY1(4d); arrow.setX2(8d); arrow.setY2(4d);
        arrow.setStroke(pen(BLUE));
        draw(line, arrow);

        assertEquals(RED, pixel(3, 3));
        assertEquals(RED, pixel(7, 7));
        // (7,3) is off the line y = x, so it keeps the background.
        assertNotEquals(RED, pixel(7, 3));
        assertEquals(BLUE, pixel(3, 4));
        // the filled head is 16 px long and 16 px wide at its base, with its tip at point 2
        assertEquals(BLUE, screenPixel(sx(8) - 12, sy(4) + 4));
        assertNotEquals(BLUE, screenPixel(sx(8) - 4, sy(4) + 4));
        // Past the tip the head draws nothing.
        assertNotEquals(BLUE, screenPixel(sx(8) + 3, sy(4)));
    }

    @Test
    public void segmentIsClippedToTheViewAndHiddenWhollyOutside() {
        final LineAnnotation partly = new LineAnnotation(ctx);
        // From x = 5 to x = 15 the segment leaves the 0 to 10 range, so only the part from 5 to 10
        // is drawn; the second line lies wholly beyond x = 10.
        partly.setX1(5d); partly.setY1(2d); partly.setX2(15d); partly.setY2(2d);
        partly.setStroke(pen(RED));
        final LineAnnotation outside = new LineAnnotation(ctx);
        outside.setX1(11d); outside.setY1(1d); outside.setX2(14d); outside.setY2(9d);
        draw(partly, outside);

        assertEquals(RED, pixel(9.5, 2));
        assertNotEquals(RED, pixel(4, 2));
        assertEquals(View.VISIBLE, partly.getVisibility());
        assertEquals(View.INVISIBLE, outside.getVisibility());

        // moved back into range, it shows again on the next frame
        outside.setX1(1d);
        rerender();
        assertEquals(View.VISIBLE, outside.getVisibility());
    }

    @Test
    public void horizontalAndVerticalLinesSpanThePlotWithAxisValueLabels() {
        final HorizontalLineAnnotation horizontal = new HorizontalLineAnnotation(ctx);
        horizontal.setY1(4d);
        horizontal.setStroke(pen(RED));
        final AnnotationLabel hLabel = new AnnotationLabel(ctx);
        // A label is attached through the annotationLabels collection before draw, so it takes
        // part in the first layout.
        horizontal.annotationLabels.add(hLabel);
        final VerticalLineAnnotation vertical = new VerticalLineAnnotation(ctx);
        vertical.setX1(6d);
        vertical.setStroke(pen(BLUE));
        final AnnotationLabel vLabel = new AnnotationLabel(ctx);
        vertical.annotationLabels.add(vLabel);
        draw(horizontal, vertical);

        assertEquals(RED, pixel(0.5, 4));
        assertEquals(RED, pixel(9.5, 4));
        assertEquals(BLUE, pixel(6, 0.5));
        assertEquals(BLUE, pixel(6, 9.5));
        // full-span lines put their label on the axis, showing the axis value
        assertSame(yAxisSurface(), hLabel.getParent());
        // With no label value set, the text is the axis' formatting of Y1, here 4 shown as "4".
        assertEquals("4", hLabel.getText().toString());
        assertEquals(sy(4), centerY(hLabel), 1f);
        // an axis label is filled with the line's colour
        assertEquals(RED, bitmap.getPixel(yAxisSurface().getLeft() + Math.round(centerX(hLabel)), hLabel.getTop() + 1));
        assertSame(xAxisSurface(), vLabel.getParent());
        assertEquals("6", vLabel.getText().toString());
        // The vertical line's label sits on the X axis surface, centred on X1 once that surface's
        // offset is added.
        assertEquals(sx(6), centerX(vLabel) + xAxisSurface().getLeft(), 1f);
    }

    @Test
    public void gravityLimitsTheLineAndPicksTheLabelPlace() {
        final HorizontalLineAnnotation left = new HorizontalLineAnnotation(ctx);
        left.setX1(5d); left.setY1(8d);
        left.setHorizontalGravity(Gravity.LEFT);
        left.setStroke(pen(RED));
        final AnnotationLabel leftLabel = new AnnotationLabel(ctx);
        left.annotationLabels.add(leftLabel);
        // An explicit label value replaces the axis-formatted one.
        left.setLabelValue("max");
        final VerticalLineAnnotation top = new VerticalLineAnnotation(ctx);
        top.setX1(3d); top.setY1(4d);
        top.setVerticalGravity(Gravity.TOP);
        top.setStroke(pen(BLUE));
        // The provider gets the AxisInfo for X1 and builds the label text from it, here "at 3".
        top.setFormattedLabelValueProvider(new IFormattedValueProvider() {
            @Override
            public CharSequence formatValue(AxisInfo axisInfo) {
                return "at " + axisInfo.axisFormattedDataValue;
            }
        });
        final AnnotationLabel topLabel = new AnnotationLabel(ctx);
        top.annotationLabels.add(topLabel);
        draw(left, top);

        // LEFT runs from X1 to the left edge; the label sits above the line's left end
        assertEquals(RED, pixel(4, 8));
        assertNotEquals(RED, pixel(6, 8));
        assertSame(surface.getAnnotationOverlaySurface(), leftLabel.getParent());
        // The label starts at the plot's left edge, and its bottom edge is on the line's pixel
        // row.
        assertEquals(0, leftLabel.getLeft());
        assertEquals((int) sy(8), leftLabel.getBottom());
        assertEquals("max", leftLabel.getText().toString());
        // The label text takes the line's stroke colour.
        assertEquals(RED, leftLabel.editText.getCurrentTextColor());
        // TOP runs from Y1 to the top edge; the label sits below its lower end
        assertEquals(BLUE, pixel(3, 6));
        assertNotEquals(BLUE, pixel(3, 2));
        assertEquals(sx(3), centerX(topLabel), 1f);
        // The label is centred on X1, and its bottom edge is on the pixel row of Y1.
        assertEquals((int) sy(4), topLabel.getBottom());
        assertEquals("at 3", topLabel.getText().toString());

        // moving a label to another placement moves it to the Y axis
        leftLabel.setLabelPlacement(LabelPlacement.Axis);
        rerender();
        assertSame(yAxisSurface(), leftLabel.getParent());
        assertEquals(sy(8), centerY(leftLabel), 1f);
    }

    @Test
    public void boxFillsTheRectangleBetweenItsCorners() {
        final BoxAnnotation box = new BoxAnnotation(ctx);
        box.setX1(2d); box.setY1(2d); box.setX2(6d); box.setY2(8d);
        box.setBackgroundColor(GREEN);
        final View content = new View(ctx);
        box.setContentView(content);
        draw(box);

        assertSame(surface.getAnnotationOverlaySurface(), box.getParent());
        // Screen y grows downward, so the top edge comes from the larger Y2 = 8 and the bottom
        // edge from Y1 = 2; the far edges get 1.5 px of tolerance for rounding.
        assertEquals(sx(2), box.getLeft(), 1f);
        assertEquals(sx(6), box.getRight(), 1.5f);
        assertEquals(sy(8), box.getTop(), 1f);
        assertEquals(sy(2), box.getBottom(), 1.5f);
        // The content view is stretched to fill the box.
        assertEquals(box.getWidth(), content.getWidth());
        assertEquals(box.getHeight(), content.getHeight());
        assertEquals(GREEN, pixel(4, 5));
        assertNotEquals(GREEN, pixel(7, 5));
        assertNotEquals(GREEN, pixel(4, 9));
        // after a zoom of the X axis the box spans its corners again
        surface.getXAxes().get(0).setVisibleRange(new DoubleRange(0d, 20d));
        rerender();
        assertEquals(sx(2), box.getLeft(), 1f);
        assertEquals(sx(6), box.getRight(), 1.5f);
        assertNotEquals(GREEN, pixel(7, 5));
    }

    @Test
    public void boxOrdersItsCornersAndTakesRelativeCoordinates() {
        final BoxAnnotation reversed = new BoxAnnotation(ctx);
        // Corners given in reverse order produce the same rectangle as X1 = 2, Y1 = 2, X2 = 6, Y2
        // = 8.
        reversed.setX1(6d); reversed.setY1(8d); reversed.setX2(2d); reversed.setY2(2d);
        final BoxAnnotation relative = new BoxAnnotation(ctx);
        relative.setCoordinateMode(AnnotationCoordinateMode.Relative);
        // In Relative mode, coordinates are fractions of the overlay area, and y counts down from
        // its top: Y1 = 0.5 gives a top edge at half the height and Y2 = 1 the bottom edge, with 1
        // px of rounding slack in the size.
        relative.setX1(0.25); relative.setY1(0.5); relative.setX2(0.75); relative.setY2(1d);
        draw(reversed, relative);

        assertEquals(sx(2), reversed.getLeft(), 1f);
        assertEquals(sy(8), reversed.getTop(), 1f);
        assertEquals(sx(6), reversed.getRight(), 1.5f);
        final Rect area = surface.getAnnotationOverlaySurface().getLayoutRect();
        assertEquals(area.width() / 4, relative.getLeft());
        assertEquals(area.height() / 2, relative.getTop());
        assertEquals(area.width() / 2 + 1, relative.getWidth(), 1);
        assertEquals(area.height() / 2 + 1, relative.getHeight(), 1);
    }

    @Test
    public void textAnnotationAndAxisLabelAnnotationShowTheirText() {
        final TextAnnotation text = new TextAnnotation(ctx);
        text.setX1(3d); text.setY1(7d);
        text.setText("Hello");
        text.setFontStyle(new FontStyle(20f, RED));
        final AxisLabelAnnotation axisLabel = new AxisLabelAnnotation(ctx);
        axisLabel.setX1(1d); axisLabel.setY1(2d);
        axisLabel.setText("Low");
        draw(text, axisLabel);

        // The first child of a text annotation is its TextLabelContainer, which holds the
        // editText.
        final TextLabelContainer container = (TextLabelContainer) text.getChildAt(0);
        assertSame(surface.getAnnotationOverlaySurface(), text.getParent());
        // X1,Y1 place the text's top-left corner, truncated to whole pixels.
        assertEquals((int) sx(3), text.getLeft());
        assertEquals((int) sy(7), text.getTop());
        assertEquals("Hello", container.editText.getText().toString());
        assertEquals(RED, container.editText.getCurrentTextColor());
        assertTrue(text.getWidth() > 0 && text.getHeight() > 0);
        // the axis label goes on the Y axis, centred on Y1 at the axis' inner edge
        assertSame(yAxisSurface(), axisLabel.getParent());
        // An AxisLabelAnnotation goes on the Y axis surface by default, at that surface's left
        // edge, which is the one next to the plot.
        assertEquals(0, axisLabel.getLeft());
        assertEquals(sy(2), centerY(axisLabel), 1f);
        assertEquals("Low", ((TextLabelContainer) axisLabel.getChildAt(0)).editText.getText().toString());
    }

    @Test
    public void textTakesItsSpanAndTurnsEditableTextStaysAndAxisLabelsFollowTheirAxis() {
        final TextAnnotation spanned = new TextAnnotation(ctx);
        // X2 and Y2 span 1 to 4 in x and 7 to 9 in y, which sets the least size of the text.
        spanned.setX1(1d); spanned.setY1(9d); spanned.setX2(4d); spanned.setY2(7d);
        spanned.setText("a");
        final TextAnnotation rotated = new TextAnnotation(ctx);
        rotated.setX1(5d); rotated.setY1(5d);
        rotated.setText("Rotated text");
        rotated.setRotationAngle(90f);
        final TextAnnotation editable = new TextAnnotation(ctx);
        editable.setX1(2d); editable.setY1(3d);
        editable.setText("Editable text here");
        editable.setCanEditText(true);
        // Both flags are set: setCanEditText enables editing and setIsEditable allows selection.
        editable.setIsEditable(true);
        final AxisLabelAnnotation onX = new AxisLabelAnnotation(ctx);
        onX.setAnnotationSurface(AnnotationSurfaceEnum.XAxis);
        onX.setX1(4d); onX.setY1(20d);
        onX.setText("x");
        final AxisLabelAnnotation offY = new AxisLabelAnnotation(ctx);
        offY.setX1(5d); offY.setY1(12d);
        offY.setText("y");
        draw(spanned, rotated, editable, onX, offY);

        // X2/Y2 give the text its least size
        assertTrue(spanned.getWidth() >= (int) (sx(4) - sx(1)));
        assertTrue(spanned.getHeight() >= (int) (sy(7) - sy(9)));
        // a quarter turn stands the text upright
        assertTrue(rotated.getHeight() > rotated.getWidth());
        // a text that can be edited takes input only while selected, and is then not moved by a
        // drag on its body
        final EditText input = editable.findViewById(R.id.text);
        // Before selection, the input field takes no focus.
        assertFalse(input.isFocusable());
        surface.getAnnotations().trySelectAnnotation(editable);
        assertTrue(input.isEnabled() && input.isFocusable());
        final float bodyX = centerX(editable), bodyY = centerY(editable);
        // A drag on the body of a selected editable text goes to the text, and X1,Y1 stay at
        // (2,3).
        dragScreen(bodyX, bodyY, bodyX + 40, bodyY + 40);
        assertEquals(2, value(editable.getX1()), EPS);
        assertEquals(3, value(editable.getY1()), EPS);
        // on the X axis only X1 counts: Y1 outside the range does not hide it
        assertSame(xAxisSurface(), onX.getParent());
        assertEquals(View.VISIBLE, onX.getVisibility());
        assertEquals(0, onX.getTop());
        assertEquals(sx(4), centerX(onX) + xAxisSurface().getLeft(), 1f);
        assertEquals(View.INVISIBLE, offY.getVisibility());
    }

    @Test
    public void axisMarkerShowsTheAxisValueAsAPointedTag() {
        final AxisMarkerAnnotation marker = new AxisMarkerAnnotation(ctx);
        marker.setY1(5d);
        marker.setBackgroundColor(GREEN);
        final AxisMarkerAnnotation named = new AxisMarkerAnnotation(ctx);
        named.setY1(8d);
        named.setFormattedValue("High");
        draw(marker, named);

        assertSame(yAxisSurface(), marker.getParent());
        // With no formatted value set, the marker shows the axis' formatting of Y1.
        assertEquals("5", marker.textView.getText().toString());
        assertEquals(sy(5), centerY(marker), 1f);
        assertEquals(0, marker.getLeft());
        // the tip points at the chart: the left edge is drawn only at mid-height
        final int left = yAxisSurface().getLeft();
        // Three px in from the left at mid-height is the tip, so it is green; 1 px in near the top
        // is cut away; the right side is green right up to the top.
        assertEquals(GREEN, bitmap.getPixel(left + 3, Math.round(centerY(marker))));
        assertNotEquals(GREEN, bitmap.getPixel(left + 1, marker.getTop() + 1));
        assertEquals(GREEN, bitmap.getPixel(left + marker.getWidth() - 2, marker.getTop() + 1));
        // An explicit formatted value replaces the axis text.
        assertEquals("High", named.textView.getText().toString());
    }

    @Test
    public void markerOnTheXAxisUsesItsProviderAndTipWidth() {
        final AxisMarkerAnnotation marker = new AxisMarkerAnnotation(ctx);
        marker.setAnnotationSurface(AnnotationSurfaceEnum.XAxis);
        marker.setX1(4d); marker.setY1(5d);
        marker.setMarkerPointWidth(6);
        marker.setFormattedValueProvider(new IFormattedValueProvider() {
            @Override
            public CharSequence formatValue(AxisInfo axisInfo) {
                // asked before the first frame too, with no axis info yet
                return axisInfo == null ? null : "x=" + axisInfo.axisFormattedDataValue;
            }
        });
        final AxisMarkerAnnotation flat = new AxisMarkerAnnotation(ctx);
        flat.setY1(3d);
        // With a tip width of 0, the tag is a plain rectangle, so even its corner near the
        // top-left is filled.
        flat.setMarkerPointWidth(0);
        flat.setBackgroundColor(GREEN);
        draw(marker, flat);

        assertSame(xAxisSurface(), marker.getParent());
        assertEquals("x=4", marker.textView.getText().toString());
        // On the X axis the tip points up toward the plot, so the tip width becomes top padding
        // and there is no left padding.
        assertEquals(6, marker.getPaddingTop());
        assertEquals(0, marker.getPaddingLeft());
        assertEquals(sx(4), centerX(marker) + xAxisSurface().getLeft(), 1f);
        // without a tip the whole tag is drawn
        assertEquals(GREEN, bitmap.getPixel(yAxisSurface().getLeft() + 1, flat.getTop() + 1));
    }

    @Test
    public void customViewIsAnchoredAtItsPoint() {
        final CustomAnnotation centred = new CustomAnnotation(ctx);
        centred.setX1(5d); centred.setY1(5d);
        centred.setHorizontalAnchorPoint(HorizontalAnchorPoint.Center);
        centred.setVerticalAnchorPoint(VerticalAnchorPoint.Center);
        final View content = new View(ctx);
        // The content's minimum size, 40x20, becomes the size of the annotation.
        content.setMinimumWidth(40);
        content.setMinimumHeight(20);
        content.setBackgroundColor(GREEN);
        centred.setContentView(content);
        final CustomAnnotation corner = new CustomAnnotation(ctx);
        corner.setX1(2d); corner.setY1(8d);
        // Right and Bottom anchors put the view's bottom-right corner on the point (2,8).
        corner.setHorizontalAnchorPoint(HorizontalAnchorPoint.Right);
        corner.setVerticalAnchorPoint(VerticalAnchorPoint.Bottom);
        final View cornerContent = new View(ctx);
        cornerContent.setMinimumWidth(30);
        cornerContent.setMinimumHeight(10);
        corner.setContentView(cornerContent);
        final CustomAnnotation outside = new CustomAnnotation(ctx);
        // X1 = 11 is outside the 0 to 10 X range, so this annotation is hidden after the frame.
        outside.setX1(11d); outside.setY1(5d);
        outside.setContentView(new View(ctx));
        draw(centred, corner, outside);

        assertEquals(40, centred.getWidth());
        assertEquals(20, centred.getHeight());
        assertEquals(sx(5), centerX(centred), 1f);
        assertEquals(sy(5), centerY(centred), 1f);
        assertEquals(GREEN, pixel(5, 5));
        assertEquals((int) sx(2), corner.getRight());
        assertEquals((int) sy(8), corner.getBottom());
        assertEquals(View.INVISIBLE, outside.getVisibility());
    }

    @Test
    public void touchSelectsThenDragMovesAndGripResizes() {
        final LineAnnotation line = new LineAnnotation(ctx);
        line.setX1(1d); line.setY1(1d); line.setX2(9d); line.setY2(9d);
        line.setIsEditable(true);
        // The grip colours match the assertions below: GREEN fills the ends and BLUE draws the
        // outline.
        line.setResizingGrip(new EllipseResizingGrip(BLUE, 1f, GREEN, 10f));
        line.setAnnotationSelectionDrawable(new DefaultAnnotationSelectionDrawable(BLUE, 1f, 6f));
        final List<String> events = new ArrayList<>();
        line.setOnAnnotationSelectionChangeListener(new OnAnnotationSelectionChangeListener() {
            @Override
            public void onSelected(IAnnotation annotation) {
                events.add("selected");
            }

            @Override
            public void onUnselected(IAnnotation annotation) {
                events.add("unselected");
            }
        });
        line.setOnAnnotationDragListener(new OnAnnotationDragListener() {
            @Override
            public void onDragStarted(IAnnotation annotation) {
                events.add("start");
            }

            @Override
            public void onDragEnded(IAnnotation annotation) {
                events.add("end");
            }

            @Override
            public void onDragDelta(IAnnotation annotation, float xDelta, float yDelta) {
                events.add("delta");
            }
        });
        draw(line);

        // a touch beside the line misses it; one on the line selects it
        touch(MotionEvent.ACTION_DOWN, 3, 5);
        touch(MotionEvent.ACTION_UP, 3, 5);
        assertFalse(line.isSelected());
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_UP, 5, 5);
        assertTrue(line.isSelected());
        // the selection outline runs along the line, with a grip at each end
        rerender();
        assertEquals(BLUE, pixel(3, 3));
        assertEquals(GREEN, pixel(1, 1));
        assertEquals(GREEN, pixel(9, 9));

        // dragging the line moves both points
        drag(5, 5, 6, 4);
        assertEquals(2, value(line.getX1()), EPS);
        assertEquals(0, value(line.getY1()), EPS);
        assertEquals(10, value(line.getX2()), EPS);
        assertEquals(8, value(line.getY2()), EPS);

        // dragging the grip at point 2 moves only point 2
        rerender();
        drag(10, 8, 7, 6);
        assertEquals(2, value(line.getX1()), EPS);
        assertEquals(0, value(line.getY1()), EPS);
        assertEquals(7, value(line.getX2()), EPS);
        assertEquals(6, value(line.getY2()), EPS);

        // a touch on the empty plot deselects
        touch(MotionEvent.ACTION_DOWN, 8, 1);
        touch(MotionEvent.ACTION_UP, 8, 1);
        assertFalse(line.isSelected());
        // Selection fires once; each drag gives start, one delta for its single MOVE, and end; the
        // touch on empty plot unselects.
        assertEquals("[selected, start, delta, end, start, delta, end, unselected]", events.toString());
        rerender();
        // After deselection the grip at the moved point 2 is no longer drawn.
        assertNotEquals(GREEN, pixel(7, 6));
    }

    @Test
    public void directionsAndEditabilityLimitInteraction() {
        final BoxAnnotation box = new BoxAnnotation(ctx);
        box.setX1(2d); box.setY1(2d); box.setX2(6d); box.setY2(6d);
        box.setIsEditable(true);
        // Drag and resize directions are limited separately: a drag moves the box only in Y, and a
        // resize changes only X.
        box.setDragDirections(Direction2D.YDirection);
        box.setResizeDirections(Direction2D.XDirection);
        final BoxAnnotation fixed = new BoxAnnotation(ctx);
        fixed.setX1(7d); fixed.setY1(7d); fixed.setX2(9d); fixed.setY2(9d);
        draw(box, fixed);
        surface.getAnnotations().trySelectAnnotation(box);

        // a drag moves the box only in Y, and the box follows on the next frame
        drag(4, 4, 5, 5);
        assertEquals(2, value(box.getX1()), EPS);
        assertEquals(6, value(box.getX2()), EPS);
        assertEquals(3, value(box.getY1()), EPS);
        assertEquals(7, value(box.getY2()), EPS);
        rerender();
        assertEquals(sy(7), box.getTop(), 1f);
        assertEquals(sy(3), box.getBottom(), 1.5f);

        // a resize by the X2/Y2 grip changes only X2
        rerender();
        // The X2/Y2 grip is now at (6,7); dragging it to (8,5) sets X2 = 8 and leaves Y2 at 7.
        drag(6, 7, 8, 5);
        assertEquals(8, value(box.getX2()), EPS);
        assertEquals(7, value(box.getY2()), EPS);
        assertEquals(2, value(box.getX1()), EPS);
        assertEquals(3, value(box.getY1()), EPS);

        // an annotation that is not editable can be neither selected nor moved
        assertFalse(surface.getAnnotations().trySelectAnnotation(fixed));
        fixed.moveAnnotation(20f, 20f);
        assertEquals(7, value(fixed.getX1()), EPS);
        assertTrue(box.isSelected());
    }

    @Test
    public void movesKeepToTheirAxisAndStopAtTheEdge() {
        final BoxAnnotation box = new BoxAnnotation(ctx);
        box.setX1(2d); box.setY1(2d); box.setX2(6d); box.setY2(6d);
        final CustomAnnotation custom = new CustomAnnotation(ctx);
        custom.setX1(5d); custom.setY1(5d);
        custom.setContentView(new View(ctx));
        final AxisMarkerAnnotation marker = new AxisMarkerAnnotation(ctx);
        marker.setX1(5d); marker.setY1(5d);
        for (AnnotationBase a : new AnnotationBase[]{box, custom, marker}) a.setIsEditable(true);
        draw(box, custom, marker);

        // a shape pushed past the left edge keeps its size with its right side on the edge
        box.moveAnnotation(-1000f, 0f);
        assertEquals(-4, value(box.getX1()), EPS);
        assertEquals(0, value(box.getX2()), EPS);
        assertEquals(2, value(box.getY1()), EPS);
        // an anchored view stops on the last pixel column
        custom.moveAnnotation(1000f, 0f);
        assertEquals(10, value(custom.getX1()), EPS);
        assertEquals(5, value(custom.getY1()), EPS);
        // a marker, selected and dragged on its axis, moves along that axis only
        final float markerX = yAxisSurface().getLeft() + centerX(marker);
        touchScreen(MotionEvent.ACTION_DOWN, markerX, sy(5));
        touchScreen(MotionEvent.ACTION_UP, markerX, sy(5));
        assertTrue(marker.isSelected());
        // The 50 px sideways move is ignored; only the move to y = 7 counts, because a marker on
        // an axis moves along that axis alone.
        dragScreen(markerX, sy(5), markerX - 50, sy(7));
        assertEquals(5, value(marker.getX1()), EPS);
        assertEquals(7, value(marker.getY1()), EPS);
        // and stops on the last pixel row
        marker.moveAnnotation(0f, 1000f);
        assertEquals(0, value(marker.getY1()), EPS);
    }

    @Test
    public void hideShowZIndexSurfaceAndRemovalTakeEffect() {
        final BoxAnnotation box = new BoxAnnotation(ctx);
        box.setX1(2d); box.setY1(2d); box.setX2(6d); box.setY2(6d);
        box.setBackgroundColor(GREEN);
        box.setZIndex(1);
        final List<Boolean> hidden = new ArrayList<>();
        box.setOnAnnotationIsHiddenChangeListener(new OnAnnotationIsHiddenChangeListener() {
            @Override
            public void onIsHiddenChanged(IAnnotation annotation) {
                hidden.add(annotation.isHidden());
            }
        });
        final BoxAnnotation under = new BoxAnnotation(ctx);
        under.setX1(4d); under.setY1(4d); under.setX2(8d); under.setY2(8d);
        under.setBackgroundColor(BLUE);
        final HorizontalLineAnnotation line = new HorizontalLineAnnotation(ctx);
        line.setY1(3d);
        final AnnotationLabel label = new AnnotationLabel(ctx);
        line.annotationLabels.add(label);
        draw(box, under, line);

        // the higher z-index is drawn on top although it was added first
        assertEquals(GREEN, pixel(5, 5));
        assertEquals(BLUE, pixel(7, 7));
        // a GONE view in the same surface does not undo the z order
        final View gone = new View(ctx);
        gone.setVisibility(View.GONE);
        surface.getAnnotationOverlaySurface().safeAdd(gone);
        rerender();
        assertEquals(GREEN, pixel(5, 5));
        surface.getAnnotationOverlaySurface().safeRemove(gone);

        // hide takes effect as INVISIBLE after a frame, while show makes the box VISIBLE at once;
        // the listener records true and then false.
        box.hide();
        rerender();
        assertEquals(View.INVISIBLE, box.getVisibility());
        box.show();
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("[true, false]", hidden.toString());

        // Changing the annotation surface moves the view at once, without a render: first to the
        // underlay, then to the Y axis surface.
        box.setAnnotationSurface(AnnotationSurfaceEnum.BelowChart);
        assertSame(surface.getAnnotationUnderlaySurface(), box.getParent());
        box.setAnnotationSurface(AnnotationSurfaceEnum.YAxis);
        assertSame(yAxisSurface(), box.getParent());

        // removed from the collection, the line and its axis label leave the chart
        surface.getAnnotations().remove(line);
        assertNull(line.getParent());
        assertNull(label.getParent());
    }
}
