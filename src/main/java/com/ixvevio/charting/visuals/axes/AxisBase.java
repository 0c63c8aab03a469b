/*
 * Implements the shared behaviour of a chart axis: it stores axis settings as change-notifying
 * properties, keeps pluggable renderers, a layout manager, a range helper and an info provider
 * attached to itself, and turns its layout and visible range into a coordinate calculator. A
 * render pass goes through updateAxisMeasurements, which refreshes the tick and label providers
 * and measures into the layout state, then update, which lays out the renderers, then the two
 * onDraw overloads. Changes feed this cycle through invalidateElement, which raises the volatile
 * dirty flags and asks the parent surface to redraw. layoutArea stores the axis rectangle and
 * rebuilds the calculator. Scrolling and zooming change a copy of the visible range through the
 * current interactivity helper and then animate to it.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.ClipModeTarget;
import com.ixvevio.charting.layoutManagers.ILayoutManager;
import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.axes.rangeCalculators.IRangeCalculationHelper;
import com.ixvevio.charting.visuals.rendering.RenderOperationLayers;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IPropertyChangeListener;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.NotifiableSmartPropertyBoolean;
import com.ixvevio.core.framework.NotifiableSmartPropertyInteger;
import com.ixvevio.core.framework.ObservableSmartPropertyBoolean;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;
import com.ixvevio.core.utility.AttachableHelper;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

import java.util.Map;

/**
 * Generic over the comparable value type of the axis; ranges passed through scrolling, zooming and
 * range queries are IRange of that type. Subclasses supply the default range and a modifier
 * surface, and may install their own range calculation helper and renderers through the protected
 * setters.
 */
public abstract class AxisBase <T extends Comparable<T>> extends AxisCore<T> implements
        IAxis, IIxveVioSurfaceProvider
{
    public static final String DEFAULT_AXIS_ID = "DefaultAxisId";

    /**
     * A single shared instance is the default of every axis's tick label style property.
     */
    public static final AxisTickLabelStyle DEFAULT_AXIS_TICK_LABEL_STYLE = new AxisTickLabelStyle(Gravity.CENTER, 5, 0, 5, 0);

    ////////////////////////////////////////////////////////////
    // SmartProperties
    ////////////////////////////////////////////////////////////
    private final AxisPropertyChangeListener changeListener = new AxisPropertyChangeListener();
    /**
     * These properties only invalidate the axis when they change, so a new value is used at the
     * next measure and layout pass.
     */
    protected final SmartPropertyBoolean isLabelCullingEnabledProperty = new NotifiableSmartPropertyBoolean(super.invalidateElement, true);
    protected final SmartPropertyBoolean autoFitMarginLabelsProperty = new NotifiableSmartPropertyBoolean(super.invalidateElement, true);
    protected final SmartProperty<AxisTickLabelStyle> axisTickLabelStyleProperty = new NotifiableSmartProperty<AxisTickLabelStyle>(super.invalidateElement, DEFAULT_AXIS_TICK_LABEL_STYLE);
    /**
     * changeListener is declared above these fields because Java runs field initializers in order;
     * declared later, the title placement and orientation properties would receive null. Unlike
     * the other properties, these two report changes through that listener, which also tells the
     * layout manager and renderers that layout changed.
     */
    protected final SmartProperty<AxisTitlePlacement> axisTitlePlacementProperty = new NotifiableSmartProperty<AxisTitlePlacement>(changeListener, AxisTitlePlacement.Auto);
    protected final SmartProperty<AxisTitleOrientation> axisTitleOrientationProperty = new NotifiableSmartProperty<AxisTitleOrientation>(changeListener, AxisTitleOrientation.Auto);
    protected final SmartPropertyInteger axisTitleGravityProperty = new NotifiableSmartPropertyInteger(super.invalidateElement, Gravity.CENTER);
    /**
     * Both font styles have no default here; applyThemeProvider fills them from the theme with
     * setWeakValue, while the public setters use setStrongValue.
     */
    protected final SmartProperty<FontStyle> tickLabelStyleProperty = new NotifiableSmartProperty<FontStyle>(super.invalidateElement);
    protected final SmartProperty<FontStyle> titleStyleProperty = new NotifiableSmartProperty<FontStyle>(super.invalidateElement);

    /**
     * Changing the primary flag switches all three grid line kinds to the new value and forces an
     * update. Updates are suspended around both steps, and dispose in the finally block releases
     * the suspension even if either step throws.
     */
    protected final SmartPropertyBoolean isPrimaryAxisProperty = new ObservableSmartPropertyBoolean(new ObservableSmartPropertyBoolean.IPropertyChangeListener()
    {
        @Override
        public void onPropertyChanged(boolean oldValue, boolean newValue)
        {
            IUpdateSuspender suspender = suspendUpdates();

            try
            {
                setGridLinesVisible(newValue);
                invalidateElement(true);
            }
            finally
            {
                suspender.dispose();
            }
        }
    });


    ////////////////////////////////////////////////////////////
    // Domain fields
    ////////////////////////////////////////////////////////////
    private IIxveVioSurface parentSurface;

    /**
     * All four title margins are written together by setAxisTitleMargins and are only read back
     * through their getters in this class.
     */
    private int titleMarginLeft;
    private int titleMarginTop;
    private int titleMarginRight;
    private int titleMarginBottom;

    /**
     * Filled by the layout manager's measure step and cleared while the axis is GONE;
     * getAxisLayoutState returns this same instance.
     */
    private final AxisLayoutState layoutState = new AxisLayoutState();

    /**
     * Copied into axisParams and, together with orientation, decides whether the axis counts as
     * flipped.
     */
    private boolean isXAxis;
    private AxisAlignment axisAlignment = AxisAlignment.Auto;
    /**
     * Passed to the surface layout manager together with the alignment whenever either of them
     * changes.
     */
    private boolean isCenterAxis = false;
    // 0 is the horizontal orientation
    private int orientation = 0;


    /**
     * These four are non-null after construction: the constructor installs defaults and their
     * protected setters reject null.
     */
    private IAxisRenderer axisRenderer;
    private IAxisGridLinesRenderer gridLinesRenderer;
    private IAxisTitleRenderer axisTitleRenderer;
    private IAxisLayoutManager axisLayoutManager;

    /**
     * Not set in this class; a subclass installs it through setRangeCalculationHelper, and the
     * range queries below dereference it without a check.
     */
    private IRangeCalculationHelper<T> rangeCalculationHelper;
    private IAxisInfoProvider axisInfoProvider;

    /**
     * Lives as long as the axis; it backs the view, context and hit-testing calls and is added to
     * the parent surface on attach and removed on detach.
     */
    private final IAxisModifierSurface axisModifierSurface;

    ////////////////////////////////////////////////////////////
    // Protected fields
    ////////////////////////////////////////////////////////////

    protected ICoordinateCalculator currentCoordinateCalculator;
    /**
     * recreateCalculator replaces both fields together, so the helper wraps the calculator built
     * in the same call.
     */
    protected IAxisInteractivityHelper currentInteractivityHelper;

    /**
     * invalidateElement raises the first two flags and the update passes clear them;
     * onParentSurfaceResized raises the third so the next layoutArea runs. volatile makes a write
     * from one thread visible to a thread running the render pass.
     */
    protected volatile boolean isRenderersDirty = false;
    protected volatile boolean isProvidersDirty = false;
    protected volatile boolean isLayoutRectDirty = false;
    /**
     * Axis rectangle from the last layoutArea; calculateAxisOffset compares it with the series
     * area and the layout size getters read it.
     */
    private final Rect layoutRect = new Rect();
    /**
     * Set by AxisLicenseValidator in the constructor and on each attach; while false, neither
     * onDraw overload draws anything.
     */
    private boolean isLicensed;

    ////////////////////////////////////////////////////////////
    // Initialization
    ////////////////////////////////////////////////////////////
    protected AxisBase(IRange<T> defaultNonZeroRange, IAxisModifierSurface axisModifierSurface)
    {
        super(defaultNonZeroRange);

        // Makes this axis available as the IAxis service of its own container.
        getServices().registerService(IAxis.class, this);

        Guard.notNull(axisModifierSurface, "axisModifierSurface");

        this.axisModifierSurface = axisModifierSurface;
        // At this point the renderer, layout manager and info provider fields are still null.
        axisModifierSurface.init(this);

        // Seeds the three grid line flags from the initial primary flag; later changes arrive
        // through the listener on isPrimaryAxisProperty.
        setGridLinesVisible(getIsPrimaryAxis());

        // Each setter here invalidates, but parentSurface is still null, so those calls only raise
        // the dirty flags and the first measure and layout pass will run.
        setAxisRenderer(new DefaultAxisRenderer());
        setGridLinesRenderer(new DefaultAxisGridLinesRenderer());
        setAxisTitleRenderer(new DefaultAxisTitleRenderer());
        setAxisLayoutManager(new DefaultAxisLayoutManager());
        setAxisInfoProvider(new DefaultAxisInfoProvider());

        // LICENSING
        new AxisLicenseValidator().validate(this);
    }

    /**
     * All three grid line properties get weak values here, unlike the public setters of this
     * class, which use setStrongValue.
     */
    private void setGridLinesVisible(boolean isPrimaryAxis)
    {
        drawMinorGridLinesProperty.setWeakValue(isPrimaryAxis);
        drawMajorGridLinesProperty.setWeakValue(isPrimaryAxis);
        drawMajorBandsProperty.setWeakValue(isPrimaryAxis);
    }

    /**
     * Tells the layout manager and the axis and title renderers that layout inputs changed; the
     * grid lines renderer is not told. Every caller runs this before invalidateElement, so the
     * following pass measures with the new state.
     */
    private void notifyLayoutChanged()
    {
        axisLayoutManager.onAxisLayoutChanged();
        axisRenderer.onAxisLayoutChanged();
        axisTitleRenderer.onAxisLayoutChanged();
    }

    // Property getters
    @Override
    public final boolean getIsPrimaryAxis()
    {
        return isPrimaryAxisProperty.getValue();
    }

    // Property setters
    @Override
    public final void setIsPrimaryAxis(boolean isPrimaryAxis)
    {
        isPrimaryAxisProperty.setStrongValue(isPrimaryAxis);
    }

    // Property setters
    @Override
    public final void setAxisAlignment(AxisAlignment axisAlignment)
    {
        AxisAlignment oldValue = this.axisAlignment;
        // Only a real change proceeds; the stored value is replaced before the layout manager is
        // told.
        if (oldValue == axisAlignment) return;

        this.axisAlignment = axisAlignment;
        boolean oldIsCenterAxis = isCenterAxis;
        // Before attach there is no surface to notify and the calculator is not rebuilt here; the
        // axis is only marked for layout and invalidated.
        if (parentSurface != null)
        {

            final ILayoutManager layoutManager = parentSurface.getLayoutManager();
            if (layoutManager != null)
            {
                // This setter leaves isCenterAxis unchanged, so the same flag goes in as both the
                // old and the new value, and the calculator is rebuilt after the move.
                layoutManager.onAxisPlacementChanged(this, oldValue, oldIsCenterAxis, axisAlignment, oldIsCenterAxis);
                recreateCalculator();
            }
        }

        notifyLayoutChanged();
        invalidateElement(true);
    }

    // Property getters
    @Override
    public final AxisAlignment getAxisAlignment()
    {
        return axisAlignment;
    }

    // Property setters
    @Override
    public final void setIsCenterAxis(boolean newValue)
    {
        if (isCenterAxis == newValue) return;

        this.isCenterAxis = newValue;

        AxisAlignment alignment = this.axisAlignment;
        // The flag has just flipped, so its old value is the negation of the new one; the
        // alignment is passed unchanged on both sides.
        boolean oldIsCenterAxis = !newValue;
        if (parentSurface != null)
        {
            final ILayoutManager layoutManager = parentSurface.getLayoutManager();
            if (layoutManager != null)
            {
                layoutManager.onAxisPlacementChanged(this, alignment, oldIsCenterAxis, alignment, newValue);
                recreateCalculator();
            }
        }

        notifyLayoutChanged();
        invalidateElement(true);
    }
    // Property getters
    @Override
    public final boolean isCenterAxis()
    {
        return isCenterAxis;
    }

    @Override
    public boolean isCategoryAxis() {
        return false;
    }

    // Property setters
    @Override
    public final void setOrientation(int orientation)
    {
        // Orientation feeds isHorizontalAxis and so axisParams, which is why the calculator is
        // rebuilt after a change.
        if (this.orientation == orientation) return;

        this.orientation = orientation;
        notifyLayoutChanged();

        recreateCalculator();

        invalidateElement(true);
    }
    // Property getters
    @Override
    public final int getOrientation()
    {
        return orientation;
    }

    // Property getters
    @Override
    public final boolean getIsLabelCullingEnabled()
    {
        return isLabelCullingEnabledProperty.getValue();
    }

    // Property setters
    @Override
    public final void setIsLabelCullingEnabled(boolean value)
    {
        isLabelCullingEnabledProperty.setStrongValue(value);
    }

    // Property getters
    @Override
    public final boolean getAutoFitMarginalLabels()
    {
        return autoFitMarginLabelsProperty.getValue();
    }


    // Property setters
    @Override
    public final void setAutoFitMarginalLabels(boolean value)
    {
        autoFitMarginLabelsProperty.setStrongValue(value);
    }
    @Override
    public final AxisTickLabelStyle getAxisTickLabelStyle()
    {
        return axisTickLabelStyleProperty.getValue();
    }

    @Override
    public final void setAxisTickLabelStyle(AxisTickLabelStyle tickLabelStyle)
    {
        axisTickLabelStyleProperty.setStrongValue(tickLabelStyle);
    }

    // Property setters
    @Override
    public final void setAxisTitlePlacement(AxisTitlePlacement newValue)
    {
        axisTitlePlacementProperty.setStrongValue(newValue);
    }

    // Property getters
    @Override
    public final AxisTitlePlacement getAxisTitlePlacement()
    {
        return axisTitlePlacementProperty.getValue();
    }

    // Property setters
    @Override
    public final void setAxisTitleOrientation(AxisTitleOrientation newValue)
    {
        axisTitleOrientationProperty.setStrongValue(newValue);
    }

    // Property getters
    @Override
    public final AxisTitleOrientation getAxisTitleOrientation()
    {
        return axisTitleOrientationProperty.getValue();
    }

    // Property setters
    @Override
    public final void setAxisTitleGravity(int newValue)
    {
        axisTitleGravityProperty.setStrongValue(newValue);
    }

    @Override
    @Deprecated
    public final void setMargins(int left, int top, int right, int bottom)
    {
        setAxisTitleMargins(left, top, right, bottom);
    }

    @Override
    @Deprecated
    public final void setMargins(int margin)
    {
        setAxisTitleMargins(margin, margin, margin, margin);
    }

    @Override
    public final void setAxisTitleMargins(int left, int top, int right, int bottom)
    {
        // No equality check: each call notifies the layout parts and invalidates, even when the
        // margins are the same.
        this.titleMarginLeft = left;
        this.titleMarginTop = top;
        this.titleMarginRight = right;
        this.titleMarginBottom = bottom;

        notifyLayoutChanged();

        invalidateElement(true);
    }

    @Override
    public final void setAxisTitleMargins(int margin)
    {
        setAxisTitleMargins(margin, margin, margin, margin);
    }

    @Override
    public final int getAxisTitleMarginLeft()
    {
        return titleMarginLeft;
    }

    @Override
    public final int getAxisTitleMarginTop()
    {
        return titleMarginTop;
    }

    @Override
    public final int getAxisTitleMarginRight()
    {
        return titleMarginRight;
    }

    @Override
    public final int getAxisTitleMarginBottom()
    {
        return titleMarginBottom;
    }


    @Override
    public final int getAxisTitleGravity()
    {
        return axisTitleGravityProperty.getValue();
    }

    @Override
    public final boolean isXAxis()
    {
        return isXAxis;
    }

    @Override
    public final void setIsXAxis(boolean value)
    {
        // The following recreateCalculator reads the new flag through updateAxisParams.
        isXAxis = value;

        notifyLayoutChanged();

        recreateCalculator();

        invalidateElement(true);
    }

    @Override
    public final boolean isHorizontalAxis()
    {
        // Any orientation value other than 0 counts as vertical.
        return orientation == 0;
    }

    @Override
    public final boolean getIsAxisFlipped()
    {
        // True when role and direction disagree. Example: isXAxis true with orientation 1 gives
        // isHorizontal false, and false != true returns true; an X axis with orientation 0 gives
        // true != true, which is false, and a horizontal Y axis is flipped.
        final boolean isXAxis = this.isXAxis;
        final boolean isHorizontal = this.isHorizontalAxis();

        return isHorizontal != isXAxis;
    }

    @Override
    public final FontStyle getTitleStyle()
    {
        return titleStyleProperty.getValue();
    }

    @Override
    public final void setTitleStyle(FontStyle value)
    {
        titleStyleProperty.setStrongValue(value);
    }

    @Override
    public final FontStyle getTickLabelStyle()
    {
        return tickLabelStyleProperty.getValue();
    }

    @Override
    public final void setTickLabelStyle(FontStyle value)
    {
        tickLabelStyleProperty.setStrongValue(value);
    }

    ////////////////////////////////////////////////////////////
    // Functional methods
    ////////////////////////////////////////////////////////////
    @Override
    public void onRenderSurfaceChanged()
    {
        // Each renderer is told first, then a single forced invalidate follows.
        axisRenderer.onRenderSurfaceChanged();
        axisTitleRenderer.onRenderSurfaceChanged();
        gridLinesRenderer.onRenderSurfaceChanged();
        invalidateElement(true);
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        // LICENSING
        new AxisLicenseValidator().validate(this);

        super.attachTo(services);

        // The container must provide an IIxveVioSurface. It is dereferenced straight away.
        parentSurface = services.getService(IIxveVioSurface.class);
        // Paired with removeAxisModifierSurface in detach.
        parentSurface.addAxisModifierSurface(axisModifierSurface);

        // The theme is applied before the helpers and renderers are attached, so they attach to an
        // axis whose font styles are already set; with no provider for the theme, the styles stay
        // as they were.
        IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
        if (themeProvider != null)
        {
            applyThemeProvider(themeProvider);
        }

        // Attaches each helper, renderer and the layout manager in turn; detach goes through the
        // same list in the same order.
        AttachableHelper.tryAttachTo(this, rangeCalculationHelper);
        AttachableHelper.tryAttachTo(this, axisInfoProvider);
        AttachableHelper.tryAttachTo(this, axisRenderer);
        AttachableHelper.tryAttachTo(this, axisTitleRenderer);
        AttachableHelper.tryAttachTo(this, gridLinesRenderer);
        AttachableHelper.tryAttachTo(this, axisLayoutManager);
    }

    @Override
    public void detach()
    {
        AttachableHelper.tryDetachFrom(this, rangeCalculationHelper);
        AttachableHelper.tryDetachFrom(this, axisInfoProvider);
        AttachableHelper.tryDetachFrom(this, axisRenderer);
        AttachableHelper.tryDetachFrom(this, axisTitleRenderer);
        AttachableHelper.tryDetachFrom(this, gridLinesRenderer);
        AttachableHelper.tryDetachFrom(this, axisLayoutManager);


        // parentSurface is dereferenced without a check, so detach expects a previous attachTo.
        // Clearing it afterwards stops invalidateElement from forwarding to the surface.
        parentSurface.removeAxisModifierSurface(axisModifierSurface);
        parentSurface = null;

        super.detach();
    }

    @Override
    public void invalidateElement(boolean updateNow)
    {
        // The flags are OR-ed, so invalidateElement(false) never clears a pending update; only the
        // update passes clear them. Example: a call with true then one with false leaves both
        // flags true.
        isRenderersDirty |= updateNow;
        isProvidersDirty |= updateNow;

        // While suspended the flags stay raised but the surface is not asked to redraw, so the
        // pending work is done in a later pass.
        if (getIsSuspended())
        {
            IxveVioDebugLogger.instance().writeLine(
                    "Axis",
                    "IsSuspended=true. Ignoring InvalidateElement() call"
            );

            return;
        }

        // Before attach or after detach there is no surface, and only the flags change.
        if (parentSurface != null)
        {
            parentSurface.invalidateElement();
        }
    }

    @Override
    protected void onVisibleRangeChanged(IRange oldRange, IRange newRange, boolean isAnimating)
    {
        // The base handles the change first; the viewport manager is told only when the axis has a
        // surface.
        super.onVisibleRangeChanged(oldRange, newRange, isAnimating);

        if (parentSurface != null)
        {
            parentSurface.getViewportManager().onVisibleRangeChanged(this, oldRange, newRange, isAnimating);
        }
    }

    @Override
    public final ICoordinateCalculator getCurrentCoordinateCalculator()
    {
        return currentCoordinateCalculator;
    }

    @Override
    public final IAxisInteractivityHelper getCurrentInteractivityHelper()
    {
        return currentInteractivityHelper;
    }

    protected final void setRangeCalculationHelper(IRangeCalculationHelper<T> rangeCalculationHelper)
    {
        // Null is rejected and setting the same instance does nothing. Otherwise the old helper is
        // detached before the new one is attached, and the axis is invalidated; the renderer and
        // layout manager setters below follow the same steps.
        Guard.notNull(rangeCalculationHelper, "RangeCalculationHelper should be not null");

        IRangeCalculationHelper previous = this.rangeCalculationHelper;

        if (previous == rangeCalculationHelper)
            return;

        AttachableHelper.tryDetachFrom(this, previous);
        this.rangeCalculationHelper = rangeCalculationHelper;
        AttachableHelper.tryAttachTo(this, rangeCalculationHelper);

        invalidateElement(true);
    }

    protected final void setAxisRenderer(IAxisRenderer axisRenderer)
    {
        Guard.notNull(axisRenderer, "AxisRenderer should be not null");

        IAxisRenderer previous = this.axisRenderer;

        if (previous == axisRenderer)
            return;

        AttachableHelper.tryDetachFrom(this, previous);
        this.axisRenderer = axisRenderer;
        AttachableHelper.tryAttachTo(this, axisRenderer);

        invalidateElement(true);
    }

    protected final void setGridLinesRenderer(IAxisGridLinesRenderer gridLinesRenderer)
    {
        Guard.notNull(gridLinesRenderer, "GridLinesRenderer should be not null");

        IAxisGridLinesRenderer previous = this.gridLinesRenderer;

        if (previous == gridLinesRenderer)
            return;

        AttachableHelper.tryDetachFrom(this, previous);
        this.gridLinesRenderer = gridLinesRenderer;
        AttachableHelper.tryAttachTo(this, gridLinesRenderer);

        invalidateElement(true);
    }

    protected final void setAxisTitleRenderer(IAxisTitleRenderer axisTitleRenderer)
    {
        Guard.notNull(axisTitleRenderer, "AxisTitleRenderer should be not null");

        IAxisTitleRenderer previous = this.axisTitleRenderer;

        if (previous == axisTitleRenderer)
            return;

        AttachableHelper.tryDetachFrom(this, previous);
        this.axisTitleRenderer = axisTitleRenderer;
        AttachableHelper.tryAttachTo(this, axisTitleRenderer);

        invalidateElement(true);
    }

    protected final void setAxisLayoutManager(IAxisLayoutManager axisLayoutManager)
    {
        Guard.notNull(axisLayoutManager, "AxisLayoutManager should be not null");

        IAxisLayoutManager previous = this.axisLayoutManager;

        if (previous == axisLayoutManager)
            return;

        AttachableHelper.tryDetachFrom(this, previous);
        this.axisLayoutManager = axisLayoutManager;
        AttachableHelper.tryAttachTo(this, axisLayoutManager);

        invalidateElement(true);
    }

    @Override
    protected final void recreateCalculator()
    {

        // The five params fields are written under the write lock, which is released in finally
        // even if a calculation throws. The calculator is then built from these params and the
        // visible range's minimum and maximum as doubles.
        axisParamsLock.writeLock();
        try
        {
            updateAxisParams(axisParams);
        }
        finally
        {
            axisParamsLock.writeUnlock();
        }

        final IRange visibleRange = getVisibleRange();
        ICoordinateCalculator newCalc = createCoordinateCalculator(axisParams, visibleRange.getMinAsDouble(), visibleRange.getMaxAsDouble());

        // Both fields are replaced only after the new calculator has been fully built.
        currentCoordinateCalculator = newCalc;
        currentInteractivityHelper = createInteractivityHelper(newCalc);
    }

    protected void updateAxisParams(AxisParams axisParams)
    {
        axisParams.flipCoordinates = getFlipCoordinates();
        axisParams.isXAxis = isXAxis();
        axisParams.isHorizontalAxis = isHorizontalAxis();
        // Dimension and offset come from layoutRect, so they are only current once layoutArea has
        // run; its onSizeChanged call rebuilds them.
        axisParams.viewportDimension = calculateAxisViewportDimension();
        axisParams.offset = calculateAxisOffset();
    }

    protected int calculateAxisViewportDimension()
    {
        final boolean isHorizontal = isHorizontalAxis();
        int size = isHorizontal ? getLayoutWidth() : getLayoutHeight();


        // A zero size falls back to the series area's size in the same direction. Example: a
        // horizontal axis not yet laid out has width 0, and a series area 800 wide gives 800.
        // Without a surface or an area, 0 is returned.
        if (size == 0 && parentSurface != null)
        {
            // In case if Axis is not attached or not laid out. try to take parent RenderableSeriesArea size
            final ILayoutable area = parentSurface.getRenderableSeriesArea();
            if (area != null)
            {
                size = isHorizontal ? area.getLayoutWidth() : area.getLayoutHeight();
            }
        }
        return size;
    }

    protected int calculateAxisOffset()
    {
        int offset = 0;
        ILayoutable area;
        // Offset is the axis start relative to the series area start along the axis direction.
        // Example: an axis rect with left 120 and an area with left 100 give 20 for a horizontal
        // axis; a vertical axis compares top values instead. Unattached or without an area, the
        // offset is 0.
        if (isAttached() && (area = parentSurface.getRenderableSeriesArea()) != null)
        {
            final Rect areaRect = area.getLayoutRect();
            final Rect axisRect = layoutRect;

            if (isHorizontalAxis())
            {
                offset = axisRect.left - areaRect.left;
            } else
            {
                offset = axisRect.top - areaRect.top;
            }
        }
        return offset;
    }

    @Override
    public final int getAxisOffset()
    {
        // Both getters return values cached by the last recreateCalculator, not freshly computed
        // ones.
        return axisParams.offset;
    }

    @Override
    public final int getAxisViewportDimension()
    {
        return axisParams.viewportDimension;
    }

    protected ICoordinateCalculator createCoordinateCalculator(AxisParams params, double min, double max)
    {
        return CoordinateCalculatorFactory.create(params, min, max);
    }

    @Override
    public final ICoordinateCalculator createCoordinateCalculatorFrom(IRange visibleRange)
    {
        // An invalid range fails the Guard; a valid one gets a calculator from the current params,
        // and currentCoordinateCalculator is not replaced.
        Guard.isTrue(isValidVisibleRange(visibleRange), "VisibleRange is not valid for this axis");
        return createCoordinateCalculator(axisParams, visibleRange.getMinAsDouble(), visibleRange.getMaxAsDouble());
    }

    protected IAxisInteractivityHelper createInteractivityHelper(ICoordinateCalculator coordCalc)
    {
        return new CoordinateCalculatorInteractivityHelper<ICoordinateCalculator>(coordCalc);
    }

    @Override
    protected void onVisibilityChanged(int visibility)
    {
        super.onVisibilityChanged(visibility);

        axisModifierSurface.setVisibility(visibility);
        // Measures again, so a GONE axis gives up its space and a visible one takes it back.
        invalidateElement(true);
    }

    @Override
    public final void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager)
    {
        // The axis and title draw only when not suspended, licensed and VISIBLE, so INVISIBLE and
        // GONE axes both draw nothing here.
        if (!getIsSuspended() && isLicensed && getVisibility() == View.VISIBLE)
        {
            onDrawAxis(renderContext, assetManager);
        }
    }

    protected void onDrawAxis(IRenderContext2D renderContext, IAssetManager2D assetManager)
    {
        axisRenderer.onDraw(renderContext, assetManager);
        axisTitleRenderer.onDraw(renderContext, assetManager);
    }

    @Override
    public final void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, RenderOperationLayers drawingLayers)
    {
        // Grid lines check suspension and licensing but not visibility, so they are drawn whether
        // or not the axis view is visible.
        if (!getIsSuspended() && isLicensed)
        {
            onDrawGridLines(renderContext, assetManager, drawingLayers);
        }
    }

    protected void onDrawGridLines(IRenderContext2D renderContext, IAssetManager2D assetManager, RenderOperationLayers drawingLayers)
    {
        gridLinesRenderer.onDraw(renderContext, assetManager, drawingLayers);
    }

    @Override
    public void updateCore(RenderPassState renderPassState)
    {
        // Tick coordinates are refreshed on every call, whatever the dirty flags say.
        getTickCoordinatesProvider().update();
    }

    @Override
    public final void update(IAssetManager2D assetManager, RenderPassState renderPassState)
    {
        // Runs only after invalidateElement or updateAxisMeasurements raised the flag. A GONE axis
        // skips its own layout, but grid lines are still laid out for the full viewport size. The
        // flag is cleared in finally, so a layout that throws is not retried until the flag is
        // raised again.
        if (isRenderersDirty)
        {
            try
            {
                if (getVisibility() != View.GONE)
                {
                    axisLayoutManager.onLayout(assetManager, axisRenderer, axisTitleRenderer);
                }

                final Size viewportSize = renderPassState.getViewportSize();
                gridLinesRenderer.onLayout(assetManager, viewportSize.width, viewportSize.height);
            }
            finally
            {
                isRenderersDirty = false;
            }
        }
    }

    @Override
    public final void updateAxisMeasurements()
    {
        // Meant to run before update in a pass: a measure raises isRenderersDirty so the following
        // update lays out with the new measurements. If the providers throw, the flag is still
        // cleared and the exception propagates without measuring.
        if (isProvidersDirty)
        {
            try
            {
                onUpdateMeasure();
            }
            finally
            {
                isProvidersDirty = false;
            }

            if (getVisibility() != View.GONE)
            {
                try
                {
                    axisLayoutManager.measure(axisRenderer, axisTitleRenderer, layoutState);
                }
                finally
                {
                    isRenderersDirty = true;
                }
            }
            else
            {
                // A GONE axis gets an empty layout state, so it takes no space, and
                // isRenderersDirty is not raised in this branch.
                layoutState.clear();
            }
        }
    }

    protected void onUpdateMeasure()
    {
        getTickProvider().update();
        getLabelProvider().update();
    }

    @Override
    public final AxisLayoutState getAxisLayoutState()
    {
        return layoutState;
    }

    @Override
    public final void scroll(float pixelsToScroll, ClipMode clipMode)
    {
        // The shorter overloads pass a duration of 0 and the MaximumRange clip target down to the
        // full overload.
        scroll(pixelsToScroll, clipMode, 0);
    }


    @Override
    public final void scroll(float pixelsToScroll, ClipMode clipMode, long animateDurationMs)
    {
        scroll(pixelsToScroll, clipMode, ClipModeTarget.MaximumRange, animateDurationMs);
    }

    @Override
    public final void scroll(float pixelsToScroll, ClipMode clipMode, ClipModeTarget clipModeTarget)
    {
        scroll(pixelsToScroll, clipMode, clipModeTarget, 0);
    }

    @Override
    public final void scroll(float pixelsToScroll, ClipMode clipMode, ClipModeTarget clipModeTarget, long animateDurationMs)
    {
        // Works on a clone, so the live visible range is untouched until animateVisibleRangeTo
        // applies the result. The helper shifts the clone by the pixel amount, clipping to the
        // chosen target runs unless clipMode is None, and then any visible range limit is applied;
        // any target not listed falls to MaximumRange.
        IAxisInteractivityHelper helper = getCurrentInteractivityHelper();

        IRange<T> visibleRange = RangeFactory.clone(getVisibleRange());

        helper.scroll(visibleRange, pixelsToScroll);

        if (clipMode != ClipMode.None)
        {
            IRange<T> clipRange;

            switch (clipModeTarget)
            {
                case DataRange:
                    clipRange = getDataRange();
                    break;
                case VisibleRangeLimit:
                    clipRange = getVisibleRangeLimit();
                    break;
                case MaximumRange:
                default:
                    clipRange = getMaximumRange();
            }

            helper.clipRange(visibleRange, clipRange, clipMode);
        }

        tryApplyVisibleRangeLimitTo(visibleRange);

        animateVisibleRangeTo(visibleRange, animateDurationMs);
    }

    @Override
    public final void zoomBy(double minFraction, double maxFraction)
    {
        zoomBy(minFraction, maxFraction, 0);
    }

    @Override
    public final void zoomBy(double minFraction, double maxFraction, long animateDurationMs)
    {
        // Same clone, change, limit and animate steps as scroll, but without clipping; both
        // fractions go to the helper as given.
        IAxisInteractivityHelper helper = getCurrentInteractivityHelper();

        IRange<T> visibleRange = RangeFactory.clone(getVisibleRange());
        helper.zoomBy(visibleRange, minFraction, maxFraction);

        tryApplyVisibleRangeLimitTo(visibleRange);

        animateVisibleRangeTo(visibleRange, animateDurationMs);
    }

    @Override
    public final void zoom(float startCoordinate, float endCoordinate)
    {
        zoom(startCoordinate, endCoordinate, 0);
    }

    @Override
    public final void zoom(float startCoordinate, float endCoordinate, long animateDurationMs)
    {
        // Start and end coordinates go to the helper, which changes the cloned range; as with
        // zoomBy no clipping is applied before the limit.
        IAxisInteractivityHelper helper = getCurrentInteractivityHelper();

        IRange<T> visibleRange = RangeFactory.clone(getVisibleRange());
        helper.zoom(visibleRange, startCoordinate, endCoordinate);

        tryApplyVisibleRangeLimitTo(visibleRange);

        animateVisibleRangeTo(visibleRange, animateDurationMs);
    }

    @Override
    public final IRange<T> getMaximumRange(boolean forceCacheUpdate)
    {
        // A copy is clipped, so the helper's cached range does not keep the clip of a limit that
        // is later changed or removed.
        IRange<T> range = RangeFactory.clone(rangeCalculationHelper.getMaximumRange(forceCacheUpdate));

        tryApplyVisibleRangeLimitTo(range);

        return range;
    }

    @Override
    public final IRange<T> getWindowedYRange(Map<String, ICoordinateCalculator> xAxisCalcs)
    {
        // The visible range limit is applied to the helper's range before it is returned.
        IRange<T> range = rangeCalculationHelper.getWindowedYRange(xAxisCalcs);

        tryApplyVisibleRangeLimitTo(range);

        return range;
    }

    @Override
    public IRange<T> getDataRange(boolean forceCacheUpdate)
    {
        return rangeCalculationHelper.getDataRange(forceCacheUpdate);
    }

    @Override
    public final IAxisModifierSurface getAxisModifierSurface()
    {
        return axisModifierSurface;
    }


    @Override
    public void onDataRangeChanged()
    {
        super.onDataRangeChanged();
        // The base handles the change first, then the range helper is told.
        rangeCalculationHelper.onDataRangeChanged();
    }

    @Override
    public AxisInfo hitTest(Comparable value)
    {
        return AxisInfo.obtain(this, value);
    }

    @Override
    public IAxisInfoProvider getAxisInfoProvider()
    {
        return axisInfoProvider;
    }

    @Override
    public void setAxisInfoProvider(IAxisInfoProvider axisInfoProvider)
    {
        // Replaces the provider with the same detach, store and attach steps as the renderer
        // setters, then calls the no-argument invalidateElement.
        IAxisInfoProvider previous = this.axisInfoProvider;

        if (previous == axisInfoProvider)
        {
            return;
        }

        AttachableHelper.tryDetachFrom(this, previous);
        this.axisInfoProvider = axisInfoProvider;
        AttachableHelper.tryAttachTo(this, axisInfoProvider);

        invalidateElement();
    }

    @Override
    public final Context getContext()
    {
        // Context, view and hit-testing calls all delegate to the modifier surface.
        return axisModifierSurface.getContext();
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y)
    {
        return axisModifierSurface.isPointWithinBounds(x, y);
    }

    public final boolean isPointWithinBounds(float x, float y, IHitTestable relativeTo)
    {
        return axisModifierSurface.isPointWithinBounds(x, y, relativeTo);
    }

    public final boolean getBoundsRelativeTo(Rect viewOffset, IHitTestable relativeTo)
    {
        return axisModifierSurface.getBoundsRelativeTo(viewOffset, relativeTo);
    }

    @Override
    public final boolean getBoundsRelativeTo(RectF viewOffset, IHitTestable relativeTo)
    {
        return axisModifierSurface.getBoundsRelativeTo(viewOffset, relativeTo);
    }

    @Override
    public final boolean translatePoint(PointF outPoint, IHitTestable otherHitTestable)
    {
        return axisModifierSurface.translatePoint(outPoint, otherHitTestable);
    }

    @Override
    public final View getView()
    {
        return axisModifierSurface.getView();
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // IIxveVioSurfaceProvider
    ///////////////////////////////////////////////////////////////////////////////////
    @Override
    public final IIxveVioSurface getParentSurface()
    {
        return parentSurface;
    }

    @Override
    public void onParentSurfaceResized(ResizedMessage resizedMessage)
    {
        // Only marks the layout dirty; the next layoutArea call then redoes layout even if its
        // rectangle equals the stored one.
        isLayoutRectDirty = true;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // ILayoutable
    ///////////////////////////////////////////////////////////////////////////////////
    @Override
    public void layoutArea(int left, int top, int right, int bottom)
    {
        // Layout is redone when the rectangle changed or a resize was flagged. Example: a stored
        // rect of (0,0,100,40) and a call with (0,0,120,40) raise the flag, the new rect is
        // stored, the modifier surface gets the same bounds and onSizeChanged receives 120, 40,
        // 100, 40. The flag is cleared in finally even if a step throws.
        isLayoutRectDirty |= !(layoutRect.left == left
                && layoutRect.top == top
                && layoutRect.right == right
                && layoutRect.bottom == bottom
        );

        if (isLayoutRectDirty)
        {
            try
            {
                final int oldWidth = layoutRect.width();
                final int oldHeight = layoutRect.height();

                layoutRect.set(left, top, right, bottom);

                // Layout ModifierSurface
                axisModifierSurface.layoutArea(left, top, right, bottom);

                onSizeChanged(layoutRect.width(), layoutRect.height(), oldWidth, oldHeight);
            }
            finally
            {
                isLayoutRectDirty = false;
            }
        }
    }

    /**
     * A new size changes the viewport dimension and offset, so the calculator is rebuilt before
     * the forced invalidate.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        recreateCalculator();

        invalidateElement(true);
    }

    @Override
    public final Rect getLayoutRect()
    {
        // Returns the live rectangle rather than a copy, so a caller that changes it changes the
        // stored axis layout.
        return layoutRect;
    }

    @Override
    public final int getLayoutWidth()
    {
        return layoutRect.width();
    }

    @Override
    public final int getLayoutHeight()
    {
        return layoutRect.height();
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        // The base applies its theme values first; then both font styles are set as weak values
        // from the theme.
        super.applyThemeProvider(themeProvider);

        tickLabelStyleProperty.setWeakValue(themeProvider.getTickTextStyle());
        titleStyleProperty.setWeakValue(themeProvider.getAxisTitleTextStyle());
    }

    ////////////////////////////////////////////////////////////
    // Inner classes
    ////////////////////////////////////////////////////////////
    private class AxisPropertyChangeListener implements IPropertyChangeListener
    {
        /**
         * Refers to the enclosing axis; every change notifies the layout parts and then forces an
         * update.
         */
        final AxisBase owner = AxisBase.this;
        @Override
        public void onPropertyChanged()
        {
            boolean updateNow = true;

            owner.notifyLayoutChanged();
            owner.invalidateElement(updateNow);
        }
    }

    ////////////////////////////////////////////////////////////
    // Licensing
    ////////////////////////////////////////////////////////////
    private static final class AxisLicenseValidator extends Credentials implements ILicenseProvider {

        /**
         * Sets isLicensed from the license state and the FEATURE_2D feature, and ignores any
         * object that is not an AxisBase; as a nested class it can write the outer private field.
         */
        public void validate(Object instance) {
            if (instance instanceof AxisBase) {
                final AxisBase axisBase = (AxisBase) instance;
                axisBase.isLicensed = isLicenseValid() && hasFeature(FEATURE_2D);
            }
        }
    }
}
