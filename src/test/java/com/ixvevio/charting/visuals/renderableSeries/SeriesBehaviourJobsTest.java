package com.ixvevio.charting.visuals.renderableSeries;

import static com.ixvevio.charting.ChartTestSupport.fixedAxis;
import static com.ixvevio.charting.ChartTestSupport.grant;
import static com.ixvevio.charting.ChartTestSupport.newSurface;
import static com.ixvevio.charting.ChartTestSupport.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.model.dataSeries.XyzDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.animations.AnimationsHelper;
import com.ixvevio.charting.visuals.animations.IRenderPassDataTransformation;
import com.ixvevio.charting.visuals.animations.ScaleStackedXyTransformation;
import com.ixvevio.charting.visuals.animations.ScaleXyTransformation;
import com.ixvevio.charting.visuals.animations.ScaleXyzTransformation;
import com.ixvevio.charting.visuals.animations.SweepXyTransformation;
import com.ixvevio.charting.visuals.animations.TranslateXTransformation;
import com.ixvevio.charting.visuals.animations.TranslateXyTransformation;
import com.ixvevio.charting.visuals.animations.WaveXyTransformation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.pointmarkers.CrossPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyzRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.XySeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPointMarkerPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.PaletteProviderBase;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeriesBehaviourJobsTest {
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;
    private static final int GREEN = 0xFF00FF00;

    private IxveVioSurface surface;
    private Bitmap bitmap;

    /** A chart with a fixed 0..10 X axis and a 0..yMax Y axis holding the series, granted and rendered. */
    private void draw(double yMax, IRenderableSeries... series) {
        surface = newSurface();
        surface.getXAxes().add(fixedAxis(0, 10));
        surface.getYAxes().add(fixedAxis(0, yMax));
        for (IRenderableSeries s : series) surface.getRenderableSeries().add(s);
        redraw();
    }

    private void redraw() {
        for (IAxis axis : surface.getXAxes()) grant(axis);
        for (IAxis axis : surface.getYAxes()) grant(axis);
        for (IRenderableSeries s : surface.getRenderableSeries()) grantSeries(s);
        bitmap = render(surface, 400, 300);
    }

    /** A stacked collection has no licence flag of its own: its children are granted. */
    private static void grantSeries(Object series) {
        if (series instanceof StackedSeriesCollectionBase)
            for (Object child : (StackedSeriesCollectionBase<?>) series) grantSeries(child);
        else grant(series);
    }

    private float px(double x) {
        return surface.getXAxes().get(0).getCurrentCoordinateCalculator().getCoordinate(x);
    }

    private float py(IAxis yAxis, double y) {
        return yAxis.getCurrentCoordinateCalculator().getCoordinate(y);
    }

    /** The bitmap pixel at data point (x, y) on the first Y axis. */
    private int pixelAt(double x, double y) {
        return pixelAt(x, y, surface.getYAxes().get(0));
    }

    private int pixelAt(double x, double y, IAxis yAxis) {
        final Rect area = surface.getRenderableSeriesArea().getLayoutRect();
        return bitmap.getPixel(area.left + Math.round(px(x)), area.top + Math.round(py(yAxis, y)));
    }

    private static XyDataSeries<Double, Double> xy(double... xy) {
        final XyDataSeries<Double, Double> s = new XyDataSeries<>(Double.class, Double.class);
        for (int i = 0; i < xy.length; i += 2) s.append(xy[i], xy[i + 1]);
        return s;
    }

    private static StackedColumnRenderableSeries stacked(int color, double... xy) {
        final StackedColumnRenderableSeries s = new StackedColumnRenderableSeries();
        s.setDataSeries(xy(xy));
        s.setFillBrushStyle(new SolidBrushStyle(color));
        s.setStrokeStyle(new SolidPenStyle(color, false, 1f, null));
        return s;
    }

    private static FastLineRenderableSeries line(int color, double... xy) {
        final FastLineRenderableSeries s = new FastLineRenderableSeries();
        s.setDataSeries(xy(xy));
        s.setStrokeStyle(new SolidPenStyle(color, false, 4f, null));
        return s;
    }

    private static StackedColumnRenderPassData data(StackedColumnRenderableSeries s) {
        return (StackedColumnRenderPassData) s.getCurrentRenderPassData();
    }

    @Test
    public void verticallyStackedColumnsStackAtEachX() {
        final VerticallyStackedColumnsCollection stack = new VerticallyStackedColumnsCollection();
        stack.add(stacked(RED, 2, 2, 5, 3, 8, 1));
        stack.add(stacked(BLUE, 2, 3, 5, 1, 8, 4));
        draw(10, stack);
        assertEquals(RED, pixelAt(2, 1));
        assertEquals(BLUE, pixelAt(2, 4));
        assertNotEquals(BLUE, pixelAt(2, 6));
        assertEquals(RED, pixelAt(5, 2.5));
        assertEquals(BLUE, pixelAt(5, 3.5));
        assertEquals(BLUE, pixelAt(8, 4.5));
        assertNotEquals(BLUE, pixelAt(8, 5.5));
    }

    @Test
    public void positiveAndNegativeStackApartAndOneHundredPercentRescales() {
        final StackedColumnRenderableSeries a = stacked(RED, 2, 2, 5, -1);
        final StackedColumnRenderableSeries b = stacked(BLUE, 2, 3, 5, -2);
        final VerticallyStackedColumnsCollection stack = new VerticallyStackedColumnsCollection();
        stack.add(a);
        stack.add(b);
        draw(10, stack);
        assertEquals(0d, data(a).prevSeriesYValues.get(0), 1e-9);
        assertEquals(2d, data(a).yValues.get(0), 1e-9);
        assertEquals(2d, data(b).prevSeriesYValues.get(0), 1e-9);
        assertEquals(5d, data(b).yValues.get(0), 1e-9);
        assertEquals(-1d, data(b).prevSeriesYValues.get(1), 1e-9);
        assertEquals(-3d, data(b).yValues.get(1), 1e-9);

        // 100 %: at x=2 the stack 2 + 3 becomes 0..40 and 40..100
        final StackedColumnRenderableSeries c = stacked(RED, 2, 2, 5, 1);
        final StackedColumnRenderableSeries d = stacked(BLUE, 2, 3, 5, 3);
        final VerticallyStackedColumnsCollection percent = new VerticallyStackedColumnsCollection();
        percent.setIsOneHundredPercent(true);
        percent.add(c);
        percent.add(d);
        draw(100, percent);
        assertEquals(40d, data(c).yValues.get(0), 1e-9);
        assertEquals(40d, data(d).prevSeriesYValues.get(0), 1e-9);
        assertEquals(100d, data(d).yValues.get(0), 1e-9);
        assertEquals(25d, data(c).yValues.get(1), 1e-9);
        final IRange range = percent.getYRange(surface.getXAxes().get(0).getCurrentCoordinateCalculator(), false);
        assertEquals(100d, range.getMaxAsDouble(), 1e-9);
        assertEquals(RED, pixelAt(2, 30));
        assertEquals(BLUE, pixelAt(2, 50));
        assertEquals(BLUE, pixelAt(5, 30));
    }

    @Test
    public void hiddenLayerLeavesTheStackAndAutoRangeFollowsTheSums() {
        final StackedColumnRenderableSeries a = stacked(RED, 2, 2, 5, 3, 8, 1);
        final StackedColumnRenderableSeries b = stacked(BLUE, 2, 3, 5, 1, 8, 4);
        final VerticallyStackedColumnsCollection stack = new VerticallyStackedColumnsCollection();
        stack.add(a);
        stack.add(b);
        draw(10, stack);
        final IRange range = stack.getYRange(surface.getXAxes().get(0).getCurrentCoordinateCalculator(), false);
        assertEquals(0d, range.getMinAsDouble(), 1e-9);
        assertEquals(5d, range.getMaxAsDouble(), 1e-9);

        a.setIsVisible(false);
        redraw();
        assertEquals(BLUE, pixelAt(2, 1));
        assertNotEquals(BLUE, pixelAt(2, 4));
        assertNotEquals(RED, pixelAt(5, 0.5));
        assertNotEquals(BLUE, pixelAt(3.5, 0.5)); // the columns keep their width
    }

    @Test
    public void sideBySideColumnsGetOneSlotPerVisibleSeries() {
        final StackedColumnRenderableSeries a = stacked(RED, 2, 4, 5, 4, 8, 4);
        final StackedColumnRenderableSeries b = stacked(BLUE, 2, 6, 5, 6, 8, 6);
        final HorizontallyStackedColumnsCollection group = new HorizontallyStackedColumnsCollection();
        group.add(a);
        group.add(b);
        draw(10, group);
        assertEquals(RED, pixelAt(4.4, 2));
        assertEquals(BLUE, pixelAt(5.6, 2));
        assertEquals(BLUE, pixelAt(5.6, 5));
        assertNotEquals(RED, pixelAt(4.4, 5));

        b.setIsVisible(false);
        redraw();
        assertEquals(RED, pixelAt(5, 2));
        assertEquals(RED, pixelAt(5.8, 2));
        assertNotEquals(BLUE, pixelAt(5.6, 5));
    }

    @Test
    public void missingPointTakesNoSlotAStackTakesOneAndAbsoluteSpacingIsInPixels() {
        final StackedColumnRenderableSeries a = stacked(RED, 2, 4, 5, Double.NaN, 8, 4);
        final StackedColumnRenderableSeries b = stacked(BLUE, 2, 6, 5, 6, 8, 6);
        final HorizontallyStackedColumnsCollection group = new HorizontallyStackedColumnsCollection();
        group.add(a);
        group.add(b);
        draw(10, group);
        assertEquals(BLUE, pixelAt(5, 2));
        assertEquals(RED, pixelAt(1.4, 2));
        assertEquals(BLUE, pixelAt(2.6, 2));

        group.setSpacingMode(SpacingMode.Absolute);
        group.setSpacing(0);
        redraw();
        final float width = data(a).columnPixelWidth;
        assertEquals(0.8 * (px(5) - px(2)) / 2, width, 0.5);
        assertEquals(px(2) - width / 2, data(a).xCoords.get(0), 0.5);
        assertEquals(px(2) + width / 2, data(b).xCoords.get(0), 0.5);

        // a stack takes one slot like a single series
        final VerticallyStackedColumnsCollection stack = new VerticallyStackedColumnsCollection();
        stack.add(stacked(RED, 2, 2, 5, 3, 8, 1));
        stack.add(stacked(BLUE, 2, 3, 5, 1, 8, 4));
        final StackedColumnRenderableSeries green = stacked(GREEN, 2, 1, 5, 1, 8, 1);
        final HorizontallyStackedColumnsCollection stacks = new HorizontallyStackedColumnsCollection();
        stacks.add(stack);
        stacks.add(green);
        draw(10, stacks);
        assertEquals(RED, pixelAt(1.5, 1));
        assertEquals(BLUE, pixelAt(1.5, 3));
        assertEquals(GREEN, pixelAt(2.5, 0.5));
        assertNotEquals(GREEN, pixelAt(2.5, 3));
    }

    @Test
    public void verticallyStackedMountainsFillFromTheLayerBelow() {
        final StackedMountainRenderableSeries a = mountain(RED, 1, 2, 5, 2, 9, 2);
        final StackedMountainRenderableSeries b = mountain(BLUE, 1, 3, 5, 3, 9, 3);
        final StackedMountainRenderableSeries c = mountain(GREEN, 1, 1, 5, 4, 9, 1);
        final VerticallyStackedMountainsCollection stack = new VerticallyStackedMountainsCollection();
        stack.add(a);
        stack.add(b);
        stack.add(c);
        draw(10, stack);
        // at X 5 the layers span 0..2, 2..5 and 5..9
        assertEquals(RED, pixelAt(5, 1));
        assertEquals(BLUE, pixelAt(5, 4));
        assertEquals(GREEN, pixelAt(5, 8));
        assertNotEquals(GREEN, pixelAt(5, 9.5));
        final HitTestInfo info = new HitTestInfo();
        stack.hitTest(info, px(5), py(surface.getYAxes().get(0), 4));
        assertTrue(info.isHit);
        assertSame(b, info.hitRenderableSeries);

        // a hidden layer leaves the stack: the one above drops onto the one below
        b.setIsVisible(false);
        redraw();
        assertEquals(GREEN, pixelAt(5, 5));
        assertNotEquals(GREEN, pixelAt(5, 7));
    }

    private static StackedMountainRenderableSeries mountain(int color, double... xy) {
        final StackedMountainRenderableSeries s = new StackedMountainRenderableSeries();
        s.setDataSeries(xy(xy));
        s.setAreaStyle(new SolidBrushStyle(color));
        s.setStrokeStyle(new SolidPenStyle(color, false, 1f, null));
        return s;
    }

    /** Colours the fills, segments and markers of the points whose Y is above the threshold green. */
    private static final class HighPointsGreen<T extends IRenderableSeries> extends PaletteProviderBase<T>
            implements IFillPaletteProvider, IStrokePaletteProvider, IPointMarkerPaletteProvider {
        private final IntegerValues colors = new IntegerValues();
        private final double threshold;

        HighPointsGreen(Class<T> seriesType, double threshold) {
            super(seriesType);
            this.threshold = threshold;
        }

        @Override
        public void update() {
            final XyRenderPassData rpd = (XyRenderPassData) renderableSeries.getCurrentRenderPassData();
            colors.setSize(rpd.yValues.size());
            for (int i = 0; i < rpd.yValues.size(); i++)
                colors.set(i, rpd.yValues.get(i) > threshold ? GREEN : DEFAULT_COLOR);
        }

        @Override
        public IntegerValues getFillColors() {
            return colors;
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

    @Test
    public void paletteProviderColoursIndividualColumns() {
        final FastColumnRenderableSeries columns = new FastColumnRenderableSeries();
        columns.setDataSeries(xy(2, 4, 5, 8, 8, 3));
        columns.setFillBrushStyle(new SolidBrushStyle(RED));
        columns.setStrokeStyle(new SolidPenStyle(RED, false, 1f, null));
        columns.setPaletteProvider(new HighPointsGreen<>(FastColumnRenderableSeries.class, 5));
        draw(10, columns);
        assertEquals(RED, pixelAt(2, 2));
        assertEquals(GREEN, pixelAt(5, 2));
        assertEquals(GREEN, pixelAt(5, 7));
        assertEquals(RED, pixelAt(8, 2));
    }

    @Test
    public void strokeAndMarkerPalettesAndTheSeriesTypeCheck() {
        final FastLineRenderableSeries red = line(RED, 1, 1, 5, 5, 9, 1);
        red.setPaletteProvider(new HighPointsGreen<>(FastLineRenderableSeries.class, 3));
        draw(10, red);
        assertEquals(RED, pixelAt(3, 3));
        assertEquals(GREEN, pixelAt(7, 3));

        final XyScatterRenderableSeries scatter = new XyScatterRenderableSeries();
        scatter.setDataSeries(xy(2, 2, 5, 5, 8, 2));
        final CrossPointMarker marker = new CrossPointMarker();
        marker.setSize(21, 21);
        marker.setStrokeStyle(new SolidPenStyle(RED, false, 3f, null));
        scatter.setPointMarker(marker);
        scatter.setPaletteProvider(new HighPointsGreen<>(XyScatterRenderableSeries.class, 3));
        draw(10, scatter);
        assertEquals(RED, pixelAt(2, 2));
        assertEquals(GREEN, pixelAt(5, 5));

        final FastLineRenderableSeries other = line(RED, 1, 1, 5, 5, 9, 1);
        draw(10, other);
        assertThrows(IllegalArgumentException.class, () -> other.setPaletteProvider(new HighPointsGreen<>(FastColumnRenderableSeries.class, 5)));
    }

    @Test
    public void seriesFollowsItsAxisIdAndZeroLine() {
        final FastColumnRenderableSeries columns = new FastColumnRenderableSeries();
        columns.setDataSeries(xy(2, 16, 5, 4, 8, 12));
        columns.setFillBrushStyle(new SolidBrushStyle(RED));
        columns.setStrokeStyle(new SolidPenStyle(RED, false, 1f, null));
        columns.setYAxisId("right");
        columns.setZeroLineY(8);
        surface = newSurface();
        surface.getXAxes().add(fixedAxis(0, 10));
        surface.getYAxes().add(fixedAxis(0, 10));
        final NumericAxis right = fixedAxis(0, 20);
        right.setAxisId("right");
        surface.getYAxes().add(right);
        surface.getRenderableSeries().add(columns);
        redraw();
        assertSame(right, columns.getYAxis());
        assertEquals(RED, pixelAt(2, 12, right));   // 8..16 on the 0..20 axis
        assertNotEquals(RED, pixelAt(2, 6, right));
        assertEquals(RED, pixelAt(5, 6, right));    // 4 hangs down from the zero line 8
        assertNotEquals(RED, pixelAt(5, 9, right));
    }

    @Test
    public void hiddenSeriesSkipsDrawingAndTellsListeners() {
        final FastLineRenderableSeries red = line(RED, 1, 1, 5, 5, 9, 1);
        final AtomicInteger changes = new AtomicInteger();
        red.addIsVisibleChangeListener(s -> changes.incrementAndGet());
        draw(10, red);
        assertEquals(RED, pixelAt(3, 3));

        red.setIsVisible(false);
        redraw();
        assertNotEquals(RED, pixelAt(3, 3));
        assertEquals(1, changes.get());
        assertFalse(red.isValidForDrawing());
        assertEquals(RED, red.getSeriesColor());

        // a hidden stacked collection draws none of its layers
        final VerticallyStackedColumnsCollection stack = new VerticallyStackedColumnsCollection();
        stack.add(stacked(BLUE, 2, 2, 5, 3, 8, 1));
        draw(10, stack);
        assertEquals(BLUE, pixelAt(2, 1));
        stack.setIsVisible(false);
        redraw();
        assertNotEquals(BLUE, pixelAt(2, 1));
    }

    /** Turns the stroke green while selected, keeping the previous stroke to put back. */
    private static final class GreenWhenSelected extends StyleBase<FastLineRenderableSeries> {
        GreenWhenSelected() {
            super(FastLineRenderableSeries.class);
        }

        @Override
        protected void applyStyleInternal(FastLineRenderableSeries s) {
            putPropertyValue(s, "stroke", s.getStrokeStyle());
            s.setStrokeStyle(new SolidPenStyle(GREEN, false, 4f, null));
        }

        @Override
        protected void discardStyleInternal(FastLineRenderableSeries s) {
            s.setStrokeStyle(getPropertyValue(s, "stroke", SolidPenStyle.class));
        }
    }

    @Test
    public void selectedSeriesTakesItsStyleAndIsDrawnOnTop() {
        final FastLineRenderableSeries red = line(RED, 1, 1, 5, 5, 9, 1);
        final FastLineRenderableSeries blue = line(BLUE, 1, 1, 5, 5, 9, 1);
        red.setSelectedSeriesStyle(new GreenWhenSelected());
        final AtomicInteger changes = new AtomicInteger();
        red.addIsSelectedChangeListener(s -> changes.incrementAndGet());
        draw(10, red, blue);
        assertEquals(BLUE, pixelAt(3, 3));

        red.setIsSelected(true);
        redraw();
        assertEquals(GREEN, pixelAt(3, 3));
        assertTrue(surface.getSelectedRenderableSeries().contains(red));

        red.setIsSelected(false);
        redraw();
        assertEquals(BLUE, pixelAt(3, 3));
        assertEquals(RED, red.getStrokeStyle().getColor());
        assertTrue(surface.getSelectedRenderableSeries().isEmpty());
        assertEquals(2, changes.get());
    }

    @Test
    public void styleSetWhileSelectedAppliesAtOnceAndRemovalLeavesTheSelection() {
        final FastLineRenderableSeries red = line(RED, 1, 1, 5, 5, 9, 1);
        draw(10, red);
        red.setIsSelected(true);
        red.setSelectedSeriesStyle(new GreenWhenSelected());
        assertEquals(GREEN, red.getStrokeStyle().getColor());

        red.setSelectedSeriesStyle(null);
        assertEquals(RED, red.getStrokeStyle().getColor());
        assertTrue(surface.getSelectedRenderableSeries().contains(red));

        surface.getRenderableSeries().remove(red);
        assertTrue(surface.getSelectedRenderableSeries().isEmpty());
    }

    @Test
    public void hitTestFindsThePointAndFillsTheTooltip() {
        final FastLineRenderableSeries red = line(RED, 1, 1, 5, 5, 9, 1);
        red.getDataSeries().setSeriesName("Prices");
        draw(10, red);
        final HitTestInfo info = new HitTestInfo();

        red.hitTest(info, px(5), py(surface.getYAxes().get(0), 5));
        assertTrue(info.isHit);
        assertEquals(1, info.dataSeriesIndex);
        assertSame(red, info.hitRenderableSeries);

        final ISeriesTooltip tooltip = red.getSeriesInfoProvider().getSeriesTooltip();
        tooltip.update(info, false);
        final XySeriesInfo<?> seriesInfo = (XySeriesInfo<?>) tooltip.getSeriesInfo();
        assertEquals(5d, seriesInfo.yValue);
        assertEquals(RED, seriesInfo.seriesColor);
        assertEquals("Prices\n5", ((TextView) tooltip).getText().toString());

        red.hitTest(info, px(5), py(surface.getYAxes().get(0), 1));
        assertFalse(info.isHit);
        assertEquals(null, info.hitRenderableSeries);
    }

    @Test
    public void stackedHitNamesTheLayerAndVerticalSliceFindsTheNearestX() {
        final StackedColumnRenderableSeries a = stacked(RED, 2, 2, 5, 3, 8, 1);
        final StackedColumnRenderableSeries b = stacked(BLUE, 2, 3, 5, 1, 8, 4);
        final VerticallyStackedColumnsCollection stack = new VerticallyStackedColumnsCollection();
        stack.add(a);
        stack.add(b);
        draw(10, stack);
        final IAxis y = surface.getYAxes().get(0);
        final HitTestInfo info = new HitTestInfo();

        stack.hitTest(info, px(2), py(y, 4));
        assertTrue(info.isHit);
        assertSame(b, info.hitRenderableSeries);
        stack.hitTest(info, px(2), py(y, 1));
        assertSame(a, info.hitRenderableSeries);
        stack.hitTest(info, px(2), py(y, 7));
        assertFalse(info.isHit);

        final FastLineRenderableSeries red = line(RED, 1, 1, 5, 5, 9, 1);
        draw(10, red);
        red.verticalSliceHitTest(info, px(4), py(surface.getYAxes().get(0), 9));
        assertTrue(info.isHit);
        assertEquals(1, info.dataSeriesIndex);
        red.verticalSliceHitTest(info, px(9.5), py(surface.getYAxes().get(0), 9));
        assertFalse(info.isWithinDataBounds);
    }

    /** Starts an animation of the series from 0 to 1 over 1 s and moves it to 500 ms. */
    private static ValueAnimator halfway(IRenderableSeries series, IRenderPassDataTransformation transformation) {
        final ValueAnimator animator = (ValueAnimator) AnimationsHelper.createAnimator(series, transformation, 1000, 0,
                new LinearInterpolator(), new FloatEvaluator(), 0f, 1f);
        animator.start();
        animator.setCurrentPlayTime(500);
        return animator;
    }

    @Test
    public void scaleAnimationGrowsTheSeriesFromTheZeroLine() {
        final FastLineRenderableSeries red = line(RED, 1, 8, 5, 8, 9, 8);
        draw(10, red);
        final ValueAnimator animator = halfway(red, new ScaleXyTransformation<>(XyRenderPassData.class, 0));
        assertTrue(red.getRenderPassDataTransformation() instanceof ScaleXyTransformation);
        redraw();
        assertEquals(RED, pixelAt(3, 4));
        assertNotEquals(RED, pixelAt(3, 8));
        red.invalidateRenderPassData();
        redraw();
        assertEquals(RED, pixelAt(3, 4));

        animator.end();
        assertEquals(null, red.getRenderPassDataTransformation());
        redraw();
        assertEquals(RED, pixelAt(3, 8));
        assertNotEquals(RED, pixelAt(3, 4));

        // bubble sizes grow from 0, also when the data is rebuilt halfway
        final XyzDataSeries<Double, Double, Double> xyz = new XyzDataSeries<>(Double.class, Double.class, Double.class);
        xyz.append(5d, 5d, 2d);
        final FastBubbleRenderableSeries bubbles = new FastBubbleRenderableSeries();
        bubbles.setDataSeries(xyz);
        draw(10, bubbles);
        final XyzRenderPassData data = (XyzRenderPassData) bubbles.getCurrentRenderPassData();
        final float size = data.zCoords.get(0);
        halfway(bubbles, new ScaleXyzTransformation<>(XyzRenderPassData.class, 0));
        bubbles.invalidateRenderPassData();
        redraw();
        assertEquals(size / 2, data.zCoords.get(0), 0.01);
    }

    @Test
    public void sweepTranslateWaveAndOpacityAnimationsAtHalfway() {
        final FastLineRenderableSeries red = line(RED, 1, 2, 9, 2);
        draw(10, red);
        final ValueAnimator sweep = halfway(red, new SweepXyTransformation<>(XyRenderPassData.class));
        redraw();
        assertEquals(RED, pixelAt(3, 2));
        assertNotEquals(RED, pixelAt(7, 2));
        sweep.cancel();
        assertEquals(null, red.getRenderPassDataTransformation());
        redraw();
        assertEquals(RED, pixelAt(7, 2));

        // translate by 100 px: halfway it is 50 px above its place, also after the data is rebuilt
        final IAxis y = surface.getYAxes().get(0);
        final ValueAnimator translate = halfway(red, new TranslateXyTransformation<>(XyRenderPassData.class, 100));
        redraw();
        final XyRenderPassData data = (XyRenderPassData) red.getCurrentRenderPassData();
        assertEquals(py(y, 2) - 50, data.yCoords.get(0), 0.5);
        red.invalidateRenderPassData();
        redraw();
        assertEquals(py(y, 2) - 50, data.yCoords.get(0), 0.5);
        translate.end();
        assertEquals(py(y, 2), data.yCoords.get(0), 0.5);
        // an X translation starts 100 px to the right and stays on its way after a rebuild
        final ValueAnimator slide = halfway(red, new TranslateXTransformation<>(XyRenderPassData.class, 100));
        redraw();
        assertEquals(px(1) + 50, data.xCoords.get(0), 0.5);
        slide.setCurrentPlayTime(750);
        red.invalidateRenderPassData();
        redraw();
        assertEquals(px(1) + 25, data.xCoords.get(0), 0.5);
        slide.end();
        assertEquals(px(1), data.xCoords.get(0), 0.5);

        // a wave whose every point moves over the whole run is halfway up from the zero line
        final ValueAnimator wave = halfway(red, new WaveXyTransformation<>(XyRenderPassData.class, 0, 1f));
        red.invalidateRenderPassData();
        redraw();
        assertEquals(py(y, 1), data.yCoords.get(0), 0.5);
        wave.end();

        final ValueAnimator fade = (ValueAnimator) AnimationsHelper.createOpacityAnimator(red, 1000, 0,
                new LinearInterpolator(), new FloatEvaluator(), 0.3f, 0.6f);
        fade.start();
        fade.setCurrentPlayTime(500);
        assertEquals(0.45f, red.getOpacity(), 1e-6f);
        fade.end();
        assertEquals(0.6f, red.getOpacity(), 1e-6f);
    }

    @Test
    public void stackedLayersScaleFromTheZeroLineWhenTheirDataIsRebuilt() {
        final StackedColumnRenderableSeries a = stacked(RED, 2, 2, 5, 3, 8, 1);
        final StackedColumnRenderableSeries b = stacked(BLUE, 2, 3, 5, 1, 8, 4);
        final VerticallyStackedColumnsCollection stack = new VerticallyStackedColumnsCollection();
        stack.add(a);
        stack.add(b);
        draw(10, stack);
        halfway(a, new ScaleStackedXyTransformation<>(StackedColumnRenderPassData.class, 0));
        halfway(b, new ScaleStackedXyTransformation<>(StackedColumnRenderPassData.class, 0));
        a.invalidateRenderPassData();
        redraw();
        // halfway the stack 0..2..5 at x=2 stands at 0..1..2.5
        assertEquals(RED, pixelAt(2, 0.5));
        assertEquals(BLUE, pixelAt(2, 2));
        assertNotEquals(BLUE, pixelAt(2, 3.5));
    }
}
