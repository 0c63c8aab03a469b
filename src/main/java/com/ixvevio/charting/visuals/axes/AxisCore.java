/*
 * Holds the state every axis type shares: notifying style and tick properties, the visible range
 * with its limit and zoom constraints, and the pluggable tick, tick-coordinate, label and animator
 * components. Each property change goes through one of three callbacks that call the subclass's
 * invalidateElement, and for changes to the value-to-pixel mapping they call recreateCalculator
 * first. An observer on the current visible range checks each change, stores the previous bounds
 * in defaultVisibleRange and either reports the change or rolls it back. Subclasses supply the
 * range type, conversion to and from double, the data and maximum ranges and the actual redraw.
 * Components are attached and detached together with the axis's own service container.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.labelProviders.ILabelProvider;
import com.ixvevio.charting.numerics.tickCoordinatesProviders.DefaultTickCoordinatesProvider;
import com.ixvevio.charting.numerics.tickCoordinatesProviders.ITickCoordinatesProvider;
import com.ixvevio.charting.numerics.tickProviders.ITickProvider;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.charting.visuals.axes.rangeAnimators.IVisibleRangeAnimator;
import com.ixvevio.charting.visuals.axes.rangeAnimators.VisibleRangeAnimator;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IPropertyChangeListener;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.NotifiableSmartPropertyBoolean;
import com.ixvevio.core.framework.NotifiableSmartPropertyFloat;
import com.ixvevio.core.framework.NotifiableSmartPropertyInteger;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.utility.AttachableHelper;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IRangeChangeObserver;
import com.ixvevio.data.model.RangeClipMode;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AxisCore<T extends Comparable<T>> implements IAxisCore {
    /**
     * Recreates the coordinate calculator before forcing a full update, so the update runs against
     * the new mapping rather than the stale one.
     */
    protected final class InvalidateAndRecreateCalculatorsCallback implements IPropertyChangeListener {
        final AxisCore axis = AxisCore.this;

        @Override
        public void onPropertyChanged() {
            axis.recreateCalculator();
            axis.invalidateElement(true);
        }
    }

    /**
     * Calls invalidateElement(false), a redraw without a forced update; the style properties wired
     * to it change only how things are painted.
     */
    protected final class RedrawElementCallback implements IPropertyChangeListener {
        final AxisCore axis = AxisCore.this;

        @Override
        public void onPropertyChanged() {
            axis.invalidateElement(false);
        }
    }

    /**
     * Calls invalidateElement(true); this is the callback most axis properties use.
     */
    protected final class InvalidateElementCallback implements IPropertyChangeListener {
        final AxisCore axis = AxisCore.this;

        @Override
        public void onPropertyChanged() {
            axis.invalidateElement(true);
        }
    }

    public static final String DEFAULT_AXIS_ID = "DefaultAxisId";

    /**
     * The three callbacks are declared above the properties because field initializers run in
     * textual order; declared later, the properties below would capture null callbacks.
     */
    protected final InvalidateElementCallback invalidateElement = new InvalidateElementCallback();

    protected final RedrawElementCallback redrawElement = new RedrawElementCallback();

    protected final InvalidateAndRecreateCalculatorsCallback invalidateAndRecreateCalculatorsCallback = new InvalidateAndRecreateCalculatorsCallback();

    // Axis Properties
    protected final SmartProperty<CharSequence> axisTitleProperty = new NotifiableSmartProperty<CharSequence>(invalidateElement);
    protected final SmartProperty<String> textFormattingProperty = new NotifiableSmartProperty<String>(invalidateElement);
    protected final SmartProperty<String> cursorTextFormattingProperty = new NotifiableSmartProperty<String>(invalidateElement);
    protected final SmartPropertyBoolean drawMajorTicksProperty = new NotifiableSmartPropertyBoolean(invalidateElement, true);
    /**
     * Gridline and band styles only trigger a redraw. The gridline and band flags, ticks, labels,
     * formatting and deltas force a full update.
     */
    protected final SmartPropertyBoolean drawMajorGridLinesProperty = new NotifiableSmartPropertyBoolean(invalidateElement, true);
    protected final SmartPropertyBoolean drawMajorBandsProperty = new NotifiableSmartPropertyBoolean(invalidateElement, false);
    protected final SmartPropertyBoolean drawMinorTicksProperty = new NotifiableSmartPropertyBoolean(invalidateElement, true);
    protected final SmartPropertyBoolean drawMinorGridLinesProperty = new NotifiableSmartPropertyBoolean(invalidateElement, true);
    protected final SmartPropertyBoolean drawLabelsProperty = new NotifiableSmartPropertyBoolean(invalidateElement, true);
    protected final SmartProperty<PenStyle> majorGridLineStyleProperty = new NotifiableSmartProperty<PenStyle>(redrawElement);
    protected final SmartProperty<PenStyle> minorGridLineStyleProperty = new NotifiableSmartProperty<PenStyle>(redrawElement);
    protected final SmartProperty<PenStyle> majorTickLineStyleProperty = new NotifiableSmartProperty<PenStyle>(invalidateElement);
    protected final SmartProperty<PenStyle> minorTickLineStyleProperty = new NotifiableSmartProperty<PenStyle>(invalidateElement);
    protected final SmartProperty<BrushStyle> axisBandsStyleProperty = new NotifiableSmartProperty<BrushStyle>(redrawElement);
    /**
     * The only property here wired to recreate calculators, since flipping changes the mapping
     * between values and pixels.
     */
    protected final SmartPropertyBoolean flipCoordinatesProperty = new NotifiableSmartPropertyBoolean(invalidateAndRecreateCalculatorsCallback);
    /**
     * The defaults 10 and 20 can be replaced by applyThemeProvider or by the public setters.
     */
    protected final SmartPropertyFloat minorTickLineLengthProperty = new NotifiableSmartPropertyFloat(invalidateElement, 10f);
    protected final SmartPropertyFloat majorTickLineLengthProperty = new NotifiableSmartPropertyFloat(invalidateElement, 20f);
    /**
     * Deltas are stored as plain Comparable; setMinorDelta and setMajorDelta check them against
     * getType(), the axis data type.
     */
    protected final SmartProperty<Comparable> minorDeltaProperty = new NotifiableSmartProperty<Comparable>(invalidateElement);
    protected final SmartProperty<Comparable> majorDeltaProperty = new NotifiableSmartProperty<Comparable>(invalidateElement);
    protected final SmartPropertyBoolean autoTicksProperty = new NotifiableSmartPropertyBoolean(invalidateElement, true);
    protected final SmartPropertyInteger maxAutoTicksProperty = new NotifiableSmartPropertyInteger(invalidateElement, 10);
    protected final SmartPropertyInteger minorsPerMajorProperty = new NotifiableSmartPropertyInteger(invalidateElement, 5);
    protected final SmartProperty<AutoRange> autoRangeProperty = new NotifiableSmartProperty<AutoRange>(invalidateElement, AutoRange.Once);

    private ITickProvider tickProvider;
    private ITickCoordinatesProvider tickCoordinatesProvider;
    private ILabelProvider labelProvider;

    private String axisId = DEFAULT_AXIS_ID;
    /**
     * Starts at 0. Because setVisibility ignores a value equal to the current one, setting 0 first
     * never reaches onVisibilityChanged.
     */
    private int visibility;
    private IRange<T> visibleRange;
    /**
     * Null until setGrowBy is called.
     */
    private IRange<Double> growBy;
    /**
     * Null means no limit. When set, the visible range is clipped to it with
     * visibleRangeLimitMode, both when the limit is set and whenever the limit range itself
     * changes.
     */
    private IRange<T> visibleRangeLimit = null;
    /**
     * A null mode also turns clipping off, because tryApplyVisibleRangeLimitTo needs both the
     * limit and the mode.
     */
    private RangeClipMode visibleRangeLimitMode = RangeClipMode.MinMax;
    private Comparable minimalZoomConstrain;
    private Comparable maximumZoomConstrain;
    /**
     * defaultRange is the constructor argument, kept as it is. defaultVisibleRange starts as a
     * clone of it and is overwritten by the visible range observer with the previous bounds of
     * each accepted change.
     */
    private final IRange<T> defaultVisibleRange, defaultRange;
    /**
     * Each listener slot holds a single listener; setting a new one replaces the old, and null
     * clears it.
     */
    private DataRangeChangeListener dataRangeChangeListener;
    private VisibleRangeChangeListener visibleRangeChangeListener;
    private IVisibleRangeAnimator visibleRangeAnimator;
    protected final AxisParams axisParams = new AxisParams();
    protected final IReadWriteLock axisParamsLock = new ReadWriteLock();

    /**
     * The axis registers itself here as IAxisCore, and attachTo links this container to a parent
     * one.
     */
    private final AttachableServiceContainer serviceContainer;

    private final IRangeChangeObserver<T> visibleRangeObserver;
    private final IRangeChangeObserver<T> visibleRangeLimitObserver;

    /**
     * The argument is kept as defaultRange. defaultVisibleRange and visibleRange get separate
     * clones, so changing the visible range never changes the default.
     */
    protected AxisCore(final IRange<T> defaultNonZeroRange) {
        final AttachableServiceContainer containerCopy;
        this.serviceContainer = containerCopy = new AttachableServiceContainer();

        final IRangeChangeObserver<T> visibleRangeObserver;

        // Runs on each change of the current visible range. The first pair of values is handled as
        // the previous bounds: they are written into defaultVisibleRange on success and restored
        // on failure.
        this.visibleRangeObserver = visibleRangeObserver = new IRangeChangeObserver<T>() {
            @Override
            public void onRangeChanged(final T min, final T max, final T lastMin, final T lastMax, int dataSeriesType) {
                final IRange<T> range = visibleRange;

                // Gives a subclass one chance to repair the range in place before it is judged
                // again below. The default coerceVisibleRange does nothing, so an invalid range
                // goes straight to rollback.
                if (!isValidVisibleRange(range) || !isZoomConstrainSatisfied(range)) {
                    coerceVisibleRange(range);
                }

                final IRange<T> defaultVisible = defaultVisibleRange;

                // Example: with min=0, max=10 and the range now 2..8 and no zoom constraints,
                // defaultVisibleRange becomes 0..10. The hook then receives 0..10 as the old range
                // and 2..8 as the new one.
                if (isValidVisibleRange(range) && isZoomConstrainSatisfied(range)) {
                    defaultVisible.setMinMax(min, max);
                    // The animator's current state is passed along, so listeners can tell changes
                    // made frame by frame during an animation from direct ones.
                    onVisibleRangeChanged(defaultVisible, range, visibleRangeAnimator.isAnimating());
                } else {
                    // Taken before the rollback, so the log names the rejected range.
                    final String rejected = Objects.toString(range);

                    // The observer is removed while the old bounds are written back so that
                    // setMinMax does not re-enter this method. It is then added back so later
                    // changes are still checked.
                    range.removeRangeChangeObserver(this);
                    range.setMinMax(min, max);
                    range.addRangeChangeObserver(this);

                    IxveVioDebugLogger.instance().logError("Axis",
                            "VisibleRange was restored to its last valid value. The range %s either is not valid or it doesn't satisfy" +
                                    " MinimalZoomConstrain or MaximumZoomConstrain. To provide fallback value please override AxisCore#coerceVisibleRange(IRange) method",
                            rejected);
                }
            }
        };

        // Any edit to the limit range itself re-clips the current visible range.
        visibleRangeLimitObserver = new IRangeChangeObserver<T>() {
            @Override
            public void onRangeChanged(T min, T max, T lastMin, T lastMax, int dataSeriesType) {
                tryApplyVisibleRangeLimitTo(visibleRange);
            }
        };

        // The animator and a DefaultTickCoordinatesProvider are installed through their setters,
        // so they are attached to this axis like any later replacement. tickProvider and
        // labelProvider stay null until they are set.
        setVisibleRangeAnimator(new VisibleRangeAnimator());
        setTickCoordinatesProvider(new DefaultTickCoordinatesProvider());

        // Components that look up IAxisCore in this container get this axis.
        containerCopy.registerService(IAxisCore.class, this);

        this.defaultRange = defaultNonZeroRange;
        this.defaultVisibleRange = RangeFactory.clone(defaultNonZeroRange);
        this.visibleRange = RangeFactory.clone(defaultNonZeroRange);
        // The observer goes on last, after both clones exist; only the visible range is observed,
        // not the default ranges.
        visibleRange.addRangeChangeObserver(visibleRangeObserver);
    }

    @Override
    public final IReadWriteLock getAxisParamsLock() {
        return axisParamsLock;
    }

    /**
     * The container is linked to the parent first, so each component attached next finds a
     * container that is already attached.
     */
    @Override
    public void attachTo(IServiceContainer services) {
        serviceContainer.attachTo(services);

        AttachableHelper.tryAttachTo(this, visibleRangeAnimator);
        AttachableHelper.tryAttachTo(this, tickProvider);
        AttachableHelper.tryAttachTo(this, tickCoordinatesProvider);
        AttachableHelper.tryAttachTo(this, labelProvider);
    }

    /**
     * Reverse of attachTo: components are detached while the container is still linked, and the
     * container last.
     */
    @Override
    public void detach() {
        AttachableHelper.tryDetachFrom(this, visibleRangeAnimator);
        AttachableHelper.tryDetachFrom(this, tickProvider);
        AttachableHelper.tryDetachFrom(this, tickCoordinatesProvider);
        AttachableHelper.tryDetachFrom(this, labelProvider);

        serviceContainer.detach();
    }

    @Override
    public final boolean isAttached() {
        return serviceContainer.isAttached();
    }

    @Override
    public final IServiceContainer getServices() {
        return serviceContainer;
    }

    /**
     * The tick line styles reuse the theme's grid line pens. Theme values are written with
     * setWeakValue, while the public setters use setStrongValue. Each write goes through the
     * property's callback: a full update for tick styles and lengths, a redraw only for grid line
     * and band styles.
     */
    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider) {
        final PenStyle majorGridLineStyle = themeProvider.getMajorGridLineStyle();
        majorGridLineStyleProperty.setWeakValue(majorGridLineStyle);
        majorTickLineStyleProperty.setWeakValue(majorGridLineStyle);
        final PenStyle minorGridLineStyle = themeProvider.getMinorGridLineStyle();
        minorGridLineStyleProperty.setWeakValue(minorGridLineStyle);
        minorTickLineStyleProperty.setWeakValue(minorGridLineStyle);
        axisBandsStyleProperty.setWeakValue(themeProvider.getAxisBandsStyle());
        minorTickLineLengthProperty.setWeakValue(themeProvider.getMinorTickLineLength());
        majorTickLineLengthProperty.setWeakValue(themeProvider.getMajorTickLineLength());
    }

    @Override
    public final IRange<T> getVisibleRange() {
        return visibleRange;
    }

    /**
     * Passing the same instance does nothing. Otherwise the new range must be non-null and of
     * getVisibleRangeType(), and the old range stops being observed. When the bounds differ, the
     * observer is called directly with the old bounds as the previous pair. That checks the new
     * range and may roll it back to the old bounds.
     */
    @Override
    public final void setVisibleRange(final IRange visibleRange) {
        if (this.visibleRange == visibleRange) {
            return;
        }

        final IRange<T> newRange = Guard.instanceOfAndNotNull(visibleRange, getVisibleRangeType());
        final IRange<T> oldRange = this.visibleRange;

        oldRange.removeRangeChangeObserver(visibleRangeObserver);
        this.visibleRange = newRange;

        // If the bounds are equal there is no check and no notification, so swapping in an equal
        // range does not recreate the calculator or redraw.
        if (!newRange.equals(oldRange)) {
            visibleRangeObserver.onRangeChanged(oldRange.getMin(), oldRange.getMax(), newRange.getMin(), newRange.getMax(), 0);
        }

        // The observer is attached only after the manual notification, so that notification is not
        // also delivered through the range itself. A rollback may already have attached it, so it
        // is taken off first to keep a single registration.
        newRange.removeRangeChangeObserver(visibleRangeObserver);
        newRange.addRangeChangeObserver(visibleRangeObserver);
    }

    /**
     * The calculator is recreated before the invalidation so the update uses the new range's
     * mapping. The listener is read into a local once so the null check and the call use the same
     * reference.
     */
    protected void onVisibleRangeChanged(IRange oldRange, IRange newRange, boolean isAnimating) {
        recreateCalculator();
        invalidateElement(true);

        final VisibleRangeChangeListener listener = visibleRangeChangeListener;

        if (listener != null) {
            listener.onVisibleRangeChanged(this, oldRange, newRange, isAnimating);
        }
    }

    /**
     * Both bounds are inclusive. Example: with a minimal constraint of 0.5 and a maximum of 100, a
     * range of 3..3.2 (diff 0.2) fails, 0..50 passes and 0..100 passes.
     */
    protected boolean isZoomConstrainSatisfied(IRange<T> range) {
        return (minimalZoomConstrain == null || toDouble(range.getDiff()) >= toDouble(minimalZoomConstrain)) &&
                (maximumZoomConstrain == null || toDouble(range.getDiff()) <= toDouble(maximumZoomConstrain));
    }

    /**
     * Called by the observer when the range is invalid or breaks a zoom constraint. An override
     * may change the range in place; the observer checks it again right after and rolls it back if
     * it still fails.
     */
    protected void coerceVisibleRange(IRange<T> range) {
        // default implementation does nothing
    }

    protected IVisibleRangeAnimator getVisibleRangeAnimator() {
        return visibleRangeAnimator;
    }

    /**
     * Null is rejected and the same instance does nothing. The old animator is detached before the
     * new one is attached, then a full update is forced.
     */
    protected void setVisibleRangeAnimator(IVisibleRangeAnimator value) {
        Guard.notNull(value, "VisibleRangeAnimator should not be null.");

        final IVisibleRangeAnimator oldValue = visibleRangeAnimator;

        if (oldValue == value) {
            return;
        }

        AttachableHelper.tryDetachFrom(this, oldValue);
        visibleRangeAnimator = value;
        AttachableHelper.tryAttachTo(this, value);

        invalidateElement(true);
    }

    @Override
    public final String getAxisId() {
        return axisId;
    }

    /**
     * Objects.equals compares null-safely, so null is accepted as an id and a repeated null does
     * nothing.
     */
    @Override
    public final void setAxisId(final String value) {
        if (Objects.equals(axisId, value)) {
            return;
        }

        axisId = value;
        invalidateElement(true);
    }

    @Override
    public final int getVisibility() {
        return visibility;
    }

    /**
     * Only the onVisibilityChanged hook is called; AxisBase invalidates the axis there.
     */
    @Override
    public final void setVisibility(int value) {
        if (visibility == value) {
            return;
        }

        visibility = value;
        onVisibilityChanged(value);
    }

    protected void onVisibilityChanged(int visibility) {
        // For inheritor needs.
    }

    @Override
    public final IRange<Double> getGrowBy() {
        return growBy;
    }

    /**
     * This is a reference comparison, so a different instance with the same bounds still forces an
     * update.
     */
    @Override
    public final void setGrowBy(IRange<Double> value) {
        if (growBy == value) {
            return;
        }

        growBy = value;
        invalidateElement(true);
    }

    @Override
    public final Comparable getMinimalZoomConstrain() {
        return minimalZoomConstrain;
    }

    /**
     * A reference comparison, so an equal value in a new boxed instance still forces an update.
     * The value must be of getZoomConstrainType(), Double by default. The current visible range is
     * not checked again here; the new constraint applies at its next change.
     */
    @Override
    public final void setMinimalZoomConstrain(Comparable value) {
        if (minimalZoomConstrain == value) {
            return;
        }

        minimalZoomConstrain = Guard.instanceOf(value, getZoomConstrainType(), "Expected an instance of the %s type as MinimalZoomConstrain.");
        invalidateElement(true);
    }

    @Override
    public final Comparable getMaximumZoomConstrain() {
        return maximumZoomConstrain;
    }

    @Override
    public final void setMaximumZoomConstrain(Comparable value) {
        if (maximumZoomConstrain == value) {
            return;
        }

        maximumZoomConstrain = Guard.instanceOf(value, getZoomConstrainType(), "Expected an instance of the %s type as MaximumZoomConstrain.");
        invalidateElement(true);
    }

    @Override
    public final IRange<T> getVisibleRangeLimit() {
        return visibleRangeLimit;
    }

    /**
     * The old limit stops being observed first. A new non-null limit clips the current visible
     * range at once, and only then is the limit observed, so its later edits re-clip the range.
     */
    @Override
    public final void setVisibleRangeLimit(IRange value) {
        final IRange<T> oldValue = this.visibleRangeLimit;

        if (oldValue == value) {
            return;
        }

        if (oldValue != null) {
            oldValue.removeRangeChangeObserver(visibleRangeLimitObserver);
        }

        final IRange<T> newValue = Guard.as(value, getVisibleRangeType());
        // null removes the limit.
        this.visibleRangeLimit = newValue;

        if (newValue != null) {
            tryApplyVisibleRangeLimitTo(visibleRange);
        }

        final IRange<T> visibleRangeLimit = this.visibleRangeLimit;

        if (visibleRangeLimit != null) {
            visibleRangeLimit.addRangeChangeObserver(visibleRangeLimitObserver);
        }
    }

    /**
     * Clips the given range in place to the limit with the current mode, and does nothing when
     * either the limit or the mode is null. The range itself must not be null.
     */
    protected final void tryApplyVisibleRangeLimitTo(IRange<T> value) {
        Guard.notNull(value, "range");

        final IRange<T> visibleRangeLimit = this.visibleRangeLimit;
        final RangeClipMode visibleRangeLimitMode = this.visibleRangeLimitMode;

        if (visibleRangeLimit != null && visibleRangeLimitMode != null) {
            value.clipTo(visibleRangeLimit, visibleRangeLimitMode);
        }
    }

    @Override
    public final RangeClipMode getVisibleRangeLimitMode() {
        return visibleRangeLimitMode;
    }

    /**
     * Changing the mode re-clips the current visible range at once; a null mode turns clipping
     * off.
     */
    @Override
    public final void setVisibleRangeLimitMode(RangeClipMode value) {
        if (visibleRangeLimitMode == value) {
            return;
        }

        visibleRangeLimitMode = value;
        tryApplyVisibleRangeLimitTo(visibleRange);
    }

    @Override
    public final Comparable getMinorDelta() {
        return minorDeltaProperty.getValue();
    }

    /**
     * The delta must match the axis data type from getType(), unlike the zoom constraints, which
     * use getZoomConstrainType().
     */
    @Override
    public final void setMinorDelta(final Comparable value) {
        minorDeltaProperty.setStrongValue(Guard.instanceOf(value, getType(), "Expected an instance of the %s type as Minor Delta."));
    }

    @Override
    public final Comparable getMajorDelta() {
        return majorDeltaProperty.getValue();
    }

    @Override
    public final void setMajorDelta(final Comparable value) {
        majorDeltaProperty.setStrongValue(Guard.instanceOf(value, getType(), "Expected an instance of the %s type as Major Delta."));
    }

    @Override
    public final boolean getAutoTicks() {
        return autoTicksProperty.getValue();
    }

    /**
     * This and the setters below hand the value to the property with setStrongValue. The
     * property's callback then decides whether the change forces an update or only a redraw.
     */
    @Override
    public final void setAutoTicks(final boolean value) {
        autoTicksProperty.setStrongValue(value);
    }

    @Override
    public final int getMaxAutoTicks() {
        return maxAutoTicksProperty.getValue();
    }

    @Override
    public final void setMaxAutoTicks(final int value) {
        maxAutoTicksProperty.setStrongValue(value);
    }

    @Override
    public final int getMinorsPerMajor() {
        return minorsPerMajorProperty.getValue();
    }

    @Override
    public final void setMinorsPerMajor(final int numberOfMinorsPerMajor) {
        minorsPerMajorProperty.setStrongValue(numberOfMinorsPerMajor);
    }

    @Override
    public final boolean getFlipCoordinates() {
        return flipCoordinatesProperty.getValue();
    }

    @Override
    public final void setFlipCoordinates(final boolean value) {
        flipCoordinatesProperty.setStrongValue(value);
    }

    @Override
    public final boolean getDrawMajorTicks() {
        return drawMajorTicksProperty.getValue();
    }

    @Override
    public final void setDrawMajorTicks(final boolean drawMajorTicks) {
        drawMajorTicksProperty.setStrongValue(drawMajorTicks);
    }

    @Override
    public final boolean getDrawMajorGridLines() {
        return drawMajorGridLinesProperty.getValue();
    }

    @Override
    public final void setDrawMajorGridLines(final boolean drawMajorGridLines) {
        drawMajorGridLinesProperty.setStrongValue(drawMajorGridLines);
    }

    @Override
    public final boolean getDrawMajorBands() {
        return drawMajorBandsProperty.getValue();
    }

    @Override
    public final void setDrawMajorBands(final boolean drawMajorBands) {
        drawMajorBandsProperty.setStrongValue(drawMajorBands);
    }

    @Override
    public final boolean getDrawMinorTicks() {
        return drawMinorTicksProperty.getValue();
    }

    @Override
    public final void setDrawMinorTicks(final boolean drawMinorTicks) {
        drawMinorTicksProperty.setStrongValue(drawMinorTicks);
    }

    @Override
    public final boolean getDrawMinorGridLines() {
        return drawMinorGridLinesProperty.getValue();
    }

    @Override
    public final void setDrawMinorGridLines(final boolean drawMinorGridLines) {
        drawMinorGridLinesProperty.setStrongValue(drawMinorGridLines);
    }

    @Override
    public final boolean getDrawLabels() {
        return drawLabelsProperty.getValue();
    }

    @Override
    public final void setDrawLabels(final boolean drawLabels) {
        drawLabelsProperty.setStrongValue(drawLabels);
    }

    @Override
    public final void setAxisTitle(final CharSequence title) {
        axisTitleProperty.setStrongValue(title);
    }

    @Override
    public final CharSequence getAxisTitle() {
        return axisTitleProperty.getValue();
    }

    @Override
    public final AutoRange getAutoRange() {
        return autoRangeProperty.getValue();
    }

    @Override
    public final void setAutoRange(AutoRange value) {
        autoRangeProperty.setStrongValue(value);
    }

    @Override
    public final PenStyle getMajorGridLineStyle() {
        return majorGridLineStyleProperty.getValue();
    }

    @Override
    public final void setMajorGridLineStyle(final PenStyle majorGridLineStyle) {
        majorGridLineStyleProperty.setStrongValue(majorGridLineStyle);
    }

    @Override
    public final PenStyle getMinorGridLineStyle() {
        return minorGridLineStyleProperty.getValue();
    }

    @Override
    public final void setMinorGridLineStyle(final PenStyle minorGridLineStyle) {
        minorGridLineStyleProperty.setStrongValue(minorGridLineStyle);
    }

    @Override
    public final PenStyle getMajorTickLineStyle() {
        return majorTickLineStyleProperty.getValue();
    }

    @Override
    public final void setMajorTickLineStyle(final PenStyle majorTickLineStyle) {
        majorTickLineStyleProperty.setStrongValue(majorTickLineStyle);
    }

    @Override
    public final PenStyle getMinorTickLineStyle() {
        return minorTickLineStyleProperty.getValue();
    }

    @Override
    public final void setMinorTickLineStyle(final PenStyle minorTickLineStyle) {
        minorTickLineStyleProperty.setStrongValue(minorTickLineStyle);
    }

    @Override
    public final void setMajorTickLineLength(final float majorTickLineLength) {
        majorTickLineLengthProperty.setStrongValue(majorTickLineLength);
    }

    @Override
    public final float getMajorTickLineLength() {
        return majorTickLineLengthProperty.getValue();
    }

    @Override
    public final void setMinorTickLineLength(final float minorTickLineLength) {
        minorTickLineLengthProperty.setStrongValue(minorTickLineLength);
    }

    @Override
    public final float getMinorTickLineLength() {
        return minorTickLineLengthProperty.getValue();
    }

    @Override
    public final ITickProvider getTickProvider() {
        return tickProvider;
    }

    /**
     * Null is rejected and the same instance does nothing. The old provider is detached before the
     * new one is attached to this axis, and then a full update is forced.
     */
    @Override
    public final void setTickProvider(ITickProvider value) {
        Guard.notNull(value, "TickProvider should be not null");

        final ITickProvider oldValue = tickProvider;

        if (oldValue == value) {
            return;
        }

        AttachableHelper.tryDetachFrom(this, oldValue);
        tickProvider = value;
        AttachableHelper.tryAttachTo(this, value);

        invalidateElement(true);
    }

    @Override
    public final ITickCoordinatesProvider getTickCoordinatesProvider() {
        return tickCoordinatesProvider;
    }

    /**
     * Same swap order as setTickProvider: detach the old provider, store the new one, attach it,
     * force an update.
     */
    @Override
    public final void setTickCoordinatesProvider(final ITickCoordinatesProvider value) {
        Guard.notNull(value, "TickCoordinatesProvider should be not null");

        final ITickCoordinatesProvider oldValue = tickCoordinatesProvider;

        if (oldValue == value) {
            return;
        }

        AttachableHelper.tryDetachFrom(this, oldValue);
        tickCoordinatesProvider = value;
        AttachableHelper.tryAttachTo(this, value);

        invalidateElement(true);
    }


    @Override
    public final ILabelProvider getLabelProvider() {
        return labelProvider;
    }

    /**
     * Same swap order as setTickProvider. The formatText methods below depend on this provider
     * having been set.
     */
    @Override
    public final void setLabelProvider(ILabelProvider value) {
        Guard.notNull(value, "LabelProvider should be not null");

        final ILabelProvider oldValue = labelProvider;

        if (oldValue == value) {
            return;
        }

        AttachableHelper.tryDetachFrom(this, oldValue);
        labelProvider = value;
        AttachableHelper.tryAttachTo(this, value);

        invalidateElement(true);
    }

    @Override
    public final String getCursorTextFormatting() {
        return cursorTextFormattingProperty.getValue();
    }

    @Override
    public final void setCursorTextFormatting(final String cursorTextFormatting) {
        cursorTextFormattingProperty.setStrongValue(cursorTextFormatting);
    }

    @Override
    public final String getTextFormatting() {
        return textFormattingProperty.getValue();
    }

    @Override
    public final void setTextFormatting(final String textFormatting) {
        textFormattingProperty.setStrongValue(textFormatting);
    }

    @Override
    public final BrushStyle getAxisBandsStyle() {
        return axisBandsStyleProperty.getValue();
    }

    @Override
    public final void setAxisBandsStyle(final BrushStyle axisBandsPaint) {
        axisBandsStyleProperty.setStrongValue(axisBandsPaint);
    }

    /**
     * The form without a parameter always forces a full update.
     */
    @Override
    public final void invalidateElement() {
        invalidateElement(true);
    }

    /**
     * forceUpdate is true for changes to ticks, labels, ranges or components, and false only for
     * the style changes routed through RedrawElementCallback.
     */
    public abstract void invalidateElement(boolean forceUpdate);

    /**
     * Called before invalidation whenever the mapping may change: on a flipCoordinates change and
     * on each accepted visible range change.
     */
    protected abstract void recreateCalculator();

    /**
     * The counter is exposed through getUpdateSuspenderCount; getIsSuspended asks UpdateSuspender
     * about this axis.
     */
    private final AtomicInteger updateSuspenderCount = new AtomicInteger();

    public final boolean getIsSuspended() {
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public final IUpdateSuspender suspendUpdates() {
        return new UpdateSuspender(this);
    }

    /**
     * Ignores which suspender ended and always forces a full update.
     */
    public void resumeUpdates(@SuppressWarnings("unused") IUpdateSuspender suspender) {
        invalidateElement();
    }

    public void decrementSuspend() {
        // For inheritors.
    }

    public final AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenderCount;
    }

    /**
     * Both formatting methods delegate to the current label provider; there is no fallback when
     * none is set.
     */
    @Override
    public CharSequence formatText(final Comparable value) {
        return getLabelProvider().formatLabel(value);
    }

    @Override
    public CharSequence formatCursorText(final Comparable value) {
        return getLabelProvider().formatCursorLabel(value);
    }

    /**
     * The forms without a parameter pass false for ignoreSeriesVisibility.
     */
    @Override
    public final IRange<T> getMaximumRange() {
        return getMaximumRange(false);
    }

    @Override
    public abstract IRange<T> getMaximumRange(boolean ignoreSeriesVisibility);

    @Override
    public final IRange<T> getDataRange() {
        return getDataRange(false);
    }

    @Override
    public abstract IRange<T> getDataRange(boolean ignoreSeriesVisibility);

    /**
     * True only when both the stored previous bounds and the current visible range equal
     * defaultRange, as they do right after construction. After an accepted change,
     * defaultVisibleRange holds the bounds from before it.
     */
    @Override
    public final boolean hasDefaultVisibleRange() {
        return defaultRange.equals(defaultVisibleRange) && defaultRange.equals(visibleRange);
    }

    /**
     * Logs the offending range through the debug logger before returning false.
     */
    @Override
    public final boolean hasValidVisibleRange() {
        final boolean result = isValidVisibleRange(visibleRange);

        if (!result) {
            IxveVioDebugLogger.instance().writeLine("Axis", "%s is not valid VisibleRange", Objects.toString(visibleRange));
        }

        return result;
    }

    /**
     * A zero-width range is rejected even when it is defined and ordered. Example: 5..5 fails here
     * but passes isValidRange.
     */
    protected boolean isValidVisibleRange(IRange range) {
        return isValidRange(range) && !range.getIsZero();
    }

    /**
     * The range must be an instance of getVisibleRangeType(), defined, and have a valid min and
     * max.
     */
    @Override
    public boolean isValidRange(IRange range) {
        return getVisibleRangeType().isInstance(range) && range.getIsDefined() && range.getIsMinMaxValid();
    }

    protected abstract Class<? extends IRange<T>> getVisibleRangeType();

    /**
     * Subclasses whose zoom constraints are not Double override this; it is checked in both zoom
     * constraint setters.
     */
    protected Class<? extends Comparable> getZoomConstrainType() {
        return Double.class;
    }

    protected abstract Class<T> getType();

    @Override
    public final IRange<T> getDefaultNonZeroRange() {
        return defaultRange;
    }

    /**
     * With duration 0 the bounds are written at once as doubles on the current visible range.
     * Otherwise any running animation is cancelled before the new one starts.
     */
    @Override
    public void animateVisibleRangeTo(IRange newRange, long duration) {
        if (duration == 0) {
            visibleRange.setMinMaxDouble(newRange.getMinAsDouble(), newRange.getMaxAsDouble());
        } else {
            visibleRangeAnimator.cancelAnimation();
            visibleRangeAnimator.animate(newRange, duration);
        }
    }

    @Override
    public void setDataRangeChangeListener(DataRangeChangeListener listener) {
        this.dataRangeChangeListener = listener;
    }

    @Override
    public void setVisibleRangeChangeListener(VisibleRangeChangeListener listener) {
        this.visibleRangeChangeListener = listener;
    }

    /**
     * Forwards to the single data range listener, if one is set.
     */
    @Override
    public void onDataRangeChanged() {
        final DataRangeChangeListener listener = this.dataRangeChangeListener;

        if (listener != null) {
            listener.onDataRangeChanged(this);
        }
    }

    /**
     * Without a calculator this returns Double.NaN boxed directly rather than through fromDouble.
     */
    @Override
    public Comparable getDataValue(float xOrYeCoord) {
        final ICoordinateCalculator calculator = getCurrentCoordinateCalculator();

        if (calculator != null) {
            return fromDouble(calculator.getDataValue(xOrYeCoord));
        } else {
            return Double.NaN;
        }
    }

    protected abstract Comparable fromDouble(double value);

    @Override
    public float getCoordinate(Comparable dataValue) {
        final ICoordinateCalculator calculator = getCurrentCoordinateCalculator();

        if (calculator != null) {
            return calculator.getCoordinate(toDouble(dataValue));
        } else {
            return Float.NaN;
        }
    }

    /**
     * Used both for coordinate mapping and for comparing range diffs with the zoom constraints.
     */
    protected abstract double toDouble(Comparable dataValue);
}
