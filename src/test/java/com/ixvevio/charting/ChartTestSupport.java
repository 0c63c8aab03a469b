package com.ixvevio.charting;

import android.graphics.Bitmap;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.rendering.IxveVioSurfaceExportUtil;
import com.ixvevio.data.model.DoubleRange;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Shared test support. The licence stand-in always refuses, so drawing tests begin behind the
 * check: grant() sets the private licence flag of the object under test, after it was attached
 * (each attach checks the licence again).
 */
public final class ChartTestSupport {
    private static final String[] LICENSE_FLAGS = {"licenseValid", "isLicensed", "is2DLicensed", "canDraw"};

    private ChartTestSupport() {
    }

    public static <T> T grant(T target) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (String name : LICENSE_FLAGS) {
                try {
                    final Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    field.setBoolean(target, true);
                    return target;
                } catch (NoSuchFieldException e) {
                    // not declared on this class
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no licence flag on " + target.getClass());
    }

    /** Grants every axis and series of the surface (they are attached once added). */
    public static IxveVioSurface grantAll(IxveVioSurface surface) {
        for (Object axis : surface.getXAxes()) grant(axis);
        for (Object axis : surface.getYAxes()) grant(axis);
        for (Object series : surface.getRenderableSeries()) grant(series);
        return surface;
    }

    /** A numeric axis fixed to min..max. */
    public static NumericAxis fixedAxis(double min, double max) {
        final NumericAxis axis = new NumericAxis(RuntimeEnvironment.getApplication());
        axis.setAutoRange(AutoRange.Never);
        axis.setVisibleRange(new DoubleRange(min, max));
        return axis;
    }

    public static IxveVioSurface newSurface() {
        return new IxveVioSurface(RuntimeEnvironment.getApplication());
    }

    /** Lays the surface out at width x height, renders a frame and exports it. */
    public static Bitmap render(IxveVioSurface surface, int width, int height) {
        IxveVioSurfaceExportUtil.prepareSurfaceForExport(surface, width, height);
        return surface.exportToBitmap();
    }
}
