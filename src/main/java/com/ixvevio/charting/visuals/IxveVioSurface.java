/*
 * Hosts a chart inside an Android view group. The constructors build four collection property
 * helpers and may read the render-surface kind from XML. They then inflate the child layout, look
 * up the child surfaces, install a default viewport manager, layout manager, collections and
 * theme, and pick a render surface. The collection setters pass the old and new values to their
 * property helpers, and a chart listener registered in registerServices forwards x- and y-axis
 * changes to the annotations. Invalidate and zoom-extents messages from the event aggregator are
 * routed to invalidateElement and the viewport manager, and the setters that swap surfaces or
 * managers suspend updates around the swap.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevio.charting.R;
import com.ixvevio.charting.layoutManagers.DefaultLayoutManager;
import com.ixvevio.charting.layoutManagers.ILayoutManager;
import com.ixvevio.charting.model.AnnotationCollection;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.model.ChartModifierCollection;
import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.strategyManager.DefaultStrategyManager;
import com.ixvevio.charting.strategyManager.IStrategyManager;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.ChangeListenerHelpers;
import com.ixvevio.charting.utility.InvalidateMessage;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.utility.ZoomExtentsMessage;
import com.ixvevio.charting.utility.propertyHelpers.AttachableCollectionPropertyHelper;
import com.ixvevio.charting.utility.propertyHelpers.AxesPropertyHelper;
import com.ixvevio.charting.utility.propertyHelpers.RenderableSeriesPropertyHelper;
import com.ixvevio.charting.viewportManagers.DefaultViewportManager;
import com.ixvevio.charting.viewportManagers.IViewportManager;
import com.ixvevio.charting.visuals.annotations.IAdornerLayer;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.annotations.IAnnotationSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisModifierSurface;
import com.ixvevio.charting.visuals.changeListener.IChartListener;
import com.ixvevio.charting.visuals.changeListener.IChartListenerService;
import com.ixvevio.charting.visuals.layout.LayoutableViewGroup;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.ISeriesDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.SeriesDrawingManager;
import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.charting.visuals.rendering.RenderSurfaceRenderer;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.InvalidatableElementCallback;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.AttachableHelper;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.core.utility.ViewGroupUtil;
import com.ixvevio.core.utility.messaging.IEventAggregator;
import com.ixvevio.core.utility.touch.IMotionEventManager;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;
import com.ixvevio.core.utility.touch.ReceiveMotionEventsBase;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.canvas.RenderSurface;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.IRenderSurfaceRenderer;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.opengl.GLTextureView;
import com.ixvevio.drawing.opengl.RenderSurfaceGL;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Default Android implementation of {@link IIxveVioSurface}.
 */
public class IxveVioSurface extends IxveVioSurfaceBase implements IIxveVioSurface
{

    /**
     * Callback bound to this surface and passed to both style properties below, so a change to
     * either style reports through it instead of needing its own wiring.
     */
    protected final InvalidatableElementCallback invalidateElementListener = new InvalidatableElementCallback(this);
    /**
     * Theme values reach this property through setWeakValue in applyThemeProvider, while
     * setRenderableSeriesAreaFillStyle writes through setStrongValue, so the two sources are
     * stored through different paths.
     */
    protected final SmartProperty<BrushStyle> renderableSeriesAreaFill = new NotifiableSmartProperty<BrushStyle>(this.invalidateElementListener);
    protected final SmartProperty<PenStyle> renderableSeriesAreaBorder = new NotifiableSmartProperty<PenStyle>(this.invalidateElementListener);

    private AxisCollection xAxes;
    private AxisCollection yAxes;

    private RenderableSeriesCollection renderableSeries;
    /**
     * One instance for the whole life of the surface: every constructor hands it to the series
     * property helper, and getSelectedRenderableSeries returns this same object, so callers hold a
     * live view of the selection.
     */
    private final RenderableSeriesCollection selectedRenderableSeries = new RenderableSeriesCollection();

    private IRenderSurface renderSurface;

    private IRenderSurfaceRenderer renderSurfaceRenderer;
    /**
     * Stays 0 unless the renderSurface XML attribute sets it; getDefaultRenderSurface maps 1 to
     * RenderSurfaceGL, 2 to RenderSurface and every other value to GLTextureView.
     */
    private int renderSurfaceType = 0;

    private IAdornerLayer adornerLayer;
    private RenderableSeriesArea renderableSeriesArea;
    private LayoutableViewGroup axisModifierSurfaceArea;
    private IChartModifierSurface modifierSurface;
    private IAnnotationSurface annotationUnderlaySurface;
    private IAnnotationSurface annotationOverlaySurface;

    private AnnotationCollection annotations;
    private ChartModifierCollection chartModifiers;
    private IEventAggregator eventAggregator;
    private IViewportManager viewportManager;
    private ILayoutManager layoutManager;

    /**
     * Built once and reused: onSizeChanged publishes this same instance on every resize, and
     * onIxveVioRendered does the same with renderedMessage, so no message is allocated per event.
     */
    private final ResizedMessage resizedMessage = new ResizedMessage(this);
    private final RenderedMessage renderedMessage = new RenderedMessage(this);

    /**
     * Holds at most one listener; setRenderedListener replaces it, and null means
     * onIxveVioRendered calls nobody.
     */
    private IIxveVioSurfaceRenderedListener renderedListener;

    /**
     * Final fields assigned in each constructor before initialize runs, because initialize calls
     * the collection setters, which pass their old and new values straight to these helpers.
     */
    final private AttachableCollectionPropertyHelper<IRenderableSeries> renderableSeriesPropertyHelper;
    final private AttachableCollectionPropertyHelper<IAxis> xAxesPropertyHelper;
    final private AttachableCollectionPropertyHelper<IAxis> yAxesPropertyHelper;
    final private AttachableCollectionPropertyHelper<IAnnotation> annotationsPropertyHelper;

    /**
     * This class never takes this lock itself; getLock hands the same instance to every caller.
     */
    final private ReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    /**
     * Subscribed in initialize, so each InvalidateMessage published on this surface's event
     * aggregator ends in a redraw request for the whole surface.
     */
    final private Action1<InvalidateMessage> invalidateAction = new Action1<InvalidateMessage>()
    {
        @Override
        public void execute(InvalidateMessage element)
        {
            invalidateElement();
        }
    };
    /**
     * Routes a ZoomExtentsMessage to the viewport manager: only the Y range when the message asks
     * for it, otherwise both axes.
     */
    final private Action1<ZoomExtentsMessage> zoomExtentsAction = new Action1<ZoomExtentsMessage>()
    {
        @Override
        public void execute(ZoomExtentsMessage msg)
        {
            if (msg.isZoomYOnly())
            {
                zoomExtentsY();
            }
            else
            {
                zoomExtents();
            }
        }
    };


    /**
     * Code-only constructor: it never calls loadAttributes, so renderSurfaceType keeps its default
     * of 0 and getDefaultRenderSurface returns a GLTextureView.
     */
    public IxveVioSurface(Context context)
    {
        super(context);

        this.renderableSeriesPropertyHelper = new RenderableSeriesPropertyHelper<IRenderableSeries>(this, 0, selectedRenderableSeries, 4);
        this.xAxesPropertyHelper = new AxesPropertyHelper(this, 1, true);
        this.yAxesPropertyHelper = new AxesPropertyHelper(this, 2, false);
        this.annotationsPropertyHelper = new AttachableCollectionPropertyHelper<IAnnotation>(this, 3);

        initialize(context);
    }

    /**
     * Attributes are read before initialize so that renderSurfaceType is already set when
     * initialize asks getDefaultRenderSurface for the surface.
     */
    public IxveVioSurface(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.renderableSeriesPropertyHelper = new RenderableSeriesPropertyHelper<IRenderableSeries>(this, 0, selectedRenderableSeries, 4);
        this.xAxesPropertyHelper = new AxesPropertyHelper(this, 1, true);
        this.yAxesPropertyHelper = new AxesPropertyHelper(this, 2, false);
        this.annotationsPropertyHelper = new AttachableCollectionPropertyHelper<IAnnotation>(this, 3);

        loadAttributes(context, attrs, 0);

        initialize(context);
    }

    /**
     * Same sequence as the two-argument constructor, with defStyle passed on as the default style
     * attribute when reading the XML attributes.
     */
    public IxveVioSurface(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        this.renderableSeriesPropertyHelper = new RenderableSeriesPropertyHelper<IRenderableSeries>(this, 0, selectedRenderableSeries, 4);
        this.xAxesPropertyHelper = new AxesPropertyHelper(this, 1, true);
        this.yAxesPropertyHelper = new AxesPropertyHelper(this, 2, false);
        this.annotationsPropertyHelper = new AttachableCollectionPropertyHelper<IAnnotation>(this, 3);

        loadAttributes(context, attrs, defStyle);

        initialize(context);
    }

    /**
     * Reads only the renderSurface attribute, falling back to 0 when it is absent, and recycles
     * the TypedArray in finally so it is returned even if reading throws.
     */
    private void loadAttributes(final Context       ctx,
                                final AttributeSet  atySet,
                                final int           styleId)
    {
        final Resources.Theme theme = ctx.getTheme();

        // The final 0 is the default style resource argument of obtainStyledAttributes, meaning no
        // fallback style resource is applied.
        final TypedArray ta = theme.obtainStyledAttributes(atySet, R.styleable.IxveVioSurface, styleId, 0);
        try
        {
            renderSurfaceType = ta.getInteger(R.styleable.IxveVioSurface_renderSurface, 0);
        }
        finally
        {
            ta.recycle();
        }
    }

    /**
     * Passes the key unchanged to Credentials, and any exception it raises propagates to the
     * caller.
     */
    public static void setRuntimeLicenseKey(final String key) throws Exception
    {
        Credentials.setRuntimeLicenseKey(key);
    }
    public static void setRuntimeLicenseKeyFromResource(final Context ctx,final String licenseResourceName) throws Exception
    {
        // Resolves the name as a raw resource in the application's own package; getIdentifier
        // yields 0 for an unknown name, and opening resource id 0 then throws
        // Resources.NotFoundException.
        setRuntimeLicenseKeyFromResource(ctx, ctx.getResources().getIdentifier(licenseResourceName, "raw", ctx.getPackageName()));
    }
    public static void setRuntimeLicenseKeyFromResource(final Context ctx,final int licenseResourceId) throws Exception
    {
        final InputStream ins = ctx.getResources().openRawResource(licenseResourceId);
        // The delimiter \A matches only at the start of input, so next() returns the entire stream
        // as one token; an empty resource makes next() throw NoSuchElementException.
        setRuntimeLicenseKey(new Scanner(ins).useDelimiter("\\A").next());
    }

    /**
     * Skips work only when the same collection is passed again and is already attached, which is
     * the usual case in onAttachedToWindow after setChartModifiers has run. In every other case it
     * detaches the old and new collections, then attaches the new one to this surface's services
     * and invalidates.
     */
    private void attachChartModifiers(final ChartModifierCollection newChartModifiers)
    {
        if ((chartModifiers == newChartModifiers) && (chartModifiers != null) && (chartModifiers.isAttached()))
        {
            return;
        }

        AttachableHelper.tryDetach(chartModifiers);
        // Detaching the incoming collection as well means attachTo always starts from a detached
        // state, even when it is the current collection that failed the attached check above.
        AttachableHelper.tryDetach(newChartModifiers);

        chartModifiers = newChartModifiers;
        // Attached after the field is updated, so anything reacting to the attach sees the new
        // collection through getChartModifiers.
        AttachableHelper.tryAttachTo(this.services, newChartModifiers);

        invalidateElement();
    }

    /**
     * Order matters here. The layout must be inflated before findViewById, the event aggregator
     * must exist before subscribing, and the renderer must exist before setRenderSurface hands it
     * to the surface. The collections must be in place before the theme is applied, because
     * applyThemeProvider iterates xAxes, yAxes and renderableSeries without null checks.
     */
    private void initialize(final Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout's children directly to this view, which
        // is why the findViewById calls below can find the child surfaces.
        inflater.inflate(R.layout.scihart_surface_layout, this, true);

        // General
        this.eventAggregator = this.services.getService(IEventAggregator.class);
        this.eventAggregator.subscribe(InvalidateMessage.class, invalidateAction, true);
        this.eventAggregator.subscribe(ZoomExtentsMessage.class, zoomExtentsAction, true);

        this.renderableSeriesArea = (RenderableSeriesArea) findViewById(R.id.renderableSeriesArea);
        this.modifierSurface = (IChartModifierSurface) findViewById(R.id.chartModifierSurface);

        this.annotationUnderlaySurface = (IAnnotationSurface) findViewById(R.id.annotationUnderlaySurface);
        this.annotationOverlaySurface = (IAnnotationSurface) findViewById(R.id.annotationOverlaySurface);
        this.adornerLayer = (IAdornerLayer) findViewById(R.id.adornerLayer);

        this.axisModifierSurfaceArea = (LayoutableViewGroup) findViewById(R.id.axisModifierSurfaceArea);

        // Viewport & Layout
        this.setViewportManager(new DefaultViewportManager());
        // Both managers are installed while xAxes and yAxes are still null, so setLayoutManager
        // attaches no axes at this point.
        this.setLayoutManager(new DefaultLayoutManager.Builder().build());

        this.renderSurfaceRenderer = new RenderSurfaceRenderer(this);

        this.setXAxes(new AxisCollection());
        this.setYAxes(new AxisCollection());
        this.setAnnotations(new AnnotationCollection());
        this.setRenderableSeries(new RenderableSeriesCollection());
        this.setChartModifiers(new ChartModifierCollection());

        ThemeManager.applyDefaultTheme(this, context);

        if (!isInEditMode())
        {
            // Outside the layout editor the surface kind follows renderSurfaceType. The editor
            // preview below always uses a plain RenderSurface and fills the chart with sample
            // axes, a sample series and a caption, so the preview is not empty.
            final IRenderSurface renderSurface = getDefaultRenderSurface(context);
            this.setRenderSurface(renderSurface);
            // Registers the touch receiver declared at the bottom of this class, so every touch on
            // the surface clears the annotation selection.
            this.services.getService(IMotionEventManager.class).subscribe(this, new DeselectAnnotationsOnTouch(this));
        }
        else
        {
            final IRenderSurface renderSurface = new RenderSurface(context);
            this.setRenderSurface(renderSurface);

            this.getXAxes().add(new GrowByAxis(context, new DoubleRange(0.05, 0.05)));
            this.getYAxes().add(new GrowByAxis(context, new DoubleRange(0.0, 0.2)));

            renderableSeries.add(new GradientColumnSeries());

            // Converts 8 dip to pixels for the current display, for example 16 pixels at a density
            // of 2.0.
            float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());

            final TextView textView = new TextView(context);

            final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setText("This is IxveVioSurface");
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextSize(textSize);
            textView.setPadding(0, 10, 0, 10);
            textView.setGravity(Gravity.CENTER);

            addView(textView);
        }

        new LicenseWatermark().validate(this);
    }

    /**
     * Calls onRenderSurfaceChanged on every element in list order; the size is read once before
     * the loop starts.
     */
    private static void raiseRenderSurfaceChanged(final List<? extends IRenderSurfaceChangedListener> collection)
    {
        for (int i = 0, length = collection.size(); i < length; i++)
        {
            collection.get(i).onRenderSurfaceChanged();
        }
    }

    /**
     * Runs super first so the base services exist. It then registers this surface, a series
     * drawing manager, a strategy manager and a chart listener service, and adds a listener that
     * keeps the annotations in step with axis changes.
     */
    @Override
    protected void registerServices(IServiceContainer services, Context context)
    {
        super.registerServices(services, context);
        services.registerService(IIxveVioSurface.class, this);
        services.registerService(ISeriesDrawingManager.class, new SeriesDrawingManager());
        services.registerService(IStrategyManager.class, new DefaultStrategyManager(this));
        services.registerService(IChartListenerService.class, new DefaultChartChangeService());
        services.getService(IChartListenerService.class).addListener(new IChartListener()
        {
            @Override
            public void onPropertyChanged(int propertyId)
            {
                // Ids 1 and 2 are the same values given to the x-axis and y-axis property helpers
                // in the constructors; any other id is ignored.
                switch (propertyId) {
                    case 1:
                        // Checked because initialize sets the axis collections before
                        // setAnnotations runs, so annotations can still be null when an axis
                        // change arrives.
                        if (annotations != null)
                        {
                            ChangeListenerHelpers.onXAxesDrasticallyChanged(annotations);
                        }
                        break;
                    case 2:
                        if (annotations != null)
                        {
                            ChangeListenerHelpers.onYAxesDrasticallyChanged(annotations);
                        }
                        break;
                }
            }

            @Override
            public void onCollectionChanged(int propertyId, final CollectionChangedEventArgs eventArgs)
            {
                // Same id mapping as onPropertyChanged, but the collection change arguments are
                // passed on so the annotations can react to the specific axes that were added or
                // removed.
                switch (propertyId) {
                    case 1:
                        if (annotations != null)
                        {
                            ChangeListenerHelpers.onXAxesCollectionChanged(annotations, eventArgs);
                        }
                        break;
                    case 2:
                        if (annotations != null)
                        {
                            ChangeListenerHelpers.onYAxesCollectionChanged(annotations, eventArgs);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public final ReadWriteLock getLock()
    {
        return readWriteLock;
    }

    @Override
    public void addAxisModifierSurface(IAxisModifierSurface axisModifierSurface)
    {
        // A null surface is ignored; otherwise its view becomes a child of the axis modifier area,
        // and removeAxisModifierSurface undoes exactly this.
        if (axisModifierSurface != null)
        {
            axisModifierSurfaceArea.addView(axisModifierSurface.getView());
        }
    }

    @Override
    public void removeAxisModifierSurface(IAxisModifierSurface axisModifierSurface)
    {
        if (axisModifierSurface != null)
        {
            axisModifierSurfaceArea.removeView(axisModifierSurface.getView());
        }
    }

    /**
     * Protected, so a subclass can supply another surface. Here 1 selects RenderSurfaceGL, 2
     * selects RenderSurface, and 0 or any other value falls through to GLTextureView.
     */
    protected IRenderSurface getDefaultRenderSurface(final Context context)
    {
        switch (this.renderSurfaceType)
        {
            case 1:
                return new RenderSurfaceGL(context);
            case 2:
                return new RenderSurface(context);
            default:
                return new GLTextureView(context);
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Passes the current collection back in: if it is still attached nothing happens, and if
        // onDetachedFromWindow detached it, it is attached again.
        this.attachChartModifiers(chartModifiers);
    }

    /**
     * Goes through attachChartModifiers, so passing the collection that is already attached is a
     * no-op, and passing a new one detaches the old before attaching the new.
     */
    public final void setChartModifiers(final ChartModifierCollection chartModifiers)
    {
        this.attachChartModifiers(chartModifiers);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // Only detaches the collection; the field is kept so that onAttachedToWindow can attach
        // the same modifiers again.
        AttachableHelper.tryDetach(this.chartModifiers);
    }

    @Override
    public final PenStyle getRenderableSeriesAreaBorderStyle()
    {
        return renderableSeriesAreaBorder.getValue();
    }

    public final void setRenderableSeriesAreaBorderStyle(final PenStyle style)
    {
        renderableSeriesAreaBorder.setStrongValue(style);
    }

    @Override
    public final BrushStyle getRenderableSeriesAreaFillStyle()
    {
        return renderableSeriesAreaFill.getValue();
    }

    public final void setRenderableSeriesAreaFillStyle(final BrushStyle style)
    {
        renderableSeriesAreaFill.setStrongValue(style);
    }

    /**
     * Super runs first, then the area styles are written as weak values. Every axis, series and
     * modifier gets the same provider, and the axes are also invalidated. The modifier loop is
     * guarded against a null or empty collection, while the axis and series collections are
     * assumed non-null.
     */
    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);

        renderableSeriesAreaFill.setWeakValue(themeProvider.getRenderableSeriesAreaFillStyle());
        renderableSeriesAreaBorder.setWeakValue(themeProvider.getRenderableSeriesAreaBorderStyle());

        // Call apply theme on child elements
        for(final IAxis xAxis : xAxes)
        {
            xAxis.applyThemeProvider(themeProvider);
            xAxis.invalidateElement();
        }
        for(final IAxis yAxis : yAxes)
        {
            yAxis.applyThemeProvider(themeProvider);
            yAxis.invalidateElement();
        }
        for(final IRenderableSeries renderableSeries : renderableSeries)
        {
            renderableSeries.applyThemeProvider(themeProvider);
        }

        if (chartModifiers != null && !chartModifiers.isEmpty())
        {
            for (final IChartModifier chartModifier : chartModifiers)
            {
                chartModifier.applyThemeProvider(themeProvider);
            }
        }
    }

    /**
     * Identity comparison: passing the current instance does nothing, and otherwise the helper
     * receives both values. On the first call from initialize, the old value is null.
     */
    public final void setXAxes(final AxisCollection xAxes)
    {
        if (this.xAxes == xAxes)
        {
            return;
        }

        final AxisCollection oldValue = this.xAxes;
        this.xAxes = xAxes;

        this.xAxesPropertyHelper.onCollectionDrasticallyChanged(oldValue, this.xAxes);
    }

    @Override
    public final AxisCollection getXAxes()
    {
        return xAxes;
    }

    /**
     * Same contract as setXAxes, for the y-axis collection and its helper.
     */
    public final void setYAxes(final AxisCollection yAxes)
    {
        if (this.yAxes == yAxes)
        {
            return;
        }

        final AxisCollection oldValue = this.yAxes;
        this.yAxes = yAxes;

        this.yAxesPropertyHelper.onCollectionDrasticallyChanged(oldValue, this.yAxes);
    }

    @Override
    public final AxisCollection getYAxes()
    {
        return yAxes;
    }

    /**
     * Same contract as setXAxes; once this has run, the chart listener starts forwarding axis
     * changes to the new annotations.
     */
    public final void setAnnotations(final AnnotationCollection annotations)
    {
        if (this.annotations == annotations)
        {
            return;
        }

        final AnnotationCollection oldValue = this.annotations;
        this.annotations = annotations;

        this.annotationsPropertyHelper.onCollectionDrasticallyChanged(oldValue, this.annotations);
    }

    @Override
    public final AnnotationCollection getAnnotations()
    {
        return annotations;
    }

    /**
     * Same contract as setXAxes; note that the selected-series collection is not replaced here.
     */
    public final void setRenderableSeries(final RenderableSeriesCollection renderableSeries)
    {
        if (this.renderableSeries == renderableSeries)
        {
            return;
        }

        final RenderableSeriesCollection oldValue = this.renderableSeries;
        this.renderableSeries = renderableSeries;

        this.renderableSeriesPropertyHelper.onCollectionDrasticallyChanged(oldValue, this.renderableSeries);
    }

    @Override
    public final RenderableSeriesCollection getRenderableSeries()
    {
        return renderableSeries;
    }

    @Override
    public final RenderableSeriesCollection getSelectedRenderableSeries()
    {
        return selectedRenderableSeries;
    }

    /**
     * Updates are suspended while the old surface is unhooked and the new one is installed. The
     * old surface's renderer is cleared so it no longer renders this chart. The new surface is
     * inserted at child index 1, which exportToBitmap relies on when it walks the children from
     * index 1.
     */
    @Override
    public final void setRenderSurface(final IRenderSurface newRenderSurface)
    {
        if (this.renderSurface == newRenderSurface)
        {
            return;
        }

        final IUpdateSuspender suspender = suspendUpdates();
        try
        {
            final IRenderSurface oldRenderSurface = this.renderSurface;

            if (null != oldRenderSurface)
            {
                oldRenderSurface.setRenderer(null);
            }

            ViewGroupUtil.safeRemoveChild(this, this.renderSurface);
            this.renderSurface = newRenderSurface;
            ViewGroupUtil.safeAddChild(this, this.renderSurface, 1);

            if (null != this.renderSurface)
            {
                this.renderSurface.setRenderer(renderSurfaceRenderer);
            }

            invalidateElement();
        }
        finally
        {
            suspender.dispose();
        }

        // Called outside the try, so listeners are told about the new surface only after the
        // suspender is disposed and updates have resumed.
        notifyRenderSurfaceChangedListeners();
    }

    /**
     * Notifies the x axes, then the y axes, then the series. initialize sets all three collections
     * before the first setRenderSurface, so they are non-null on that path.
     */
    protected void notifyRenderSurfaceChangedListeners()
    {
        raiseRenderSurfaceChanged(xAxes);
        raiseRenderSurfaceChanged(yAxes);
        raiseRenderSurfaceChanged(renderableSeries);
    }

    @Override
    public final IRenderSurface getRenderSurface()
    {
        return renderSurface;
    }

    @Override
    public final IChartModifierSurface getModifierSurface()
    {
        return modifierSurface;
    }

    @Override
    public final IAnnotationSurface getAnnotationUnderlaySurface()
    {
        return annotationUnderlaySurface;
    }

    @Override
    public final IAnnotationSurface getAnnotationOverlaySurface()
    {
        return annotationOverlaySurface;
    }

    @Override
    public final IRenderableSeriesArea getRenderableSeriesArea()
    {
        return renderableSeriesArea;
    }

    @Override
    public final ChartModifierCollection getChartModifiers()
    {
        return chartModifiers;
    }

    @Override
    public final IViewportManager getViewportManager()
    {
        return viewportManager;
    }

    /**
     * The old manager is detached before the new one is attached to the services, all under one
     * update suspension. Passing null leaves no manager, and the zoom methods call into this field
     * directly.
     */
    @Override
    public final void setViewportManager(final IViewportManager newViewportManager)
    {
        if (this.viewportManager == newViewportManager)
        {
            return;
        }

        final IUpdateSuspender suspender = suspendUpdates();
        try
        {
            IAttachable viewportOldManager = this.viewportManager;
            if (viewportOldManager != null)
            {
                viewportOldManager.detach();
            }

            this.viewportManager = newViewportManager;
            if (this.viewportManager != null)
            {
                this.viewportManager.attachTo(this.services);
            }

            invalidateElement();
        }
        finally
        {
            suspender.dispose();
        }
    }

    @Override
    public final ILayoutManager getLayoutManager()
    {
        return layoutManager;
    }

    @Override
    public final void setLayoutManager(final ILayoutManager newLayoutManager)
    {
        if (this.layoutManager == newLayoutManager)
        {
            return;
        }

        // Try-with-resources disposes the suspender on every path. Every x and y axis is detached
        // from the old manager before the old manager itself detaches. The new manager is attached
        // to the services before it receives the axes, with true marking x axes and false marking
        // y axes.
        try (final IUpdateSuspender suspender = suspendUpdates())
        {
            if (this.layoutManager != null)
            {
                if (null != this.xAxes)
                {
                    for (final IAxis axis : this.xAxes)
                    {
                        this.layoutManager.detachAxis(axis);
                    }
                }
                if (null != this.yAxes)
                {
                    for (final IAxis axis : this.yAxes)
                    {
                        this.layoutManager.detachAxis(axis);
                    }
                }
                this.layoutManager.detach();
            }

            this.layoutManager = newLayoutManager;

            if (this.layoutManager != null)
            {
                this.layoutManager.attachTo(this.services);

                if (null != this.xAxes)
                {
                    for (final IAxis axis : this.xAxes)
                    {
                        this.layoutManager.attachAxis(axis, true);
                    }
                }
                if (null != this.yAxes)
                {
                    for (final IAxis axis : this.yAxes)
                    {
                        this.layoutManager.attachAxis(axis, false);
                    }
                }
            }

            this.invalidateElement();
        }
        catch(Exception ex)
        {
            // Any exception, including one from disposing the suspender, is handed to the debug
            // logger instead of propagating to the caller.
            IxveVioDebugLogger.instance().handleException(ex);
        }
    }

    @Override
    protected void invalidateRenderSurface()
    {
        // Copied to a local so the null check and the call use the same reference even if
        // setRenderSurface swaps the field in between.
        final IRenderSurface renderSurface = this.renderSurface;
        if (renderSurface != null)
        {
            renderSurface.invalidateElement();
        }
    }

    @Override
    public void zoomExtents()
    {
        // Each zoom method delegates straight to the current viewport manager without a null
        // check.
        viewportManager.zoomExtents();
    }

    @Override
    public void animateZoomExtents(long duration)
    {
        viewportManager.animateZoomExtents(duration);
    }

    @Override
    public void zoomExtentsX()
    {
        viewportManager.zoomExtentsX();
    }

    @Override
    public void animateZoomExtentsX(long duration)
    {
        viewportManager.animateZoomExtentsX(duration);
    }

    @Override
    public void animateZoomExtentsY(long duration)
    {
        viewportManager.animateZoomExtentsY(duration);
    }

    @Override
    public void zoomExtentsY()
    {
        viewportManager.zoomExtentsY();
    }

    @Override
    protected void onSizeChanged(final int newWidth, final int newHeight, final int oldWidth, final int oldHeight)
    {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

        // The axes are notified of the resize before the message is published on the aggregator,
        // and both happen under one update suspension so the redraw is batched.
        final IUpdateSuspender suspender = suspendUpdates();
        try
        {
            ChangeListenerHelpers.onParentSurfaceResized(xAxes, resizedMessage);
            ChangeListenerHelpers.onParentSurfaceResized(yAxes, resizedMessage);
            eventAggregator.publish(resizedMessage);
        }
        finally
        {
            suspender.dispose();
        }
    }

    @Override
    public final IAdornerLayer getAdornerLayer()
    {
        return adornerLayer;
    }

    @Override
    public void onIxveVioRendered(final IRenderContext2D renderContext, final IAssetManager2D assetManager, final int layer)
    {
        // Only layer 3 publishes the rendered message on the aggregator, while the rendered
        // listener, if any, is called for every layer.
        if (layer == 3)
        {
            eventAggregator.publish(renderedMessage);
        }

        if (null != renderedListener)
        {
            renderedListener.onRendered(this, renderContext, assetManager, layer);
        }
    }

    @Override
    public void setRenderedListener(IIxveVioSurfaceRenderedListener listener)
    {
        renderedListener = listener;
    }

    @Override
    public Bitmap exportToBitmap()
    {
        // The bitmap matches the view's current size; at zero width or height, Bitmap.createBitmap
        // throws IllegalArgumentException.
        final int width = getWidth();
        final int height = getHeight();
        final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(result);

        // The view background is drawn first only when the surface reports transparency support,
        // so it shows through transparent chart areas; otherwise the surface's own pixels cover
        // it.
        if(renderSurface.supportsTransparency())
        {
            final Drawable background = getBackground();
            if (background != null) {
                background.setBounds(0, 0, width, height);
                background.draw(canvas);
            }
        }

        // The render surface writes its own content into the bitmap before the remaining children
        // are drawn over it.
        renderSurface.exportToBitmap(result);

        // Starts at index 1, so child 0 is not drawn into the bitmap, and skips the render surface
        // (inserted at index 1), which has just exported itself. Each child is drawn at its own
        // layout offset, and save/restore keeps one translation from carrying into the next.
        for(int i = 1; i < this.getChildCount(); i++)
        {
            final View child = this.getChildAt(i);
            if (child == renderSurface)
            {
                continue;
            }
            final int l = child.getLeft();
            final int t = child.getTop();

            canvas.save();
            try
            {
                canvas.translate(l, t);
                child.draw(canvas);
            }
            finally
            {
                canvas.restore();
            }
        }

        return result;
    }

    /**
     * Always enabled and also receives events that others have handled, so annotations are
     * deselected even when a chart modifier consumed the touch. Generic motion events are ignored.
     */
    private static final class DeselectAnnotationsOnTouch extends ReceiveMotionEventsBase
    {
        private final IIxveVioSurface surface;

        private DeselectAnnotationsOnTouch(final IIxveVioSurface surface)
        {
            this.surface = surface;
        }

        @Override
        public boolean getIsEnabled()
        {
            return true;
        }

        @Override
        public boolean getReceiveHandledEvents()
        {
            return true;
        }

        @Override
        public void onTouch(ModifierTouchEventArgs eventArgs)
        {
            // Reads the collection at touch time, so it follows any later setAnnotations call; a
            // null collection is skipped.
            final AnnotationCollection annotations = surface.getAnnotations();
            if(null != annotations)
            {
                annotations.deselectAll();
            }
        }

        @Override
        public void onGenericMotion(final ModifierTouchEventArgs evt)
        {
        }
    }

}
