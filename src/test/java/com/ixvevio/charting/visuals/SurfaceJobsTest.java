/*
 * Tests render IxveVioSurface charts to bitmaps with ChartTestSupport.render under Robolectric's
 * native graphics, then check pixels, layout rectangles, log output and listener calls. The
 * helpers line and chart build a surface with one auto-ranged numeric X and Y axis and red 4 px
 * lines. The pixel helpers read the shared bitmap field and the layout of the shared surface
 * field, so a test must assign both, by rendering, before it calls them. Data points become bitmap
 * pixels through each axis' current coordinate calculator, offset by the plot area's layout
 * rectangle. Beyond plain drawing, the tests cover configuration errors, render back ends, update
 * suspension, the rendered listener, export, the runtime key, vertical groups, the colour map and
 * themes.
 */
package com.ixvevio.charting.visuals;

import static com.ixvevio.charting.ChartTestSupport.grantAll;
import static com.ixvevio.charting.ChartTestSupport.newSurface;
import static com.ixvevio.charting.ChartTestSupport.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevio.charting.R;
import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.modifiers.ChartModifierBase;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.AxisCore;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.charting.visuals.renderableSeries.ColorMap;
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.charting.visuals.synchronization.IxveVioVerticalGroup;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.canvas.RenderSurface;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;
import com.ixvevio.drawing.opengl.RenderSurfaceGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SurfaceJobsTest {
    /**
     * Alpha is 0xFF, so a pixel painted fully in one of these colours reads back from
     * Bitmap.getPixel as exactly this int and can be compared with assertEquals.
     */
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;
    private static final int GREEN = 0xFF00FF00;

    /**
     * Shared by the pixel helpers below: count, red and pixelAt read bitmap, and area and pixelAt
     * read surface, so both must come from the same latest render.
     */
    private IxveVioSurface surface;
    private Bitmap bitmap;

    private static NumericAxis axis() {
        return new NumericAxis(RuntimeEnvironment.getApplication());
    }

    /**
     * Takes flattened x,y pairs, so line(0, 0, 2, 8) appends the points (0,0) and (2,8); an odd
     * number of arguments throws an ArrayIndexOutOfBoundsException at xy[i + 1]. The red stroke is
     * what red() and count() look for.
     */
    private static FastLineRenderableSeries line(double... xy) {
        final XyDataSeries<Double, Double> data = new XyDataSeries<>(Double.class, Double.class);
        for (int i = 0; i < xy.length; i += 2) data.append(xy[i], xy[i + 1]);
        final FastLineRenderableSeries line = new FastLineRenderableSeries();
        line.setDataSeries(data);
        line.setStrokeStyle(new SolidPenStyle(RED, false, 4f, null));
        return line;
    }

    /** A surface with one X and one Y numeric axis (auto-ranged) holding the series. */
    private static IxveVioSurface chart(FastLineRenderableSeries... series) {
        final IxveVioSurface s = newSurface();
        s.getXAxes().add(axis());
        s.getYAxes().add(axis());
        for (FastLineRenderableSeries r : series) s.getRenderableSeries().add(r);
        return s;
    }

    /** Pixels of the colour inside (in) or outside (!in) the rectangle. */
    private int count(int color, Rect inside, boolean in) {
        // Scans every pixel of the last rendered bitmap, so the cost grows with width times
        // height.
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == color && inside.contains(x, y) == in) n++;
        return n;
    }

    private int red() {
        // An empty Rect contains no point, so with in == false every red pixel in the whole bitmap
        // is counted.
        return count(RED, new Rect(), false);
    }

    private Rect area() {
        // The plot area's rectangle in surface coordinates, as laid out by the most recent render;
        // pixelAt uses its top-left corner as the offset.
        return surface.getRenderableSeriesArea().getLayoutRect();
    }

    /**
     * The coordinate calculators give positions inside the plot area, so adding area.left and
     * area.top turns them into bitmap coordinates; Math.round picks the nearest pixel. Only the
     * first X and Y axis are used.
     */
    private int pixelAt(double x, double y) {
        final Rect area = area();
        final float px = surface.getXAxes().get(0).getCurrentCoordinateCalculator().getCoordinate(x);
        final float py = surface.getYAxes().get(0).getCurrentCoordinateCalculator().getCoordinate(y);
        return bitmap.getPixel(area.left + Math.round(px), area.top + Math.round(py));
    }

    private static String logged(String tag) {
        final StringBuilder b = new StringBuilder();
        // Joins every message logged under the tag, one per line, so a contains check can match
        // any of them.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) b.append(item.msg).append('\n');
        return b.toString();
    }

    @Test
    public void surfaceDrawsSeriesInPlotAreaBesideAxes() {
        // Auto-ranging makes both axes fit the data, here x from 0 to 8 and y from 0 to 9.
        surface = chart(line(0, 0, 2, 8, 4, 2, 6, 9, 8, 1));
        grantAll(surface);
        bitmap = render(surface, 400, 300);

        final Rect area = area();
        // the axes took room on the right and at the bottom
        assertTrue(area.right < 400 && area.bottom < 300);
        // (1,4) lies on the segment from (0,0) to (2,8), where y = 4x, and (7,5) lies on the
        // segment from (6,9) to (8,1), where y falls by 4 per unit of x, so both points must be
        // red.
        assertEquals(RED, pixelAt(1, 4));
        assertEquals(RED, pixelAt(7, 5));
        assertTrue(count(RED, area, true) > 100);
        // No red outside the plot area shows that the series is clipped to it and never spills
        // over the axes.
        assertEquals(0, count(RED, area, false));
    }

    @Test
    public void wrongConfigurationDrawsNothingAndLogsWhy() {
        // no Y axis
        surface = newSurface();
        surface.getXAxes().add(axis());
        surface.getRenderableSeries().add(line(0, 0, 5, 5, 9, 1));
        grantAll(surface);
        // With no Y axis the frame draws no series and the reason goes to the error log tag
        // instead of throwing.
        bitmap = render(surface, 400, 300);
        assertEquals(0, red());
        assertTrue(logged("IxveVio Rendering Errors").contains("has no YAxes"));

        // a series bound to a Y axis id that matches no axis, after a frame that drew it
        final FastLineRenderableSeries line = line(0, 0, 5, 5, 9, 1);
        surface = chart(line);
        grantAll(surface);
        bitmap = render(surface, 400, 300);
        assertTrue(red() > 100);
        line.setYAxisId("missing");
        bitmap = render(surface, 400, 300);
        assertTrue(logged("IxveVio Rendering Warnings").contains("YAxis with Id == missing"));
        assertEquals(0, red());
        line.setYAxisId(AxisCore.DEFAULT_AXIS_ID);
        bitmap = render(surface, 400, 300);
        assertTrue(red() > 100);
    }

    @Test
    public void renderSurfaceAttributeAndSetterChooseTheBackEnd() {
        final FastLineRenderableSeries[] lines = {line(0, 0, 5, 5, 9, 1), line(0, 0, 5, 5, 9, 1)};
        surface = chart(lines[0]);
        grantAll(surface);
        // Rendered with the default back end; the two later renders must match it pixel for pixel.
        final Bitmap reference = render(surface, 400, 300);

        // The renderSurface attribute value "1" selects RenderSurfaceGL, and "2" below selects the
        // canvas RenderSurface, as the assertions show.
        final AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.renderSurface, "1").build();
        surface = new IxveVioSurface(RuntimeEnvironment.getApplication(), attrs);
        surface.getXAxes().add(axis());
        surface.getYAxes().add(axis());
        surface.getRenderableSeries().add(lines[1]);
        grantAll(surface);
        assertTrue(surface.getRenderSurface() instanceof RenderSurfaceGL);
        // The render surface sits at child index 1, and setRenderSurface puts its replacement in
        // the same slot.
        assertSame(surface.getRenderSurface(), surface.getChildAt(1));
        // the opaque GL surface paints the theme background itself: the same picture
        bitmap = render(surface, 400, 300);
        assertTrue(bitmap.sameAs(reference));

        final RenderSurface canvasSurface = new RenderSurface(RuntimeEnvironment.getApplication());
        final View old = (View) surface.getRenderSurface();
        surface.setRenderSurface(canvasSurface);
        assertSame(canvasSurface, surface.getChildAt(1));
        // The replaced view is detached from the surface.
        assertEquals(-1, surface.indexOfChild(old));
        bitmap = render(surface, 400, 300);
        assertTrue(bitmap.sameAs(reference));

        final AttributeSet canvas = Robolectric.buildAttributeSet().addAttribute(R.attr.renderSurface, "2").build();
        assertEquals(RenderSurface.class, new IxveVioSurface(RuntimeEnvironment.getApplication(), canvas).getRenderSurface().getClass());
    }

    @Test
    public void plotAreaFillAndBorderAreDrawnEvenUnlicensed() {
        surface = chart(line(0, 0, 5, 5, 9, 1));
        surface.setRenderableSeriesAreaFillStyle(new SolidBrushStyle(BLUE));
        surface.setRenderableSeriesAreaBorderStyle(new SolidPenStyle(GREEN, false, 4f, null));
        bitmap = render(surface, 400, 300);
        final Rect a = area();
        assertEquals(BLUE, bitmap.getPixel(a.centerX(), a.centerY()));
        // The sample 6 px in from the corner lies past the 4 px border, so it shows the fill,
        // while the samples 1 px from the left and top edges and 2 px from the right and bottom
        // edges hit the border.
        assertEquals(BLUE, bitmap.getPixel(a.left + 6, a.top + 6));
        assertEquals(GREEN, bitmap.getPixel(a.left + 1, a.centerY()));
        assertEquals(GREEN, bitmap.getPixel(a.right - 2, a.centerY()));
        assertEquals(GREEN, bitmap.getPixel(a.centerX(), a.top + 1));
        assertEquals(GREEN, bitmap.getPixel(a.centerX(), a.bottom - 2));
        assertEquals(0, red());
    }

    @Test
    public void suspendedChangesGiveOneRedrawOnResume() {
        surface = chart(line(0, 0, 5, 5, 9, 1));
        // Attaching the surface to an activity lets the shadow of its render surface record
        // invalidate calls; idle() runs the work posted to the main looper.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(surface);
        final ShadowView view = shadowOf((View) surface.getRenderSurface());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(surface.getIsSuspended());

        view.clearWasInvalidated();
        try (IUpdateSuspender outer = surface.suspendUpdates()) {
            try (IUpdateSuspender inner = surface.suspendUpdates()) {
                surface.getRenderableSeries().add(line(1, 1, 2, 2));
                surface.setRenderableSeriesAreaFillStyle(new SolidBrushStyle(BLUE));
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(surface.getIsSuspended());
            assertFalse(view.wasInvalidated());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(surface.getIsSuspended());
        assertTrue(view.wasInvalidated());

        // nothing changed while suspended: no redraw
        view.clearWasInvalidated();
        // A suspend and resume with no change in between must not invalidate.
        surface.suspendUpdates().dispose();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.wasInvalidated());
    }

    @Test
    public void renderedListenerGetsFourLayersPerFrameUnderTheReadLock() {
        surface = chart(line(0, 0, 5, 5, 9, 1));
        grantAll(surface);
        final List<Integer> layers = new ArrayList<>();
        final int[] readLocks = {0};
        final int[] modifierCalls = {0};
        surface.getChartModifiers().add(new ChartModifierBase() {
            @Override
            public void onRenderSurfaceRendered(RenderedMessage renderedMessage) {
                modifierCalls[0]++;
            }
        });
        surface.setRenderedListener((s, context, assets, layer) -> {
            layers.add(layer);
            readLocks[0] += ((ReentrantReadWriteLock) surface.getLock()).getReadLockCount();
            // A brush made from the assets passed in draws on layer 3, the last one, which lies
            // above the series area, so the green square at (0,0)-(10,10) stays visible.
            if (layer == 3) context.fillRect(0, 0, 10, 10, assets.createBrush(new SolidBrushStyle(GREEN)));
        });
        bitmap = render(surface, 400, 300);
        assertEquals(Arrays.asList(0, 1, 2, 3), layers);
        assertEquals(4, readLocks[0]);
        assertEquals(1, modifierCalls[0]);
        // drawn on the last layer, above the series area
        assertEquals(GREEN, bitmap.getPixel(5, 5));
    }

    @Test
    public void exportHoldsTheChartAtTheLaidOutSizeWithChildViews() {
        surface = chart(line(0, 0, 5, 5, 9, 1));
        grantAll(surface);
        // Exporting before any layout throws IllegalArgumentException because the surface has no
        // size yet.
        try {
            surface.exportToBitmap();
            fail("a surface never laid out has no size");
        } catch (IllegalArgumentException expected) {
        }
        final View child = new View(RuntimeEnvironment.getApplication());
        child.setBackgroundColor(GREEN);
        // A plain green view added to the modifier surface must appear in the export, at the plot
        // area's top-left corner.
        surface.getModifierSurface().safeAdd(child, new CanvasLayout.LayoutParams(10, 10, 0, 0));

        bitmap = render(surface, 400, 300);
        assertEquals(400, bitmap.getWidth());
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
        // (2.5,2.5) lies on the segment from (0,0) to (5,5).
        assertEquals(RED, pixelAt(2.5, 2.5));
        assertEquals(GREEN, bitmap.getPixel(area().left + 5, area().top + 5));

        // A second render at a smaller size lays the chart out again. (7,3) lies on the segment
        // from (5,5) to (9,1), where y = 12 - x.
        bitmap = render(surface, 200, 150);
        assertEquals(150, bitmap.getHeight());
        assertTrue(area().right < 200);
        assertEquals(RED, pixelAt(7, 3));
    }

    @Test
    public void runtimeKeyIsRefusedAndTheSurfaceStillWorks() throws Exception {
        // The runtime key is static state, so the finally block resets it to null and later tests
        // do not inherit it.
        IxveVioSurface.setRuntimeLicenseKey("any key");
        try {
            surface = chart(line(0, 0, 5, 5, 9, 1));
            bitmap = render(surface, 400, 300);
            // With only the runtime key set, the series is not drawn; after grantAll the same
            // surface draws it.
            assertEquals(0, red());

            grantAll(surface);
            bitmap = render(surface, 400, 300);
            assertTrue(red() > 100);

            try {
                // An unknown resource name throws Resources.NotFoundException.
                IxveVioSurface.setRuntimeLicenseKeyFromResource(RuntimeEnvironment.getApplication(), "no_such_key");
                fail();
            } catch (Resources.NotFoundException expected) {
            }
        } finally {
            IxveVioSurface.setRuntimeLicenseKey(null);
        }
    }

    /**
     * AutoRange.Never fixes the labels at 0 to max, so the width of the axis depends on max: 1e7
     * needs wider tick labels than 1.
     */
    private static NumericAxis yAxis(String id, AxisAlignment alignment, double max) {
        final NumericAxis axis = axis();
        axis.setAxisId(id);
        axis.setAxisAlignment(alignment);
        axis.setAutoRange(AutoRange.Never);
        axis.setVisibleRange(new DoubleRange(0d, max));
        return axis;
    }

    /** A chart with a left and a right Y axis whose labels reach leftMax and rightMax. */
    private static IxveVioSurface twoSided(double leftMax, double rightMax) {
        final IxveVioSurface s = newSurface();
        s.getXAxes().add(axis());
        s.getYAxes().add(yAxis(AxisCore.DEFAULT_AXIS_ID, AxisAlignment.Left, leftMax));
        s.getYAxes().add(yAxis("right", AxisAlignment.Right, rightMax));
        return grantAll(s);
    }

    private static Rect areaAfterRender(IxveVioSurface s) {
        // The rectangle is copied, so a value kept by the caller stays as it was whatever the
        // surface does with its own rectangle later.
        render(s, 400, 300);
        return new Rect(s.getRenderableSeriesArea().getLayoutRect());
    }

    @Test
    public void verticalGroupGivesMembersTheWidestAxisAreaOnEachSide() {
        final IxveVioSurface first = twoSided(1, 1e7);
        final IxveVioSurface second = twoSided(1e7, 1);
        final Rect firstAlone = areaAfterRender(first);
        final Rect secondAlone = areaAfterRender(second);
        assertTrue(firstAlone.left < secondAlone.left && firstAlone.right < secondAlone.right);
        final Object ownManager = first.getLayoutManager();

        final IxveVioVerticalGroup group = new IxveVioVerticalGroup();
        group.addSurfaceToGroup(first);
        group.addSurfaceToGroup(second);
        // first is rendered again after second, so its layout takes in second's axis widths; both
        // members then share second's left edge and first's right edge.
        areaAfterRender(first);
        final Rect secondInGroup = areaAfterRender(second);
        final Rect firstInGroup = areaAfterRender(first);
        assertEquals(secondAlone.left, firstInGroup.left);
        assertEquals(firstAlone.right, firstInGroup.right);
        assertEquals(firstInGroup.left, secondInGroup.left);
        assertEquals(firstInGroup.right, secondInGroup.right);

        group.removeSurfaceFromGroup(first);
        // Leaving the group gives the surface back its own layout manager and its standalone
        // layout; removing it a second time throws IllegalArgumentException.
        assertSame(ownManager, first.getLayoutManager());
        assertEquals(firstAlone, areaAfterRender(first));
        assertEquals(secondAlone, areaAfterRender(second));
        try {
            group.removeSurfaceFromGroup(first);
            fail("the surface is no longer in the group");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void colourMapShowsGradientAndLabelsInBothOrientations() {
        final IxveVioHeatmapColourMap map = new IxveVioHeatmapColourMap(RuntimeEnvironment.getApplication());
        map.setColorMap(new ColorMap(new int[]{BLUE, RED}, new float[]{0f, 1f}));
        // The middle label is the mean of the minimum and maximum, (10 + 30) / 2 = 20, and the
        // default format shows two decimals.
        map.setMinimum(10);
        map.setMaximum(30);
        bitmap = draw(map, 100, 300);
        assertEquals(Arrays.asList("10.00", "20.00", "30.00"), labels(map));
        // the first colour sits at the bottom of the strip, the last at the top
        final View strip = map.findViewById(R.id.colorMapView);
        // In the vertical layout the first colour of the map is at the bottom of the strip; in the
        // horizontal one, further down, it is at the left end.
        assertEquals(BLUE, bitmap.getPixel(strip.getLeft() + 2, strip.getBottom() - 1));
        assertEquals(RED, bitmap.getPixel(strip.getLeft() + 2, strip.getTop()));
        // the default theme styles the labels
        assertEquals(0xFFE6E9EE, text(map, R.id.middleTextView).getCurrentTextColor());

        // A DecimalFormat("0") drops the decimals, so the labels become 10, 20 and 30.
        map.setTextFormat(new DecimalFormat("0"));
        map.setOrientation(LinearLayout.HORIZONTAL);
        bitmap = draw(map, 300, 100);
        assertEquals(Arrays.asList("10", "20", "30"), labels(map));
        final View row = map.findViewById(R.id.colorMapView);
        assertEquals(BLUE, bitmap.getPixel(row.getLeft(), row.getTop() + 2));
        assertEquals(RED, bitmap.getPixel(row.getRight() - 1, row.getTop() + 2));
        assertEquals(0xFFE6E9EE, text(map, R.id.middleTextView).getCurrentTextColor());
    }

    /**
     * Measures with EXACTLY specs, lays out at the origin and draws into a new ARGB_8888 bitmap,
     * without the chart render pipeline.
     */
    private static Bitmap draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        final Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    private static TextView text(View map, int id) {
        return (TextView) map.findViewById(id);
    }

    /**
     * In order: minimum, middle and maximum label.
     */
    private static List<String> labels(View map) {
        return Arrays.asList(text(map, R.id.minimumTextView).getText().toString(),
                text(map, R.id.middleTextView).getText().toString(),
                text(map, R.id.maximumTextView).getText().toString());
    }

    @Test
    public void themeRestylesWeakValuesKeepsExplicitOnesAndReachesLateElements() {
        // themed has no stroke set, so the theme gives it one; the second line keeps the red
        // stroke set by line().
        final FastLineRenderableSeries themed = new FastLineRenderableSeries();
        themed.setDataSeries(line(0, 0, 9, 9).getDataSeries());
        surface = chart(themed, line(0, 9, 9, 0));
        surface.setRenderableSeriesAreaFillStyle(new SolidBrushStyle(BLUE));
        grantAll(surface);
        bitmap = render(surface, 400, 300);
        final Rect a = area();
        // default theme: series-area border and line colour
        final int borderY = a.top + Math.round(surface.getYAxes().get(0).getCurrentCoordinateCalculator().getCoordinate(5));
        assertEquals(0xFF5C6573, bitmap.getPixel(a.right - 1, borderY));
        assertEquals(0xFF5BC0EB, themed.getStrokeStyle().getColor());

        // a style resource that sets none of the theme attributes: every value falls back
        surface.setTheme(android.R.style.Theme);
        assertEquals(android.R.style.Theme, surface.getTheme());
        bitmap = render(surface, 400, 300);
        assertNotEquals(0xFF5C6573, bitmap.getPixel(a.right - 1, borderY));
        // At x = 4.1 the line y = x is at 4.1 and the line y = 9 - x is at 4.9, so (4.1,6.9) lies
        // in the plain fill, which stays blue because it was set explicitly.
        assertEquals(BLUE, pixelAt(4.1, 6.9));
        assertEquals(0xFF000000, themed.getStrokeStyle().getColor());
        // (3,6) lies on the line from (0,9) to (9,0), where y = 9 - x; an explicit stroke survives
        // the change of theme.
        assertEquals(RED, pixelAt(3, 6));

        // An axis added after setTheme still gets the current theme's tick label colour, as does
        // the X axis that was there before.
        final NumericAxis late = axis();
        late.setAxisId("late");
        surface.getYAxes().add(late);
        assertEquals(0xFF000000, late.getTickLabelStyle().textColor);
        assertEquals(0xFF000000, ((NumericAxis) surface.getXAxes().get(0)).getTickLabelStyle().textColor);
    }
}
