package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.ClipModeTarget;
import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.IChartResizeListener;
import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.charting.visuals.rendering.IUpdatable;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.IDrawable;

import java.util.Map;

/**
 * A chart axis covering layout, drawing, hit-testing, scrolling, zooming and cursor tooltips. Tick
 * renderers read tick providers, tick line styles and the axis offset from it.
 */
public interface IAxis extends IAxisCore, IDrawable, IAxisGridLinesDrawable, IHitTestable, IContextProvider, IUpdatable, ILayoutable, IRenderSurfaceChangedListener, IChartResizeListener {
    /**
     * Sets whether this axis should be considered as the primary axis.
     */
    void setIsPrimaryAxis(boolean newValue);

    /** Should this axis be considered as the primary axis */
    boolean getIsPrimaryAxis();

    /**
     * Gets the Y-Range of the axis from the viewport.
     *
     * @param calculators a map of coordinate calculators
     *
     * @return the current Y Axis Range
     */
    IRange getWindowedYRange(Map<String, ICoordinateCalculator> calculators);

    /** Specifies if this axis is an X Axis or not */
    boolean isXAxis();

    /**
     * Sets whether this axis is an X axis or not.
     */
    void setIsXAxis(boolean value);

    /**
     * Specifies if this axis is strictly horizontal or not.
     */
    boolean isHorizontalAxis();

    /**
     * Returns true if the current axis is flipped.
     */
    boolean getIsAxisFlipped();

    /**
     * Gets the alignment for this axis
     */
    AxisAlignment getAxisAlignment();

    /**
     * Sets the alignment for this axis
     */
    void setAxisAlignment(AxisAlignment axisAlignment);

    /**
     * Gets the orientation of the Axis text and tickmarks. This works in conjunction with the {@link #setAxisAlignment(AxisAlignment) AxisAlignment}
     * and {@link #setAxisTitlePlacement(AxisTitlePlacement)} to produce different layout arrangements
     */
    int getOrientation();

    /**
     * {@link #getOrientation() Orientation}
     */
    void setOrientation(int orientation);

    boolean getIsLabelCullingEnabled();

    void setIsLabelCullingEnabled(boolean value);

    boolean getAutoFitMarginalLabels();

    void setAutoFitMarginalLabels(boolean value);

    /**
     * Works together with getAxisAlignment and getOrientation to choose the title layout.
     */
    void setAxisTitlePlacement(AxisTitlePlacement value);

    AxisTitlePlacement getAxisTitlePlacement();

    void setAxisTitleOrientation(AxisTitleOrientation value);

    AxisTitleOrientation getAxisTitleOrientation();

    void setAxisTitleGravity(int gravity);

    int getAxisTitleGravity();

    /**
     * Sets margins around the Axis label
     *
     * @param left   left margin
     * @param table  top margin
     * @param right  right margin
     * @param bottom bottom margin
     */
    @Deprecated // use setAxisTitleMargins
    void setMargins(int left, int table, int right, int bottom);

    /**
     * Sets margins around the Axis label
     *
     * @param marginAllSides all sides margin
     */
    @Deprecated // use setAxisTitleMargins
    void setMargins(int marginAllSides);

    /**
     * Sets margins around the Axis label
     *
     * @param left   left margin
     * @param table  top margin
     * @param right  right margin
     * @param bottom bottom margin
     */
    void setAxisTitleMargins(int left, int table, int right, int bottom);

    /**
     * Sets margins around the Axis label
     *
     * @param marginAllSides all sides margin
     */
    void setAxisTitleMargins(int marginAllSides);

    /**
     * Each returns one side as set by setAxisTitleMargins or the deprecated setMargins.
     */
    int getAxisTitleMarginLeft();

    int getAxisTitleMarginTop();

    int getAxisTitleMarginRight();

    int getAxisTitleMarginBottom();

    /**
     * Of type AxisTickLabelStyle, distinct from the FontStyle returned by getTickLabelStyle.
     */
    void setAxisTickLabelStyle(AxisTickLabelStyle axisTickLabelStyle);

    AxisTickLabelStyle getAxisTickLabelStyle();

    /**
     *
     * @return style for title text drawing
     */
    FontStyle getTitleStyle();

    void setTitleStyle(FontStyle value);

    /**
     *
     * @return style for ticks label shared between major and minor ticks label
     */
    FontStyle getTickLabelStyle();

    /**
     * The style is shared by both major and minor tick labels.
     */
    void setTickLabelStyle(FontStyle value);

    /**
     * Gets the current {@link IAxisInteractivityHelper}
     */
    IAxisInteractivityHelper getCurrentInteractivityHelper();

    /**
     * Scrolls the axis by a relative amount of pixels
     *
     * @param deltaValue The axis pixels to scroll the axis.
     * @param clipModeX  Specifies the {@link ClipMode} for the scroll operation.
     */
    void scroll(float deltaValue, ClipMode clipModeX);

    /**
     * Scrolls the axis by a relative amount of pixels animating over a specified time interval
     *
     * @param deltaValue      The axis pixels to scroll the axis.
     * @param clipModeX       Specifies the {@link ClipMode} for the scroll operation.
     * @param animationLength The time for the scroll animation to complete
     */
    void scroll(float deltaValue, ClipMode clipModeX, long animationLength);

    /**
     * Scrolls the axis by a relative amount of pixels
     *
     * @param deltaValue    The axis pixels to scroll the axis.
     * @param clipModeX     Specifies the {@link ClipMode} for the scroll operation.
     * @param clipModeYAxis The {@link ClipModeTarget} for the scroll operation.
     */
    void scroll(float deltaValue, ClipMode clipModeX, ClipModeTarget clipModeYAxis);

    /**
     * Scrolls the axis by a relative amount of pixels animating over a specified time interval
     *
     * @param deltaValue      The axis pixels to scroll the axis.
     * @param clipModeX       Specifies the {@link ClipMode} for the scroll operation.
     * @param clipModeYAxis   The {@link ClipModeTarget} for the scroll operation.
     * @param animationLength The time for the scroll animation to complete
     */
    void scroll(float deltaValue, ClipMode clipModeX, ClipModeTarget clipModeYAxis, long animationLength);

    /**
     * Same as the animated overload without an animation length. zoomFactor is applied around the
     * pivot, given in pixels.
     */
    void zoom(float zoomFactor, float pivot);

    /**
     * Zooms the Axis by a certain percentage in the forward or reverse direction
     *
     * @param zoomFactor      Amount to zoom the Axis
     * @param pivot           Axis Pivot Point in pixels
     * @param animationLength Length of axis animation
     */
    void zoom(float zoomFactor, float pivot, long animationLength);

    /**
     * delta scrolls and rd zooms, both in screen pixels, as in the animated overload.
     */
    void zoomBy(double delta, double rd);

    /**
     * Animates the Axis scroll or zoom by a certain amount in screen pixels
     *
     * @param delta           Animates the Axis Scroll by a certain number of screen pixels
     * @param rd              Animates the Axis Zoom by a certain number of screen pixels
     * @param animationLength Length of axis animation
     */
    void zoomBy(double delta, double rd, long animationLength);

    /**
     * Returns true if this is a category axis
     */
    boolean isCategoryAxis();

    /**
     * Returns true if this is a center axis
     */
    boolean isCenterAxis();

    /**
     * Sets whether this is a center axis
     */
    void setIsCenterAxis(boolean isCenterAxis);

    /**
     * Does a hit test at the specified dataValue
     *
     * @param dataValue a data-value along the axis to hit-test
     * @return an instance of {@link AxisInfo} which can interrogate the Axis tooltip info
     */
    AxisInfo hitTest(Comparable dataValue);

    /**
     * Gets the {@link IAxisInfoProvider} which is responsible for returning Axis labels on the cursor
     */
    IAxisInfoProvider getAxisInfoProvider();

    /**
     * Sets the {@link IAxisInfoProvider} which is responsible for returning Axis labels on the cursor
     */
    void setAxisInfoProvider(IAxisInfoProvider axisInfoProvider);

    /**
     * The shown axes create an AxisModifierSurface from their Context at construction.
     */
    IAxisModifierSurface getAxisModifierSurface();

    void updateAxisMeasurements();

    AxisLayoutState getAxisLayoutState();

    /**
     * Tick renderers subtract this from every tick coordinate before building tick lines, which
     * shifts the ticks into the renderer's own space.
     */
    int getAxisOffset();

    /**
     * Receives the render pass state of the parent.
     */
    void updateCore(RenderPassState parentRenderPassState);
}
