/*
 * Shows pie and donut charts as one square view whose series are drawn as concentric rings. It
 * stacks a render view and a modifier surface, and keeps a service container that series,
 * modifiers and the event aggregator are reached through. onMeasure sizes the view from series
 * heights, the hole radius, the spacing between series and the largest selected-segment offset.
 * onLayout turns relative units into pixels and passes one shared layout state to each series in
 * order, widening its radius by the spacing between them. Modifiers are attached to the container
 * when set or when the view joins a window, and detached when it leaves. Redraws go through
 * postInvalidate on the render view, while layout requests are posted to the UI thread.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixvevio.charting.SizingMode;
import com.ixvevio.charting.model.PieChartModifierCollection;
import com.ixvevio.charting.model.PieRenderableSeriesCollection;
import com.ixvevio.charting.modifiers.IPieChartModifier;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.DisplayMetricsTransformer;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.charting.utility.InvalidateMessage;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.utility.propertyHelpers.AttachableCollectionPropertyHelper;
import com.ixvevio.charting.utility.propertyHelpers.IPropertyHolder;
import com.ixvevio.charting.utility.propertyHelpers.RenderableSeriesPropertyHelper;
import com.ixvevio.charting.visuals.changeListener.IChartListenerService;
import com.ixvevio.charting.visuals.layout.FrameViewContainer;
import com.ixvevio.charting.visuals.renderableSeries.DonutDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.IDonutDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.IPieDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieDrawingManager;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.ServiceContainer;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.InvalidatableElementCallback;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.NotifiableSmartPropertyFloat;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.core.utility.messaging.EventAggregator;
import com.ixvevio.core.utility.messaging.IEventAggregator;
import com.ixvevio.core.utility.touch.IMotionEventDispatcher;
import com.ixvevio.core.utility.touch.IMotionEventManager;
import com.ixvevio.core.utility.touch.MotionEventManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class SciPieChartSurface extends FrameViewContainer implements ISciPieChartSurface
{
    protected final InvalidatableElementCallback invalidateElementListener = new InvalidatableElementCallback(this);
    protected final InvalidateSciPieChartSurfaceLayoutListener invalidateLayoutListener = new InvalidateSciPieChartSurfaceLayoutListener(this);

    /**
     * With the default Relative mode, 1.0 counts as one relative unit in onLayout, so the hole is
     * as wide as one unit-high ring.
     */
    protected final SmartPropertyFloat holeRadiusProperty = new NotifiableSmartPropertyFloat(invalidateLayoutListener, 1.0f);

    protected final SmartProperty<SizingMode> holeRadiusSizingModeProperty = new NotifiableSmartProperty<SizingMode>(invalidateLayoutListener, SizingMode.Relative);

    /**
     * Spacing is per gap, so with n series the total spacing is 15 × (n − 1). In Absolute mode
     * this is in pixels.
     */
    protected final SmartPropertyFloat seriesSpacingProperty = new NotifiableSmartPropertyFloat(invalidateLayoutListener, 15.0f);
    protected final SmartProperty<SizingMode> seriesSpacingModeProperty = new NotifiableSmartProperty<SizingMode>(invalidateLayoutListener, SizingMode.Absolute);

    /**
     * The same instance is passed to every series on every layout pass. Its outerRadius is changed
     * between the calls for successive series.
     */
    private final PieChartLayoutState layoutState = new PieChartLayoutState();

    private PieRenderableSeriesCollection renderableSeries;
    /**
     * Final, so it is created in each constructor before the helper that is given it.
     */
    private final PieRenderableSeriesCollection selectedRenderableSeries;
    private PieChartModifierCollection chartModifiers;

    private final IServiceContainer services = new ServiceContainer();
    /**
     * Exposed through getUpdateSuspenderCount, both directly and through SurfacePropertyHolder.
     */
    private final AtomicInteger updateSuspenderCount = new AtomicInteger();

    private IEventAggregator eventAggregator;
    /**
     * Only applyThemeProvider writes this, from the provider's id. setTheme compares against it to
     * skip re-applying the current theme.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private int theme = ThemeManager.DEFAULT_THEME;

    private ChartModifierSurface modifierSurface;
    private PieChartRenderView surfaceView;
    @SuppressWarnings("FieldCanBeLocal")
    protected Dispatcher.RequestLayoutRunnable requestLayoutRunnable;

    /**
     * Guarded by synchronizing on the list itself in add, remove and both dispatch loops. This
     * keeps iteration from seeing a concurrent change.
     */
    private final ArrayList<IMotionEventDispatcher> motionEventDispatchers = new ArrayList<IMotionEventDispatcher>();

    /**
     * A single message instance, republished on every size change.
     */
    private final ResizedMessage resizedMessage = new ResizedMessage(this);
    private ISciPieChartSurfaceRenderedListener renderedListener;

    private final AttachableCollectionPropertyHelper<IPieRenderableSeries> renderableSeriesHelper;
    /**
     * Subscribed in initialize, so any InvalidateMessage published on this surface's aggregator
     * redraws the render view.
     */
    private final Action1<InvalidateMessage> invalidateMessageAction = new Action1<InvalidateMessage>() {
        @Override
        public void execute(InvalidateMessage invalidateMessage) {
            invalidateElement();
        }
    };


    public SciPieChartSurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Both final fields must be set before initialize. initialize calls setRenderableSeries,
        // which calls renderableSeriesHelper and would fail on a null helper.
        this.selectedRenderableSeries = new PieRenderableSeriesCollection();
        this.renderableSeriesHelper = new RenderableSeriesPropertyHelper<IPieRenderableSeries>(new SurfacePropertyHolder(this), 0, selectedRenderableSeries, 1);

        initialize(context);
    }

    public SciPieChartSurface(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.selectedRenderableSeries = new PieRenderableSeriesCollection();
        this.renderableSeriesHelper = new RenderableSeriesPropertyHelper<IPieRenderableSeries>(new SurfacePropertyHolder(this), 0, selectedRenderableSeries, 1);

        initialize(context);
    }

    public SciPieChartSurface(Context context) {
        super(context);

        this.selectedRenderableSeries = new PieRenderableSeriesCollection();
        this.renderableSeriesHelper = new RenderableSeriesPropertyHelper<IPieRenderableSeries>(new SurfacePropertyHolder(this), 0, selectedRenderableSeries, 1);

        initialize(context);
    }

    /**
     * The order matters. Services are registered before the aggregator is read and before the
     * modifier collection is attached to the container. Both collections are set before the
     * default theme, so applyThemeProvider, which iterates renderableSeries without a null check,
     * finds a collection there.
     */
    private void initialize(Context context) {
        this.surfaceView = new PieChartRenderView(context, this);
        // invalidateLayout posts this runnable, so layout requests target the render view, not
        // this container.
        this.requestLayoutRunnable = new Dispatcher.RequestLayoutRunnable(surfaceView);

        this.modifierSurface = new ChartModifierSurface(context);

        safeAdd(surfaceView);
        safeAdd(modifierSurface);

        services.registerService(ISciPieChartSurface.class, this);
        services.registerService(IIxveVioSurfaceBase.class, this);
        services.registerService(IMotionEventManager.class, new MotionEventManager());
        services.registerService(IPieDrawingManager.class, new PieDrawingManager());
        services.registerService(IDonutDrawingManager.class, new DonutDrawingManager());
        services.registerService(IEventAggregator.class, new EventAggregator());
        services.registerService(IChartListenerService.class, new DefaultPieChartChangeService());
        services.registerService(IDisplayMetricsTransformer.class, new DisplayMetricsTransformer(context));

        eventAggregator = services.getService(IEventAggregator.class);
        eventAggregator.subscribe(InvalidateMessage.class, invalidateMessageAction, true);

        // renderableSeries is still null here, so this never hits the same-reference early return.
        // The helper sees null as the old value.
        setRenderableSeries(new PieRenderableSeriesCollection());
        setChartModifiers(new PieChartModifierCollection());
        ThemeManager.applyDefaultTheme(this, context);

        new LicenseWatermark().validate(this);
    }

    /**
     * Proceeds when the collection is new, null or not yet attached, so passing the current
     * attached collection does nothing. After onDetachedFromWindow the same collection is no
     * longer attached, so onAttachedToWindow re-attaches it. Both old and new are detached first,
     * so a collection that is already attached elsewhere is not attached twice. Passing null
     * leaves the surface with no modifiers and still redraws.
     */
    private void attachChartModifiers(PieChartModifierCollection newChartModifiers) {
        if (chartModifiers != newChartModifiers || chartModifiers == null || !chartModifiers.isAttached()) {
            detachChartModifiers(chartModifiers);
            detachChartModifiers(newChartModifiers);

            chartModifiers = newChartModifiers;
            if (newChartModifiers != null) {
                newChartModifiers.attachTo(services);
            }

            invalidateElement();
        }
    }

    /**
     * Does nothing for null or for a collection that is not attached.
     */
    private void detachChartModifiers(PieChartModifierCollection chartModifiers) {
        if (chartModifiers != null && chartModifiers.isAttached()) {
            chartModifiers.detach();
        }
    }

    /**
     * Gets the radius of the inner hole in arbitrary units
     */
    @Override
    public final float getHoleRadius() {
        return holeRadiusProperty.getValue();
    }

    /**
     * Sets the radius of the inner hole in arbitrary units
     */
    @Override
    public final void setHoleRadius(float value) {
        // In Relative mode onLayout multiplies this by pixels per relative unit. In Absolute mode
        // it is used as pixels directly.
        holeRadiusProperty.setStrongValue(value);
    }

    /**
     * Gets the sizing mode of the inner hole.
     */
    @Override
    public final SizingMode getHoleRadiusSizingMode() {
        return holeRadiusSizingModeProperty.getValue();
    }

    /**
     * Sets the sizing mode of the inner hole.
     */
    @Override
    public final void setHoleRadiusSizingMode(SizingMode value) {
        holeRadiusSizingModeProperty.setStrongValue(value);
    }

    /**
     * Gets the radial space between the series.
     */
    @Override
    public final float getSeriesSpacing() {
        return seriesSpacingProperty.getValue();
    }

    /**
     * Sets the radial space between the series.
     */
    @Override
    public final void setSeriesSpacing(float value) {
        // The value applies to each gap between neighbouring rings, not to the total.
        seriesSpacingProperty.setStrongValue(value);
    }

    /**
     * Gets the sizing mode of the radial space between the series.
     */
    @Override
    public final SizingMode getSeriesSpacingMode() {
        return seriesSpacingModeProperty.getValue();
    }

    /**
     * Sets the sizing mode of the radial space between the series.
     */
    @Override
    public final void setSeriesSpacingMode(SizingMode value) {
        seriesSpacingModeProperty.setStrongValue(value);
    }

    /**
     * Sets the theme for the IxveVioSurface. Available themes defined in {@link com.ixvevio.charting.themes.ThemeManager}.
     * To add your own theme, implement {@link com.ixvevio.charting.themes.IThemeProvider}
     *
     * @param theme The theme.
     */
    public final void setTheme(int theme) {
        // If applyTheme throws, the exception is logged, not rethrown, and theme keeps its old
        // value, because only applyThemeProvider updates it.
        if (this.theme != theme) {
            try {
                ThemeManager.applyTheme(this, theme, getContext());
            } catch (Exception e) {
                IxveVioDebugLogger.instance().handleException(e);
            }
        }
    }

    /**
     * Gets the theme for the IxveVioSurface. Available themes defined in {@link com.ixvevio.charting.themes.ThemeManager}.
     * To add your own theme, implement {@link com.ixvevio.charting.themes.IThemeProvider}
     *
     * @return The theme.
     */
    @Override
    public final int getTheme() {
        return theme;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        // Stores the id first, then restyles the background, each series and each modifier, in
        // that order. The series collection is iterated without a null check, while the modifiers
        // are skipped when null or empty.
        theme = themeProvider.getThemeId();
        setBackgroundResource(themeProvider.getIxveVioSurfaceBackground());

        for (IPieRenderableSeries renderableSeries : renderableSeries) {
            renderableSeries.applyThemeProvider(themeProvider);
        }

        if (chartModifiers != null && !chartModifiers.isEmpty()) {
            for (IPieChartModifier chartModifier : chartModifiers) {
                chartModifier.applyThemeProvider(themeProvider);
            }
        }
    }

    /**
     * Gets a {@link com.ixvevio.charting.model.PieRenderableSeriesCollection} of {@link com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries}. These are the raw
     * data-containing series that is drawn to the chart
     */
    @Override
    public final PieRenderableSeriesCollection getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public final PieRenderableSeriesCollection getSelectedRenderableSeries() {
        return selectedRenderableSeries;
    }

    public final void setRenderableSeries(PieRenderableSeriesCollection renderableSeries) {
        // The same instance returns at once, so the helper only hears of real replacements, with
        // the old and new collections.
        if (this.renderableSeries == renderableSeries)
            return;

        final PieRenderableSeriesCollection oldValue = this.renderableSeries;
        this.renderableSeries = renderableSeries;
        renderableSeriesHelper.onCollectionDrasticallyChanged(oldValue, renderableSeries);
    }

    /**
     * Gets modifiers.
     */
    @Override
    public final PieChartModifierCollection getChartModifiers() {
        return chartModifiers;
    }

    /**
     * Sets modifiers.
     */
    public final void setChartModifiers(PieChartModifierCollection chartModifiers) {
        // Goes through attachChartModifiers, so setting the current attached collection again has
        // no effect.
        attachChartModifiers(chartModifiers);
    }

    @Override
    public final IChartModifierSurface getModifierSurface() {
        return modifierSurface;
    }

    /**
     * Returns a services container, which is used internally to provide services to IxveVio's components.<br/>
     * Normally you do not require to use this member, unless developing extensions.
     *
     * @return An instance of {@link IServiceContainer}
     */
    @Override
    public final IServiceContainer getServices() {
        return services;
    }

    @Override
    public void invalidateElement() {
        // postInvalidate can be called from any thread. Only the render view is redrawn, not the
        // modifier surface.
        surfaceView.postInvalidate();
    }

    @Override
    public void invalidateLayout() {
        // Posted instead of called directly, so callers off the UI thread can still request a
        // layout of the render view.
        Dispatcher.postOnUiThread(requestLayoutRunnable);
    }

    public final boolean getIsSuspended() {
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public final IUpdateSuspender suspendUpdates() {
        return new UpdateSuspender(this);
    }

    /**
     * The suspender argument is not used. Any resume requests a full layout.
     */
    public void resumeUpdates(IUpdateSuspender updateSuspender) {
        invalidateLayout();
    }

    public void decrementSuspend() {
    }

    public final AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenderCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every dispatcher gets the event even after one has handled it, because |= does not
        // short-circuit. The result is true if the base view or any dispatcher returned true.
        boolean result = super.onTouchEvent(motionEvent);

        synchronized (motionEventDispatchers) {
            for (int i = 0, size = motionEventDispatchers.size(); i < size; i++) {
                result |= motionEventDispatchers.get(i).onTouchEvent(motionEvent);
            }
        }

        return result;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent motionEvent){
        // Same as onTouchEvent: every dispatcher sees the event, and the results are OR-ed
        // together.
        boolean result = super.onGenericMotionEvent(motionEvent);

        synchronized (motionEventDispatchers) {
            for (int i = 0, size = motionEventDispatchers.size(); i < size; i++) {
                result |= motionEventDispatchers.get(i).onGenericMotionEvent(motionEvent);
            }
        }

        return result;
    }

    @Override
    public Bitmap exportToBitmap() {
        // Always throws for this surface type.
        throw new UnsupportedOperationException("Export isn't supported for pie and donut chart");
    }

    /**
     * Builds a desired square size. Each Relative series adds 50, and each Absolute series adds
     * its height. The hole adds 50 or its absolute radius. Spacing adds (n − 1) × spacing,
     * multiplied by 50 in Relative mode, and the largest offset is added once. Example: two
     * Relative series, a Relative hole, spacing 15 Absolute, offset 0 gives 50 + 50 + 50 + 15 =
     * 165. With no series, the specs pass to super unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final ObservableCollection<IPieRenderableSeries> renderableSeries = getRenderableSeries();
        final int seriesCount = renderableSeries.size();

        if (seriesCount > 0){
            float totalRelativeHeight = 0;
            float totalHeight = 0;
            float maxOffset = 0;
            for (int i = 0; i < seriesCount; i++) {
                final IPieRenderableSeries renderableSerie = renderableSeries.get(i);
                if (renderableSerie.getHeightSizingMode() == SizingMode.Relative)
                    totalRelativeHeight += 50.0f;
                else
                    totalRelativeHeight += renderableSerie.getHeight();
                maxOffset = Math.max(maxOffset, renderableSerie.getSelectedSegmentOffset());
            }

            if (getHoleRadiusSizingMode() == SizingMode.Absolute)
                totalHeight += getHoleRadius();
            else
                totalRelativeHeight += 50.0f;

            final float relativeSpacing = (seriesCount - 1) * getSeriesSpacing();
            if(getSeriesSpacingMode() == SizingMode.Absolute)
                totalHeight += relativeSpacing;
            else
                totalRelativeHeight += relativeSpacing * 50.0f;

            totalHeight += maxOffset;
            totalRelativeHeight += totalHeight;

            int rmWidth = (int) totalRelativeHeight;

            // If both modes are UNSPECIFIED, the computed size is kept. If one is UNSPECIFIED, the
            // other spec decides. If both are given, the smaller wins: AT_MOST 400 wide and
            // EXACTLY 300 high give min(400, 300) = 300.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                    || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    rmWidth = getDefaultSize(rmWidth, heightMeasureSpec);
                } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    rmWidth = getDefaultSize(rmWidth, widthMeasureSpec);
                } else {
                    final int w = getDefaultSize(rmWidth, widthMeasureSpec);
                    final int h = getDefaultSize(rmWidth, heightMeasureSpec);

                    rmWidth = Math.min(w, h);
                }
            }
            // Width and height are forced to the same EXACTLY size, so the view is always square
            // whenever it has series.
            heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(rmWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super lays out the child views before the series get their geometry.
        super.onLayout(changed, l, t, r, b);

        final ObservableCollection<IPieRenderableSeries> renderableSeries = getRenderableSeries();
        final int seriesCount = renderableSeries.size();
        if (seriesCount <= 0) return;

        final int width = r - l;
        final int height = b - t;
        // The series draw in this view's own coordinates, so the centre does not include l and t.
        final float centerX = width / 2.0f;
        final float centerY = height / 2.0f;

        float absoluteRadii = 0;
        float relativeRadii = 0;
        float maxOffset = 0;

        // Heights are split by mode so that only the relative part is scaled to fit the available
        // radius.
        for (int i = 0; i < seriesCount; i++) {
            final IPieRenderableSeries renderableSerie = renderableSeries.get(i);
            final float seriesHeight = renderableSerie.getHeight();
            if (renderableSerie.getHeightSizingMode() == SizingMode.Relative) {
                relativeRadii += seriesHeight;
            } else {
                absoluteRadii += seriesHeight;
            }
            maxOffset = Math.max(maxOffset, renderableSerie.getSelectedSegmentOffset());
        }

        final float holeRadius = getHoleRadius();
        final boolean holeRadiusIsAbsolute = getHoleRadiusSizingMode() == SizingMode.Absolute;

        if(holeRadiusIsAbsolute){
            absoluteRadii += holeRadius;
        }else {
            relativeRadii += holeRadius;
        }

        final float entireArcSpacingAbsolute = getSeriesSpacing();
        final float seriesSpacing = entireArcSpacingAbsolute * (seriesCount - 1);
        final boolean seriesSpacingIsAbsolute = getSeriesSpacingMode() == SizingMode.Absolute;

        if(seriesSpacingIsAbsolute){
            absoluteRadii += seriesSpacing;
        }else {
            relativeRadii += seriesSpacing;
        }

        float pixelsPerRelativeUnit;

        // The pixels left for relative parts are half the shorter side minus the absolute parts
        // and twice the largest offset, shared over the relative units. Example: a 300×400 view,
        // two Relative series of height 1, a Relative hole of 1, spacing 15 Absolute and offset 10
        // give (150 − 15 − 20) / 3 ≈ 38.33. With no relative parts, 50 is used.
        if(relativeRadii > 0) {
            pixelsPerRelativeUnit = (Math.min(width, height)/2.0f - absoluteRadii - 2*maxOffset)/relativeRadii;
        }
        else
            pixelsPerRelativeUnit = 50.0f;


        layoutState.pixelPerRelativeUnit = pixelsPerRelativeUnit;
        // Converts the per-gap spacing to pixels. With Relative spacing 0.5 and 38.33 px per unit,
        // this is ≈ 19.17.
        layoutState.absoluteSeriesSpacing = seriesSpacingIsAbsolute ? entireArcSpacingAbsolute : entireArcSpacingAbsolute * pixelsPerRelativeUnit;
        layoutState.center.set(centerX, centerY);
        // Starts at the hole radius in pixels, the value the first series receives.
        layoutState.outerRadius = holeRadiusIsAbsolute ? holeRadius : holeRadius * pixelsPerRelativeUnit;

        // Between calls, outerRadius advances only by the spacing. With a hole of 38.33 and
        // spacing 15, series 0 gets 38.33 and series 1 gets 53.33. This loop adds nothing for a
        // series' own height.
        renderableSeries.get(0).updateLayoutPassData(layoutState);
        for (int i = 1; i < seriesCount; i++) {
            layoutState.outerRadius += layoutState.absoluteSeriesSpacing;
            renderableSeries.get(i).updateLayoutPassData(layoutState);
        }
    }

    public void addMotionEventDispatcher(IMotionEventDispatcher dispatcher) {
        // Null is rejected here, so the dispatch loops never meet a null dispatcher.
        Guard.notNull(dispatcher, "dispatcher");

        synchronized (motionEventDispatchers) {
            motionEventDispatchers.add(dispatcher);
        }
    }

    public void removeMotionEventDispatcher(IMotionEventDispatcher dispatcher) {
        synchronized (motionEventDispatchers) {
            // Removing a dispatcher that was never added leaves the list unchanged.
            motionEventDispatchers.remove(dispatcher);
        }
    }

    @Override
    public void onIxveVioRendered(PieChartRenderedMessage renderedMessage) {
        // Aggregator subscribers are notified before the single listener, if one is set.
        eventAggregator.publish(renderedMessage);
        if(renderedListener != null){
            renderedListener.onRendered(this);
        }
    }

    @Override
    public void setRenderedListener(ISciPieChartSurfaceRenderedListener renderedListener) {
        // Replaces any earlier listener, and null turns the callback off.
        this.renderedListener = renderedListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Published after super has recorded the new size.
        eventAggregator.publish(resizedMessage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach, the collection was already attached in initialize, so this does
        // nothing. After a detach it attaches the collection again.
        attachChartModifiers(chartModifiers);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaves chartModifiers set so that the next window attach can re-attach the same
        // collection.
        detachChartModifiers(chartModifiers);
    }

    /**
     * The property holder given to the series helper. It forwards to the surface, but maps
     * invalidateElement to invalidateLayout, so a series change through the helper leads to a
     * layout pass that recomputes ring radii, not just a redraw.
     */
    private static final class SurfacePropertyHolder implements IPropertyHolder{
        private final SciPieChartSurface surface;

        private SurfacePropertyHolder(SciPieChartSurface surface) {
            this.surface = surface;
        }

        @Override
        public IServiceContainer getServices() {
            return surface.getServices();
        }

        @Override
        public void invalidateElement() {
            surface.invalidateLayout();
        }

        public boolean getIsSuspended() {
            return surface.getIsSuspended();
        }

        @Override
        public IUpdateSuspender suspendUpdates() {
            return surface.suspendUpdates();
        }

        public void resumeUpdates(IUpdateSuspender updateSuspender) {
            surface.resumeUpdates(updateSuspender);
        }

        public void decrementSuspend() {
            surface.decrementSuspend();
        }

        public final AtomicInteger getUpdateSuspenderCount() {
            return surface.getUpdateSuspenderCount();
        }
    }
}
