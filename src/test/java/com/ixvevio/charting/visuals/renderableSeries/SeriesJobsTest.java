/*
 * Renders each kind of series into a 400 by 300 bitmap on fixed 0..10 axes and checks its shape
 * and colours by sampling pixels at data coordinates. Pixel offsets are added where a marker, cap
 * or tick lies beside the point. draw builds a new surface, adds the series, grants everything
 * with grantAll and renders, storing the surface and bitmap in fields that pixelAt, offset and
 * count read. Tests that change a setting on a series already on the surface call render directly
 * instead of draw, which keeps the surface and its axes. Small palette provider classes supply
 * per-point colours, where DEFAULT marks points that keep the series' own style.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import static com.ixvevio.charting.ChartTestSupport.fixedAxis;
import static com.ixvevio.charting.ChartTestSupport.grantAll;
import static com.ixvevio.charting.ChartTestSupport.newSurface;
import static com.ixvevio.charting.ChartTestSupport.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.ixvevio.charting.model.dataSeries.HlDataSeries;
import com.ixvevio.charting.model.dataSeries.OhlcDataSeries;
import com.ixvevio.charting.model.dataSeries.UniformHeatmapDataSeries;
import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.model.dataSeries.XyyDataSeries;
import com.ixvevio.charting.model.dataSeries.XyzDataSeries;
import com.ixvevio.charting.visuals.pointmarkers.CrossPointMarker;
import com.ixvevio.charting.visuals.pointmarkers.DrawablePointMarker;
import com.ixvevio.charting.visuals.pointmarkers.SpritePointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.UniformHeatmapRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.FixedErrorBarsSeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPointMarkerPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IUniformHeatmapPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.PaletteProviderBase;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeriesJobsTest {
    /**
     * Fully opaque ARGB values that are compared exactly with bitmap pixels.
     */
    private static final int RED = 0xFFFF0000;
    private static final int GREEN = 0xFF00FF00;
    private static final int BLUE = 0xFF0000FF;
    private static final int YELLOW = 0xFFFFFF00;

    /**
     * A palette entry with this value leaves its point in the series' normal style, while any
     * other value replaces it.
     */
    private static final int DEFAULT = PaletteProviderBase.DEFAULT_COLOR;

    private IxveVioSurface surface;
    private Bitmap bitmap;

    /** A chart with fixed 0..10 axes holding the series, granted and rendered at 400x300. */
    private void draw(IRenderableSeries... series) {
        surface = newSurface();
        surface.getXAxes().add(fixedAxis(0, 10));
        surface.getYAxes().add(fixedAxis(0, 10));
        for (IRenderableSeries s : series) surface.getRenderableSeries().add(s);
        grantAll(surface);
        bitmap = render(surface, 400, 300);
    }

    /** The bitmap pixel at data point (x, y). */
    private int pixelAt(double x, double y) {
        return offset(x, y, 0, 0);
    }

    /** The bitmap pixel dx, dy pixels away from data point (x, y). */
    private int offset(double x, double y, int dx, int dy) {
        final Rect area = surface.getRenderableSeriesArea().getLayoutRect();
        final float px = surface.getXAxes().get(0).getCurrentCoordinateCalculator().getCoordinate(x);
        final float py = surface.getYAxes().get(0).getCurrentCoordinateCalculator().getCoordinate(y);
        return bitmap.getPixel(area.left + Math.round(px) + dx, area.top + Math.round(py) + dy);
    }

    /**
     * Scans all 400 by 300 pixels, so it can prove a colour is absent anywhere, not only at
     * sampled points.
     */
    private int count(int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == color) n++;
        return n;
    }

    private static XyDataSeries<Double, Double> xy(double... xy) {
        final XyDataSeries<Double, Double> s = new XyDataSeries<>(Double.class, Double.class);
        for (int i = 0; i < xy.length; i += 2) s.append(xy[i], xy[i + 1]);
        return s;
    }

    /**
     * A 4 px pen, so a line stays hit after its coordinates are rounded.
     */
    private static SolidPenStyle pen(int color) {
        return new SolidPenStyle(color, false, 4f, null);
    }

    /** Whether the colour appears at data x between data y0 and y1. */
    private boolean columnHas(int color, double x, double y0, double y1) {
        for (double y = y0; y <= y1; y += 0.02) if (pixelAt(x, y) == color) return true;
        return false;
    }

    /** A user's palette that colours fills only, one ARGB colour per point. */
    private static class FillPalette extends PaletteProviderBase<IRenderableSeries> implements IFillPaletteProvider {
        /**
         * Package-private so that Palette can return the same list for strokes and markers.
         */
        final IntegerValues colors = new IntegerValues();
        private final int[] perPoint;

        FillPalette(int... perPoint) {
            super(IRenderableSeries.class);
            this.perPoint = perPoint;
        }

        @Override
        public void update() {
            colors.clear();
            colors.add(perPoint);
        }

        @Override
        public IntegerValues getFillColors() {
            return colors;
        }
    }

    /** A user's palette: the same colours for fills, strokes and markers. */
    private static final class Palette extends FillPalette implements IStrokePaletteProvider, IPointMarkerPaletteProvider {
        Palette(int... perPoint) {
            super(perPoint);
        }

        @Override
        public IntegerValues getStrokeColors() {
            return colors;
        }

        @Override
        public IntegerValues getPointMarkerColors() {
            return colors;
        }
    }

    /** A user's heatmap palette: green cells above 0.5, yellow below, instead of the colour map. */
    private static final class HeatmapPalette extends PaletteProviderBase<FastUniformHeatmapRenderableSeries> implements IUniformHeatmapPaletteProvider {
        HeatmapPalette() {
            super(FastUniformHeatmapRenderableSeries.class);
        }

        @Override
        public boolean shouldSetColors() {
            return false;
        }

        @Override
        public void update() {
            final UniformHeatmapRenderPassData data = (UniformHeatmapRenderPassData) renderableSeries.getCurrentRenderPassData();
            for (int i = 0; i < data.zValues.size(); i++) data.zColors.set(i, data.zValues.get(i) > 0.5 ? GREEN : YELLOW);
        }
    }

    @Test
    public void lineSeriesDrawsAPolyline() {
        final FastLineRenderableSeries line = new FastLineRenderableSeries();
        line.setDataSeries(xy(1, 1, 5, 5, 9, 1));
        line.setStrokeStyle(new SolidPenStyle(RED, false, 4f, null));
        draw(line);
        assertEquals(RED, pixelAt(3, 3));
        assertEquals(RED, pixelAt(7, 3));
        assertTrue(RED != pixelAt(5, 1));
    }

    @Test
    public void digitalLineStepsAndBreaksAtNaNUnlessClosed() {
        final FastLineRenderableSeries line = new FastLineRenderableSeries();
        line.setDataSeries(xy(1, 2, 4, 8, 6, Double.NaN, 8, 4, 9, 6));
        line.setStrokeStyle(pen(RED));
        line.setIsDigitalLine(true);
        draw(line);
        // the step holds y until the next x, then rises
        assertEquals(RED, pixelAt(2.5, 2));
        assertEquals(RED, pixelAt(4, 5));
        assertTrue(RED != pixelAt(2.5, 5));
        // nothing across the NaN point, the line goes on after it
        assertTrue(RED != pixelAt(5, 8) && RED != pixelAt(7, 8));
        assertEquals(RED, pixelAt(8.5, 4));
        assertEquals(RED, pixelAt(9, 5));

        // Closed lines skip the NaN, so the step holds 8 from x=4 to x=8 and then drops to 4,
        // passing (7, 8) and (8, 6).
        line.setDrawNaNAs(LineDrawMode.ClosedLines);
        draw(line);
        assertEquals(RED, pixelAt(7, 8));
        assertEquals(RED, pixelAt(8, 6));
    }

    @Test
    public void splineLineDrawsACurveThroughThePoints() {
        final SplineLineRenderableSeries spline = new SplineLineRenderableSeries();
        spline.setDataSeries(xy(1, 1, 5, 5, 9, 1));
        spline.setStrokeStyle(pen(RED));
        draw(spline);
        assertEquals(RED, pixelAt(5, 5));
        // the curve bows above the straight chords (3,3) and (7,3) but stays below the peak
        assertTrue(RED != pixelAt(3, 3) && RED != pixelAt(7, 3));
        assertTrue(columnHas(RED, 3, 3.3, 4.7) && columnHas(RED, 7, 3.3, 4.7));
        assertTrue(RED != pixelAt(5, 1));
    }

    @Test
    public void splineStrokePaletteColoursEachSegmentFromItsStartPoint() {
        final SplineLineRenderableSeries spline = new SplineLineRenderableSeries();
        spline.setDataSeries(xy(1, 1, 5, 5, 9, 1));
        spline.setStrokeStyle(pen(RED));
        spline.setPaletteProvider(new Palette(DEFAULT, BLUE, DEFAULT));
        draw(spline);
        assertTrue(columnHas(RED, 3, 3.3, 4.7) && !columnHas(BLUE, 3, 3.3, 4.7));
        assertTrue(columnHas(BLUE, 7, 3.3, 4.7) && !columnHas(RED, 7, 3.3, 4.7));
    }

    @Test
    public void splineAndSplineMountainBreakAtANaNPoint() {
        final SplineLineRenderableSeries spline = new SplineLineRenderableSeries();
        spline.setDataSeries(xy(1, 1, 3, 3, 5, Double.NaN, 7, 3, 9, 1));
        spline.setStrokeStyle(pen(RED));
        final SplineMountainRenderableSeries mountain = new SplineMountainRenderableSeries();
        mountain.setDataSeries(xy(1, 6, 3, 8, 5, Double.NaN, 7, 8, 9, 6));
        mountain.setAreaStyle(new SolidBrushStyle(BLUE));
        draw(mountain, spline);
        assertEquals(RED, pixelAt(2, 2));
        assertEquals(RED, pixelAt(8, 2));
        assertTrue(!columnHas(RED, 5, 0, 10));
        assertEquals(BLUE, pixelAt(2, 5));
        assertEquals(BLUE, pixelAt(8, 5));
        assertTrue(!columnHas(BLUE, 5, 0, 10));
    }

    @Test
    public void scatterDrawsMarkersWithoutLines() {
        final XyScatterRenderableSeries scatter = new XyScatterRenderableSeries();
        scatter.setDataSeries(xy(2, 2, 5, 8, 8, 4));
        final CrossPointMarker marker = new CrossPointMarker();
        marker.setSize(15, 15);
        marker.setStrokeStyle(pen(RED));
        scatter.setPointMarker(marker);
        draw(scatter);
        assertEquals(RED, pixelAt(2, 2));
        assertEquals(RED, pixelAt(5, 8));
        assertEquals(RED, pixelAt(8, 4));
        assertTrue(RED != pixelAt(3.5, 5));
    }

    @Test
    public void pointMarkersSitOnEveryPointOfALine() {
        final FastLineRenderableSeries line = new FastLineRenderableSeries();
        line.setDataSeries(xy(2, 2, 5, 2, 8, 2));
        line.setStrokeStyle(pen(RED));
        final SpritePointMarker marker = new SpritePointMarker((canvas, stroke, fill) -> canvas.drawPaint(fill));
        marker.setSize(20, 20);
        marker.setFillStyle(new SolidBrushStyle(BLUE));
        line.setPointMarker(marker);
        draw(line);
        assertEquals(BLUE, pixelAt(2, 2));
        assertEquals(BLUE, pixelAt(5, 2));
        assertEquals(BLUE, pixelAt(8, 2));
        assertEquals(RED, pixelAt(3.5, 2));
    }

    @Test
    public void markerPaletteColoursSomeMarkersAndScatterSkipsNaN() {
        final XyScatterRenderableSeries scatter = new XyScatterRenderableSeries();
        scatter.setDataSeries(xy(2, 2, 4, Double.NaN, 5, 5, 8, 8));
        final SpritePointMarker marker = new SpritePointMarker((canvas, stroke, fill) -> canvas.drawPaint(fill));
        marker.setSize(20, 20);
        marker.setFillStyle(new SolidBrushStyle(BLUE));
        scatter.setPointMarker(marker);
        scatter.setPaletteProvider(new Palette(DEFAULT, RED, GREEN, DEFAULT));
        draw(scatter);
        assertEquals(BLUE, pixelAt(2, 2));
        assertEquals(GREEN, pixelAt(5, 5));
        assertEquals(BLUE, pixelAt(8, 8));
        assertEquals(0, count(RED));
    }

    @Test
    public void resizedSpritesAndDrawableMarkers() {
        final XyScatterRenderableSeries scatter = new XyScatterRenderableSeries();
        scatter.setDataSeries(xy(2, 2, 5, 5));
        final SpritePointMarker sprite = new SpritePointMarker((canvas, stroke, fill) -> canvas.drawPaint(fill));
        sprite.setSize(10, 10);
        sprite.setFillStyle(new SolidBrushStyle(BLUE));
        scatter.setPointMarker(sprite);
        draw(scatter);
        assertTrue(BLUE != offset(2, 2, 12, 0));
        // the cached sprite is redrawn at the new size
        sprite.setSize(30, 30);
        bitmap = render(surface, 400, 300);
        assertEquals(BLUE, offset(2, 2, 12, 0));

        // The custom marker fills a 12 px square, so 4 px diagonally lies inside it and 8 px to
        // the side lies outside.
        scatter.setPointMarker(new DrawablePointMarker() {
            @Override
            protected void internalDraw(IRenderContext2D renderContext, float x, float y, IPen2D pen, IBrush2D brush) {
                renderContext.fillRect(x - 6, y - 6, x + 6, y + 6, brush);
            }
        });
        scatter.getPointMarker().setFillStyle(new SolidBrushStyle(GREEN));
        bitmap = render(surface, 400, 300);
        assertEquals(GREEN, offset(2, 2, 4, 4));
        assertEquals(GREEN, offset(5, 5, -4, -4));
        assertTrue(GREEN != offset(5, 5, 8, 0));
    }

    @Test
    public void mountainFillsDownToTheZeroLine() {
        final FastMountainRenderableSeries mountain = new FastMountainRenderableSeries();
        mountain.setDataSeries(xy(1, 2, 5, 6, 9, 2));
        mountain.setAreaStyle(new SolidBrushStyle(GREEN));
        mountain.setStrokeStyle(pen(RED));
        final SplineMountainRenderableSeries spline = new SplineMountainRenderableSeries();
        spline.setDataSeries(xy(1, 8, 5, 9, 9, 8));
        spline.setAreaStyle(new SolidBrushStyle(BLUE));
        spline.setStrokeStyle(pen(RED));
        draw(spline, mountain);
        assertEquals(GREEN, pixelAt(5, 4));
        // The edge from (1, 2) to (5, 6) is at y=3 when x=2, so y=1 lies inside the fill.
        assertEquals(GREEN, pixelAt(2, 1));
        assertEquals(RED, pixelAt(5, 6));
        assertEquals(BLUE, pixelAt(5, 7));
        assertEquals(RED, pixelAt(5, 9));
        assertTrue(BLUE != pixelAt(5, 9.7));

        // where the line crosses the zero line, each side fills only between the two lines
        final FastMountainRenderableSeries crossing = new FastMountainRenderableSeries();
        crossing.setDataSeries(xy(1, 1, 5, 7, 9, 1));
        crossing.setZeroLineY(4);
        crossing.setAreaStyle(new SolidBrushStyle(GREEN));
        draw(crossing);
        assertEquals(GREEN, pixelAt(2, 3));
        assertEquals(GREEN, pixelAt(4, 5));
        assertTrue(GREEN != pixelAt(2, 4.5));
        assertTrue(GREEN != pixelAt(4, 6));
    }

    @Test
    public void mountainStepsWhenDigitalAndBreaksOrClosesAtNaN() {
        final FastMountainRenderableSeries digital = new FastMountainRenderableSeries();
        digital.setDataSeries(xy(1, 2, 5, 6, 9, 2));
        digital.setAreaStyle(new SolidBrushStyle(GREEN));
        digital.setIsDigitalLine(true);
        draw(digital);
        // the top stays at the segment start's Y up to the next point
        assertTrue(GREEN != pixelAt(4, 4));
        assertEquals(GREEN, pixelAt(4, 1));
        assertEquals(GREEN, pixelAt(7, 5));

        final FastMountainRenderableSeries gaps = new FastMountainRenderableSeries();
        gaps.setDataSeries(xy(1, 4, 3, 4, 5, Double.NaN, 7, 4, 9, 4));
        gaps.setAreaStyle(new SolidBrushStyle(GREEN));
        draw(gaps);
        assertEquals(GREEN, pixelAt(2, 2));
        // The NaN at x=5 leaves a gap in the fill between the points at x=3 and x=7.
        assertTrue(GREEN != pixelAt(5, 2));
        assertEquals(GREEN, pixelAt(8, 2));

        gaps.setDrawNaNAs(LineDrawMode.ClosedLines);
        draw(gaps);
        assertEquals(GREEN, pixelAt(5, 2));
    }

    @Test
    public void mountainAreaAndOutlinePalettes() {
        final FastMountainRenderableSeries mountain = new FastMountainRenderableSeries();
        mountain.setDataSeries(xy(1, 3, 5, 3, 9, 3));
        mountain.setAreaStyle(new SolidBrushStyle(GREEN));
        mountain.setStrokeStyle(pen(GREEN));
        mountain.setPaletteProvider(new Palette(DEFAULT, BLUE, DEFAULT));
        final SplineMountainRenderableSeries spline = new SplineMountainRenderableSeries();
        spline.setDataSeries(xy(1, 8, 5, 8, 9, 8));
        spline.setAreaStyle(new SolidBrushStyle(GREEN));
        spline.setStrokeStyle(pen(GREEN));
        spline.setPaletteProvider(new Palette(RED, DEFAULT, DEFAULT));
        draw(spline, mountain);
        assertEquals(GREEN, pixelAt(3, 2));
        assertEquals(GREEN, pixelAt(3, 3));
        assertEquals(BLUE, pixelAt(7, 2));
        assertEquals(BLUE, pixelAt(7, 3));
        assertEquals(RED, pixelAt(3, 6));
        assertEquals(RED, pixelAt(3, 8));
        assertEquals(GREEN, pixelAt(7, 6));
        assertEquals(GREEN, pixelAt(7, 8));
    }

    /** Drawn from the zero line up to the points (2, 4), (5, 8), (8, 2), and not beside or above them. */
    private void assertStemsFromTheZeroLine(int color) {
        assertEquals(color, pixelAt(2, 2));
        assertEquals(color, pixelAt(5, 7));
        assertEquals(color, pixelAt(8, 1));
        assertTrue(color != pixelAt(2, 6));
        assertTrue(color != pixelAt(3.5, 1));
    }

    @Test
    public void columnsRiseFromTheZeroLine() {
        final FastColumnRenderableSeries columns = new FastColumnRenderableSeries();
        columns.setDataSeries(xy(2, 4, 5, 8, 8, 2));
        columns.setFillBrushStyle(new SolidBrushStyle(GREEN));
        draw(columns);
        assertStemsFromTheZeroLine(GREEN);
    }

    @Test
    public void columnWidthAndFillPalette() {
        final FastColumnRenderableSeries columns = new FastColumnRenderableSeries();
        columns.setDataSeries(xy(2, 4, 5, 8, 8, 2));
        columns.setFillBrushStyle(new SolidBrushStyle(GREEN));
        columns.setPaletteProvider(new Palette(DEFAULT, BLUE, DEFAULT));
        draw(columns);
        // default width 0.4 of the 3 unit gap: 1.2 units wide
        assertEquals(GREEN, pixelAt(2.5, 1));
        assertTrue(GREEN != pixelAt(2.7, 1));
        assertEquals(BLUE, pixelAt(5, 4));
        assertEquals(GREEN, pixelAt(8, 1));

        columns.setPaletteProvider(null);
        // At width 1 a column is 3 units wide, reaching 1.5 from its centre, so x=3.4 is inside
        // the column at 2.
        columns.setDataPointWidth(1);
        draw(columns);
        assertEquals(GREEN, pixelAt(3.4, 1));
        assertEquals(GREEN, pixelAt(5, 4));

        // auto ranges leave room for the outer half columns and reach down to zero
        columns.setDataPointWidth(0.4);
        surface.getXAxes().get(0).setAutoRange(AutoRange.Always);
        surface.getYAxes().get(0).setAutoRange(AutoRange.Always);
        bitmap = render(surface, 400, 300);
        // The X range 2..8 grows by half a 1.2 unit column on each side, and the Y range reaches
        // down to the zero line.
        assertEquals(new DoubleRange(1.4, 8.6), surface.getXAxes().get(0).getVisibleRange());
        assertEquals(new DoubleRange(0d, 8d), surface.getYAxes().get(0).getVisibleRange());
    }

    @Test
    public void denseColumnsDrawAsStrokeLines() {
        final XyDataSeries<Double, Double> data = new XyDataSeries<>(Double.class, Double.class);
        for (int i = 0; i < 400; i++) data.append(i * 0.025, i < 200 ? 4d : 8d);
        final FastColumnRenderableSeries columns = new FastColumnRenderableSeries();
        columns.setDataSeries(data);
        columns.setStrokeStyle(pen(RED));
        columns.setFillBrushStyle(new SolidBrushStyle(GREEN));
        draw(columns);
        assertEquals(RED, pixelAt(2, 3));
        assertEquals(RED, pixelAt(8, 7));
        assertTrue(RED != pixelAt(2, 5));
        // No fill is drawn, so green appears nowhere.
        assertEquals(0, count(GREEN));
    }

    @Test
    public void zeroLineYIsTheBaseOfColumnsImpulsesAndMountains() {
        final FastColumnRenderableSeries columns = new FastColumnRenderableSeries();
        columns.setDataSeries(xy(1, 5, 3, 1));
        columns.setFillBrushStyle(new SolidBrushStyle(GREEN));
        columns.setZeroLineY(3);
        final FastImpulseRenderableSeries impulse = new FastImpulseRenderableSeries();
        impulse.setDataSeries(xy(5, 1, 6, 5));
        impulse.setStrokeStyle(pen(RED));
        impulse.setZeroLineY(3);
        final FastMountainRenderableSeries mountain = new FastMountainRenderableSeries();
        mountain.setDataSeries(xy(8, 5, 9, 5));
        mountain.setAreaStyle(new SolidBrushStyle(BLUE));
        mountain.setZeroLineY(3);
        draw(columns, impulse, mountain);
        assertEquals(GREEN, pixelAt(1, 4));
        assertTrue(GREEN != pixelAt(1, 2));
        assertEquals(GREEN, pixelAt(3, 2));
        assertTrue(GREEN != pixelAt(3, 4));
        assertEquals(RED, pixelAt(5, 2));
        assertTrue(RED != pixelAt(5, 4));
        assertEquals(RED, pixelAt(6, 4));
        assertTrue(RED != pixelAt(6, 2));
        assertEquals(BLUE, pixelAt(8.5, 4));
        assertTrue(BLUE != pixelAt(8.5, 2));
    }

    @Test
    public void impulseDrawsStemsFromTheZeroLine() {
        final FastImpulseRenderableSeries impulse = new FastImpulseRenderableSeries();
        impulse.setDataSeries(xy(2, 4, 5, 8, 8, 2));
        impulse.setStrokeStyle(pen(RED));
        draw(impulse);
        assertStemsFromTheZeroLine(RED);
    }

    @Test
    public void impulseStrokePaletteAndMarkers() {
        final FastImpulseRenderableSeries impulse = new FastImpulseRenderableSeries();
        impulse.setDataSeries(xy(2, 4, 5, 8, 8, 2));
        impulse.setStrokeStyle(pen(RED));
        impulse.setPaletteProvider(new Palette(DEFAULT, GREEN, DEFAULT));
        final SpritePointMarker marker = new SpritePointMarker((canvas, stroke, fill) -> canvas.drawPaint(fill));
        marker.setSize(12, 12);
        marker.setFillStyle(new SolidBrushStyle(BLUE));
        impulse.setPointMarker(marker);
        draw(impulse);
        assertEquals(RED, pixelAt(2, 2));
        assertEquals(GREEN, pixelAt(5, 4));
        assertEquals(RED, pixelAt(8, 1));
        // the palette colours the markers too
        assertEquals(BLUE, pixelAt(2, 4));
        assertEquals(GREEN, pixelAt(5, 8));
    }

    /** Y and Y1 cross at x = 3 and x = 7: Y below Y1 at the ends (filled blue), above in the middle (green). */
    private static <T extends BaseBandRenderableSeries> T crossingBand(T band) {
        final XyyDataSeries<Double, Double> data = new XyyDataSeries<>(Double.class, Double.class);
        data.append(1d, 2d, 6d);
        data.append(5d, 6d, 2d);
        data.append(9d, 2d, 6d);
        band.setDataSeries(data);
        band.setFillBrushStyle(new SolidBrushStyle(GREEN));
        band.setFillY1BrushStyle(new SolidBrushStyle(BLUE));
        band.setStrokeStyle(pen(RED));
        band.setStrokeY1Style(pen(YELLOW));
        return band;
    }

    private void assertCrossingBandDrawn() {
        assertEquals(BLUE, pixelAt(2, 4));
        assertEquals(GREEN, pixelAt(5, 4));
        assertEquals(BLUE, pixelAt(8, 4));
        // At x=5 the Y line (6) is drawn with the red pen and the Y1 line (2) with the yellow one.
        assertEquals(RED, pixelAt(5, 6));
        assertEquals(YELLOW, pixelAt(5, 2));
    }

    @Test
    public void bandFillsBetweenTheLinesByWhichIsOnTop() {
        draw(crossingBand(new FastBandRenderableSeries()));
        assertCrossingBandDrawn();
        assertTrue(GREEN != pixelAt(5, 7) && BLUE != pixelAt(5, 7));
    }

    @Test
    public void splineBandDigitalBandAndFlippedAxisKeepTheFillSides() {
        draw(crossingBand(new SplineBandRenderableSeries()));
        assertCrossingBandDrawn();

        // Flipping the Y axis turns the picture upside down, but each region keeps the fill chosen
        // by which series is higher in data.
        surface.getYAxes().get(0).setFlipCoordinates(true);
        bitmap = render(surface, 400, 300);
        assertEquals(BLUE, pixelAt(2, 4));
        assertEquals(GREEN, pixelAt(5, 4));

        final FastBandRenderableSeries digital = crossingBand(new FastBandRenderableSeries());
        digital.setIsDigitalLine(true);
        draw(digital);
        // each step holds the earlier point's lines up to the next X
        assertEquals(BLUE, pixelAt(4, 4));
        assertEquals(GREEN, pixelAt(6, 4));
        assertEquals(GREEN, pixelAt(8.5, 4));
    }

    @Test
    public void candlesticksAndOhlcBarsColourUpAndDown() {
        // Values are X, open, high, low and close: the first bar closes above its open (up), the
        // second below (down).
        final OhlcDataSeries<Double, Double> data = new OhlcDataSeries<>(Double.class, Double.class);
        data.append(2d, 2d, 8d, 1d, 6d);
        data.append(4d, 7d, 9d, 2d, 3d);
        final FastCandlestickRenderableSeries candles = new FastCandlestickRenderableSeries();
        candles.setDataSeries(data);
        candles.setFillUpBrushStyle(new SolidBrushStyle(GREEN));
        candles.setFillDownBrushStyle(new SolidBrushStyle(BLUE));
        candles.setStrokeUpStyle(pen(RED));
        candles.setStrokeDownStyle(pen(RED));
        final OhlcDataSeries<Double, Double> bars = new OhlcDataSeries<>(Double.class, Double.class);
        bars.append(7d, 2d, 8d, 1d, 6d);
        bars.append(9d, 7d, 9d, 2d, 3d);
        final FastOhlcRenderableSeries ohlc = new FastOhlcRenderableSeries();
        ohlc.setDataSeries(bars);
        ohlc.setStrokeUpStyle(pen(GREEN));
        ohlc.setStrokeDownStyle(pen(BLUE));
        draw(candles, ohlc);
        // bar stems from low to high; the open tick points left, the close tick right
        assertEquals(GREEN, pixelAt(7, 1.5));
        assertEquals(GREEN, offset(7, 2, -6, 0));
        assertEquals(GREEN, offset(7, 6, 6, 0));
        assertEquals(BLUE, pixelAt(9, 8.5));
        assertEquals(BLUE, offset(9, 7, -6, 0));
        assertEquals(BLUE, offset(9, 3, 6, 0));
        assertTrue(GREEN != offset(7, 6, -6, 0) && BLUE != offset(9, 3, -6, 0));
        // Candle bodies run from open to close, green for up and blue for down, and the red wicks
        // reach the high and low outside the body.
        assertEquals(GREEN, pixelAt(2, 4));
        assertEquals(BLUE, pixelAt(4, 5));
        assertEquals(RED, pixelAt(2, 7.5));
        assertEquals(RED, pixelAt(4, 2.5));
        assertTrue(RED != pixelAt(2, 9));
        // a palette with fill colours only leaves the bars their up and down pens
        ohlc.setPaletteProvider(new FillPalette(RED, RED));
        bitmap = render(surface, 400, 300);
        assertEquals(GREEN, pixelAt(7, 1.5));
        assertEquals(BLUE, pixelAt(9, 8.5));
    }

    @Test
    public void candlestickPaletteKeepsUpDownColoursForDefaultPoints() {
        final OhlcDataSeries<Double, Double> data = new OhlcDataSeries<>(Double.class, Double.class);
        data.append(2d, 2d, 8d, 1d, 6d);
        data.append(5d, 7d, 9d, 2d, 3d);
        data.append(8d, 2d, 8d, 1d, 6d);
        final FastCandlestickRenderableSeries candles = new FastCandlestickRenderableSeries();
        candles.setDataSeries(data);
        candles.setFillUpBrushStyle(new SolidBrushStyle(GREEN));
        candles.setFillDownBrushStyle(new SolidBrushStyle(BLUE));
        candles.setStrokeUpStyle(pen(GREEN));
        candles.setStrokeDownStyle(pen(BLUE));
        candles.setPaletteProvider(new Palette(DEFAULT, DEFAULT, RED));
        draw(candles);
        assertEquals(GREEN, pixelAt(2, 4));
        assertEquals(GREEN, pixelAt(2, 7));
        assertEquals(BLUE, pixelAt(5, 5));
        assertEquals(BLUE, pixelAt(5, 8));
        assertEquals(RED, pixelAt(8, 4));
        assertEquals(RED, pixelAt(8, 7));
    }

    @Test
    public void denseCandlesAndBarsDrawAsUpAndDownLines() {
        final OhlcDataSeries<Double, Double> data = new OhlcDataSeries<>(Double.class, Double.class);
        for (int i = 0; i < 400; i++) {
            final double open = i < 200 ? 3 : 7;
            data.append(i * 0.025, open, 8d, 2d, 10 - open);
        }
        final FastCandlestickRenderableSeries candles = new FastCandlestickRenderableSeries();
        candles.setDataSeries(data);
        candles.setStrokeUpStyle(pen(GREEN));
        candles.setStrokeDownStyle(pen(BLUE));
        draw(candles);
        assertEquals(GREEN, pixelAt(2, 2.5));
        assertEquals(BLUE, pixelAt(8, 7.5));
        assertTrue(GREEN != pixelAt(2, 9) && BLUE != pixelAt(8, 1));
        // a transparent series draws no lines either
        candles.setOpacity(0f);
        bitmap = render(surface, 400, 300);
        assertEquals(0, count(GREEN) + count(BLUE));

        final FastOhlcRenderableSeries bars = new FastOhlcRenderableSeries();
        bars.setDataSeries(data);
        bars.setStrokeUpStyle(pen(GREEN));
        bars.setStrokeDownStyle(pen(BLUE));
        final int[] colors = new int[400];
        java.util.Arrays.fill(colors, DEFAULT);
        // Point 80 lies at x = 80 * 0.025 = 2; resampling is turned off, so that single bar is
        // kept and drawn red.
        colors[80] = RED;
        bars.setPaletteProvider(new Palette(colors));
        bars.setResamplingMode(ResamplingMode.None);
        draw(bars);
        assertEquals(GREEN, pixelAt(1, 2.5));
        assertEquals(RED, pixelAt(2, 2.5));
        assertEquals(BLUE, pixelAt(8, 7.5));
    }

    @Test
    public void errorBarsDrawWhiskersWithHighCapAboveAndLowCapBelow() {
        final HlDataSeries<Double, Double> data = new HlDataSeries<>(Double.class, Double.class);
        data.append(3d, 5d, 2d, 1d);
        data.append(7d, 4d, 4d, 2d);
        final FastErrorBarsRenderableSeries bars = new FastErrorBarsRenderableSeries();
        bars.setDataSeries(data);
        bars.setErrorType(ErrorType.Absolute);
        bars.setStrokeHighStyle(pen(RED));
        bars.setStrokeLowStyle(pen(BLUE));
        draw(bars);
        // bars run 4..7 and 2..8; caps span 0.8 of the 4 unit gap around x
        assertEquals(RED, pixelAt(3, 5));
        assertEquals(RED, pixelAt(3.5, 7));
        // The red pen covers the high part above Y and the blue pen the low part below it; with a
        // 3.2 unit cap, x=3.5 still falls on the caps.
        assertEquals(BLUE, pixelAt(3.5, 4));
        assertEquals(RED, pixelAt(6.5, 8));
        assertEquals(BLUE, pixelAt(6.5, 2));
        assertTrue(RED != pixelAt(3, 7.5) && RED != pixelAt(3, 3.5));
    }

    @Test
    public void errorModesDirectionAndFixedErrors() {
        final HlDataSeries<Double, Double> data = new HlDataSeries<>(Double.class, Double.class);
        data.append(3d, 5d, 2d, 1d);
        data.append(7d, 5d, 2d, 1d);
        final FastErrorBarsRenderableSeries high = new FastErrorBarsRenderableSeries();
        high.setDataSeries(data);
        high.setErrorType(ErrorType.Absolute);
        // In High mode only the part above Y and its cap are drawn, and Low mode keeps only the
        // part below.
        high.setErrorMode(ErrorMode.High);
        high.setStrokeStyle(pen(RED));
        draw(high);
        assertEquals(RED, pixelAt(3, 6));
        assertEquals(RED, pixelAt(3.5, 7));
        assertTrue(RED != pixelAt(3, 4.5) && RED != pixelAt(3.5, 4));

        high.setErrorMode(ErrorMode.Low);
        draw(high);
        assertTrue(RED != pixelAt(3, 6) && RED != pixelAt(3.5, 7));
        assertEquals(RED, pixelAt(3, 4.5));
        assertEquals(RED, pixelAt(3.5, 4));

        // relative errors scale with the size of Y, so a negative Y keeps its high cap above it
        final HlDataSeries<Double, Double> negative = new HlDataSeries<>(Double.class, Double.class);
        negative.append(3d, -5d, 0.2, 0.4);
        negative.append(7d, -5d, 0.2, 0.4);
        final FastErrorBarsRenderableSeries relative = new FastErrorBarsRenderableSeries();
        relative.setDataSeries(negative);
        relative.setStrokeHighStyle(pen(RED));
        relative.setStrokeLowStyle(pen(BLUE));
        draw(relative);
        // The Y range moves to -10..0 after the first render so that the negative bars are in
        // view.
        surface.getYAxes().get(0).setVisibleRange(new DoubleRange(-10d, 0d));
        bitmap = render(surface, 400, 300);
        // From y=-5, the relative errors are 0.2 * 5 = 1 up and 0.4 * 5 = 2 down; offsets of 8 px
        // sample the caps, not the stem.
        assertEquals(RED, offset(3, -4, 8, 0));
        assertEquals(BLUE, offset(3, -7, 8, 0));

        // relative errors scale with Y; horizontal bars run along X with caps spread along Y
        final FastFixedErrorBarsRenderableSeries fixed = new FastFixedErrorBarsRenderableSeries();
        fixed.setDataSeries(xy(2, 5, 6, 8));
        fixed.setErrorHigh(0.5);
        fixed.setErrorLow(0.2);
        fixed.setStrokeHighStyle(pen(RED));
        fixed.setStrokeLowStyle(pen(BLUE));
        draw(fixed);
        // The default relative type gives 5 + 0.5 * 5 = 7.5 and 5 - 0.2 * 5 = 4 for the first
        // point, and 8 - 0.2 * 8 = 6.4 for the low cap of the second.
        assertEquals(RED, offset(2, 7.5, 8, 0));
        assertEquals(BLUE, offset(2, 4, 8, 0));
        assertEquals(BLUE, offset(6, 6.4, 8, 0));
        // the tooltip's low value lies where the low cap is drawn: 5 - 0.2 * 5
        final HitTestInfo info = new HitTestInfo();
        fixed.hitTest(info, surface.getXAxes().get(0).getCurrentCoordinateCalculator().getCoordinate(2),
                surface.getYAxes().get(0).getCurrentCoordinateCalculator().getCoordinate(5));
        final ISeriesTooltip tooltip = fixed.getSeriesInfoProvider().getSeriesTooltip();
        tooltip.update(info, false);
        assertEquals(4d, ((FixedErrorBarsSeriesInfo) tooltip.getSeriesInfo()).lowValue);

        // Absolute horizontal errors run from x 2 - 0.2 = 1.8 to 2 + 0.5 = 2.5, with caps spread 8
        // px vertically.
        fixed.setErrorDirection(ErrorDirection.Horizontal);
        fixed.setErrorType(ErrorType.Absolute);
        draw(fixed);
        assertEquals(RED, pixelAt(2.4, 5));
        assertEquals(RED, offset(2.5, 5, 0, 8));
        assertEquals(BLUE, offset(1.8, 5, 0, 8));
        assertTrue(RED != pixelAt(2, 6));
    }

    @Test
    public void horizontalErrorBarsWidenTheAutoRangedXAxis() {
        final HlDataSeries<Double, Double> data = new HlDataSeries<>(Double.class, Double.class);
        data.append(3d, 5d, 2d, 1d);
        data.append(7d, 4d, 1d, 2d);
        final FastErrorBarsRenderableSeries bars = new FastErrorBarsRenderableSeries();
        bars.setDataSeries(data);
        bars.setErrorType(ErrorType.Absolute);
        bars.setErrorDirection(ErrorDirection.Horizontal);
        draw(bars);
        surface.getXAxes().get(0).setAutoRange(AutoRange.Always);
        bitmap = render(surface, 400, 300);
        // the first point's low error and the last point's high error: 3 - 1 and 7 + 1
        assertEquals(new DoubleRange(2d, 8d), surface.getXAxes().get(0).getVisibleRange());
    }

    @Test
    public void bubblesAreSizedByZ() {
        final XyzDataSeries<Double, Double, Double> data = new XyzDataSeries<>(Double.class, Double.class, Double.class);
        data.append(3d, 3d, 1d);
        data.append(7d, 7d, 2d);
        final FastBubbleRenderableSeries bubbles = new FastBubbleRenderableSeries();
        bubbles.setDataSeries(data);
        bubbles.setBubbleBrushStyle(new SolidBrushStyle(GREEN));
        bubbles.setAutoZRange(false);
        bubbles.setZScaleFactor(20);
        draw(bubbles);
        // z scaled by 20 gives the radius in pixels: 20 and 40
        assertEquals(GREEN, pixelAt(3, 3));
        // The bubble at (7, 7) has radius 40, so 30 px below its centre is inside; the one at (3,
        // 3) has radius 20, so 30 px is outside.
        assertEquals(GREEN, offset(7, 7, 0, 30));
        assertTrue(GREEN != offset(3, 3, 0, 30));
        assertTrue(GREEN != pixelAt(5, 5));
    }

    @Test
    public void bubblePaletteRecoloursSomeBubbles() {
        final XyzDataSeries<Double, Double, Double> data = new XyzDataSeries<>(Double.class, Double.class, Double.class);
        data.append(3d, 3d, 1d);
        data.append(7d, 7d, 1d);
        final FastBubbleRenderableSeries bubbles = new FastBubbleRenderableSeries();
        bubbles.setDataSeries(data);
        bubbles.setBubbleBrushStyle(new SolidBrushStyle(GREEN));
        bubbles.setAutoZRange(false);
        bubbles.setZScaleFactor(20);
        // Only point 1 gets a palette colour; point 0 keeps the bubble brush.
        bubbles.setPaletteProvider(new Palette(DEFAULT, RED));
        draw(bubbles);
        assertEquals(GREEN, pixelAt(3, 3));
        assertEquals(RED, pixelAt(7, 7));
    }

    @Test
    public void bubblesMovedToANewSurfacePaintTheirNewTexture() {
        final XyzDataSeries<Double, Double, Double> data = new XyzDataSeries<>(Double.class, Double.class, Double.class);
        data.append(3d, 3d, 1d);
        final FastBubbleRenderableSeries bubbles = new FastBubbleRenderableSeries();
        bubbles.setDataSeries(data);
        bubbles.setBubbleBrushStyle(new SolidBrushStyle(GREEN));
        bubbles.setAutoZRange(false);
        bubbles.setZScaleFactor(20);
        draw(bubbles);
        surface.getRenderableSeries().remove(bubbles);
        // the new surface has its own assets, so the bubble texture is created again
        draw(bubbles);
        assertEquals(GREEN, pixelAt(3, 3));
    }

    @Test
    public void uniformHeatmapColoursEachCell() {
        final UniformHeatmapDataSeries<Double, Double, Double> data = new UniformHeatmapDataSeries<>(Double.class, Double.class, Double.class, 2, 2);
        data.setStepX(5d);
        data.setStepY(5d);
        data.updateZValues(new Double[]{0d, 1d, 1d, 0d});
        final FastUniformHeatmapRenderableSeries heatmap = new FastUniformHeatmapRenderableSeries();
        heatmap.setDataSeries(data);
        // Z values 0 and 1 are the extremes, so they map to the two end colours of the map.
        heatmap.setColorMap(new ColorMap(BLUE, RED));
        draw(heatmap);
        // cells are 5x5 and stored row by row from the bottom left; the texture is smoothed
        // between cell centres, so the check is at the outer corners
        assertEquals(BLUE, pixelAt(1, 1));
        assertEquals(RED, pixelAt(9, 1));
        assertEquals(RED, pixelAt(1, 9));
        assertEquals(BLUE, pixelAt(9, 9));
        // the first cell, index 0, is a hit like any other
        final HitTestInfo info = new HitTestInfo();
        heatmap.hitTest(info, surface.getXAxes().get(0).getCurrentCoordinateCalculator().getCoordinate(1),
                surface.getYAxes().get(0).getCurrentCoordinateCalculator().getCoordinate(1));
        assertEquals(0, info.dataSeriesIndex);
        assertTrue(info.isHit);
    }

    @Test
    public void heatmapClampsToMinimumAndMaximumAndWritesCellText() {
        // A 2 by 1 grid: the left cell is -3 and the right 7, both beyond the range 0..5 set
        // below.
        final UniformHeatmapDataSeries<Double, Double, Double> data = new UniformHeatmapDataSeries<>(Double.class, Double.class, Double.class, 2, 1);
        data.setStepX(5d);
        data.setStepY(10d);
        data.updateZValues(new Double[]{-3d, 7d});
        final FastUniformHeatmapRenderableSeries heatmap = new FastUniformHeatmapRenderableSeries();
        heatmap.setDataSeries(data);
        heatmap.setColorMap(new ColorMap(BLUE, RED));
        heatmap.setMinimum(0);
        heatmap.setMaximum(5);
        draw(heatmap);
        // Values outside the set range take the end colours: -3 becomes blue and 7 red.
        assertEquals(BLUE, pixelAt(1, 5));
        assertEquals(RED, pixelAt(9, 5));
        // The number of pixels in this colour before cell text is enabled; turning text on must
        // add some.
        final int plain = count(0xFFFFFFFF);

        heatmap.setDrawTextInCell(true);
        draw(heatmap);
        assertTrue(count(0xFFFFFFFF) > plain);
    }

    @Test
    public void heatmapPaletteProviderThatSetsItsOwnCellColours() {
        final UniformHeatmapDataSeries<Double, Double, Double> data = new UniformHeatmapDataSeries<>(Double.class, Double.class, Double.class, 2, 1);
        data.setStepX(5d);
        data.setStepY(10d);
        // With HeatmapPalette, z 0 is at most 0.5 and becomes yellow, and z 1 becomes green.
        data.updateZValues(new Double[]{0d, 1d});
        final FastUniformHeatmapRenderableSeries heatmap = new FastUniformHeatmapRenderableSeries();
        heatmap.setDataSeries(data);
        heatmap.setPaletteProvider(new HeatmapPalette());
        draw(heatmap);
        assertEquals(YELLOW, pixelAt(1, 5));
        assertEquals(GREEN, pixelAt(9, 5));
    }
}
