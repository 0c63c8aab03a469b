/*
 * Exercises the chart's touch modifiers by building a real surface, feeding it synthetic motion
 * events and checking what changed. chart() builds and renders a fresh 400x300 surface, stores it
 * in the shared field and resets the event clock, so it must run before any touch. touch and
 * touch2 stamp events from that clock, and drag, tap, pinch and twoFingerTap build whole gestures
 * from them. idle advances the main looper for delayed work such as tap timeouts and animations.
 * Assertions then read axis visible ranges, visible text views, rendered pixels, annotations or
 * selection state.
 */
package com.ixvevio.charting.modifiers;

import static com.ixvevio.charting.ChartTestSupport.fixedAxis;
import static com.ixvevio.charting.ChartTestSupport.grantAll;
import static com.ixvevio.charting.ChartTestSupport.newSurface;
import static com.ixvevio.charting.ChartTestSupport.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.modifiers.behaviors.CursorModifierTooltip;
import com.ixvevio.charting.modifiers.behaviors.TooltipModifierTooltip;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.annotations.LineAnnotation;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.legend.IxveVioLegend;
import com.ixvevio.charting.visuals.legend.LegendPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IStyle;
import com.ixvevio.charting.visuals.renderableSeries.StyleBase;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Modifiers driven by touch. Each chart has fixed 0..10 axes laid out at 400x300; the
 * series area (and the modifier surface) is then 370x280 at the origin, the X axis below it and
 * the Y axis on its right, so about 37 px are one X unit and 28 px one Y unit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModifierJobsTest {
    /** About 1.4 px: the rubber band zooms Y up to the pixel above its top edge. */
    private static final double EPS = 0.05;
    /**
     * Action for the second pointer (index 1) going down: ACTION_POINTER_DOWN with the pointer
     * index shifted into the index bits, as touch2 needs while finger 0 stays down.
     */
    private static final int POINTER_1_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    /**
     * The matching pointer-up for index 1; finger 0 stays down and is lifted later by a plain
     * ACTION_UP.
     */
    private static final int POINTER_1_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    /**
     * The chart most recently built; touch, touch2, xAxis, yAxis, px and py all act on it. A test
     * with two charts builds the one that takes the touches last and keeps the other's returned
     * reference.
     */
    private IxveVioSurface surface;
    /**
     * Time of the latest single-finger ACTION_DOWN, reused as the down time of every later event
     * in the gesture, including touch2's, which never sets it.
     */
    private long downTime;
    /**
     * Event clock in uptime milliseconds; each event adds its dt before it is stamped. chart and
     * idle set it back to SystemClock.uptimeMillis so events keep step with the looper's clock.
     */
    private long now;

    /** A chart holding the modifier and the series; touches go to the last chart made. */
    private IxveVioSurface chart(IChartModifier modifier, IRenderableSeries... series) {
        // Null alignments leave both axes in default placement: X below the series area, Y on its
        // right.
        return chart(null, modifier, series);
    }

    /** As chart, the X and Y axes placed by the two alignments (null: default placement). */
    private IxveVioSurface chart(AxisAlignment[] alignments, IChartModifier modifier, IRenderableSeries... series) {
        // Replaces the field, so later touches go to this chart while earlier charts stay
        // reachable only through their returned references.
        surface = newSurface();
        // Index 0 makes the X axis and index 1 the Y axis, so alignments[0] places X and
        // alignments[1] places Y; both are fixed to 0..10.
        for (int i = 0; i < 2; i++) {
            final NumericAxis axis = fixedAxis(0, 10);
            if (alignments != null) axis.setAxisAlignment(alignments[i]);
            if (i == 0) surface.getXAxes().add(axis); else surface.getYAxes().add(axis);
        }
        for (IRenderableSeries s : series) surface.getRenderableSeries().add(s);
        // The modifier is added before layout and the first render, so it is attached by the time
        // the test touches.
        surface.getChartModifiers().add(modifier);
        grantAll(surface);
        // The first render lays the chart out and sets the coordinate calculators that px and py
        // read.
        render(surface, 400, 300);
        // Taken after rendering so the gesture's first event is stamped no earlier than the
        // current clock.
        now = SystemClock.uptimeMillis();
        return surface;
    }

    /** One finger at surface point (x, y), dt ms after the previous event. */
    private void touch(int action, float x, float y, long dt) {
        // A dt of 0 stamps the event at the same time as the previous one.
        now += dt;
        // Only a down starts a gesture, so moves and ups carry the time of the down before them.
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        // A single-pointer event with meta state 0 at surface coordinates.
        final MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
        // Dispatched to the whole surface, so x and y are surface coordinates; with default
        // alignment the series area sits at the origin and they equal modifier-surface pixels.
        surface.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Two fingers (ids 0 and 1) at (x0, y0) and (x1, y1). */
    private void touch2(int action, long dt, float x0, float y0, float x1, float y1) {
        // Advances the shared clock but keeps downTime, so a touch2 must follow a
        // touch(ACTION_DOWN) of the same gesture.
        now += dt;
        final MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        // Flattened pairs: pointer i reads xy[2i] and xy[2i+1].
        final float[] xy = {x0, y0, x1, y1};
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Ids equal pointer indexes, so POINTER_1_DOWN and POINTER_1_UP act on the finger with
            // id 1.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Two pointers with meta state 0, button state 0, x and y precision 1, and zero device id,
        // edge flags, source and flags.
        final MotionEvent e = MotionEvent.obtain(downTime, now, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        surface.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Down at the start, four moves at quarter steps 20 ms apart, then up at the end 20 ms later:
     * drag(300, 100, 115, 100) moves through x 253.75, 207.5, 161.25 and 115 over 80 ms.
     */
    private void drag(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0, 0);
        for (int i = 1; i <= 4; i++) touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 20);
        touch(MotionEvent.ACTION_UP, x1, y1, 20);
    }

    /**
     * The down comes 100 ms after the previous event and the up 50 ms later, so two taps in a row
     * are 100 ms apart from the first up to the second down.
     */
    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y, 100);
        touch(MotionEvent.ACTION_UP, x, y, 50);
    }

    /** Two fingers on a diagonal about (cx, cy), their half distance going from one value to the other. */
    private void pinch(float cx, float cy, float fromHalf, float toHalf) {
        // Slope 1 places the fingers on a 45 degree diagonal, so they are 2 * half apart on each
        // axis.
        pinch(cx, cy, fromHalf, toHalf, 1);
    }

    /** As pinch, the fingers' y apart by slope times their x apart (0: side by side). */
    private void pinch(float cx, float cy, float fromHalf, float toHalf, float slope) {
        // Finger 0 goes down alone at its starting place before the second finger joins.
        touch(MotionEvent.ACTION_DOWN, cx - fromHalf, cy - fromHalf * slope, 0);
        // Seven two-finger events: i = 0 is the second finger's down at fromHalf, i = 1..5 are
        // moves stepping by a fifth of the change, and i = 6 lifts the second finger at toHalf.
        // For 40 to 110 the half distances are 40, 54, 68, 82, 96, 110, 110.
        for (int i = 0; i <= 6; i++) {
            final float h = i == 6 ? toHalf : fromHalf + (toHalf - fromHalf) * i / 5;
            // The second finger joins 10 ms after the first; each later step is 20 ms after the
            // one before.
            touch2(i == 0 ? POINTER_1_DOWN : i == 6 ? POINTER_1_UP : MotionEvent.ACTION_MOVE, i == 0 ? 10 : 20,
                    cx - h, cy - h * slope, cx + h, cy + h * slope);
        }
        // Finger 0 lifts last, where the pinch left it.
        touch(MotionEvent.ACTION_UP, cx - toHalf, cy - toHalf * slope, 10);
    }

    /**
     * Finger 0 down at (100, 100), finger 1 joins at (200, 100) 10 ms later, lifts 50 ms after
     * that, and finger 0 lifts 10 ms later. Each call starts 100 ms after the previous event, so
     * two calls make a two-finger double tap.
     */
    private void twoFingerTap() {
        touch(MotionEvent.ACTION_DOWN, 100, 100, 100);
        touch2(POINTER_1_DOWN, 10, 100, 100, 200, 100);
        touch2(POINTER_1_UP, 50, 100, 100, 200, 100);
        touch(MotionEvent.ACTION_UP, 100, 100, 10);
    }

    /** Lets the clock and the main looper run (gesture timeouts, flings). */
    private void idle(long ms) {
        // Moves Robolectric's main looper clock on by ms and runs every message that falls due,
        // such as delayed tap confirmations and animation steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // SystemClock moved with the looper, so the event clock is set to match.
        now = SystemClock.uptimeMillis();
    }

    private IAxis xAxis() {
        return surface.getXAxes().get(0);
    }

    private IAxis yAxis() {
        return surface.getYAxes().get(0);
    }

    /** The modifier-surface pixel of data value x. */
    private float px(double x) {
        // Reads the calculator from the last render: with the 370 px series area over 0..10, px(5)
        // is 185 and px(1) is 37. After a range change the test renders again before relying on
        // it.
        return xAxis().getCurrentCoordinateCalculator().getCoordinate(x);
    }

    private float py(double y) {
        // Y grows upward from the bottom of the 280 px area, so py(y) is about 280 - 28y: py(7) =
        // 84, py(5) = 140, py(3) = 196.
        return yAxis().getCurrentCoordinateCalculator().getCoordinate(y);
    }

    /**
     * Checks both ends within EPS; the cast holds because every chart here uses NumericAxis
     * ranges.
     */
    private static void assertRange(double min, double max, IAxis axis) {
        final DoubleRange range = (DoubleRange) axis.getVisibleRange();
        assertEquals("min", min, range.getMin(), EPS);
        assertEquals("max", max, range.getMax(), EPS);
    }

    private static double min(IAxis axis) {
        return ((DoubleRange) axis.getVisibleRange()).getMin();
    }

    private static double max(IAxis axis) {
        return ((DoubleRange) axis.getVisibleRange()).getMax();
    }

    /**
     * Takes x, y pairs, so xy must have even length. The series name is the label shown in
     * tooltips and the legend.
     */
    private static FastLineRenderableSeries line(String name, double... xy) {
        final XyDataSeries<Double, Double> data = new XyDataSeries<>(Double.class, Double.class);
        for (int i = 0; i < xy.length; i += 2) data.append(xy[i], xy[i + 1]);
        data.setSeriesName(name);
        final FastLineRenderableSeries series = new FastLineRenderableSeries();
        series.setDataSeries(data);
        return series;
    }

    /** Non-empty texts of the visible text views under the view, newlines as spaces. */
    private static List<String> texts(View view) {
        final List<Object> found = new ArrayList<>();
        collect(view, TextView.class, found);
        final List<String> out = new ArrayList<>();
        // collect adds strings, not views, when asked for TextView, hence the cast; empty texts
        // such as an unlabelled checkbox's are dropped.
        for (Object text : found) if (!((String) text).isEmpty()) out.add((String) text);
        return out;
    }

    /**
     * Depth-first, parent before children, in child order, so lists built from it follow the view
     * order. Any view that is not VISIBLE is skipped with its whole subtree.
     */
    private static void collect(View view, Class<?> type, List<Object> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // For TextView the text is collected instead of the view; CheckBox is a TextView too, so
        // its text would appear. Other types collect the view itself.
        if (type.isInstance(view)) out.add(view instanceof TextView && type == TextView.class
                ? ((TextView) view).getText().toString().replace('\n', ' ') : view);
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, out);
        }
    }

    /**
     * The first match in that pre-order walk, or null when there is none.
     */
    private static <T> T find(View view, Class<T> type) {
        final List<Object> out = new ArrayList<>();
        collect(view, type, out);
        return out.isEmpty() ? null : type.cast(out.get(0));
    }

    /**
     * Sums each view's left and top up to, but not including, ancestor; ancestor must really
     * contain view. Scroll and translation are not counted.
     */
    private static Rect boundsIn(View view, View ancestor) {
        int left = 0, top = 0;
        for (View v = view; v != ancestor; v = (View) v.getParent()) {
            left += v.getLeft();
            top += v.getTop();
        }
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }

    // ---------------------------------------------------------------- pinch zoom

    @Test
    public void pinchOutZoomsInAroundTheFingers() {
        // No series are needed: the zoom works on the fixed 0..10 axes.
        chart(new PinchZoomModifier());
        // the fingers' midpoint is data (4, 6), off centre on both axes
        final float cx = px(4), cy = py(6);
        // The half distance grows from 40 to 110 px, 2.75 times, so each 10-unit span shrinks to
        // about 3.6.
        pinch(cx, cy, 40, 110);
        assertTrue(max(xAxis()) - min(xAxis()) < 5);
        assertTrue(max(yAxis()) - min(yAxis()) < 5);
        // the same data point stays under the fingers
        render(surface, 400, 300);
        // getDataValue maps a pixel back to data; after the re-render the focus pixels still map
        // to 4 and 6.
        assertEquals(4, xAxis().getCurrentCoordinateCalculator().getDataValue(cx), EPS);
        assertEquals(6, yAxis().getCurrentCoordinateCalculator().getDataValue(cy), EPS);
    }

    @Test
    public void directionUniformZoomAndPinchInChooseWhatZooms() {
        final PinchZoomModifier modifier = new PinchZoomModifier();
        // XDirection restricts the zoom to the X axis.
        modifier.setDirection(Direction2D.XDirection);
        chart(modifier);
        // fingers closing zoom out; about a focus at a quarter of the width the left end moves a third as far as the right
        pinch(92.5f, 140, 120, 50);
        assertRange(0, 10, yAxis());
        assertTrue(min(xAxis()) < 0 && max(xAxis()) > 10);
        assertEquals(1 / 3d, -min(xAxis()) / (max(xAxis()) - 10), EPS);

        // fingers side by side change only the X span: Y keeps its range unless the zoom is uniform
        chart(new PinchZoomModifier());
        // Slope 0 keeps both fingers at y 140, so only their x distance changes, 100 to 240 px.
        pinch(185, 140, 50, 120, 0);
        assertTrue(max(xAxis()) - min(xAxis()) < 6);
        assertRange(0, 10, yAxis());
        final PinchZoomModifier uniform = new PinchZoomModifier();
        // Uniform zoom scales both axes by one factor, so Y takes the X span even though the
        // fingers only moved apart in x.
        uniform.setIsUniformZoom(true);
        chart(uniform);
        pinch(185, 140, 50, 120, 0);
        assertTrue(max(xAxis()) - min(xAxis()) < 6);
        assertEquals(max(xAxis()) - min(xAxis()), max(yAxis()) - min(yAxis()), EPS);

        // with the axes on the top and left the series area is offset; the zoom still centres on the fingers
        chart(new AxisAlignment[]{AxisAlignment.Top, AxisAlignment.Left}, new PinchZoomModifier());
        // With X on top and Y on the left, the modifier surface starts right of and below the
        // axes, so its left and top offsets turn modifier pixels into surface coordinates.
        final View area = (View) surface.getModifierSurface();
        pinch(area.getLeft() + px(5), area.getTop() + py(5), 50, 120);
        assertTrue(max(xAxis()) - min(xAxis()) < 5);
        // A sum of 10 means each range stays centred on 5, the data point under the fingers.
        assertEquals(10, min(xAxis()) + max(xAxis()), EPS);
        assertEquals(10, min(yAxis()) + max(yAxis()), EPS);
    }

    // ---------------------------------------------------------------- pan and fling

    @Test
    public void dragPansAndFlingKeepsGliding() {
        chart(new ZoomPanModifier());
        // 185 px is 5 units at 37 px per unit; the drag takes 80 ms.
        drag(300, 100, 115, 100);
        // 185 px to the left is 5 units
        assertRange(5, 15, xAxis());
        assertRange(0, 10, yAxis());
        double last = max(xAxis());
        // Each frame lets 50 ms pass and renders, and the max has to grow every time.
        for (int frame = 0; frame < 3; frame++) {
            idle(50);
            render(surface, 400, 300);
            assertTrue("the fling moves on after each frame", max(xAxis()) > last);
            last = max(xAxis());
        }
        // The glide moves the window without changing its 10-unit width.
        assertEquals(10, max(xAxis()) - min(xAxis()), EPS);
    }

    @Test
    public void directionAndClipModeLimitThePan() {
        final ZoomPanModifier modifier = new ZoomPanModifier();
        // YDirection pans only Y; the x part of the drag is dropped.
        modifier.setDirection(Direction2D.YDirection);
        chart(modifier);
        touch(MotionEvent.ACTION_DOWN, 100, 100, 0);
        // From (100, 100) the finger moves 80 px left and 56 px up in total; the last move and the
        // up each come 200 ms after the step before.
        touch(MotionEvent.ACTION_MOVE, 60, 72, 20);
        touch(MotionEvent.ACTION_MOVE, 20, 44, 200);
        touch(MotionEvent.ACTION_UP, 20, 44, 200);
        assertRange(0, 10, xAxis());
        // dragged up 56 px: the Y range moves down by 2
        assertRange(-2, 8, yAxis());

        final ZoomPanModifier clipped = new ZoomPanModifier();
        clipped.setClipModeX(ClipMode.ClipAtExtents);
        // The series spans x 0..10, the same as the visible range.
        chart(clipped, line("A", 0, 1, 10, 9));
        // A 100 px leftward drag would otherwise move X by about 2.7 units.
        touch(MotionEvent.ACTION_DOWN, 300, 100, 0);
        touch(MotionEvent.ACTION_MOVE, 250, 100, 20);
        touch(MotionEvent.ACTION_MOVE, 200, 100, 200);
        touch(MotionEvent.ACTION_UP, 200, 100, 200);
        // the data ends at 10, so the X axis cannot pan past it
        assertRange(0, 10, xAxis());

        final ZoomPanModifier xOnly = new ZoomPanModifier();
        xOnly.setDirection(Direction2D.XDirection);
        // The data lies on y = x up to 15, so the Y range can follow the new X window.
        chart(xOnly, line("A", 0, 0, 5, 5, 10, 10, 15, 15));
        drag(300, 100, 115, 100);
        // a pan along X zooms Y to the data in the new X window
        assertRange(5, 15, xAxis());
        assertRange(5, 15, yAxis());
    }

    // ---------------------------------------------------------------- rubber-band zoom

    @Test
    public void rubberBandZoomsToTheDraggedRectangle() {
        final RubberBandXyZoomModifier modifier = new RubberBandXyZoomModifier();
        // Without animation the zoom lands in the axes on the up, with no idle needed.
        modifier.setIsAnimated(false);
        chart(modifier);
        // Pixel (37, 28) is data (1, 9) and (111, 84) is data (3, 7).
        touch(MotionEvent.ACTION_DOWN, 37, 28, 0);
        touch(MotionEvent.ACTION_MOVE, 111, 84, 20);
        // the band is shown over the dragged rectangle while the finger is down
        final ViewGroup modifierSurface = (ViewGroup) surface.getModifierSurface();
        // The band is the newest child of the modifier surface.
        final View band = modifierSurface.getChildAt(modifierSurface.getChildCount() - 1);
        render(surface, 400, 300);
        // After a layout pass the band covers exactly the rectangle from the down point to the
        // current finger.
        assertEquals(new Rect(37, 28, 111, 84), boundsIn(band, modifierSurface));
        touch(MotionEvent.ACTION_UP, 111, 84, 20);
        // -1 means the band was removed from the modifier surface on the up.
        assertEquals(-1, modifierSurface.indexOfChild(band));
        assertRange(1, 3, xAxis());
        assertRange(7, 9, yAxis());
    }

    @Test
    public void shortDragsAreIgnoredAndXOnlyKeepsY() {
        final RubberBandXyZoomModifier modifier = new RubberBandXyZoomModifier();
        modifier.setIsAnimated(false);
        chart(modifier);
        // A 6 by 8 px drag is below the size the zoom acts on.
        drag(100, 100, 106, 108);
        assertRange(0, 10, xAxis());
        assertRange(0, 10, yAxis());

        final RubberBandXyZoomModifier xOnly = new RubberBandXyZoomModifier();
        xOnly.setIsAnimated(false);
        // X only: Y keeps 0..10 whatever the rectangle's height.
        xOnly.setIsXAxisOnly(true);
        chart(xOnly);
        drag(37, 28, 111, 84);
        assertRange(1, 3, xAxis());
        assertRange(0, 10, yAxis());
    }

    // ---------------------------------------------------------------- zoom extents

    @Test
    public void doubleTapZoomsToTheDataExtents() {
        // Data extents are x 1..20 and y 2..30, wider than the 0..10 axes.
        chart(new ZoomExtentsModifier(), line("A", 1, 2, 3, 4, 20, 30));
        tap(100, 100);
        tap(100, 100);
        // animated over 500 ms
        idle(600);
        render(surface, 400, 300);
        assertRange(1, 20, xAxis());
        assertRange(2, 30, yAxis());
    }

    @Test
    public void executeOnAndDirectionChooseWhenAndWhat() {
        final ZoomExtentsModifier modifier = new ZoomExtentsModifier();
        modifier.setIsAnimated(false);
        chart(modifier, line("A", 1, 2, 3, 4, 20, 30));
        tap(100, 100);
        // 1000 ms lets the wait for a second tap run out.
        idle(1000);
        // one tap is not the double tap it waits for
        assertRange(0, 10, xAxis());

        // Settings changed on an attached modifier take effect from the next gesture.
        modifier.setExecuteOn(ExecuteOn.SingleTap);
        modifier.setDirection(Direction2D.XDirection);
        tap(100, 100);
        idle(1000);
        assertRange(1, 20, xAxis());
        assertRange(0, 10, yAxis());
    }

    // ---------------------------------------------------------------- axis drag

    @Test
    public void draggingAnAxisHalfMovesThatEnd() {
        final XAxisDragModifier xDrag = new XAxisDragModifier();
        // ClipMode.None lets the axis grow beyond data extents; this chart has no data.
        xDrag.setClipModeX(ClipMode.None);
        chart(xDrag);
        // the right half of the X axis dragged left: the max end grows, the min stays
        drag(300, 290, 200, 290);
        assertEquals(0, min(xAxis()), EPS);
        assertTrue(max(xAxis()) > 12);
        assertRange(0, 10, yAxis());

        chart(new YAxisDragModifier());
        // the upper half of the Y axis dragged down: the max end grows, the min stays
        drag(385, 40, 385, 96);
        assertEquals(0, min(yAxis()), EPS);
        assertTrue(max(yAxis()) > 11);
        assertRange(0, 10, xAxis());
    }

    @Test
    public void clipModePanModeAndTouchArea() {
        // clipped at the data extents by default: the max cannot grow past the data's 10, but can shrink
        chart(new XAxisDragModifier(), line("A", 0, 0, 10, 10));
        drag(300, 290, 200, 290);
        assertRange(0, 10, xAxis());
        // Dragging right shrinks the max, which the clip allows.
        drag(300, 290, 350, 290);
        assertEquals(0, min(xAxis()), EPS);
        assertTrue(max(xAxis()) < 9);

        final XAxisDragModifier pan = new XAxisDragModifier();
        // Pan mode moves both ends together instead of scaling one.
        pan.setDragMode(AxisDragModifierBase.AxisDragMode.Pan);
        pan.setClipModeX(ClipMode.None);
        chart(pan);
        drag(100, 290, 137, 290);
        // panning moves both ends by the 37 px (1 unit) dragged
        assertRange(-1, 9, xAxis());

        final XAxisDragModifier scale = new XAxisDragModifier();
        scale.setClipModeX(ClipMode.None);
        chart(scale);
        // 6 px above the 20 px high axis misses it...
        drag(300, 274, 200, 274);
        assertRange(0, 10, xAxis());
        // ...until the touch area is widened to 40 px about the axis centre
        scale.setMinTouchArea(40);
        drag(300, 274, 200, 274);
        assertTrue(max(xAxis()) > 12);
    }

    // ---------------------------------------------------------------- rollover

    @Test
    public void rolloverShowsOneTooltipPerSeriesAtTheFingerX() {
        final RolloverModifier modifier = new RolloverModifier();
        // A's middle point is (5, 3) and B's is (5, 7).
        chart(modifier, line("A", 0, 2, 5, 3, 10, 2), line("B", 0, 8, 5, 7, 10, 8));
        touch(MotionEvent.ACTION_DOWN, 100, 140, 0);
        touch(MotionEvent.ACTION_MOVE, px(5), 20, 20);
        // One tooltip per series at data x 5, then the X axis label; a 20 px y does not matter.
        assertEquals(Arrays.asList("A 3", "B 7", "5"), texts(surface));
        // the vertical line runs through the finger's x
        final int lineColor = modifier.getVerticalLinePaint().getColor();
        final Bitmap bitmap = render(surface, 400, 300);
        // The line colour at both y 10 and y 270 shows the line spans the height of the series
        // area.
        assertEquals(lineColor, bitmap.getPixel((int) px(5), 10));
        assertEquals(lineColor, bitmap.getPixel((int) px(5), 270));
        touch(MotionEvent.ACTION_UP, px(5), 20, 20);
        assertEquals(0, texts(surface).size());
    }

    @Test
    public void sourceModeInterpolationAndShowTooltipShapeTheTooltips() {
        final FastLineRenderableSeries a = line("A", 0, 2, 5, 3, 10, 2), b = line("B", 0, 8, 5, 7, 10, 8);
        final RolloverModifier modifier = new RolloverModifier();
        // Axis labels off leaves only the series tooltips in the text list.
        modifier.setShowAxisLabels(false);
        chart(modifier, a, b);
        // the default, AllSeries, takes in a hidden series; AllVisibleSeries leaves it out
        b.setIsVisible(false);
        touch(MotionEvent.ACTION_DOWN, 185, 140, 0);
        // B is hidden but AllSeries still lists it.
        assertEquals(Arrays.asList("A 3", "B 7"), texts(surface));
        modifier.setSourceMode(SourceMode.AllVisibleSeries);
        // The source mode set mid-gesture applies on the next move.
        touch(MotionEvent.ACTION_MOVE, 185, 140, 20);
        assertEquals(Arrays.asList("A 3"), texts(surface));
        touch(MotionEvent.ACTION_UP, 185, 140, 20);

        b.setIsVisible(true);
        modifier.setSourceMode(SourceMode.SelectedSeries);
        b.setIsSelected(true);
        touch(MotionEvent.ACTION_DOWN, 185, 140, 0);
        assertEquals(Arrays.asList("B 7"), texts(surface));

        modifier.setSourceMode(SourceMode.UnselectedSeries);
        touch(MotionEvent.ACTION_MOVE, 185, 140, 20);
        assertEquals(Arrays.asList("A 3"), texts(surface));

        // at x = 2 the nearest point says 2; interpolated between (0, 2) and (5, 3) it is 2.4
        touch(MotionEvent.ACTION_MOVE, px(2), 140, 20);
        assertEquals(Arrays.asList("A 2"), texts(surface));
        modifier.setUseInterpolation(true);
        touch(MotionEvent.ACTION_MOVE, px(2), 140, 20);
        assertEquals(Arrays.asList("A 2.4"), texts(surface));

        modifier.setShowTooltip(false);
        // With tooltips off no text view stays visible.
        touch(MotionEvent.ACTION_MOVE, 185, 140, 20);
        assertEquals(0, texts(surface).size());
        touch(MotionEvent.ACTION_UP, 185, 140, 20);

        // tooltips hidden when the modifier is attached show once they are turned on
        final RolloverModifier hidden = new RolloverModifier();
        hidden.setShowAxisLabels(false);
        hidden.setShowTooltip(false);
        chart(hidden, line("A", 0, 2, 5, 3, 10, 2));
        // Turned on after the chart is built.
        hidden.setShowTooltip(true);
        touch(MotionEvent.ACTION_DOWN, 185, 140, 0);
        assertEquals(Arrays.asList("A 3"), texts(surface));
    }

    // ---------------------------------------------------------------- cursor

    @Test
    public void cursorShowsOneTooltipListingTheSeriesAboveTheFinger() {
        final CursorModifier modifier = new CursorModifier();
        // At x 5 the two series read 3 and 7.
        chart(modifier, line("A", 0, 2, 5, 3, 10, 2), line("B", 0, 8, 5, 7, 10, 8));
        // the cursor sits 50 px above the finger: data (5, 5)
        touch(MotionEvent.ACTION_DOWN, px(5), py(5) + 50, 0);
        final CursorModifierTooltip tooltip = find(surface, CursorModifierTooltip.class);
        assertEquals(Arrays.asList("A 3", "B 7"), texts(tooltip));
        // After the tooltip come the X label and the Y label, both 5.
        assertEquals(Arrays.asList("A 3", "B 7", "5", "5"), texts(surface));
        // the crosshair crosses at the cursor
        final int crosshair = modifier.getCrosshairPaint().getColor();
        final Bitmap bitmap = render(surface, 400, 300);
        // A pixel near the top on the cursor's x and one near the left edge on its y show the two
        // crosshair lines.
        assertEquals(crosshair, bitmap.getPixel((int) px(5), 10));
        assertEquals(crosshair, bitmap.getPixel(10, (int) py(5)));
        // The up is where the finger was, and the tooltip view is gone afterwards.
        touch(MotionEvent.ACTION_UP, 185, 190, 20);
        assertNull(find(surface, CursorModifierTooltip.class));
    }

    // ---------------------------------------------------------------- tooltip

    @Test
    public void tooltipShowsTheSeriesHitAtTheShiftedPoint() {
        chart(new TooltipModifier(), line("A", 0, 2, 5, 3, 10, 2), line("B", 0, 8, 5, 7, 10, 8));
        // 50 px below A at x = 5 (data y 3, 196 px)
        touch(MotionEvent.ACTION_DOWN, 185, 246, 0);
        assertEquals(Arrays.asList("A 3"), texts(find(surface, TooltipModifierTooltip.class)));
        // on B itself: the shifted point is 50 px above it and hits nothing
        touch(MotionEvent.ACTION_MOVE, 185, 84, 20);
        assertNull(find(surface, TooltipModifierTooltip.class));
        // two fingers about B: their midpoint, unshifted, hits B
        touch2(POINTER_1_DOWN, 20, 185, 84, 225, 84);
        touch2(MotionEvent.ACTION_MOVE, 20, 145, 84, 225, 84);
        assertEquals(Arrays.asList("B 7"), texts(find(surface, TooltipModifierTooltip.class)));
    }

    @Test
    public void tooltipPositionPlacesTheTooltipAgainstThePoint() {
        final TooltipModifier modifier = new TooltipModifier();
        chart(modifier, line("A", 0, 2, 5, 3, 10, 2));
        touch(MotionEvent.ACTION_DOWN, 185, 246, 0);
        render(surface, 400, 300);
        // The modifier surface sits at the surface origin, so these bounds also hold in
        // series-area pixels.
        Rect bounds = boundsIn(find(surface, TooltipModifierTooltip.class), surface);
        // TopRight by default: right of and above the point (185, 196)
        assertTrue(bounds.left > 185 && bounds.bottom <= 196);

        modifier.setTooltipPosition(TooltipPosition.BottomLeft);
        // The new position is used when this move redraws the tooltip.
        touch(MotionEvent.ACTION_MOVE, 185, 246, 20);
        render(surface, 400, 300);
        bounds = boundsIn(find(surface, TooltipModifierTooltip.class), surface);
        assertTrue(bounds.left < 185 && bounds.top >= 196);

        // the cursor's tooltip takes the same setting
        final CursorModifier cursor = new CursorModifier();
        cursor.setTooltipPosition(TooltipPosition.BottomLeft);
        chart(cursor, line("A", 0, 2, 5, 3, 10, 2));
        touch(MotionEvent.ACTION_DOWN, 185, 246, 0);
        render(surface, 400, 300);
        bounds = boundsIn(find(surface, CursorModifierTooltip.class), surface);
        assertTrue(bounds.left < 185 && bounds.top >= 196);
    }

    // ---------------------------------------------------------------- axis labels

    @Test
    public void axisLabelsShowTheCursorTextOfEachAxis() {
        final CursorModifier modifier = new CursorModifier();
        modifier.setShowTooltip(false);
        chart(modifier);
        ((NumericAxis) xAxis()).setCursorTextFormatting("0.00");
        ((NumericAxis) yAxis()).setCursorTextFormatting("#.0");
        // Rendered again after setting the formats, before any touch.
        render(surface, 400, 300);
        // The finger is 50 px below py(4), so the cursor lands on data (2, 4).
        touch(MotionEvent.ACTION_DOWN, px(2), py(4) + 50, 0);
        // data (2, 4) after the 50 px shift
        assertEquals(Arrays.asList("2.00", "4.0"), texts(surface));

        modifier.setShowAxisLabels(false);
        // (74, 218) is again data (2, 4) after the shift, yet with axis labels and tooltip off no
        // text is shown.
        touch(MotionEvent.ACTION_MOVE, 74, 218, 20);
        assertEquals(0, texts(surface).size());
    }

    // ---------------------------------------------------------------- series selection

    @Test
    public void tapTogglesTheSeriesUnderTheFingerAndLongPressClearsAll() {
        final FastLineRenderableSeries a = line("A", 0, 2, 10, 2), b = line("B", 0, 8, 10, 8);
        // A lies at y 2 (224 px), B at y 8 (56 px); y 140 is data 5, clear of both.
        chart(new SeriesSelectionModifier(), a, b);
        tap(185, 56);
        // 400 ms passes before the check, so the tap is taken as a single tap.
        idle(400);
        assertTrue(b.getIsSelected());
        assertFalse(a.getIsSelected());
        tap(185, 224);
        idle(400);
        // Listed in the order they were selected, B first.
        assertEquals(Arrays.asList(b, a), new ArrayList<>(surface.getSelectedRenderableSeries()));
        // A second tap on B deselects it and leaves A.
        tap(185, 56);
        idle(400);
        assertEquals(Arrays.asList(a), new ArrayList<>(surface.getSelectedRenderableSeries()));
        // a tap on empty space changes nothing
        tap(185, 140);
        idle(400);
        assertTrue(a.getIsSelected());

        // Held 1000 ms before the up: a long press on empty space clears every selection.
        touch(MotionEvent.ACTION_DOWN, 185, 140, 100);
        idle(1000);
        touch(MotionEvent.ACTION_UP, 185, 140, 0);
        assertEquals(0, surface.getSelectedRenderableSeries().size());
    }

    @Test
    public void selectedStyleGoesOnlyToSeriesWithoutOne() {
        final FastLineRenderableSeries a = line("A", 0, 2, 10, 2), b = line("B", 0, 8, 10, 8);
        // Opaque green for A's own style, opaque red for the modifier's shared one.
        final IStyle own = new StrokeStyle(0xFF00FF00), shared = new StrokeStyle(0xFFFF0000);
        a.setSelectedSeriesStyle(own);
        final SeriesSelectionModifier modifier = new SeriesSelectionModifier();
        modifier.setSelectedSeriesStyle(shared);
        chart(modifier, a, b);
        // B's stroke colour before any selection, to compare after deselection.
        final int plain = b.getStrokeStyle().getColor();
        tap(185, 56);
        idle(400);
        tap(185, 224);
        idle(400);
        // B had no selected style, so it takes the modifier's.
        assertSame(shared, b.getSelectedSeriesStyle());
        assertEquals(0xFFFF0000, b.getStrokeStyle().getColor());
        // A keeps its own style, and its stroke shows that style's colour.
        assertSame(own, a.getSelectedSeriesStyle());
        assertEquals(0xFF00FF00, a.getStrokeStyle().getColor());
        // deselecting takes the style off again
        tap(185, 56);
        idle(400);
        assertEquals(plain, b.getStrokeStyle().getColor());
    }

    /** A user's selected-series style: a stroke of one colour while selected. */
    private static final class StrokeStyle extends StyleBase<FastLineRenderableSeries> {
        /**
         * The stroke colour applied while selected.
         */
        private final int color;

        StrokeStyle(int color) {
            super(FastLineRenderableSeries.class);
            this.color = color;
        }

        @Override
        protected void applyStyleInternal(FastLineRenderableSeries series) {
            // Stores the current stroke under the key "stroke" before replacing it; swapping the
            // two lines would store the selected pen and the restore would bring it back.
            putPropertyValue(series, "stroke", series.getStrokeStyle());
            series.setStrokeStyle(new SolidPenStyle(color, false, 2f, null));
        }

        @Override
        protected void discardStyleInternal(FastLineRenderableSeries series) {
            // Puts back the stroke stored when the style was applied.
            series.setStrokeStyle(getPropertyValue(series, "stroke", PenStyle.class));
        }
    }

    // ---------------------------------------------------------------- series value marker

    @Test
    public void markerShowsTheLastValueInTheSeriesColour() {
        // Last points are (10, 2.5) and (10, 7.25); strokes are opaque red and opaque blue.
        final FastLineRenderableSeries a = line("A", 0, 2, 5, 3, 10, 2.5), b = line("B", 0, 8, 5, 7, 10, 7.25);
        a.setStrokeStyle(new SolidPenStyle(0xFFFF0000, false, 2f, null));
        b.setStrokeStyle(new SolidPenStyle(0xFF0000FF, false, 2f, null));
        final SeriesValueModifier modifier = new SeriesValueModifier();
        chart(modifier, a, b);
        // One marker per series, in series order.
        assertEquals(2, surface.getAnnotations().size());
        final String[] expected = {"2.5 ffff0000", "7.25 ff0000ff"};
        for (int i = 0; i < 2; i++) {
            final SeriesValueModifier.SeriesValueMarkerAnnotation marker = (SeriesValueModifier.SeriesValueMarkerAnnotation) surface.getAnnotations().get(i);
            // The marker's background takes the series' stroke colour; toHexString prints it in
            // lower case without a leading zero, as in ff0000ff.
            final int color = ((ColorDrawable) marker.getBackground()).getColor();
            assertEquals(expected[i], marker.getFormattedValue() + " " + Integer.toHexString(color));
            assertFalse(marker.isHidden());
        }

        // a new last value shows after the next frame; a hidden series hides its marker
        ((XyDataSeries<Double, Double>) a.getDataSeries()).append(11d, 4d);
        // Hiding B hides its marker but keeps it in the annotation list.
        b.setIsVisible(false);
        // The new last point (11, 4) shows in A's marker only after this render.
        render(surface, 400, 300);
        final SeriesValueModifier.SeriesValueMarkerAnnotation first = (SeriesValueModifier.SeriesValueMarkerAnnotation) surface.getAnnotations().get(0);
        assertEquals("4", first.getFormattedValue().toString());
        assertTrue(((SeriesValueModifier.SeriesValueMarkerAnnotation) surface.getAnnotations().get(1)).isHidden());

        // series added or removed later get or lose their marker
        final FastLineRenderableSeries c = line("C", 0, 5, 10, 6);
        surface.getRenderableSeries().add(c);
        // After the render the markers follow the series list: B first, then the new C.
        surface.getRenderableSeries().remove(a);
        render(surface, 400, 300);
        assertEquals(2, surface.getAnnotations().size());
        assertEquals("6", ((SeriesValueModifier.SeriesValueMarkerAnnotation) surface.getAnnotations().get(1)).getFormattedValue().toString());

        // disabling the modifier removes its markers, enabling brings them back
        modifier.setIsEnabled(false);
        assertEquals(0, surface.getAnnotations().size());
        modifier.setIsEnabled(true);
        assertEquals(2, surface.getAnnotations().size());
    }

    // ---------------------------------------------------------------- legend

    @Test
    public void legendListsTheSeriesAndItsCheckboxHidesOne() {
        final FastLineRenderableSeries a = line("A", 0, 2, 10, 2), b = line("B", 0, 8, 10, 8);
        a.setStrokeStyle(new SolidPenStyle(0xFFFF0000, false, 2f, null));
        b.setStrokeStyle(new SolidPenStyle(0xFF0000FF, false, 2f, null));
        // Built with the application context.
        final LegendModifier modifier = new LegendModifier(RuntimeEnvironment.getApplication());
        chart(modifier, a, b);
        // The legend is filled on the looper, so the test idles before reading it.
        idle(10);
        render(surface, 400, 300);
        final View area = (View) surface.getRenderableSeriesArea();
        assertEquals(Arrays.asList("A", "B"), texts(area));
        final List<Object> swatches = new ArrayList<>();
        // Swatches are ImageViews whose drawables show each series' stroke colour.
        collect(area, LegendPointMarker.class, swatches);
        assertEquals(0xFFFF0000, ((ColorDrawable) ((ImageView) swatches.get(0)).getDrawable()).getColor());
        assertEquals(0xFF0000FF, ((ColorDrawable) ((ImageView) swatches.get(1)).getDrawable()).getColor());

        final List<Object> boxes = new ArrayList<>();
        collect(area, CheckBox.class, boxes);
        assertEquals(2, boxes.size());
        // Checked while its series is visible.
        assertTrue(((CheckBox) boxes.get(1)).isChecked());
        ((CheckBox) boxes.get(1)).performClick();
        assertFalse(b.getIsVisible());

        // the default source mode lists only visible series
        modifier.updateLegend();
        idle(10);
        assertEquals(Arrays.asList("A"), texts(area));
        modifier.setSourceMode(SourceMode.AllSeries);
        idle(10);
        assertEquals(Arrays.asList("A", "B"), texts(area));
        // Turning the legend off leaves none of its views visible.
        modifier.setShowLegend(false);
        assertEquals(0, texts(area).size());
    }

    @Test
    public void positionOrientationAndCheckboxesShapeTheLegend() {
        final LegendModifier modifier = new LegendModifier(RuntimeEnvironment.getApplication());
        // Top right with a 10 px margin.
        modifier.setLegendPosition(Gravity.TOP | Gravity.END, 10);
        chart(modifier, line("A", 0, 2, 10, 2), line("B", 0, 8, 10, 8));
        // Checkboxes and orientation are changed after attach, and the idle and render that follow
        // show them.
        modifier.setShowCheckboxes(false);
        modifier.setOrientation(LinearLayout.HORIZONTAL);
        idle(10);
        render(surface, 400, 300);
        final View area = (View) surface.getRenderableSeriesArea();
        final IxveVioLegend legend = find(area, IxveVioLegend.class);
        // top right of the 370 px series area, 10 px in
        final Rect bounds = boundsIn(legend, area);
        assertEquals(10, bounds.top);
        // 370 px wide area less the 10 px margin.
        assertEquals(360, bounds.right);
        // one row beside the other, without checkboxes
        assertEquals(legend.getChildAt(0).getRight(), legend.getChildAt(1).getLeft());
        assertEquals(legend.getChildAt(0).getTop(), legend.getChildAt(1).getTop());
        assertNull(find(area, CheckBox.class));
        assertEquals(Arrays.asList("A", "B"), texts(area));
    }

    // ---------------------------------------------------------------- annotation creation

    @Test
    public void dragDrawsALineAnnotationFromDownToUp() {
        final AnnotationCreationModifier modifier = new AnnotationCreationModifier();
        final List<IAnnotation> created = new ArrayList<>();
        // The listener collects each annotation the modifier creates.
        modifier.setAnnotationCreationListener(created::add);
        chart(modifier);
        // Down at (37, 56) is data (1, 8).
        touch(MotionEvent.ACTION_DOWN, 37, 56, 0);
        touch(MotionEvent.ACTION_MOVE, 74, 84, 20);
        // A moving drag does not report an annotation yet.
        assertEquals(0, created.size());
        touch(MotionEvent.ACTION_MOVE, 111, 140, 20);
        // The up at (111, 140), data (3, 5), completes the line.
        touch(MotionEvent.ACTION_UP, 111, 140, 20);
        assertEquals(1, created.size());
        final IAnnotation line = created.get(0);
        assertTrue(line instanceof LineAnnotation);
        // The created annotation is also the surface's first annotation.
        assertSame(line, surface.getAnnotations().get(0));
        assertEquals(1, ((Number) line.getX1()).doubleValue(), EPS);
        assertEquals(8, ((Number) line.getY1()).doubleValue(), EPS);
        assertEquals(3, ((Number) line.getX2()).doubleValue(), EPS);
        assertEquals(5, ((Number) line.getY2()).doubleValue(), EPS);
    }

    @Test
    public void singlePointTypesFireOnDownAndUnknownTypesThrow() {
        final AnnotationCreationModifier modifier = new AnnotationCreationModifier();
        final List<IAnnotation> created = new ArrayList<>();
        modifier.setAnnotationCreationListener(created::add);
        // An axis marker needs only one point, so the down creates it.
        modifier.setAnnotationType(DefaultAnnotationFactory.AXIS_MARKER_ANNOTATION);
        chart(modifier);
        // y 84 is data 7.
        touch(MotionEvent.ACTION_DOWN, 185, 84, 0);
        assertEquals(1, created.size());
        assertEquals(7, ((Number) created.get(0).getY1()).doubleValue(), EPS);
        // The up elsewhere neither moves the marker nor adds one.
        touch(MotionEvent.ACTION_UP, 185, 140, 20);
        assertEquals(1, created.size());
        assertEquals(7, ((Number) created.get(0).getY1()).doubleValue(), EPS);

        // BOX_ANNOTATION has no factory here, so the next down throws from dispatch.
        modifier.setAnnotationType(DefaultAnnotationFactory.BOX_ANNOTATION);
        try {
            touch(MotionEvent.ACTION_DOWN, 185, 84, 100);
            // AssertionError is not caught below, so the test fails if nothing throws.
            throw new AssertionError("a box needs a factory");
        } catch (UnsupportedOperationException expected) {
            // The throw left the earlier marker alone and added nothing.
            assertEquals(1, surface.getAnnotations().size());
        }
    }

    // ---------------------------------------------------------------- groups and shared touch

    @Test
    public void groupsInOneMotionEventGroupShareTheTouch() {
        // Two groups, one per chart, sharing the motion event group "sync".
        final ModifierGroup first = new ModifierGroup(new RolloverModifier()), second = new ModifierGroup(new RolloverModifier());
        first.setMotionEventGroup("sync");
        second.setMotionEventGroup("sync");
        // The other chart is built first so touches go to the first chart.
        final IxveVioSurface other = chart(second, line("B", 0, 1, 5, 4, 10, 1));
        chart(first, line("A", 0, 2, 5, 3, 10, 2));
        touch(MotionEvent.ACTION_DOWN, px(5), 140, 0);
        // x 185 is data 5: A reads 3 there; the other chart shows its B at the same x, 4.
        assertEquals(Arrays.asList("A 3", "5"), texts(surface));
        assertEquals(Arrays.asList("B 4", "5"), texts(other));
        touch(MotionEvent.ACTION_UP, 185, 140, 20);
        // Lifting the finger on the first chart also clears the other's tooltips.
        assertEquals(0, texts(other).size());

        // an axis drag on one chart drags the matching axis of the other
        final XAxisDragModifier dragFirst = new XAxisDragModifier(), dragSecond = new XAxisDragModifier();
        dragFirst.setClipModeX(ClipMode.None);
        dragSecond.setClipModeX(ClipMode.None);
        final ModifierGroup axisFirst = new ModifierGroup(dragFirst), axisSecond = new ModifierGroup(dragSecond);
        axisFirst.setMotionEventGroup("axes");
        axisSecond.setMotionEventGroup("axes");
        // The follower is built first again, so drags land on the chart with dragFirst.
        final IxveVioSurface follower = chart(axisSecond);
        chart(axisFirst);
        drag(300, 290, 200, 290);
        assertEquals(0, min(xAxis()), EPS);
        assertTrue(max(xAxis()) > 12);
        // The follower's X axis gets the same new max.
        assertEquals(max(xAxis()), max(follower.getXAxes().get(0)), EPS);

        // the follower matches the dragging modifier by its events group tag
        final double followed = max(follower.getXAxes().get(0));
        // With a different tag dragSecond no longer matches dragFirst, so the follower stays put.
        dragSecond.setEventsGroupTag("other");
        drag(300, 290, 200, 290);
        // The second drag grows the first chart's max by more than 2 over the value the follower
        // kept.
        assertTrue(max(xAxis()) > followed + 2);
        assertEquals(followed, max(follower.getXAxes().get(0)), EPS);
    }

    @Test
    public void disabledAndHandledEventsRules() {
        final ZoomPanModifier pan = new ZoomPanModifier();
        final RolloverModifier rollover = new RolloverModifier();
        // The pan comes before the rollover in the group.
        final ModifierGroup group = new ModifierGroup(pan, rollover);
        chart(group, line("A", 0, 2, 5, 3, 10, 2));
        // the pan handles the drag, so the rollover after it sees nothing
        touch(MotionEvent.ACTION_DOWN, 222, 140, 0);
        touch(MotionEvent.ACTION_MOVE, 185, 140, 20);
        assertEquals(0, texts(surface).size());
        assertRange(1, 11, xAxis());
        touch(MotionEvent.ACTION_UP, 185, 140, 20);

        // Now the rollover also gets events the pan handled, so both act on the same drag.
        rollover.setReceiveHandledEvents(true);
        touch(MotionEvent.ACTION_DOWN, 222, 140, 100);
        touch(MotionEvent.ACTION_MOVE, 185, 140, 20);
        // One tooltip and one axis label.
        assertEquals(2, texts(surface).size());
        assertRange(2, 12, xAxis());
        touch(MotionEvent.ACTION_UP, 185, 140, 20);

        // a group's children take the series area as their source: a drag on the X axis does not pan
        final XAxisDragModifier axisDrag = new XAxisDragModifier();
        axisDrag.setClipModeX(ClipMode.None);
        // Added to the running group.
        group.getChildModifiers().add(axisDrag);
        drag(300, 290, 200, 290);
        // The min stays at 2: the drag on the axis scales, and the pan does not move the range.
        assertEquals(2, min(xAxis()), EPS);
        assertTrue(max(xAxis()) > 14);
        group.getChildModifiers().remove(axisDrag);
        // Range reset to 2..12 so the last check starts from a known span.
        xAxis().setVisibleRange(new DoubleRange(2d, 12d));

        // disabling the group disables its children: the drag no longer pans
        group.setIsEnabled(false);
        // Disabling the group also disables its child modifiers.
        assertFalse(pan.getIsEnabled());
        drag(222, 140, 185, 140);
        assertRange(2, 12, xAxis());
    }

    // ---------------------------------------------------------------- switchable groups

    @Test
    public void twoFingerDoubleTapSwitchesTheActiveModifierSet() {
        final SwitchableModifierGroup group = new SwitchableModifierGroup();
        final RubberBandXyZoomModifier zoom = new RubberBandXyZoomModifier();
        zoom.setIsAnimated(false);
        // Each modifier is added under a group name; the first named group starts active.
        group.addModifierWithGroup(new ZoomPanModifier(), "pan");
        group.addModifierWithGroup(zoom, "zoom");
        chart(group);
        // only the first group is active: the drag pans
        drag(222, 100, 185, 100);
        assertRange(1, 11, xAxis());
        // 1000 ms keeps the next taps apart from the drag.
        idle(1000);

        // Two two-finger taps make the double tap that switches groups and shows a toast.
        twoFingerTap();
        twoFingerTap();
        assertEquals("Switching to: zoom", ShadowToast.getTextOfLatestToast());
        // X is now 1..11, so px 37 and 111 are data 2 and 4; Y is still 0..10, giving 7..9.
        drag(37, 28, 111, 84);
        assertRange(2, 4, xAxis());
        assertRange(7, 9, yAxis());

        idle(1000);
        twoFingerTap();
        twoFingerTap();
        assertEquals("Switching to: pan", ShadowToast.getTextOfLatestToast());

        // with no named groups the double tap switches nothing, and every modifier keeps working
        final SwitchableModifierGroup ungrouped = new SwitchableModifierGroup();
        ungrouped.addModifier(new ZoomPanModifier());
        chart(ungrouped);
        twoFingerTap();
        twoFingerTap();
        // The latest toast still reads as before: the double tap switched nothing.
        assertEquals("Switching to: pan", ShadowToast.getTextOfLatestToast());
        idle(1000);
        // The pan still works after the double tap.
        drag(222, 100, 185, 100);
        assertRange(1, 11, xAxis());
    }
}
