/*
 * Hosts a pie chart surface in a real activity window, fills it with pie and donut series built
 * from title, value and colour triples, and checks the result three ways: by reading pixels of a
 * bitmap the surface draws into, by hit-testing polar points, and by searching the view tree for
 * views that modifiers add. Every helper shares the one activity, the one surface and the last
 * bitmap drawn. show attaches and lays out the surface, redraw idles the main looper and then
 * draws, and at and countNot read only that last bitmap. A pixel check therefore sees a change
 * only after redraw or draw has run.
 */
package com.ixvevio.charting.visuals;

import static com.ixvevio.charting.ChartTestSupport.grant;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvevio.charting.R;
import com.ixvevio.charting.SizingMode;
import com.ixvevio.charting.modifiers.PieChartLegendModifier;
import com.ixvevio.charting.modifiers.PieChartTooltipModifier;
import com.ixvevio.charting.modifiers.PieSegmentSelectionModifier;
import com.ixvevio.charting.modifiers.SourceMode;
import com.ixvevio.charting.modifiers.TooltipPosition;
import com.ixvevio.charting.visuals.legend.IxveVioLegend;
import com.ixvevio.charting.visuals.legend.LegendPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.DonutRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieDonutRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.PieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieSegment;
import com.ixvevio.charting.visuals.renderableSeries.StyleBase;
import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.PieSeriesTooltip;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Pie and donut jobs as an app runs them: the surface sits in an activity's window (large
 * enough for it), touches go through the window, and the surface is drawn into a bitmap with
 * View.draw, since the pie surface does not export. Series are granted after they are attached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w500dp-h800dp")
public class PieJobsTest {
    /**
     * Opaque ARGB values that are compared exactly with getPixel results, so each sample point
     * must lie well inside a sector, where no edge blending changes the colour.
     */
    private static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF, YELLOW = 0xFFFFFF00;

    /**
     * setup() creates, starts and resumes the activity, so its window can lay out and dispatch
     * touches; JUnit builds a new test object, and with it a new activity, for each test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Stays detached until show adds it, which is why the measure test can call measure on it
     * directly.
     */
    private final SciPieChartSurface surface = new SciPieChartSurface(activity);
    private Bitmap bitmap;

    /** A series holding one segment per (title, value, colour) triple. */
    private static <T extends PieDonutRenderableSeriesBase> T series(T series, Object... titleValueColor) {
        // Reads the arguments three at a time; an incomplete last triple throws
        // ArrayIndexOutOfBoundsException, and a wrong type throws ClassCastException.
        for (int i = 0; i < titleValueColor.length; i += 3) {
            final PieSegment segment = new PieSegment();
            segment.setTitle((String) titleValueColor[i]);
            // Any Number is accepted and widened to double, so callers can pass int literals such
            // as 1 or 2.
            segment.setValue(((Number) titleValueColor[i + 1]).doubleValue());
            segment.setFillStyle(new SolidBrushStyle((Integer) titleValueColor[i + 2]));
            // Segments are appended in argument order, so the n-th triple becomes segment index n,
            // which is what hit reports.
            series.getSegmentsCollection().add(segment);
        }
        // Returns the same instance with its own type, so callers keep a PieRenderableSeries or a
        // DonutRenderableSeries without casting.
        return series;
    }

    /** Shows the surface in the activity at size x size (below a 100 px bar), adds and grants the series, draws. */
    private void show(int size, PieDonutRenderableSeriesBase... series) {
        final FrameLayout root = new FrameLayout(activity);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        // The margin puts the surface 100 px below the window top, so touches must add the
        // surface's window origin or they would land 100 px too high.
        params.topMargin = 100;
        root.addView(surface, params);
        // Setting the content only queues layout; the surface has no size until redraw lets the
        // looper run.
        activity.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With no series given, for example show(400), this only lays out the empty surface.
        for (PieDonutRenderableSeriesBase s : series) {
            surface.getRenderableSeries().add(s);
            grant(s);
        }
        redraw();
    }

    /** Lets the queued layout run and draws the surface into a bitmap. */
    private void redraw() {
        // Fifty ms of looper time lets the queued layout and frame callbacks run. Before layout,
        // width and height are 0, and createBitmap would then throw IllegalArgumentException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        draw();
    }

    /** Runs ms of 20 ms frames. */
    private static void frames(int ms) {
        // Advances the clock in 20 ms steps so a paused choreographer fires one frame per step; ms
        // is rounded up to a multiple of 20, so frames(500) takes 25 steps and frames(30) takes 2.
        for (int t = 0; t < ms; t += 20) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private void draw() {
        // A fresh bitmap the size of the surface, drawn from the surface's own origin, so bitmap
        // coordinates equal surface coordinates whatever the margin.
        bitmap = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(bitmap));
    }

    /** The surface point at angle degrees (clockwise from 3 o'clock, as the canvas sweeps) and radius r. */
    private float[] point(double angle, double r) {
        final double a = Math.toRadians(angle);
        // Measured from the surface centre, with y growing downward, so 90 degrees lies below the
        // centre and 270 above it; on a 400 px surface, point(90, 60) is (200, 260).
        return new float[]{(float) (surface.getWidth() / 2.0 + r * Math.cos(a)), (float) (surface.getHeight() / 2.0 + r * Math.sin(a))};
    }

    private int at(double angle, double r) {
        final float[] p = point(angle, r);
        // Rounds to the nearest pixel; a point outside the bitmap makes getPixel throw
        // IllegalArgumentException.
        return bitmap.getPixel(Math.round(p[0]), Math.round(p[1]));
    }

    /** The theme's background: the corner pixel, outside every ring. */
    private int background() {
        // On a 400 px square the corner is about 283 px from the centre, beyond the outer radius
        // of 180 px.
        return bitmap.getPixel(0, 0);
    }

    /** A touch at angle, r moved dy px down, sent through the window as the system does. */
    private void touch(int action, double angle, double r, float dy) {
        final float[] p = point(angle, r);
        // Down time and event time are both now, so each call starts its timing from the current
        // clock.
        final long now = SystemClock.uptimeMillis();
        final int[] origin = new int[2];
        // The surface's top-left in window coordinates; adding it turns surface coordinates into
        // the window coordinates the root view expects, and dy then moves the finger down in
        // pixels.
        surface.getLocationInWindow(origin);
        final MotionEvent e = MotionEvent.obtain(now, now, action, origin[0] + p[0], origin[1] + p[1] + dy, 0);
        // Dispatching from the root lets the framework route the event to the surface by view
        // hit-testing; the pooled event is recycled once it has been handled.
        surface.getRootView().dispatchTouchEvent(e);
        e.recycle();
    }

    private void tap(double angle, double r) {
        touch(MotionEvent.ACTION_DOWN, angle, r, 0);
        touch(MotionEvent.ACTION_UP, angle, r, 0);
        // Idles after the up event so delayed gesture handling can finish before the caller
        // asserts anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The index of the segment hit at angle and radius, or -1. */
    private int hit(PieDonutRenderableSeriesBase series, double angle, double r) {
        final PieHitTestInfo info = new PieHitTestInfo();
        final float[] p = point(angle, r);
        // hitTest takes surface coordinates directly and works on the geometry from the last
        // layout and draw, not on the bitmap.
        series.hitTest(info, p[0], p[1]);
        // segmentIndex is read only when isHit is true.
        return info.isHit ? info.segmentIndex : -1;
    }

    /** A user's selected-segment style that swaps the fill colour. */
    private static final class FillStyle extends StyleBase<PieSegment> {
        /**
         * The colour a selected segment is given while this style is applied.
         */
        private final int color;

        FillStyle(int color) {
            super(PieSegment.class);
            this.color = color;
        }

        @Override
        protected void applyStyleInternal(PieSegment segment) {
            // Saves the current fill under the key fill before replacing it; discardStyleInternal
            // reads that key, so this save must come before the swap.
            putPropertyValue(segment, "fill", segment.getFillStyle());
            segment.setFillStyle(new SolidBrushStyle(color));
        }

        @Override
        protected void discardStyleInternal(PieSegment segment) {
            // Puts back the brush that applyStyleInternal saved, which returns a deselected
            // segment to its own colour.
            segment.setFillStyle(getPropertyValue(segment, "fill", BrushStyle.class));
        }
    }

    /**
     * Depth-first, parent before children, in child order, so legend rows come back in segment
     * order and the tests can index them.
     */
    private static <T> List<T> find(View view, Class<T> type) {
        final List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(find(((ViewGroup) view).getChildAt(i), type));
        return found;
    }

    /** Pixels other than color in a 30 x 16 box centred at angle, r. */
    private int countNot(int color, double angle, double r) {
        // The box spans x from cx - 15 to cx + 14 and y from cy - 8 to cy + 7, 480 pixels in all;
        // 0 means the whole box is the given colour.
        final float[] p = point(angle, r);
        final int cx = Math.round(p[0]), cy = Math.round(p[1]);
        int n = 0;
        for (int x = cx - 15; x < cx + 15; x++)
            for (int y = cy - 8; y < cy + 8; y++)
                if (bitmap.getPixel(x, y) != color) n++;
        return n;
    }

    @Test
    public void surfaceLaysOutConcentricSeriesAroundTheHole() {
        // A one-element array lets the lambda increment a captured counter.
        final int[] rendered = {0};
        surface.setRenderedListener(s -> rendered[0]++);
        surface.setHoleRadiusSizingMode(SizingMode.Absolute);
        surface.setHoleRadius(0);
        surface.setSeriesSpacing(20);
        // relative units: (200 - 20 spacing - 2 * 10 offset) / 2 = 80 px: pie 0..80, donut 100..180,
        // centred on the surface although it sits 100 px down in its parent
        show(400, series(new PieRenderableSeries(), "a", 1, RED, "b", 1, GREEN),
                series(new DonutRenderableSeries(), "c", 1, BLUE, "d", 1, YELLOW));
        // The surface keeps its 400 px layout size inside the 500 dp wide window.
        assertEquals(400, surface.getWidth());
        // the default theme paints the background
        assertEquals(0xFF, Color.alpha(background()));
        // Each ring has two equal values: the first segment sweeps 0..180 and the second 180..360,
        // so 90 degrees falls in the first and 270 in the second. The radii 60 and 70 lie in the
        // pie, 90 in the gap, 165 in the donut and 190 outside.
        assertEquals(RED, at(90, 60));
        assertEquals(GREEN, at(270, 70));
        assertEquals(background(), at(90, 90));
        assertEquals(BLUE, at(90, 165));
        assertEquals(YELLOW, at(270, 165));
        assertEquals(background(), at(90, 190));
        // The listener ran at least once while the surface drew.
        assertTrue(rendered[0] > 0);
    }

    @Test
    public void pieSeriesDrawsSectorsProportionalToValues() {
        // Values 1, 1 and 2 sum to 4, so a sweeps 0..90, b 90..180 and c 180..360; the sample at
        // exactly 90 degrees falls between a and b.
        final PieRenderableSeries pie = series(new PieRenderableSeries(), "a", 1, RED, "b", 1, GREEN, "c", 2, BLUE);
        show(400, pie);
        assertEquals(RED, at(45, 150));
        assertEquals(GREEN, at(135, 150));
        assertEquals(BLUE, at(225, 150));
        assertEquals(BLUE, at(315, 150));
        assertEquals(background(), at(90, 150));
        assertEquals(RED, at(80, 150));
        // start angle and spacing set after the first frame rebuild the sectors
        pie.setStartAngle(90);
        pie.setSegmentSpacing(60);
        redraw();
        assertEquals(RED, at(135, 150));
        assertEquals(GREEN, at(225, 150));
        assertEquals(BLUE, at(45, 150));
        assertEquals(background(), at(170, 150));
    }

    @Test
    public void donutSeriesDrawsARingAroundTheHole() {
        // default hole 1 relative unit, series 1 unit: (200 - 2 * 10) / 2 = 90 px per unit, ring 90..180
        show(400, series(new DonutRenderableSeries(), "a", 1, RED, "b", 2, GREEN, "c", 1, BLUE));
        assertEquals(RED, at(45, 150));
        assertEquals(GREEN, at(135, 150));
        assertEquals(BLUE, at(315, 150));
        assertEquals(background(), at(90, 60));
        assertEquals(background(), at(110, 50));
    }

    @Test
    public void tapSelectsASegmentAndLongPressClearsTheSelection() {
        final PieRenderableSeries pie = series(new PieRenderableSeries(), "a", 1, RED, "b", 1, GREEN, "c", 2, BLUE);
        final PieSegmentSelectionModifier modifier = new PieSegmentSelectionModifier();
        surface.getChartModifiers().add(modifier);
        show(400, pie);
        // 135 degrees lies in b, index 1, which spans 90..180.
        tap(135, 100);
        redraw();
        assertTrue(pie.getSegmentsCollection().get(1).getIsSelected());
        assertEquals(1, pie.getSelectedSegmentsCollection().size());
        // the selected segment moves 10 px outward along its bisector
        assertEquals(GREEN, at(135, 185));
        // a is not selected, so nothing of it reaches 185 px, beyond the 180 px radius.
        assertEquals(background(), at(45, 185));
        touch(MotionEvent.ACTION_DOWN, 45, 100, 0);
        // Holding the finger down for 1000 ms before lifting makes this a long press, placed over
        // a, which is not selected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        touch(MotionEvent.ACTION_UP, 45, 100, 0);
        // The long press clears the whole selection, not just the segment under the finger.
        assertTrue(!pie.getSegmentsCollection().get(1).getIsSelected());
        assertEquals(0, pie.getSelectedSegmentsCollection().size());
    }

    @Test
    public void animateSweepsTheSegmentsIn() {
        final PieRenderableSeries pie = series(new PieRenderableSeries(), "a", 1, RED, "b", 1, GREEN, "c", 2, BLUE);
        show(400, pie);
        // frames wait for the clock, so the animation can be seen half way
        ShadowChoreographer.setPaused(true);
        // Started with the choreographer paused, so no frame runs until frames advances the clock.
        pie.animate(1000);
        // the sweep starts from nothing
        draw();
        assertEquals(background(), at(45, 150));
        assertEquals(background(), at(270, 150));
        // half way the segments cover 180 degrees: a 0..45, b 45..90, c 90..180
        frames(500);
        draw();
        assertEquals(BLUE, at(150, 150));
        assertEquals(background(), at(270, 150));
        // By 1100 ms the 1000 ms animation is over and the full layout shows again: a at 20
        // degrees and c at 270.
        frames(600);
        draw();
        assertEquals(RED, at(20, 150));
        assertEquals(BLUE, at(270, 150));
    }

    @Test
    public void tooltipShowsTheSegmentUnderTheFinger() {
        final PieRenderableSeries pie = series(new PieRenderableSeries(), "a", 1, RED, "b", 1, GREEN, "c", 2, BLUE);
        pie.setSeriesName("Fruit");
        surface.getChartModifiers().add(new PieChartTooltipModifier());
        show(400, pie);
        // The touch goes 50 dp, converted to px, below the point at 135 degrees and 100 px. The
        // asserts then expect the hit and the cross at that point itself.
        final float below = 50 * activity.getResources().getDisplayMetrics().density;
        touch(MotionEvent.ACTION_DOWN, 135, 100, below);
        // Idling lets the modifier add its tooltip view before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        final List<PieSeriesTooltip> tips = find(surface, PieSeriesTooltip.class);
        assertEquals(1, tips.size());
        // The text is the series name, a newline, then the segment title, a colon and its value as
        // a double.
        assertEquals("Fruit\nb: 1.0", tips.get(0).getText().toString());
        // the cross marks the point: its lower left arm lies on the segment
        redraw();
        final float[] p = point(135, 100);
        // Three px down-left of the point lies on the cross, so it is not green; eight px out it
        // is the segment fill again.
        assertTrue(GREEN != bitmap.getPixel(Math.round(p[0]) - 3, Math.round(p[1]) + 3));
        assertEquals(GREEN, bitmap.getPixel(Math.round(p[0]) - 8, Math.round(p[1]) + 8));
        // Moving into c, which sweeps 180..360, updates the same tooltip view in place, so the
        // list found earlier still holds it.
        touch(MotionEvent.ACTION_MOVE, 270, 100, below);
        assertEquals("Fruit\nc: 2.0", tips.get(0).getText().toString());
        touch(MotionEvent.ACTION_UP, 270, 100, below);
        redraw();
        assertEquals(0, find(surface, PieSeriesTooltip.class).size());
        // After the finger lifts, the cross is gone and the segment colour shows through again.
        assertEquals(GREEN, bitmap.getPixel(Math.round(p[0]) - 3, Math.round(p[1]) + 3));
    }

    @Test
    public void legendListsTheSegmentsAndItsCheckboxSelects() {
        final PieRenderableSeries pie = series(new PieRenderableSeries(), "a", 1, RED, "b", 1, GREEN, "c", 2, BLUE);
        final PieChartLegendModifier legend = new PieChartLegendModifier(activity);
        // The legend lists the segments of this series.
        legend.setSourceSeries(pie);
        surface.getChartModifiers().add(legend);
        show(400, pie);
        final List<TextView> names = new ArrayList<>();
        // Only views with the id R.id.name count, because the legend can hold other TextViews.
        for (TextView t : find(surface, TextView.class))
            if (t.getId() == R.id.name) names.add(t);
        assertEquals(3, names.size());
        assertEquals("b", names.get(1).getText().toString());
        final List<LegendPointMarker> markers = find(surface, LegendPointMarker.class);
        // A marker's drawable is a ColorDrawable carrying its segment's fill colour.
        assertEquals(GREEN, ((ColorDrawable) markers.get(1).getDrawable()).getColor());
        final List<CheckBox> boxes = find(surface, CheckBox.class);
        // Clicking the third row's checkbox selects segment c.
        boxes.get(2).performClick();
        assertTrue(pie.getSegmentsCollection().get(2).getIsSelected());
    }

    @Test
    public void measureIsSquareAndSizingChangesLayOutAgain() {
        surface.getRenderableSeries().add(new PieRenderableSeries());
        surface.getRenderableSeries().add(new DonutRenderableSeries());
        // unbounded: 3 relative parts of 50, 15 spacing and a 10 px selection offset
        surface.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 3 parts of 50 is 150, plus 15 spacing and the 10 px offset, gives 175 on each side.
        assertEquals(175, surface.getMeasuredWidth());
        assertEquals(175, surface.getMeasuredHeight());
        // With width exactly 400 and height at most 300, the square takes the smaller value, 300.
        surface.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        assertEquals(300, surface.getMeasuredWidth());
        assertEquals(300, surface.getMeasuredHeight());
        // Cleared so that show lays out the donut alone.
        surface.getRenderableSeries().clear();

        final DonutRenderableSeries donut = series(new DonutRenderableSeries(), "a", 1, RED);
        show(400, donut);
        // The default relative hole is 90 px, so 60 px falls in the hole and misses.
        assertEquals(-1, hit(donut, 90, 60));
        // an absolute hole of 1 px: the ring spans 1..180 px
        surface.setHoleRadiusSizingMode(SizingMode.Absolute);
        redraw();
        assertEquals(0, hit(donut, 90, 60));
        // all absolute: the ring spans 1..41 px
        donut.setHeightSizingMode(SizingMode.Absolute);
        donut.setHeight(40);
        redraw();
        // 60 px is outside the ring that spans 1..41 px, and 30 px is inside it.
        assertEquals(-1, hit(donut, 90, 60));
        assertEquals(0, hit(donut, 90, 30));
    }

    @Test
    public void hitTestFollowsTheStartAngleTheRadiiAndTheHole() {
        surface.setHoleRadiusSizingMode(SizingMode.Absolute);
        surface.setHoleRadius(0);
        surface.setSeriesSpacing(20);
        final PieRenderableSeries pie = series(new PieRenderableSeries(), "a", 1, RED, "b", 1, GREEN, "c", 2, BLUE);
        pie.setStartAngle(90);
        // Pie from 90 degrees: a 90..180, b 180..270, c 270..450. Donut values 1 and 3: d 0..90, e
        // 90..360.
        final DonutRenderableSeries donut = series(new DonutRenderableSeries(), "d", 1, RED, "e", 3, GREEN);
        // pie 0..80 px, donut 100..180 px
        show(400, pie, donut);
        assertEquals(0, hit(pie, 135, 60));
        assertEquals(1, hit(pie, 225, 60));
        // c sweeps from 270 past 360 to 450
        assertEquals(2, hit(pie, 315, 60));
        assertEquals(2, hit(pie, 45, 60));
        assertEquals(BLUE, at(45, 60));
        // 90 px lies in the gap between the pie's 80 px edge and the donut's 100 px start, so both
        // series miss.
        assertEquals(-1, hit(pie, 45, 90));
        assertEquals(-1, hit(donut, 45, 90));
        assertEquals(0, hit(donut, 45, 140));
        assertEquals(1, hit(donut, 200, 140));
        // 185 px is beyond the donut's 180 px outer edge.
        assertEquals(-1, hit(donut, 45, 185));
    }

    @Test
    public void labelsShowRoundedUpPercentagesAndCanBeTurnedOff() {
        final PieRenderableSeries pie = series(new PieRenderableSeries(), "a", 1, RED, "b", 2, GREEN);
        show(400, pie);
        // The current render pass data holds each segment's formatted label.
        final PieDonutRenderPassDataBase data = (PieDonutRenderPassDataBase) pie.getCurrentRenderPassData();
        // 1 of 3 is 33.333..., shown rounded up to 33.34; 2 of 3 is 66.666..., shown as 66.67.
        assertEquals("33.34 %", data.segments.get(0).formattedLabel.toString());
        assertEquals("66.67 %", data.segments.get(1).formattedLabel.toString());
        // the label of a sits at 0.7 of the 180 px radius on its bisector (60 degrees)
        assertTrue(countNot(RED, 60, 126) > 0);
        pie.setDrawLabels(false);
        redraw();
        assertEquals(0, countNot(RED, 60, 126));
        pie.getSegmentsCollection().get(1).setValue(3);
        redraw();
        // With values 1 and 3, b is exactly 75, and no decimals are shown; the same data object is
        // refilled by redraw.
        assertEquals("75 %", data.segments.get(1).formattedLabel.toString());
    }

    @Test
    public void unlicensedOrEmptySeriesDrawNothingButStayHitTestable() {
        final PieRenderableSeries pie = series(new PieRenderableSeries(), "a", 1, RED, "b", 1, GREEN);
        final PieRenderableSeries empty = new PieRenderableSeries();
        show(400);
        // Added without grant, unlike the empty series on the next line.
        surface.getRenderableSeries().add(pie);
        surface.getRenderableSeries().add(grant(empty));
        redraw();
        // pie 55..110 px, the empty series 125..180 px
        assertEquals(background(), at(90, 80));
        // Nothing of the ungranted pie is drawn at 80 px, yet its geometry still hits segment a.
        assertEquals(0, hit(pie, 90, 80));
        // The granted empty series has no segments, so nothing can be hit.
        assertEquals(-1, hit(empty, 90, 150));
    }

    @Test
    public void selectionStylesOnlyUnstyledSegmentsAndDeselectingRestores() {
        final PieRenderableSeries pie = series(new PieRenderableSeries(), "a", 1, RED, "b", 1, GREEN, "c", 2, BLUE);
        // b's own style takes precedence; the modifier's style goes only to segments that have
        // none.
        pie.getSegmentsCollection().get(1).setSelectedSegmentStyle(new FillStyle(0xFF00FFFF));
        final PieSegmentSelectionModifier modifier = new PieSegmentSelectionModifier();
        modifier.setSelectedSegmentStyle(new FillStyle(YELLOW));
        surface.getChartModifiers().add(modifier);
        show(400, pie);
        tap(45, 100);
        tap(135, 100);
        redraw();
        // 170 px is sampled because a selected sector is drawn pushed outward.
        assertEquals(YELLOW, at(45, 170));
        assertEquals(0xFF00FFFF, at(135, 170));
        // Once any segment is selected the series counts as selected, and the surface lists it.
        assertTrue(pie.getIsSelected());
        assertTrue(surface.getSelectedRenderableSeries().contains(pie));
        // Tapping the selected segments again deselects them, and each style's discard puts its
        // original fill back.
        tap(45, 100);
        tap(135, 100);
        redraw();
        assertEquals(RED, at(45, 150));
        assertEquals(GREEN, at(135, 150));
        assertTrue(!pie.getIsSelected());
        assertEquals(0, surface.getSelectedRenderableSeries().size());
        // removing the only selected segment leaves the series unselected too
        tap(45, 100);
        // Removes a, the only selected segment, straight from the collection.
        pie.getSegmentsCollection().remove(0);
        assertTrue(!pie.getIsSelected());
        assertEquals(0, surface.getSelectedRenderableSeries().size());
    }

    @Test
    public void tooltipFollowsPositionSourceModeAndShowTooltip() {
        final PieRenderableSeries pie = series(new PieRenderableSeries(), "a", 1, RED, "b", 1, GREEN, "c", 2, BLUE);
        final PieChartTooltipModifier modifier = new PieChartTooltipModifier();
        modifier.setTooltipPosition(TooltipPosition.BottomLeft);
        surface.getChartModifiers().add(modifier);
        show(400, pie);
        final float below = 50 * activity.getResources().getDisplayMetrics().density;
        // 90 degrees at 100 px is surface point (200, 300).
        touch(MotionEvent.ACTION_DOWN, 90, 100, below);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        final View container = (View) find(surface, PieSeriesTooltip.class).get(0).getParent();
        // below left of the point, 100 px under the centre
        assertTrue(container.getLeft() + container.getRight() < 2 * 200);
        assertTrue(container.getTop() + container.getBottom() > 2 * 300);
        touch(MotionEvent.ACTION_UP, 90, 100, below);

        // the default source mode AllSeries shows hidden series too, AllVisibleSeries does not
        pie.setIsVisible(false);
        touch(MotionEvent.ACTION_DOWN, 90, 100, below);
        // Still shown while the default AllSeries mode is set, although the pie is hidden.
        assertEquals(1, find(surface, PieSeriesTooltip.class).size());
        touch(MotionEvent.ACTION_UP, 90, 100, below);
        modifier.setSourceMode(SourceMode.AllVisibleSeries);
        touch(MotionEvent.ACTION_DOWN, 90, 100, below);
        assertEquals(0, find(surface, PieSeriesTooltip.class).size());
        touch(MotionEvent.ACTION_UP, 90, 100, below);

        pie.setIsVisible(true);
        // With showTooltip off, no tooltip appears even for a visible series.
        modifier.setShowTooltip(false);
        touch(MotionEvent.ACTION_DOWN, 90, 100, below);
        assertEquals(0, find(surface, PieSeriesTooltip.class).size());
    }

    @Test
    public void legendFollowsSegmentsSelectionAndVisibility() {
        final PieRenderableSeries pie = series(new PieRenderableSeries(), "a", 1, RED, "b", 1, GREEN);
        final PieChartLegendModifier legend = new PieChartLegendModifier(activity);
        legend.setSourceSeries(pie);
        legend.setLegendPosition(Gravity.BOTTOM | Gravity.RIGHT, 10);
        surface.getChartModifiers().add(legend);
        show(400, pie);
        final IxveVioLegend view = find(surface, IxveVioLegend.class).get(0);
        // A 10 px offset from the bottom-right corner of the 400 px surface puts both edges at
        // 390.
        assertEquals(390, view.getRight());
        assertEquals(390, view.getBottom());
        // Inserting at index 0 moves a and b to indexes 1 and 2; the legend rebuilds to 3 rows
        // after the looper idles.
        pie.getSegmentsCollection().add(0, new PieSegment());
        shadowOf(Looper.getMainLooper()).idle();
        final List<CheckBox> boxes = find(surface, CheckBox.class);
        assertEquals(3, boxes.size());
        // a moved from row 0 to row 1: only row 1 follows its selection now
        pie.getSegmentsCollection().get(1).setIsSelected(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!boxes.get(0).isChecked());
        assertTrue(boxes.get(1).isChecked());
        legend.setShowCheckboxes(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Turning checkboxes off hides them as GONE but keeps them in the tree.
        assertEquals(View.GONE, find(surface, CheckBox.class).get(0).getVisibility());
        legend.setShowLegend(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Turning the legend off removes its views entirely.
        assertEquals(0, find(surface, CheckBox.class).size());
        // taking the legend off the chart leaves the series' segments alone
        surface.getChartModifiers().remove(legend);
        assertEquals(3, pie.getSegmentsCollection().size());
    }
}
