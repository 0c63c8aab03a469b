package com.ixvevio.charting.visuals.axes;

import static com.ixvevio.charting.ChartTestSupport.grant;
import static com.ixvevio.charting.ChartTestSupport.grantAll;
import static com.ixvevio.charting.ChartTestSupport.newSurface;
import static com.ixvevio.charting.ChartTestSupport.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;
import android.view.View;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.ClipModeTarget;

import com.ixvevio.charting.model.dataSeries.OhlcDataSeries;
import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.labelProviders.FormatterLabelProviderBase;
import com.ixvevio.charting.numerics.labelProviders.ICategoryLabelProvider;
import com.ixvevio.charting.numerics.labelProviders.ILabelFormatter;
import com.ixvevio.charting.numerics.tickProviders.TickProvider;
import com.ixvevio.charting.viewportManagers.DefaultViewportManager;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.FastCandlestickRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.DateRange;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AxesJobsTest {
    private static final int RED = 0xFFFF0000;
    private static final int GREEN = 0xFF00FF00;
    private static final long DAY = 86400000L;
    /** 2020-01-01 00:00 UTC, a Wednesday. */
    private static final long JAN_1_2020 = 1577836800000L;

    private final Context context = RuntimeEnvironment.getApplication();
    private final TimeZone defaultZone = TimeZone.getDefault();
    private IxveVioSurface surface;
    private Bitmap bitmap;

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(defaultZone);
    }

    /** A surface holding the axes and a line over the data series, granted and rendered at 400x300. */
    private IxveVioSurface chart(IAxis xAxis, IAxis yAxis, XyDataSeries<?, ?> data) {
        surface = newSurface();
        surface.getXAxes().add(xAxis);
        surface.getYAxes().add(yAxis);
        if (data != null) {
            final FastLineRenderableSeries line = new FastLineRenderableSeries();
            line.setDataSeries(data);
            line.setStrokeStyle(new SolidPenStyle(GREEN, false, 3f, null));
            surface.getRenderableSeries().add(line);
        }
        grantAll(surface);
        return redraw();
    }

    private IxveVioSurface redraw() {
        bitmap = render(surface, 400, 300);
        return surface;
    }

    private static XyDataSeries<Double, Double> xy(double... xy) {
        final XyDataSeries<Double, Double> s = new XyDataSeries<>(Double.class, Double.class);
        for (int i = 0; i < xy.length; i += 2) s.append(xy[i], xy[i + 1]);
        return s;
    }

    private static List<Double> list(DoubleValues values) {
        final List<Double> result = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) result.add(values.get(i));
        return result;
    }

    private static List<Double> majors(IAxis axis) {
        return list(axis.getTickProvider().getTicks().getMajorTicks());
    }

    private static List<Double> minors(IAxis axis) {
        return list(axis.getTickProvider().getTicks().getMinorTicks());
    }

    private static List<String> labels(IAxis axis) {
        final List<String> result = new ArrayList<>();
        for (CharSequence label : axis.getLabelProvider().getFormattedTickLabels()) result.add(label.toString());
        return result;
    }

    private static List<Double> bounds(IAxis axis) {
        return Arrays.asList(range(axis)[0], range(axis)[1]);
    }

    private static double[] range(IAxis axis) {
        return new double[]{axis.getVisibleRange().getMinAsDouble(), axis.getVisibleRange().getMaxAsDouble()};
    }

    private Rect area() {
        return surface.getRenderableSeriesArea().getLayoutRect();
    }

    /** Pixels in the rect brighter than the dark theme (text and lines drawn in light colours). */
    private int ink(Rect r) {
        int n = 0;
        for (int x = r.left; x < r.right; x++)
            for (int y = r.top; y < r.bottom; y++)
                if ((bitmap.getPixel(x, y) >> 16 & 0xFF) > 0x80) n++;
        return n;
    }

    private int count(Rect r, int color) {
        int n = 0;
        for (int x = r.left; x < r.right; x++)
            for (int y = r.top; y < r.bottom; y++)
                if (bitmap.getPixel(x, y) == color) n++;
        return n;
    }

    private static List<Double> rounded(IAxis axis) {
        return Arrays.asList(Math.round(range(axis)[0] * 1e6) / 1e6, Math.round(range(axis)[1] * 1e6) / 1e6);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void assertSuperscript(String text, String superscript, CharSequence label) {
        assertEquals(text, label.toString());
        final Spanned spanned = (Spanned) label;
        final Object[] spans = spanned.getSpans(0, label.length(), SuperscriptSpan.class);
        assertEquals(1, spans.length);
        assertEquals(superscript, label.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());
    }

    /** Whether a 1 px line of the colour crosses row y at the column nearest x. */
    private boolean near(float x, int y, int color) {
        final int column = (int) Math.floor(x);
        return bitmap.getPixel(column, y) == color || bitmap.getPixel(column + 1, y) == color;
    }

    /** Bounds of the pixels of one colour, or null. */
    private Rect box(int color) {
        Rect r = null;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == color) {
                    if (r == null) r = new Rect(x, y, x + 1, y + 1);
                    else r.union(x, y);
                }
        return r;
    }

    @Test
    public void numericAxesFitTheDataAndDrawTicksLabelsAndGridLines() {
        final NumericAxis x = new NumericAxis(context);
        final NumericAxis y = new NumericAxis(context);
        x.setMajorGridLineStyle(new SolidPenStyle(RED, false, 1f, null));
        final XyDataSeries<Double, Double> data = new XyDataSeries<>(Double.class, Double.class);
        for (int i = 0; i <= 20; i++) data.append((double) i, (double) (i * i));
        chart(x, y, data);

        assertEquals(Arrays.asList(0d, 20d), bounds(x));
        assertEquals(Arrays.asList(0d, 400d), bounds(y));
        assertEquals(Arrays.asList("0", "2", "4", "6", "8", "10", "12", "14", "16", "18", "20"), labels(x));
        assertEquals("3.142", x.formatText(3.14159).toString());
        assertEquals("3.14", x.formatCursorText(3.14159).toString());

        // a red major grid line crosses the plot at x = 10, none at x = 11
        final Rect area = area();
        final int gridX = area.left + Math.round(x.getCoordinate(10d));
        assertTrue(near(area.left + x.getCoordinate(10d), area.top + 20, RED));
        assertTrue(RED != bitmap.getPixel(area.left + Math.round(x.getCoordinate(11d)), area.top + 20));
        // the label "10" sits in the X axis under its tick, and the Y axis holds labels too
        final Rect xAxis = x.getLayoutRect();
        assertTrue(ink(new Rect(gridX - 8, xAxis.top, gridX + 8, xAxis.bottom)) > 10);
        assertTrue(ink(y.getLayoutRect()) > 50);
    }

    @Test
    public void logarithmicAxisSpacesDecadesEvenlyAndLabelsThem() {
        final NumericAxis x = new NumericAxis(context);
        final LogarithmicNumericAxis y = new LogarithmicNumericAxis(context);
        y.setMaxAutoTicks(6);
        chart(x, y, xy(0, 1, 1, 10, 2, 100, 3, 1000, 4, 10000, 5, 100000));

        assertEquals(1d, range(y)[0], 1e-9);
        assertEquals(1e5, range(y)[1], 1e-6);
        assertEquals(Arrays.asList("1E0", "1E1", "1E2", "1E3", "1E4", "1E5"), labels(y));
        // each decade takes the same height, so 1000 lies in the middle of 10..1e5
        final float c10 = y.getCoordinate(10d), c1000 = y.getCoordinate(1000d), c1e5 = y.getCoordinate(1e5);
        assertEquals((c10 + c1e5) / 2, c1000, 0.01f);
        assertEquals(1000d, (Double) y.getDataValue(c1000), 1e-3);
        // the line through (3, 1000) is drawn where the log mapping puts it
        final int px = area().left + Math.round(x.getCoordinate(3d)), py = area().top + Math.round(c1000);
        assertEquals(GREEN, bitmap.getPixel(px, py));
    }

    @Test
    public void logarithmicRangesTicksAndZoomWorkInExponents() {
        final NumericAxis x = new NumericAxis(context);
        final LogarithmicNumericAxis y = new LogarithmicNumericAxis(context);
        y.setMaxAutoTicks(3);
        y.setAutoRange(AutoRange.Never);
        chart(x, y, xy(0, 1, 1, 1000));

        // a range touching or crossing zero is rolled back
        y.setVisibleRange(new DoubleRange(1d, 1000d));
        y.getVisibleRange().setMinMax(0d, 10d);
        y.getVisibleRange().setMinMax(-1d, 10d);
        assertEquals(Arrays.asList(1d, 1000d), bounds(y));

        // grow-by pads in exponents: 1..1000 grown by 10% each side is 10^-0.3..10^3.3
        y.setGrowBy(new DoubleRange(0.1, 0.1));
        assertEquals(Math.pow(10, -0.3), y.getMaximumRange(true).getMinAsDouble(), 1e-9);
        assertEquals(Math.pow(10, 3.3), y.getMaximumRange(true).getMaxAsDouble(), 1e-6);

        // zoomBy widens the exponents too
        y.zoomBy(1d / 3, 1d / 3);
        assertEquals(0.1, range(y)[0], 1e-9);
        assertEquals(10000, range(y)[1], 1e-6);

        // majors one decade apart, minors (10 - 1) / 5 apart inside each decade
        y.setVisibleRange(new DoubleRange(1d, 100d));
        redraw();
        assertEquals(Arrays.asList(1d, 10d, 100d), majors(y));
        final List<Double> minors = minors(y);
        assertEquals(8, minors.size());
        for (double expected : new double[]{2.8, 4.6, 6.4, 8.2, 28, 46, 64, 82}) {
            boolean found = false;
            for (double m : minors) found |= Math.abs(m - expected) < 1e-9;
            assertTrue("minor " + expected + " in " + minors, found);
        }

        // a range inside one decade still gets its majors: 20..80 in half decades has 10^1.5
        y.setVisibleRange(new DoubleRange(20d, 80d));
        redraw();
        assertEquals(1, majors(y).size());
        assertEquals(Math.pow(10, 1.5), majors(y).get(0), 1e-9);
        assertEquals(Arrays.asList("3.16E1"), labels(y));
        y.setVisibleRange(new DoubleRange(1d, 100d));

        // an animation moves both exponents evenly, so 1..100 keeps its ratio on the way to 10..1000
        final List<Double> ratios = new ArrayList<>();
        y.setVisibleRangeChangeListener((axis, oldRange, newRange, animating) -> {
            if (animating) ratios.add(newRange.getMaxAsDouble() / newRange.getMinAsDouble());
        });
        y.animateVisibleRangeTo(new DoubleRange(10d, 1000d), 300);
        idle(600);
        assertEquals(Arrays.asList(10d, 1000d), bounds(y));
        assertTrue(ratios.size() > 2);
        for (double ratio : ratios) assertEquals(100, ratio, 1e-6);
    }

    @Test
    public void dateAxisLabelsTheDatesOfTheData() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        final DateAxis x = new DateAxis(context);
        final XyDataSeries<Date, Double> data = new XyDataSeries<>(Date.class, Double.class);
        for (int i = 0; i <= 30; i++) data.append(new Date(JAN_1_2020 + i * DAY), (double) i);
        chart(x, new NumericAxis(context), data);

        assertEquals(new DateRange(new Date(JAN_1_2020), new Date(JAN_1_2020 + 30 * DAY)), x.getVisibleRange());
        assertEquals(Arrays.asList("02 Jan 2020", "09 Jan 2020", "16 Jan 2020", "23 Jan 2020", "30 Jan 2020"), labels(x));
        assertEquals("15 Jan 2020", x.formatText(new Date(JAN_1_2020 + 14 * DAY + 3600000L)).toString());
        final float jan16 = x.getCoordinate(new Date(JAN_1_2020 + 15 * DAY));
        assertEquals(JAN_1_2020 + 15 * DAY, ((Date) x.getDataValue(jan16)).getTime(), DAY / 20);
        assertEquals((x.getAxisViewportDimension() - 1) / 2f, jan16, 0.5f);
    }

    @Test
    public void dateAxisSwitchesToSubDayLabelsAndTakesZoomLimitsInMilliseconds() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        final DateAxis x = new DateAxis(context);
        x.setAutoRange(AutoRange.Never);
        x.setVisibleRange(new DateRange(new Date(JAN_1_2020), new Date(JAN_1_2020 + 6 * 3600000L)));
        final XyDataSeries<Date, Double> data = new XyDataSeries<>(Date.class, Double.class);
        data.append(new Date(JAN_1_2020), 1d);
        chart(x, new NumericAxis(context), data);
        assertEquals("00:00:00", labels(x).get(0));
        assertEquals("01:00:00", labels(x).get(1));

        x.setSubDayTextFormatting("HH:mm");
        redraw();
        assertEquals("01:00", labels(x).get(1));

        // a minimal zoom of one hour in milliseconds rejects a 30-minute range
        x.setMinimalZoomConstrain(3600000L);
        x.getVisibleRange().setMinMax(new Date(JAN_1_2020), new Date(JAN_1_2020 + 1800000L));
        assertEquals(JAN_1_2020 + 6 * 3600000L, x.getVisibleRange().getMax().getTime());
    }

    @Test
    public void categoryDateAxisGivesEveryBarOneSlotAndLabelsItsDate() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        final CategoryDateAxis x = new CategoryDateAxis(context);
        final OhlcDataSeries<Date, Double> data = new OhlcDataSeries<>(Date.class, Double.class);
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(JAN_1_2020);
        // 20 weekdays from 1 Jan 2020; the weekends are gaps in the dates
        for (int n = 0; n < 20; c.add(Calendar.DAY_OF_MONTH, 1)) {
            final int day = c.get(Calendar.DAY_OF_WEEK);
            if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) continue;
            data.append(c.getTime(), 1d + n, 3d + n, 0d + n, 2d + n);
            n++;
        }
        surface = newSurface();
        surface.getXAxes().add(x);
        surface.getYAxes().add(new NumericAxis(context));
        final FastCandlestickRenderableSeries candles = new FastCandlestickRenderableSeries();
        candles.setDataSeries(data);
        surface.getRenderableSeries().add(candles);
        grantAll(surface);
        redraw();

        assertEquals(Arrays.asList(-0.5, 19.5), bounds(x));
        // Fri 3 Jan (index 2) and Mon 6 Jan (index 3) are one slot apart, like Thu and Fri
        final float slot = x.getCoordinate(1d) - x.getCoordinate(0d);
        assertEquals(slot, x.getCoordinate(3d) - x.getCoordinate(2d), 0.01f);
        assertEquals(x.getAxisViewportDimension() / 20f, slot, 0.1f);
        // labels show the dates of the bars at the ticks: day and month, the month alone on the 1st
        assertEquals(Arrays.asList("Jan", "03 Jan", "07 Jan", "09 Jan", "13 Jan", "15 Jan", "17 Jan", "21 Jan", "23 Jan", "27 Jan"), labels(x));
        assertEquals("06 Jan 2020", x.formatCursorText(3d).toString());

        final ICategoryLabelProvider provider = (ICategoryLabelProvider) x.getLabelProvider();
        assertEquals(new Date(JAN_1_2020 + 5 * DAY), provider.transformIndexToData(3));
        assertEquals(3, provider.transformDataToIndex(new Date(JAN_1_2020 + 5 * DAY)));
        // past the data, dates go on by the average bar spacing (27 days over 19 bars)
        final double frame = 27d * DAY / 19;
        assertEquals(frame, provider.getBarTimeFrame(), 1);
        assertEquals(JAN_1_2020 + 27 * DAY + (long) (2 * frame), provider.transformIndexToData(21).getTime(), 1);
    }

    @Test
    public void autoRangeFollowsTheDataWithGrowBy() {
        final NumericAxis x = new NumericAxis(context);
        final NumericAxis y = new NumericAxis(context);
        x.setAutoRange(AutoRange.Always);
        y.setGrowBy(new DoubleRange(0.1, 0.1));
        final XyDataSeries<Double, Double> data = xy(0, 0, 5, 50, 10, 100);
        chart(x, y, data);
        assertEquals(Arrays.asList(0d, 10d), bounds(x));
        assertEquals(Arrays.asList(-10d, 110d), bounds(y));

        // Always follows new data; Once (the default) stays where it first went
        data.append(20d, 200d);
        redraw();
        assertEquals(Arrays.asList(0d, 20d), bounds(x));
        assertEquals(Arrays.asList(-10d, 110d), bounds(y));

        y.setAutoRange(AutoRange.Always);
        x.setAutoRange(AutoRange.Never);
        data.append(30d, 300d);
        redraw();
        assertEquals(Arrays.asList(0d, 20d), bounds(x));
        // Y fits the points inside the X window 0..20 only
        assertEquals(Arrays.asList(-20d, 220d), bounds(y));
    }

    @Test
    public void autoRangeWidensFlatDataAndKeepsTheDefaultWithoutData() {
        final NumericAxis x = new NumericAxis(context);
        final NumericAxis y = new NumericAxis(context);
        chart(x, y, xy(2, 5, 4, 5));
        // a flat line is widened by 1% each side
        assertEquals(4.95, range(y)[0], 1e-9);
        assertEquals(5.05, range(y)[1], 1e-9);

        final NumericAxis emptyX = new NumericAxis(context);
        final NumericAxis emptyY = new NumericAxis(context);
        chart(emptyX, emptyY, new XyDataSeries<>(Double.class, Double.class));
        assertEquals(Arrays.asList(0d, 10d), bounds(emptyX));
        assertEquals(Arrays.asList(0d, 10d), bounds(emptyY));
    }

    @Test
    public void visibleRangeLimitClipsNavigationUntilRemoved() {
        final NumericAxis x = new NumericAxis(context);
        chart(x, new NumericAxis(context), xy(0, 0, 20, 1));
        x.setVisibleRange(new DoubleRange(2d, 8d));

        x.setVisibleRangeLimit(new DoubleRange(0d, 15d));
        x.zoomBy(1, 1);
        assertEquals(Arrays.asList(0d, 14d), bounds(x));
        x.scroll(-x.getAxisViewportDimension(), ClipMode.None);
        assertEquals(15d, range(x)[1], 1e-9);
        surface.zoomExtents();
        assertEquals(Arrays.asList(0d, 15d), bounds(x));

        // changing the limit re-clips at once; removing it frees zoom extents
        x.getVisibleRangeLimit().setMinMax(5d, 10d);
        assertEquals(Arrays.asList(5d, 10d), bounds(x));
        x.setVisibleRangeLimit(null);
        surface.zoomExtents();
        assertEquals(Arrays.asList(0d, 20d), bounds(x));
    }

    @Test
    public void zoomConstraintsRollBackOrLetTheAxisRepairTheRange() {
        final List<String> changes = new ArrayList<>();
        final NumericAxis x = new NumericAxis(context);
        x.setVisibleRangeChangeListener((axis, oldRange, newRange, animating) -> changes.add(newRange.toString()));
        x.setMinimalZoomConstrain(1d);
        x.setMaximumZoomConstrain(100d);
        x.setVisibleRange(new DoubleRange(0d, 50d));
        changes.clear();
        x.getVisibleRange().setMinMax(3d, 3.5d);
        x.getVisibleRange().setMinMax(0d, 500d);
        x.getVisibleRange().setMinMax(9d, 1d);
        assertEquals(Arrays.asList(0d, 50d), bounds(x));
        assertTrue(changes.isEmpty());
        // each rollback logs the range it rejected
        final List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Axis")) {
            if (item.msg.startsWith("VisibleRange was restored")) logged.add(item.msg);
        }
        assertEquals(3, logged.size());
        assertTrue(logged.get(1), logged.get(1).contains("Min=0.0, Max=500.0"));

        // an axis that repairs a too-narrow range by widening it to the minimal zoom
        final NumericAxis repairing = new NumericAxis(context) {
            @Override
            protected void coerceVisibleRange(IRange<Double> r) {
                r.setMinMax(r.getMin(), r.getMin() + 1d);
            }
        };
        repairing.setMinimalZoomConstrain(1d);
        repairing.getVisibleRange().setMinMax(3d, 3.5d);
        assertEquals(Arrays.asList(3d, 4d), bounds(repairing));
    }

    @Test
    public void animateScrollAndZoomMoveTheVisibleRange() {
        final NumericAxis x = new NumericAxis(context);
        x.setAutoRange(AutoRange.Never);
        chart(x, new NumericAxis(context), xy(0, 0, 10, 1));
        final List<Double> animatedMins = new ArrayList<>();
        x.setVisibleRangeChangeListener((axis, oldRange, newRange, isAnimating) -> {
            if (isAnimating) animatedMins.add(newRange.getMinAsDouble());
        });

        // the animation passes through ranges between 0..10 and 20..40 and ends exactly there
        x.animateVisibleRangeTo(new DoubleRange(20d, 40d), 500);
        idle(1000);
        assertEquals(Arrays.asList(20d, 40d), bounds(x));
        assertTrue(animatedMins.size() > 2);
        for (double min : animatedMins) assertTrue(animatedMins.toString(), min > 0 && min <= 20);

        // a pixel is 20 / (dimension - 1) units; dragging the content left shows higher values
        final double unitsPerPixel = 20d / (x.getAxisViewportDimension() - 1);
        x.scroll(-10, ClipMode.None);
        assertEquals(20 + 10 * unitsPerPixel, range(x)[0], 1e-9);
        x.setVisibleRange(new DoubleRange(20d, 40d));
        x.zoom(0, (x.getAxisViewportDimension() - 1) / 4f);
        assertEquals(20d, range(x)[0], 1e-9);
        assertEquals(25d, range(x)[1], 1e-9);
        x.zoomBy(1, 0);
        assertEquals(Arrays.asList(15d, 25d), bounds(x));
    }

    @Test
    public void scrollClipModesKeepTheRangeOnTheData() {
        final NumericAxis x = new NumericAxis(context);
        x.setAutoRange(AutoRange.Never);
        chart(x, new NumericAxis(context), xy(0, 0, 10, 1));
        final float twoUnits = 2f * (x.getAxisViewportDimension() - 1) / 4f;

        // 6..10 dragged two units towards higher values would show 8..12
        x.setVisibleRange(new DoubleRange(6d, 10d));
        x.scroll(-twoUnits, ClipMode.ClipAtExtents, ClipModeTarget.DataRange);
        assertEquals(Arrays.asList(6d, 10d), rounded(x));
        x.scroll(-twoUnits, ClipMode.StretchAtExtents, ClipModeTarget.DataRange);
        assertEquals(Arrays.asList(8d, 10d), rounded(x));
        // ClipAtMin lets the range run past the maximum but not below the minimum
        x.setVisibleRange(new DoubleRange(6d, 10d));
        x.scroll(-twoUnits, ClipMode.ClipAtMin, ClipModeTarget.DataRange);
        assertEquals(Arrays.asList(8d, 12d), rounded(x));
        x.setVisibleRange(new DoubleRange(1d, 5d));
        x.scroll(twoUnits, ClipMode.ClipAtMin, ClipModeTarget.DataRange);
        assertEquals(Arrays.asList(0d, 4d), rounded(x));
    }

    @Test
    public void zoomExtentsFitsXToTheDataAndYToTheDataInsideX() {
        final NumericAxis x = new NumericAxis(context);
        final NumericAxis y = new NumericAxis(context);
        final XyDataSeries<Double, Double> data = xy(0, 0, 5, 50, 10, 100);
        chart(x, y, data);
        x.setVisibleRange(new DoubleRange(100d, 200d));
        y.setVisibleRange(new DoubleRange(5d, 6d));

        surface.zoomExtents();
        assertEquals(Arrays.asList(0d, 10d), bounds(x));
        assertEquals(Arrays.asList(0d, 100d), bounds(y));

        x.setVisibleRange(new DoubleRange(0d, 5d));
        surface.zoomExtentsY();
        assertEquals(Arrays.asList(0d, 50d), bounds(y));

        surface.animateZoomExtents(300);
        idle(600);
        assertEquals(Arrays.asList(0d, 10d), bounds(x));
        assertEquals(Arrays.asList(0d, 100d), bounds(y));

        // a viewport manager of one's own steers the axes every frame: X trails the last 4 units
        surface.setViewportManager(new DefaultViewportManager() {
            @Override
            protected void onUpdateXAxis(IAxisCore xAxis) {
                final double max = xAxis.getDataRange().getMaxAsDouble();
                xAxis.getVisibleRange().setMinMaxDouble(max - 4, max);
            }
        });
        redraw();
        assertEquals(Arrays.asList(6d, 10d), bounds(x));
        data.append(12d, 120d);
        redraw();
        assertEquals(Arrays.asList(8d, 12d), bounds(x));
    }

    @Test
    public void ticksFollowMaxAutoTicksOrTheDeltasSetByHand() {
        final NumericAxis x = new NumericAxis(context);
        x.setMaxAutoTicks(3);
        chart(x, new NumericAxis(context), xy(0, 0, 10, 1));
        assertEquals(Arrays.asList(0d, 5d, 10d), majors(x));

        x.setAutoTicks(false);
        x.setMajorDelta(2.5);
        x.setMinorDelta(0.5);
        redraw();
        assertEquals(Arrays.asList(0d, 2.5, 5d, 7.5, 10d), majors(x));
        // minors fill the gaps between majors and never repeat them
        assertEquals(16, minors(x).size());
        assertFalse(minors(x).contains(5d));
        assertEquals(Arrays.asList("0", "2.5", "5", "7.5", "10"), labels(x));

        // an unusable minor delta leaves no ticks rather than stale ones
        x.setMinorDelta(0d);
        redraw();
        assertTrue(majors(x).isEmpty());
        assertTrue(labels(x).isEmpty());

        // a tick provider of one's own places the ticks, labels and grid lines
        x.setMajorGridLineStyle(new SolidPenStyle(RED, false, 1f, null));
        x.setTickProvider(new TickProvider() {
            @Override
            protected void updateTicks(DoubleValues minorTicks, DoubleValues majorTicks) {
                majorTicks.add(1d);
                majorTicks.add(4d);
                majorTicks.add(9d);
            }
        });
        redraw();
        assertEquals(Arrays.asList("1", "4", "9"), labels(x));
        assertTrue(near(area().left + x.getCoordinate(4d), area().top + 5, RED));
        assertTrue(RED != bitmap.getPixel(area().left + Math.round(x.getCoordinate(5d)), area().top + 5));
    }

    @Test
    public void tickRulesForCullingFarRangesAndAxesThatNeedNoTicks() {
        final NumericAxis x = new NumericAxis(context);
        x.setAutoRange(AutoRange.Never);
        chart(x, new NumericAxis(context), xy(0, 0, 10, 1));
        final List<Integer> priorities = new ArrayList<>();
        final IntegerValues values = x.getTickProvider().getTicks().getCullingPriorities();
        for (int i = 0; i < values.size(); i++) priorities.add(values.get(i));
        // ticks 0..10: a tick gains one for each of 2, 4, 8, 16, 32 that divides its index
        assertEquals(Arrays.asList(5, 0, 1, 0, 2, 0, 1, 0, 3, 0, 1), priorities);

        // far from zero every major stays, though 1000000.2 is not an exact multiple of 0.2
        x.setVisibleRange(new DoubleRange(1e6, 1e6 + 2));
        redraw();
        final List<Double> majors = majors(x);
        assertEquals(11, majors.size());
        for (int i = 0; i < majors.size(); i++) assertEquals(1e6 + 0.2 * i, majors.get(i), 1e-6);

        // nothing drawn that needs ticks: no ticks at all
        x.setDrawLabels(false);
        x.setDrawMajorTicks(false);
        x.setDrawMinorTicks(false);
        x.setDrawMajorGridLines(false);
        x.setDrawMinorGridLines(false);
        x.setDrawMajorBands(false);
        redraw();
        assertTrue(majors(x).isEmpty());
    }

    @Test
    public void labelsAndCursorTextFollowTheFormats() {
        final NumericAxis x = new NumericAxis(context);
        x.setTextFormatting("0.00");
        x.setCursorTextFormatting("0.0' kg'");
        chart(x, new NumericAxis(context), xy(0, 0, 10, 1));
        assertEquals(Arrays.asList("0.00", "1.00", "2.00"), labels(x).subList(0, 3));
        assertEquals("2.3 kg", x.formatCursorText(2.345).toString());

        // labels that would overlap are culled: wide labels leave gaps unless culling is off
        x.setTextFormatting("0.000000");
        redraw();
        final int culled = ink(x.getLayoutRect());
        x.setIsLabelCullingEnabled(false);
        redraw();
        assertTrue(culled + " < " + ink(x.getLayoutRect()), culled * 3 / 2 < ink(x.getLayoutRect()));

        // a label provider built on a formatter of one's own
        x.setLabelProvider(new FormatterLabelProviderBase<INumericAxis>(INumericAxis.class, new ILabelFormatter<INumericAxis>() {
            @Override
            public void update(INumericAxis axis) {
            }

            @Override
            public CharSequence formatLabel(double dataValue) {
                return "#" + Math.round(dataValue);
            }

            @Override
            public CharSequence formatCursorLabel(double dataValue) {
                return "at " + dataValue;
            }
        }) {
        });
        redraw();
        assertEquals(Arrays.asList("#0", "#1", "#2"), labels(x).subList(0, 3));
        assertEquals("at 2.5", x.formatCursorText(2.5).toString());

        // without labels there is no label text and the axis gets thinner
        final int height = x.getLayoutRect().height();
        x.setDrawLabels(false);
        redraw();
        assertTrue(labels(x).isEmpty());
        assertTrue(x.getLayoutRect().height() < height);
    }

    @Test
    public void scientificNotationsSuperscriptTheExponent() {
        final NumericAxis x = new NumericAxis(context);
        final LogarithmicNumericAxis y = new LogarithmicNumericAxis(context);
        x.setTextFormatting("0.0E0");
        x.setScientificNotation(ScientificNotation.E);
        y.setScientificNotation(ScientificNotation.LogarithmicBase);
        chart(x, y, xy(0, 1, 1000, 1000));

        assertSuperscript("1.0E3", "3", x.formatText(1000d));
        x.setScientificNotation(ScientificNotation.Normalized);
        redraw();
        assertSuperscript("1.0x103", "3", x.formatText(1000d));
        x.setScientificNotation(ScientificNotation.None);
        redraw();
        assertEquals("1.0E3", x.formatText(1000d).toString());

        // powers of the axis base: 10^3, 10^-2 and, in base 2, 2^5
        assertSuperscript("1x103", "3", y.formatText(1000d));
        assertSuperscript("1x10-2", "-2", y.formatText(0.01));
        // the exponent rounds down between powers
        assertSuperscript("5x102", "2", y.formatText(500d));
        assertSuperscript("5x10-2", "-2", y.formatText(0.05));
        y.setLogarithmicBase(2);
        redraw();
        assertSuperscript("1x25", "5", y.formatText(32d));
    }

    @Test
    public void axisTitlesAreDrawnBesideTheirAxes() {
        final int magenta = 0xFFFF00FF, cyan = 0xFF00FFFF;
        final NumericAxis x = new NumericAxis(context);
        final NumericAxis y = new NumericAxis(context);
        x.setAxisTitle("Time");
        x.setTitleStyle(new FontStyle(20f, magenta));
        x.setAxisTitlePlacement(AxisTitlePlacement.Bottom);
        y.setAxisTitle("Value");
        y.setTitleStyle(new FontStyle(20f, cyan));
        y.setAxisTitlePlacement(AxisTitlePlacement.Left);
        chart(x, y, xy(0, 0, 10, 100));

        // "Time" lies under the X axis labels, centred on the axis
        final Rect xTitle = box(magenta), xAxis = x.getLayoutRect();
        assertTrue(xTitle + " below " + xAxis, xTitle.top >= xAxis.bottom);
        assertEquals(xAxis.centerX(), xTitle.centerX(), 3);
        // "Value" is turned on its side, between the plot and the Y axis on the right
        final Rect yTitle = box(cyan), yAxis = y.getLayoutRect();
        assertTrue(yTitle.height() > 2 * yTitle.width());
        assertTrue(yTitle.left >= area().right && yTitle.right <= yAxis.left);
        assertEquals(yAxis.centerY(), yTitle.centerY(), 3);

        // a centred title faces the chart: above a bottom axis, left of a right axis
        x.setAxisAlignment(AxisAlignment.Bottom);
        x.setAxisTitlePlacement(AxisTitlePlacement.Center);
        y.setAxisAlignment(AxisAlignment.Right);
        y.setAxisTitlePlacement(AxisTitlePlacement.Center);
        redraw();
        assertTrue(box(magenta).bottom <= x.getLayoutRect().top);
        assertTrue(box(cyan).right <= y.getLayoutRect().left);

        // without a licence the axis draws no title
        final NumericAxis unlicensed = new NumericAxis(context);
        unlicensed.setAxisTitle("Time");
        unlicensed.setTitleStyle(new FontStyle(20f, magenta));
        surface = newSurface();
        surface.getXAxes().add(unlicensed);
        surface.getYAxes().add(new NumericAxis(context));
        redraw();
        assertEquals(null, box(magenta));
    }

    @Test
    public void gridLinesBandsAndTickMarksAreDrawnAtTheTicks() {
        final int green = GREEN, blue = 0xFF0000FF, yellow = 0xFFFFFF00;
        final NumericAxis x = new NumericAxis(context);
        final NumericAxis y = new NumericAxis(context);
        x.setMajorGridLineStyle(new SolidPenStyle(RED, false, 1f, null));
        x.setMinorGridLineStyle(new SolidPenStyle(green, false, 1f, null));
        x.setMajorTickLineStyle(new SolidPenStyle(yellow, false, 1f, null));
        y.setDrawMajorGridLines(false);
        y.setDrawMinorGridLines(false);
        y.setDrawMajorBands(true);
        y.setAxisBandsStyle(new SolidBrushStyle(blue));
        chart(x, y, null);
        x.setVisibleRange(new DoubleRange(0d, 10d));
        y.setVisibleRange(new DoubleRange(0d, 10d));
        redraw();

        final Rect area = area();
        final int row = area.top + Math.round(y.getCoordinate(9.5));
        assertTrue(near(area.left + x.getCoordinate(5d), row, RED));
        assertTrue(near(area.left + x.getCoordinate(5.2), row, green));
        // bands fill every other major interval: 9..10 is a band, 8..9 is not
        final int column = area.left + Math.round(x.getCoordinate(5.1));
        assertEquals(blue, bitmap.getPixel(column, row));
        assertTrue(blue != bitmap.getPixel(column, area.top + Math.round(y.getCoordinate(8.5))));
        // major tick marks hang from the X axis at the ticks only
        final Rect xAxis = x.getLayoutRect();
        assertTrue(near(xAxis.left + x.getCoordinate(5d), xAxis.top + 1, yellow));
        assertTrue(yellow != bitmap.getPixel(xAxis.left + Math.round(x.getCoordinate(5.5)), xAxis.top + 1));

        // only the primary axis of a collection draws grid lines by default
        final NumericAxis second = new NumericAxis(context);
        second.setAxisId("second");
        second.setAxisAlignment(AxisAlignment.Left);
        second.setMajorGridLineStyle(new SolidPenStyle(0xFF123456, false, 1f, null));
        surface.getYAxes().add(second);
        grant(second);
        redraw();
        assertFalse(second.getIsPrimaryAxis());
        assertEquals(0, count(area(), 0xFF123456));
        // an axis added as primary takes over: its grid lines show, the old primary's bands go
        surface.getYAxes().remove(second);
        second.setIsPrimaryAxis(true);
        surface.getYAxes().add(second);
        grant(second);
        redraw();
        assertFalse(y.getIsPrimaryAxis());
        assertTrue(count(area(), 0xFF123456) > 100);
        assertEquals(0, count(area(), blue));
        // switched off on the drawn chart, grid lines go on the next frame
        second.setDrawMajorGridLines(false);
        x.setDrawMinorGridLines(false);
        redraw();
        assertEquals(0, count(area(), 0xFF123456));
        assertEquals(0, count(area(), green));
    }

    @Test
    public void axesAreStackedByAlignmentAndSeriesBindByAxisId() {
        final NumericAxis x = new NumericAxis(context);
        final NumericAxis right = new NumericAxis(context);
        final NumericAxis left = new NumericAxis(context);
        right.setAxisId("right");
        left.setAxisId("left");
        left.setAxisAlignment(AxisAlignment.Left);
        surface = newSurface();
        surface.getXAxes().add(x);
        surface.getYAxes().add(right);
        surface.getYAxes().add(left);
        final FastLineRenderableSeries line = new FastLineRenderableSeries();
        line.setDataSeries(xy(0, 0, 10, 100));
        line.setYAxisId("left");
        surface.getRenderableSeries().add(line);
        grantAll(surface);
        redraw();

        // the left axis sits left of the plot, the right one (Auto) right of it, X below
        final Rect area = area();
        assertEquals(area.left, left.getLayoutRect().right);
        assertEquals(area.right, right.getLayoutRect().left);
        assertEquals(area.bottom, x.getLayoutRect().top);
        assertEquals(Arrays.asList(area.left, area.right), Arrays.asList(x.getLayoutRect().left, x.getLayoutRect().right));
        // the series ranges only the axis it is bound to
        assertEquals(Arrays.asList(0d, 100d), bounds(left));
        assertEquals(Arrays.asList(0d, 10d), bounds(right));

        // on a settled chart, a GONE axis and a centre axis take no room beside the plot
        redraw();
        left.setVisibility(View.GONE);
        redraw();
        assertEquals(0, area().left);
        assertEquals(0, left.getLayoutRect().width());
        left.setVisibility(View.VISIBLE);
        redraw();
        assertEquals(area.left, area().left);
        right.setIsCenterAxis(true);
        redraw();
        assertEquals(400, area().right);
    }

    @Test
    public void verticalXAxisRotatesTheChart() {
        final NumericAxis x = new NumericAxis(context);
        final NumericAxis y = new NumericAxis(context);
        x.setAxisAlignment(AxisAlignment.Left);
        y.setAxisAlignment(AxisAlignment.Bottom);
        chart(x, y, xy(0, 0, 10, 100));

        assertTrue(x.getIsAxisFlipped());
        assertFalse(x.isHorizontalAxis());
        assertEquals(area().left, x.getLayoutRect().right);
        assertEquals(area().bottom, y.getLayoutRect().top);
        // turned a quarter clockwise: X runs down the left side, Y from right to left
        final int last = area().height() - 1;
        assertEquals(0f, x.getCoordinate(0d), 0.01f);
        assertEquals(last, x.getCoordinate(10d), 0.01f);
        assertEquals(area().width() - 1, y.getCoordinate(0d), 0.01f);
        assertEquals(0f, y.getCoordinate(100d), 0.01f);
        x.setFlipCoordinates(true);
        assertEquals(last, x.getCoordinate(0d), 0.01f);
    }

    @Test
    public void dataAndPixelsConvertBothWaysAlsoInBulk() {
        final NumericAxis x = new NumericAxis(context);
        final NumericAxis y = new NumericAxis(context);
        assertTrue(Float.isNaN(x.getCoordinate(1d)));
        assertTrue(((Double) x.getDataValue(1f)).isNaN());
        x.setAxisTitle("Time");
        chart(x, y, xy(0, 0, 10, 100));

        final int last = x.getAxisViewportDimension() - 1;
        assertEquals(area().width(), x.getAxisViewportDimension());
        assertEquals(last / 4f, x.getCoordinate(2.5), 1e-3f);
        assertEquals(2.5, (Double) x.getDataValue(last / 4f), 1e-9);
        // Y grows upwards: 25 is a quarter up from the bottom
        final int yLast = y.getAxisViewportDimension() - 1;
        assertEquals(yLast * 0.75f, y.getCoordinate(25d), 1e-3f);
        assertEquals(25, (Double) y.getDataValue(yLast * 0.75f), 1e-9);

        // a calculator for another range leaves the current one alone
        final ICoordinateCalculator other = x.createCoordinateCalculatorFrom(new DoubleRange(0d, 20d));
        assertEquals(last / 2f, other.getCoordinate(10d), 1e-3f);
        assertEquals(last / 4f, x.getCoordinate(2.5), 1e-3f);

        final AxisInfo info = x.hitTest(2.5);
        assertEquals("Time", info.axisTitle.toString());
        assertEquals("2.5", info.axisFormattedDataValue.toString());
        assertEquals("2.5", info.cursorFormattedDataValue.toString());
        assertTrue(info.isXAxis && info.isHorizontal);

        // the native bulk routines agree with the scalar ones, flipped or not
        for (boolean flip : new boolean[]{false, true}) {
            x.setFlipCoordinates(flip);
            y.setFlipCoordinates(flip);
            for (IAxis axis : new IAxis[]{x, y}) {
                final ICoordinateCalculator calc = axis.getCurrentCoordinateCalculator();
                final double[] values = {-3, 0, 2.5, 7.75, 100, 1e4};
                final float[] pixels = new float[values.length];
                final double[] back = new double[values.length];
                calc.getCoordinates(values, pixels, values.length);
                calc.getDataValues(pixels, back, values.length);
                for (int i = 0; i < values.length; i++) {
                    assertEquals(calc.getCoordinate(values[i]), pixels[i], 0f);
                    assertEquals(calc.getDataValue(pixels[i]), back[i], 1e-9);
                    assertEquals(values[i], back[i], Math.abs(values[i]) * 1e-6 + 1e-3);
                }
            }
        }
        // flipped, the X axis runs from right to left
        assertEquals(last * 0.75f, x.getCoordinate(2.5), 1e-3f);
    }

    @Test
    public void rangeListenersHearVisibleAndDataRangeChanges() {
        final NumericAxis x = new NumericAxis(context);
        final List<String> visible = new ArrayList<>();
        final List<IAxisCore> data = new ArrayList<>();
        // the listener sees the calculator already rebuilt for the new range
        x.setVisibleRangeChangeListener((axis, oldRange, newRange, animating) -> visible.add(
                oldRange.getMaxAsDouble() + ">" + newRange.getMaxAsDouble() + "@" + Math.round(x.getCoordinate(newRange.getMaxAsDouble()))));
        x.setDataRangeChangeListener(data::add);
        final XyDataSeries<Double, Double> series = xy(0, 0, 10, 1);
        chart(x, new NumericAxis(context), series);
        assertEquals(Arrays.asList(x), data);

        visible.clear();
        data.clear();
        x.setVisibleRange(new DoubleRange(0d, 20d));
        assertEquals(Arrays.asList("10.0>20.0@" + (x.getAxisViewportDimension() - 1)), visible);
        // an equal range in a new instance is taken over silently
        x.setVisibleRange(new DoubleRange(0d, 20d));
        assertEquals(1, visible.size());

        redraw();
        assertTrue(data.isEmpty());
        series.append(30d, 3d);
        redraw();
        assertEquals(Arrays.asList(x), data);
    }
}
