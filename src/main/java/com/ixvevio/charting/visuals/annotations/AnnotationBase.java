/*
 * Provides the shared machinery for chart annotations: an Android FrameLayout that stores two
 * data-space points, (X1,Y1) and (X2,Y2), converts them into pixel positions on an annotation
 * surface, and then positions, shows, hides, selects, drags and resizes itself. Property setters
 * feed listeners that call refresh. When the view is attached both to a window and to a parent
 * service container, and updates are not suspended, refresh takes the current coordinate
 * calculators from the resolved X and Y axes and runs update. update refills the shared
 * annotationCoordinates and asks the placement strategy whether the shape is in view; it then
 * either places and shows the view or hides it. attachTo must run first because it supplies the
 * parent surface, placement strategy, theme and surface membership, and detach undoes them; the
 * nested Cartesian strategy handles bounds tests, grip hit-testing, adorner drawing and drag
 * clamping, and writes results back through moveBasePointTo.
 */
package com.ixvevio.charting.visuals.annotations;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.strategyManager.IStrategyManager;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IPropertyChangeListener;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.IView;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.ObservableSmartProperty;
import com.ixvevio.core.framework.ObservableSmartPropertyBoolean;
import com.ixvevio.core.framework.ObservableSmartPropertyInteger;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.core.utility.ViewUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * @see IAnnotation
 */
public abstract class AnnotationBase extends FrameLayout implements IAnnotation, IAnnotationContainer, IAnnotationInteractionService, IIxveVioSurfaceProvider
{
    /**
     * Corner indices shared by resize grips and setXYPropertiesFromIndex: the bit with value 2
     * selects X2 over X1 and the bit with value 1 selects Y2 over Y1, so index 3 (both bits) is
     * the (X2,Y2) corner and index 0 is (X1,Y1).
     */
    public static final int X1Y1Index = 0;
    public static final int X1Y2Index = 1;
    public static final int X2Y1Index = 2;
    public static final int X2Y2Index = 3;

    /**
     * Defaults to false. While it is false, moveAnnotation and moveBasePointTo return at once and
     * onTrySelectAnnotationContainer fails, so the annotation cannot be dragged, resized or
     * selected by touch until this is turned on.
     */
    protected final SmartPropertyBoolean isEditableProperty = new SmartPropertyBoolean(false);
    /**
     * Selection drives the adorners. Turning it on adds this annotation to the parent's adorner
     * layer, when one is reachable, and then calls notifySelected. Turning it off removes it and
     * calls notifyUnselected. In both cases the adorner layer step runs before the notification.
     */
    protected final SmartPropertyBoolean isSelectedProperty = new ObservableSmartPropertyBoolean(
        new ObservableSmartPropertyBoolean.IPropertyChangeListener()
        {
            @Override
            public void onPropertyChanged(boolean oldValue, boolean newValue)
            {
                final AnnotationBase thiz = AnnotationBase.this;
                if (newValue)
                {
                    final IAdornerLayer adornerLayer = thiz.getAdornerLayer();
                    if (adornerLayer != null)
                    {
                        thiz.attachAdorners(adornerLayer);
                    }
                    notifySelected(thiz);
                }
                else
                {
                    final IAdornerLayer adornerLayer = thiz.getAdornerLayer();
                    if (adornerLayer != null)
                    {
                        thiz.detachAdorners(adornerLayer);
                    }
                    notifyUnselected(thiz);
                }
            }
        },

        false
    );

    /**
     * Hiding only takes effect while the annotation is attached to a parent container. Before
     * attachment the flag is just stored and no hidden-change listener is called, so attachTo and
     * later refreshes have to honour it through isHidden.
     */
    protected final SmartPropertyBoolean isHiddenProperty = new ObservableSmartPropertyBoolean(
        new ObservableSmartPropertyBoolean.IPropertyChangeListener()
        {
            @Override
            public void onPropertyChanged(boolean oldValue, boolean newValue)
            {
                final AnnotationBase thiz = AnnotationBase.this;
                if (thiz.isAttached())
                {
                    if (newValue)
                    {
                        thiz.makeInvisible();
                    }
                    else
                    {
                        // Coordinates are recomputed only when both calculators and a surface
                        // resolve. Otherwise the placement below reuses whatever
                        // annotationCoordinates last held.
                        final IAxisCore xAxis = thiz.getXAxis();
                        final ICoordinateCalculator xCalc = xAxis != null ? xAxis.getCurrentCoordinateCalculator() : null;

                        final IAxisCore yAxis = thiz.getYAxis();
                        final ICoordinateCalculator yCalc = yAxis != null ? yAxis.getCurrentCoordinateCalculator() : null;

                        final IAnnotationSurface surface = thiz.getSurface();
                        if (xCalc != null && yCalc != null && surface != null)
                        {
                            updateAnnotationCoordinates(annotationCoordinates, surface, xCalc, yCalc);
                        }

                        // The view is shown and placed straight away, and refresh then runs the
                        // full update path, which can hide it again if the points now fall outside
                        // the surface.
                        thiz.makeVisible();
                        thiz.updateAnnotationPlacement();
                        thiz.refresh();
                    }

                    thiz.notifyIsHiddenChanged(thiz);
                }
            }
        },

        false
    );

    /**
     * Changing the id resolves cachedXAxis again through getXAxis(String), which gives null while
     * detached. A null cache does no harm, because getXAxis() falls back to a lookup by the
     * current id. The subclass hook runs before refresh, so it can adjust state that the redraw
     * depends on.
     */
    protected final SmartProperty<String> xAxisIdProperty =
        new ObservableSmartProperty<String>(
            new ObservableSmartProperty.IPropertyChangeListener<String>()
            {
                @Override
                public void onPropertyChanged(final String oldValue, final String newValue)
                {
                    final AnnotationBase parent = AnnotationBase.this;
                    parent.cachedXAxis = parent.getXAxis(newValue);
                    parent.onXAxisIdChanged();
                    parent.refresh();
                }
            },

            "DefaultAxisId"
        );

    /**
     * The Y counterpart of xAxisIdProperty: it resolves cachedYAxis again, calls onYAxisIdChanged,
     * then refreshes.
     */
    protected final SmartProperty<String> yAxisIdProperty =
        new ObservableSmartProperty<String>(
            new ObservableSmartProperty.IPropertyChangeListener<String>()
            {
                @Override
                public void onPropertyChanged(final String oldValue, final String newValue)
                {
                    final AnnotationBase parent = AnnotationBase.this;
                    parent.cachedYAxis = parent.getYAxis(newValue);
                    parent.onYAxisIdChanged();
                    parent.refresh();
                }
            },

            "DefaultAxisId"
        );

    /**
     * Shared listener for properties whose change needs nothing beyond a redraw. Each change
     * reruns refresh, which itself does nothing while updates are suspended or the view is
     * detached.
     */
    final IPropertyChangeListener refreshListener = new IPropertyChangeListener()
    {
        @Override
        public void onPropertyChanged()
        {
            refresh();
        }
    };

    /**
     * Data-space coordinates, null by default. toCoordinate maps a null value to NaN, so an unset
     * point gives NaN pixels until it is assigned. Each setter triggers refresh through
     * refreshListener.
     */
    protected final SmartProperty<Comparable> x1Property = new NotifiableSmartProperty<Comparable>(refreshListener, null);
    protected final SmartProperty<Comparable> y1Property = new NotifiableSmartProperty<Comparable>(refreshListener, null);
    protected final SmartProperty<Comparable> x2Property = new NotifiableSmartProperty<Comparable>(refreshListener, null);
    protected final SmartProperty<Comparable> y2Property = new NotifiableSmartProperty<Comparable>(refreshListener, null);

    /**
     * While attached, changing the surface removes the view from the surface resolved for the old
     * value and adds it to the one resolved for the new value, then refreshes. While detached only
     * the value changes, and attachTo later joins whatever surface the value resolves to at that
     * time.
     */
    protected final SmartProperty<AnnotationSurfaceEnum> annotationSurfaceProperty = new ObservableSmartProperty<AnnotationSurfaceEnum>(new ObservableSmartProperty.IPropertyChangeListener<AnnotationSurfaceEnum>()
    {
        @Override
        public void onPropertyChanged(AnnotationSurfaceEnum oldValue, AnnotationSurfaceEnum newValue)
        {
            if (isAttached())
            {
                final AnnotationBase annotation = AnnotationBase.this;
                final IAnnotationSurface oldSurface = annotation.resolveSurface(oldValue);
                if (oldSurface != null)
                {
                    oldSurface.safeRemove(annotation);
                }
                final IAnnotationSurface newSurface = annotation.resolveSurface(newValue);
                if (newSurface != null)
                {
                    newSurface.safeAdd(annotation);
                }
                annotation.refresh();
            }
        }
    },

    AnnotationSurfaceEnum.AboveChart);

    /**
     * Sets, per direction, whether X1..Y2 are axis data values or fractions of the surface size;
     * toCoordinate and fromCoordinate apply the same three-way test.
     */
    protected final SmartProperty<AnnotationCoordinateMode> coordinateModeProperty = new NotifiableSmartProperty<AnnotationCoordinateMode>(refreshListener, AnnotationCoordinateMode.Absolute);

    /**
     * Nothing in this class reads these two properties except their public getters.
     */
    protected final SmartProperty<Direction2D> dragDirectionsProperty = new SmartProperty<Direction2D>(Direction2D.XyDirection);
    protected final SmartProperty<Direction2D> resizeDirectionsProperty = new SmartProperty<Direction2D>(Direction2D.XyDirection);

    /**
     * The grip both draws the four corner handles and hit-tests them. A change repaints the
     * adorner layer only while the annotation is selected, because adorners are attached to the
     * layer only in that state.
     */
    protected final SmartProperty<IResizingGrip> resizingGripProperty = new NotifiableSmartProperty<IResizingGrip>(
        new IPropertyChangeListener()
        {
            @Override
            public void onPropertyChanged()
            {
                final AnnotationBase thiz = AnnotationBase.this;

                if (thiz.isSelected())
                {
                    final IView adornerCanvas = thiz.getAdornerLayer();
                    if (adornerCanvas != null)
                    {
                        adornerCanvas.postInvalidate();
                    }
                }
            }
        }
    );

    /**
     * Default selection highlight built with fixed arguments. drawSelectionOverlayInternal draws
     * through whatever drawable this property holds at paint time.
     */
    protected final SmartProperty<IAnnotationSelectionDrawable> selectionDrawableProperty
        = new SmartProperty<IAnnotationSelectionDrawable>(
        new DefaultAnnotationSelectionDrawable(
            Color.RED,
            0.4f,
            20f
        )
    );

    /**
     * The z order lives in annotationLayoutParams, the same object that registerServices installs
     * as this view's layout params. Writing the field and then requesting layout lets the parent
     * layout read the new order.
     */
    protected final SmartPropertyInteger zIndexProperty = new ObservableSmartPropertyInteger(
        new ObservableSmartPropertyInteger.IPropertyChangeListener()
        {
            @Override
            public void onPropertyChanged(final int oldZIndex, final int newZIndex)
            {
                final AnnotationBase thiz = AnnotationBase.this;
                thiz.annotationLayoutParams.zIndex = newZIndex;
                thiz.requestLayout();
            }
        }
        , 0);

    /**
     * Prebuilt runnables are reused for every visibility or invalidate request, so no runnable is
     * created per refresh.
     */
    private final Runnable invisibleRunnable = new Dispatcher.InvisibleRunnable(this);
    private final Runnable visibleRunnable = new Dispatcher.VisibleRunnable(this);
    protected final Runnable invalidateRunnable = new Dispatcher.InvalidateRunnable(this);

    /**
     * Set by attachTo from the parent container and cleared by detach. It is the source of axes,
     * annotation surfaces, the adorner layer and the theme, so most lookups in this class return
     * null while it is null.
     */
    private IIxveVioSurface parentSurface;
    /**
     * Exposes this annotation as IAnnotation and IAnnotationInteractionService. attachTo links it
     * to the parent's services, and isAttached reports its state.
     */
    private final AttachableServiceContainer services = new AttachableServiceContainer();

    /**
     * Counter handed out by getUpdateSuspenderCount; nothing in this class changes it.
     */
    private final AtomicInteger updateSuspenderCount = new AtomicInteger();

    /**
     * Axes resolved from the id properties. They are resolved again when an id or an axis
     * collection changes, or set directly by update(IAxis, IAxis). While they are null, the
     * getters look the axis up by id.
     */
    private IAxis cachedXAxis;
    private IAxis cachedYAxis;

    /**
     * Tracks window attachment. refresh does nothing until this is true, and onAttachedToWindow
     * runs the first refresh once it becomes true.
     */
    private boolean isAttachedToWindow;

    /**
     * One reusable buffer holds the surface bounds, both pixel points and the calculator offsets.
     * update, moveAnnotation, grip hit-testing, grip position queries and adorner drawing all read
     * or refill it, so it always reflects the most recent computation.
     */
    protected final AnnotationCoordinates annotationCoordinates = new AnnotationCoordinates();

    /**
     * The placement strategy writes the annotation's position into these params in
     * updateAnnotationPlacement.
     */
    private final CanvasLayout.LayoutParams annotationLayoutParams = new CanvasLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    /**
     * Built by the subclass through initPlacementStrategy when a strategy manager exists. It is
     * null before attachTo and after detach, yet update, dragging and adorner drawing call it
     * without a null check, so those paths expect the annotation to be attached.
     */
    private IAnnotationPlacementStrategy placementStrategy;

    private OnAnnotationDragListener dragListener;
    private OnAnnotationSelectionChangeListener selectionChangeListener;

    private OnAnnotationIsHiddenChangeListener isHiddenChangeListener;
    /**
     * The action chosen when a drag starts. Later delta and end events go to it, and onDragEnded
     * clears it.
     */
    private IAnnotationAdornerAction activeAdornerAction;

    /**
     * Written by LicenseValidator. When it is false, resolveSurface returns null, so the
     * annotation never joins a surface and update exits early.
     */
    private boolean is2DLicensed;

    /**
     * Every constructor ends in registerServices, so services, layout params and the license flag
     * are set however the view is created.
     */
    protected AnnotationBase(final Context context)
    {
        super(context);
        registerServices();
    }

    protected AnnotationBase(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        registerServices();
    }

    protected AnnotationBase(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        registerServices();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected AnnotationBase(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        registerServices();
    }

    /**
     * Registers this view as its own IAnnotation and IAnnotationInteractionService, installs the
     * shared layout params and computes the license flag. attachTo runs the validation again.
     */
    private void registerServices()
    {
        services.registerService(IAnnotation.class, this);
        services.registerService(IAnnotationInteractionService.class, this);
        setLayoutParams(annotationLayoutParams);
        new LicenseValidator().validate(this);
    }

    /**
     * Gets coordinate on axis.
     *
     * @param value the value
     * @return the coordinate on axis
     */
    private float getCoordinateOnAxis(
        final Comparable value,
        final IAnnotationSurface surface,
        final ICoordinateCalculator calc
    )
    {
        // Without a calculator the coordinate is 0, not NaN. With one, the calculator's
        // orientation chooses both the direction passed to toCoordinate and the surface dimension
        // used in relative modes: the width for a horizontal calculator and the height for a
        // vertical one.
        if (calc == null)
        {
            return 0;
        }
        else
        {
            final Direction2D direction;
            final int measurement;
            if (calc.isHorizontalAxisCalculator())
            {
                direction = Direction2D.XDirection;
                measurement = surface.getLayoutWidth();
            }
            else
            {
                direction = Direction2D.YDirection;
                measurement = surface.getLayoutHeight();
            }

            return toCoordinate(value, measurement, calc, direction);
        }
    }

    /**
     * Returns null when there is no parent surface or the license flag is false. AboveChart and
     * BelowChart map to the parent's overlay and underlay surfaces. XAxis and YAxis map to the
     * resolved axis's modifier surface, and give null when that axis does not resolve.
     */
    private IAnnotationSurface resolveSurface(final AnnotationSurfaceEnum annotationSurface)
    {
        IAnnotationSurface surface = null;
        if (parentSurface != null && is2DLicensed)
        {
            switch (annotationSurface)
            {
                case AboveChart:
                    surface = parentSurface.getAnnotationOverlaySurface();
                    break;
                case BelowChart:
                    surface = parentSurface.getAnnotationUnderlaySurface();
                    break;
                case XAxis:
                    final IAxis xAxis = getXAxis();
                    if (xAxis != null)
                    {
                        surface = xAxis.getAxisModifierSurface();
                    }
                    break;
                case YAxis:
                    final IAxis yAxis = getYAxis();
                    if (yAxis != null)
                    {
                        surface = yAxis.getAxisModifierSurface();
                    }
                    break;
                default:
                    throw new IllegalArgumentException(String.format("Cannot get an annotation surface for %s", annotationSurface.name()));
            }
        }

        return surface;
    }

    /**
     * For both selection notifications, the subclass hook runs before the external listener.
     */
    static void notifySelected(final AnnotationBase annotation)
    {
        annotation.onAnnotationSelected();
        final OnAnnotationSelectionChangeListener listener = annotation.selectionChangeListener;
        if (listener != null)
        {
            listener.onSelected(annotation);
        }

    }

    static void notifyUnselected(final AnnotationBase annotation)
    {
        annotation.onAnnotationUnselected();
        final OnAnnotationSelectionChangeListener listener = annotation.selectionChangeListener;
        if (listener != null)
        {
            listener.onUnselected(annotation);
        }
    }

    /**
     * Called only from the isHidden listener, which itself acts only while attached.
     */
    static void notifyIsHiddenChanged(final AnnotationBase annotation)
    {
        final OnAnnotationIsHiddenChangeListener listener = annotation.isHiddenChangeListener;
        if (listener != null)
        {
            listener.onIsHiddenChanged(annotation);
        }
    }

    /**
     * isEditable and getIsEditable read the same property.
     */
    @Override
    public final boolean isEditable()
    {
        return isEditableProperty.getValue();
    }

    @Override
    public final boolean getIsEditable()
    {
        return isEditableProperty.getValue();
    }

    @Override
    public final void setIsEditable(boolean isEditable)
    {
        isEditableProperty.setStrongValue(isEditable);
    }

    @Override
    public final boolean isSelected()
    {
        return isSelectedProperty.getValue();
    }

    @Override
    public final void setSelected(final boolean isSelected)
    {
        isSelectedProperty.setStrongValue(isSelected);
    }

    @Override
    public final boolean isHidden()
    {
        return isHiddenProperty.getValue();
    }

    @Override
    public final void setIsHidden(final boolean isHidden)
    {
        isHiddenProperty.setStrongValue(isHidden);
    }

    public final void setZIndex(final int zIndex)
    {
        zIndexProperty.setStrongValue(zIndex);
    }

    public final int getZIndex()
    {
        return zIndexProperty.getValue();
    }

    @Override
    public final void setResizeDirections(final Direction2D resizeDirections)
    {
        resizeDirectionsProperty.setStrongValue(resizeDirections);
    }

    @Override
    public final Direction2D getResizeDirections()
    {
        return resizeDirectionsProperty.getValue();
    }

    @Override
    public final void setDragDirections(final Direction2D dragDirections)
    {
        dragDirectionsProperty.setStrongValue(dragDirections);
    }

    @Override
    public final Direction2D getDragDirections()
    {
        return dragDirectionsProperty.getValue();
    }

    public final IResizingGrip getResizingGrip()
    {
        return resizingGripProperty.getValue();
    }

    public final void setResizingGrip(final IResizingGrip resizingGrip)
    {
        resizingGripProperty.setStrongValue(resizingGrip);
    }

    public final IAnnotationSelectionDrawable getAnnotationSelectionDrawable()
    {
        return selectionDrawableProperty.getValue();
    }

    public final void setAnnotationSelectionDrawable(final IAnnotationSelectionDrawable annotationSelectionDrawable)
    {
        selectionDrawableProperty.setStrongValue(annotationSelectionDrawable);
    }

    @Override
    public final String getXAxisId()
    {
        return xAxisIdProperty.getValue();
    }

    @Override
    public final void setXAxisId(final String xAxisId)
    {
        xAxisIdProperty.setStrongValue(xAxisId);
    }

    @Override
    public final String getYAxisId()
    {
        return yAxisIdProperty.getValue();
    }

    @Override
    public final void setYAxisId(final String yAxisId)
    {
        yAxisIdProperty.setStrongValue(yAxisId);
    }

    @Override
    public final Comparable getX1()
    {
        return x1Property.getValue();
    }

    @Override
    public final void setX1(final Comparable x1)
    {
        x1Property.setStrongValue(x1);
    }

    @Override
    public final Comparable getY1()
    {
        return y1Property.getValue();
    }

    @Override
    public final void setY1(final Comparable y1)
    {
        y1Property.setStrongValue(y1);
    }

    @Override
    public final Comparable getX2()
    {
        return x2Property.getValue();
    }

    @Override
    public final void setX2(final Comparable x2)
    {
        x2Property.setStrongValue(x2);
    }

    @Override
    public final Comparable getY2()
    {
        return y2Property.getValue();
    }

    @Override
    public final void setY2(final Comparable y2)
    {
        y2Property.setStrongValue(y2);
    }

    public final AnnotationCoordinateMode getCoordinateMode()
    {
        return coordinateModeProperty.getValue();
    }

    public final void setCoordinateMode(AnnotationCoordinateMode coordinateMode)
    {
        coordinateModeProperty.setStrongValue(coordinateMode);
    }

    @Override
    public final AnnotationSurfaceEnum getAnnotationSurface()
    {
        return annotationSurfaceProperty.getValue();
    }

    @Override
    public final void setAnnotationSurface(final AnnotationSurfaceEnum annotationsSurface)
    {
        annotationSurfaceProperty.setStrongValue(annotationsSurface);
    }

    @Override
    protected boolean dispatchGenericPointerEvent(MotionEvent event)
    {
        // Generic pointer events outside the bounds test are refused without reaching children.
        return isPointWithinBounds(event.getX(), event.getY()) && super.dispatchGenericPointerEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Touch events outside the bounds test return false before children or onTouchEvent see
        // them.
        return isPointWithinBounds(ev.getX(), ev.getY()) && super.dispatchTouchEvent(ev);
    }

    protected boolean isPointWithinBounds(final float x, final float y)
    {
        return ViewUtil.isPointWithinBounds(this, x, y);
    }

    protected boolean isPointWithinBounds(final float x, final float y, final IHitTestable relativeTo)
    {
        return ViewUtil.isPointWithinBounds(this, x, y, relativeTo);
    }

    /**
     * The order of these steps matters. Services must be attached before the getService calls, and
     * parentSurface must be set before the theme, surface and adorner lookups that read it. The
     * view is made invisible before it joins its surface, so it stays hidden until a refresh
     * places it.
     */
    @Override
    public void attachTo(IServiceContainer parentServices)
    {
        // The license flag is recomputed on every attachment, and the surface lookup below depends
        // on it.
        new LicenseValidator().validate(this);
        services.attachTo(parentServices);
        
        // Requires the parent container to provide an IIxveVioSurface; the theme lookup below
        // dereferences it.
        parentSurface = parentServices.getService(IIxveVioSurface.class);
        // The strategy comes from the services now linked to the parent. A missing manager leaves
        // the placement strategy null.
        onStrategyManagerChanged(services.<IStrategyManager>getService(IStrategyManager.class));
        final IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
        if (themeProvider != null)
        {
            applyThemeProvider(themeProvider);
        }
        // A null surface (unlicensed, or an axis surface whose axis does not resolve) leaves the
        // view outside any surface.
        final IAnnotationSurface surface = getSurface();
        if (surface != null)
        {
            makeInvisible();
            surface.safeAdd(this);
        }

        // An annotation that was selected before attachment gets its adorners here, because the
        // selection listener found no adorner layer when it ran.
        if (isSelected())
        {
            final IAdornerLayer adornerLayer = getAdornerLayer();
            if (adornerLayer != null)
            {
                attachAdorners(adornerLayer);
            }
        }
    }

    /**
     * Builds a new placement strategy for the manager's current coordinate system through the
     * subclass factory. A null manager clears the strategy, which is how detach releases it.
     */
    @Override
    public void onStrategyManagerChanged(final IStrategyManager strategyManager)
    {
        if (strategyManager != null)
        {
            placementStrategy = initPlacementStrategy(strategyManager.getCurrentCoordinateSystem());
        }
        else
        {
            placementStrategy = null;
        }
    }

    protected abstract IAnnotationPlacementStrategy initPlacementStrategy(final CoordinateSystem coordinateSystem);

    @Override
    public void onAxisAlignmentChanged(IAxis axis, AxisAlignment oldAlignment, AxisAlignment newAlignment)
    {
    }

    /**
     * Undoes attachTo in reverse: adorners first, then surface membership, then the strategy and
     * parent, and the services last. getAdornerLayer and getSurface still need parentSurface, so
     * they must run before it is cleared.
     */
    @Override
    public void detach()
    {
        if (isSelected())
        {
            final IAdornerLayer adornerLayer = getAdornerLayer();
            if (adornerLayer != null)
            {
                detachAdorners(adornerLayer);
            }
        }

        final IAnnotationSurface surface = getSurface();
        if (surface != null)
        {
            surface.safeRemove(this);
        }

        onStrategyManagerChanged(null);
        parentSurface = null;
        services.detach();
    }

    @Override
    public final boolean isAttached()
    {
        return services.isAttached();
    }

    @Override
    protected void onAttachedToWindow()
    {
        // Refresh calls made before this point were ignored, so the first layout pass is triggered
        // here.
        super.onAttachedToWindow();
        isAttachedToWindow = true;
        refresh();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        isAttachedToWindow = false;

        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onTrySelectAnnotationContainer()
    {
        final IIxveVioSurface parentSurface = this.parentSurface;
        // Selection succeeds only if the annotation is editable, has a parent surface, and the
        // parent's annotation collection accepts it.
        return getIsEditable() && parentSurface != null && parentSurface.getAnnotations().trySelectAnnotation(this);
    }

    @Override
    public final IIxveVioSurface getParentSurface()
    {
        return parentSurface;
    }

    @Override
    public final IServiceContainer getServices()
    {
        return services;
    }

    @Override
    public IAxis getXAxis()
    {
        // The cache is used when present. Otherwise the axis is looked up by the current id on
        // every call, which gives null while detached.
        final IAxis cachedXAxis = this.cachedXAxis;
        return cachedXAxis != null ? cachedXAxis : getXAxis(xAxisIdProperty.getValue());
    }

    protected final IAxis getXAxis(final String xAxisId)
    {
        // Detached annotations have no parentSurface, so the lookup stops here rather than reading
        // it.
        if (!services.isAttached())
        {
            return null;
        }
        final AxisCollection xAxes = parentSurface.getXAxes();
        return xAxes != null ? xAxes.getAxisById(xAxisId) : null;
    }

    @Override
    public IAxis getYAxis()
    {
        final IAxis cachedYAxis = this.cachedYAxis;
        return cachedYAxis != null ? cachedYAxis : getYAxis(yAxisIdProperty.getValue());
    }

    protected final IAxis getYAxis(final String yAxisId)
    {
        // Same guard as getXAxis(String), for the Y axes.
        if (!services.isAttached())
        {
            return null;
        }
        final AxisCollection yAxes = parentSurface.getYAxes();
        return yAxes != null ? yAxes.getAxisById(yAxisId) : null;
    }

    protected final IAdornerLayer getAdornerLayer()
    {
        final IIxveVioSurface parentSurface = this.parentSurface;
        return parentSurface != null ? parentSurface.getAdornerLayer() : null;
    }

    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider)
    {
        // Uses setWeakValue, not the setStrongValue that setResizingGrip uses, to apply the
        // theme's default grip.
        resizingGripProperty.setWeakValue(themeProvider.getDefaultAnnotationGrip());
    }

    public final boolean getIsSuspended()
    {
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public final IUpdateSuspender suspendUpdates()
    {
        return new UpdateSuspender(this);
    }

    public void resumeUpdates(final IUpdateSuspender suspender)
    {
        // Refreshes once, when the closed suspender reports that its target should be updated.
        final boolean needsUpdate = suspender.getResumeTargetOnClose();

        if (needsUpdate)
        {
            refresh();
        }
    }

    public void decrementSuspend()
    {
    }

    public final AtomicInteger getUpdateSuspenderCount()
    {
        return updateSuspenderCount;
    }

    @Override
    public void setOnAnnotationIsHiddenChangeListener(final OnAnnotationIsHiddenChangeListener listener)
    {
        this.isHiddenChangeListener = listener;
    }

    @Override
    public void setOnAnnotationSelectionChangeListener(final OnAnnotationSelectionChangeListener listener)
    {
        this.selectionChangeListener = listener;
    }

    @Override
    public void setOnAnnotationDragListener(final OnAnnotationDragListener listener)
    {
        this.dragListener = listener;
    }

    @Override
    public void onDrawAdorner(final Canvas adornerCanvas)
    {
        // Adorner drawing is handed entirely to the placement strategy.
        placementStrategy.drawAdorner(adornerCanvas);
    }

    @Override
    public void updateAdorner()
    {
        final IView adornerCanvas = getAdornerLayer();
        if (adornerCanvas != null)
        {
            adornerCanvas.postInvalidate();
        }
    }

    @Override
    public boolean onDragStarted(final float startPointX, final float startPointY, final IAdornerLayer relativeTo)
    {
        // The strategy chooses a resize action, a move action or none for the start point, and the
        // choice is stored for the rest of the gesture. The drag listener is told only when an
        // action exists, and the return value says whether one was found.
        final IAnnotationAdornerAction adornerAction = activeAdornerAction = placementStrategy.selectAdornerActionForPoint(startPointX, startPointY, relativeTo);
        final boolean canAction = adornerAction != null;
        if (canAction)
        {
            adornerAction.onAdornerDragStarted(startPointX, startPointY);
            notifyOnDragStarted();
        }

        return canAction;
    }

    protected final void notifyOnDragStarted()
    {
        final OnAnnotationDragListener dragListener = this.dragListener;
        if (dragListener != null)
        {
            dragListener.onDragStarted(this);
        }
    }

    @Override
    public final boolean onDragDelta(final float horizontalOffset, final float verticalOffset)
    {
        // Deltas go to the action chosen at drag start. Without one, the call returns false and
        // notifies nobody.
        final IAnnotationAdornerAction adornerAction = this.activeAdornerAction;
        if (adornerAction != null)
        {
            adornerAction.onAdornerDragDelta(horizontalOffset, verticalOffset);
            notifyOnDragDelta(horizontalOffset, verticalOffset);

            return true;
        }

        return false;
    }

    protected final void notifyOnDragDelta(final float horizontalOffset, final float verticalOffset)
    {
        final OnAnnotationDragListener dragListener = this.dragListener;
        if (dragListener != null)
        {
            dragListener.onDragDelta(this, horizontalOffset, verticalOffset);
        }
    }

    @Override
    public final void onDragEnded()
    {
        // The finally block clears activeAdornerAction even if the action or the listener throws,
        // so a later delta without a new start is ignored.
        try
        {
            final IAnnotationAdornerAction adornerAction = activeAdornerAction;
            if (adornerAction != null)
            {
                adornerAction.onAdornedDragEnded();
                notifyOnDragEnded();
            }
        }
        finally
        {
            activeAdornerAction = null;
        }
    }

    protected final void notifyOnDragEnded()
    {
        final OnAnnotationDragListener dragListener = this.dragListener;
        if (dragListener != null)
        {
            dragListener.onDragEnded(this);
        }
    }

    @Override
    public void onAnnotationSelected()
    {
    }

    @Override
    public void onAnnotationUnselected()
    {
    }

    protected void onXAxisIdChanged()
    {
    }

    protected void onYAxisIdChanged()
    {
    }

    @Override
    public final void show()
    {
        // show and hide go through isHiddenProperty, so they behave exactly like setIsHidden,
        // including doing nothing visible while detached.
        isHiddenProperty.setStrongValue(false);
    }

    @Override
    public final void hide()
    {
        isHiddenProperty.setStrongValue(true);
    }

    @Override
    public final void refresh()
    {
        // While suspended, the call is only logged. Callers that suspend updates depend on this to
        // batch several property writes.
        if (getIsSuspended())
        {
            IxveVioDebugLogger.instance().writeLine("Annotation", "IsSuspended=true. Ignoring refresh() call");
        }
        else if (isAttachedToWindow && services.isAttached())
        {
            // The axes are cast to IAxisCore to reach their current coordinate calculators.
            final IAxisCore xAxis = (IAxisCore) getXAxis();
            final IAxisCore yAxis = (IAxisCore) getYAxis();

            final ICoordinateCalculator xCalc = xAxis != null ? xAxis.getCurrentCoordinateCalculator() : null;
            final ICoordinateCalculator yCalc = yAxis != null ? yAxis.getCurrentCoordinateCalculator() : null;

            tryUpdate(xCalc, yCalc);
        }
    }

    protected void tryUpdate(final ICoordinateCalculator xCalc, final ICoordinateCalculator yCalc)
    {
        // update runs only when both calculators exist; with either one missing, the view keeps
        // its previous placement and visibility.
        if (xCalc != null && yCalc != null)
        {
            update(xCalc, yCalc);
        }
    }

    @Override
    public void update(IAxis xAxis, IAxis yAxis)
    {
        // The supplied axes are cached, so later refreshes use them without a lookup by id.
        cachedXAxis = xAxis;
        cachedYAxis = yAxis;

        update(((IAxisCore) xAxis).getCurrentCoordinateCalculator(), ((IAxisCore) yAxis).getCurrentCoordinateCalculator());
    }

    protected void update(final ICoordinateCalculator xCalc, final ICoordinateCalculator yCalc)
    {
        final IAnnotationSurface surface = getSurface();

        // Without a surface (detached, unlicensed, or an unresolved axis surface) nothing is
        // computed or changed.
        if (surface == null)
        {
            return;
        }

        final AnnotationCoordinates annotationCoordinates = this.annotationCoordinates;
        // The shared buffer is cleared before it is refilled.
        annotationCoordinates.clear();
        updateAnnotationCoordinates(annotationCoordinates, surface, xCalc, yCalc);

        // The strategy decides visibility from the new pixels. A hidden annotation that is in
        // bounds is left as it is, so update never makes a hidden annotation visible, while an
        // out-of-bounds one is always made invisible.
        if (placementStrategy.isInBounds(annotationCoordinates, surface))
        {
            if (!isHidden())
            {
                updateAnnotationPlacement();
                makeVisible();
            }
        }
        else
        {
            makeInvisible();
        }
    }

    protected void updateAnnotationCoordinates(
        final AnnotationCoordinates annotationCoordinates,
        final IAnnotationSurface annotationSurface,
        final ICoordinateCalculator xCalc,
        final ICoordinateCalculator yCalc
    )
    {
        final Rect annotationsSurfaceBounds = annotationCoordinates.annotationsSurfaceBounds;
        // The surface's layout rectangle is stored so hit-testing and grip drawing can convert
        // between surface-relative points and adorner-layer coordinates.
        annotationsSurfaceBounds.set(annotationSurface.getLayoutRect());

        final Comparable x1Value = x1Property.getValue();
        final Comparable y1Value = y1Property.getValue();
        final Comparable x2Value = x2Property.getValue();
        final Comparable y2Value = y2Property.getValue();

        final PointF pt1 = annotationCoordinates.pt1;
        final PointF pt2 = annotationCoordinates.pt2;

        updatePointCoordinates(pt1, x1Value, y1Value, annotationSurface, xCalc, yCalc);
        updatePointCoordinates(pt2, x2Value, y2Value, annotationSurface, xCalc, yCalc);

        // The offsets from both calculators are kept next to the points for the placement
        // strategy.
        annotationCoordinates.offset.set(xCalc.getCoordinatesOffset(), yCalc.getCoordinatesOffset());
    }

    protected void updatePointCoordinates(
        final PointF coordPoint,
        final Comparable xDataValue,
        final Comparable yDataValue,
        final IAnnotationSurface annotationSurface,
        final ICoordinateCalculator xCalc,
        final ICoordinateCalculator yCalc
    )
    {
        final float x = getCoordinateOnAxis(xDataValue, annotationSurface, xCalc);
        final float y = getCoordinateOnAxis(yDataValue, annotationSurface, yCalc);
        // With a vertical X calculator (a rotated chart), the pixel pair is swapped. For example,
        // x=120 from the X calculator and y=40 from the Y calculator are stored as (40,120), so
        // pt.x is always horizontal and pt.y always vertical. A null X calculator keeps the
        // unswapped order.
        if (xCalc == null || xCalc.isHorizontalAxisCalculator())
        {
            coordPoint.set(x, y);
        }
        else
        {
            coordPoint.set(y, x);
        }
    }

    protected float toCoordinate(
        final Comparable dataValue,
        final int axisSize,
        final ICoordinateCalculator calc,
        final Direction2D direction
    )
    {
        if (dataValue == null)
        {
            // An unset value becomes NaN, which isInBounds and the move clamping have to tolerate.
            return Float.NaN;
        }
        else
        {
            final AnnotationCoordinateMode coordinateMode = getCoordinateMode();

            // Relative applies to both directions; RelativeX and RelativeY apply only to the
            // matching direction. For example, RelativeX with X1=0.25 on an 800-pixel-wide surface
            // gives 0.25*800=200 pixels, while Y1 still goes through the calculator as a data
            // value.
            if ((coordinateMode == AnnotationCoordinateMode.Relative)
                || (coordinateMode == AnnotationCoordinateMode.RelativeX && direction == Direction2D.XDirection)
                || (coordinateMode == AnnotationCoordinateMode.RelativeY && direction == Direction2D.YDirection)
                )
            {
                return (float) (ComparableUtil.toDouble(dataValue) * axisSize);
            }
            else
            {
                // In absolute mode the data value is converted to double and mapped by the axis
                // calculator, so the surface size is not used.
                return calc.getCoordinate(ComparableUtil.toDouble(dataValue));
            }
        }
    }

    @Override
    public void makeVisible()
    {
        // Visibility changes are passed to Dispatcher.runOnUiThread, because Android views may
        // only be changed from the UI thread.
        Dispatcher.runOnUiThread(visibleRunnable);
    }

    protected void updateAnnotationPlacement()
    {
        // The strategy writes the new position into the shared layout params. requestLayout
        // applies it, and the adorner layer is repainted so the grips follow the view.
        placementStrategy.placeAnnotation(annotationCoordinates, annotationLayoutParams);
        requestLayout();
        updateAdorner();
    }

    @Override
    public void makeInvisible()
    {
        Dispatcher.runOnUiThread(invisibleRunnable);
    }

    protected void detachAdorners(final IAdornerLayer adornerLayer)
    {
        adornerLayer.safeRemoveAdorner(this);
    }

    protected void attachAdorners(final IAdornerLayer adornerLayer)
    {
        adornerLayer.safeAddAdorner(this);
    }

    public void getResizingGripPosition(final int resizingGripIndex, final PointF resizingGripPosition)
    {
        // The corner index is decoded bit by bit. Index 1 has bit 2 clear and bit 1 set, so it
        // takes x from pt1 and y from pt2, giving the (X1,Y2) corner. Index 2 gives (X2,Y1).
        final boolean isX1 = (resizingGripIndex & X2Y1Index) == 0;
        final boolean isY1 = (resizingGripIndex & X1Y2Index) == 0;

        final AnnotationCoordinates annotationCoordinates = this.annotationCoordinates;
        final float resizeGripX = (isX1 ? annotationCoordinates.pt1 : annotationCoordinates.pt2).x;
        // The position is read from the last computed annotationCoordinates, so it is in
        // surface-relative pixels.
        final float resizeGripY = (isY1 ? annotationCoordinates.pt1 : annotationCoordinates.pt2).y;

        resizingGripPosition.set(resizeGripX, resizeGripY);
    }

    @Override
    public final void moveBasePointTo(float xCoord, float yCoord, int index)
    {
        if (!getIsEditable())
        {
            return;
        }

        // The strategy's writes to X1..Y2 each fire refreshListener. The suspender is opened first
        // so refresh's getIsSuspended check can hold those calls back, and it is disposed in
        // finally even if the move throws.
        final IUpdateSuspender updateSuspender = suspendUpdates();

        try
        {
            placementStrategy.moveBasePointTo(xCoord, yCoord, index);
        }
        finally
        {
            updateSuspender.dispose();
        }
    }

    protected void moveBasePointTo(final float xCoord, final float yCoord, final int index, final IAxis xAxis, final IAxis yAxis)
    {
        final Comparable xValue;
        final Comparable yValue;

        // This is the inverse of the swap in updatePointCoordinates. When the X axis is vertical,
        // the vertical pixel coordinate is converted by the X axis and the horizontal one by the Y
        // axis.
        if (xAxis.isHorizontalAxis())
        {
            xValue = fromCoordinate(xCoord, xAxis);
            yValue = fromCoordinate(yCoord, yAxis);
        }
        else
        {
            xValue = fromCoordinate(yCoord, xAxis);
            yValue = fromCoordinate(xCoord, yAxis);
        }

        setXYPropertiesFromIndex(xValue, yValue, index);
    }

    protected void setXYPropertiesFromIndex(final Comparable xValue, final Comparable yValue, final int index)
    {
        // The cases match the index constants. Any other index sets nothing.
        switch (index)
        {
            case 0:
                setX1(xValue);
                setY1(yValue);
                break;

            case 1:
                setX1(xValue);
                setY2(yValue);
                break;

            case 2:
                setX2(xValue);
                setY1(yValue);
                break;

            case 3:
                setX2(xValue);
                setY2(yValue);
                break;
        }
    }

    protected Comparable fromCoordinate(final float coord, final IAxis axis)
    {
        final Direction2D direction = axis.isHorizontalAxis() ? Direction2D.XDirection : Direction2D.YDirection;

        final AnnotationCoordinateMode coordinateMode = getCoordinateMode();

        // Uses the same mode test as toCoordinate, but takes the direction from the axis
        // orientation rather than from a calculator.
        if ((coordinateMode == AnnotationCoordinateMode.Relative)
            || (coordinateMode == AnnotationCoordinateMode.RelativeX && direction == Direction2D.XDirection)
            || (coordinateMode == AnnotationCoordinateMode.RelativeY && direction == Direction2D.YDirection)
            )
        {
            return fromRelativeCoordinate(coord, axis);
        }
        else
        {
            // In absolute mode the axis maps the pixel straight back to a data value.
            return ((IAxisCore) axis).getDataValue(coord);
        }
    }

    protected Comparable fromRelativeCoordinate(final float coord, final IAxis axis)
    {
        final ILayoutable surface = getSurface();
        final float divider = axis.isHorizontalAxis() ? surface.getLayoutWidth() : surface.getLayoutHeight();

        // Inverse of the relative branch of toCoordinate: 200 pixels on an 800-pixel-wide surface
        // gives 200/800 = 0.25, returned as a Double.
        return (double) (coord / divider);
    }

    public boolean isCoordinateValid(float coord, final int axisSize)
    {
        // Valid means 0 <= coord < axisSize. A NaN coordinate fails both comparisons and counts as
        // invalid, as does a value equal to the size, such as 800 on an 800-pixel surface.
        return coord >= 0 && coord < axisSize;
    }

    protected final IAnnotationSurface getSurface()
    {
        // The surface is resolved again on every call from the current enum value, parent and
        // license flag, and is never cached.
        return resolveSurface(getAnnotationSurface());
    }

    @Override
    public final void moveAnnotation(final float horizontalOffset, final float verticalOffset)
    {
        if (!isEditableProperty.getValue())
        {
            return;
        }

        final IUpdateSuspender updateSuspender = suspendUpdates();

        try
        {
            // The coordinates are recomputed from the current calculators before the move, so the
            // offset applies to up-to-date pixels rather than to those from the last refresh.
            final IAxisCore xAxis = (IAxisCore) getXAxis();
            final IAxisCore yAxis = (IAxisCore) getYAxis();

            final ICoordinateCalculator xCalc = xAxis.getCurrentCoordinateCalculator();
            final ICoordinateCalculator yCalc = yAxis.getCurrentCoordinateCalculator();

            final IAnnotationSurface surface = getSurface();

            final AnnotationCoordinates annotationCoordinates = this.annotationCoordinates;
            updateAnnotationCoordinates(annotationCoordinates, surface, xCalc, yCalc);

            placementStrategy.moveAnnotationTo(annotationCoordinates, horizontalOffset, verticalOffset, surface);
        }
        finally
        {
            updateSuspender.dispose();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // A touch first tries to select this annotation. When that succeeds the event is consumed;
        // otherwise the normal view handling applies.
        return onTrySelectAnnotationContainer() || super.onTouchEvent(event);
    }

    @Override
    public void invalidateElement()
    {
        Dispatcher.runOnUiThread(invalidateRunnable);
    }

    @Override
    public void onYAxesDrasticallyChanged()
    {
        // After a structural change to the axes, the cache is resolved again from the current id.
        // It becomes null while detached or when the id no longer matches an axis.
        cachedYAxis = getYAxis(getYAxisId());
    }

    @Override
    public void onXAxesDrasticallyChanged()
    {
        cachedXAxis = getXAxis(getXAxisId());
    }

    @Override
    public void onYAxesCollectionChanged(final CollectionChangedEventArgs<IAxis> args)
    {
        cachedYAxis = getYAxis(getYAxisId());
    }

    @Override
    public void onXAxesCollectionChanged(final CollectionChangedEventArgs<IAxis> args)
    {
        cachedXAxis = getXAxis(getXAxisId());
    }

    /**
     * Placement behaviour shared by Cartesian annotations: bounds testing, grip hit-testing and
     * drawing, the selection overlay, and clamped moves. It works on the annotation's shared
     * annotationCoordinates, whose points are relative to the annotation surface.
     */
    protected abstract static class CartesianAnnotationPlacementStrategyBase<T extends AnnotationBase>
        extends AnnotationPlacementStrategyBase<T>
    {
        /**
         * Reused for each selection overlay draw and rewound after each one.
         */
        protected final Path selectionPath = new Path();

        /**
         * When set, adorners are clipped to the annotation surface's bounds within the adorner
         * canvas.
         */
        private final boolean clipAdornerToSurface;

        protected CartesianAnnotationPlacementStrategyBase(final T annotation, final boolean clipAdornerToAnnotationSurface)
        {
            super(annotation);
            this.clipAdornerToSurface = clipAdornerToAnnotationSurface;
        }

        @Override
        public boolean isInBounds(final AnnotationCoordinates coordinates, final IAnnotationSurface annotationsSurface)
        {
            final float x1Position = coordinates.pt1.x;
            final float y1Position = coordinates.pt1.y;
            final float x2Position = coordinates.pt2.x;
            final float y2Position = coordinates.pt2.y;

            final int surfaceWidth = annotationsSurface.getLayoutWidth();
            final int surfaceHeight = annotationsSurface.getLayoutHeight();

            // The shape is out of bounds only when both points lie past the same edge. For
            // example, on an 800-pixel-wide surface, x1=-10 with x2=50 stays in bounds, while
            // x1=-10 with x2=-5 does not. A point exactly at the width still counts as in bounds.
            final boolean hiddenGE0 = ((x1Position < 0) && (x2Position < 0)) ||
                ((y1Position < 0) && (y2Position < 0));

            final boolean hiddenGE = ((x1Position > surfaceWidth) && (x2Position > surfaceWidth)) ||
                ((y1Position > surfaceHeight) && (y2Position > surfaceHeight));

            return !hiddenGE0 && !hiddenGE;
        }

        @Override
        public void moveBasePointTo(final float xCoord, final float yCoord, final int index)
        {
            // Passes the annotation's resolved axes to its data-value writer.
            annotation.moveBasePointTo(xCoord, yCoord, index, annotation.getXAxis(), annotation.getYAxis());
        }

        @Override
        public void moveAnnotationTo(final AnnotationCoordinates coordinates, final float horizontalOffset, final float verticalOffset, final IAnnotationSurface annotationSurface)
        {
            internalMoveAnnotationTo(coordinates, horizontalOffset, verticalOffset, annotationSurface);
        }

        protected void internalMoveAnnotationTo(final AnnotationCoordinates coordinates, float horizontalOffset, float verticalOffset, final IAnnotationSurface annotationSurface)
        {
            final float x1Pos = coordinates.pt1.x;
            final float x2Pos = coordinates.pt2.x;
            final float y1Pos = coordinates.pt1.y;
            final float y2Pos = coordinates.pt2.y;

            float newX1Position = x1Pos + horizontalOffset;
            float newX2Position = x2Pos + horizontalOffset;

            float newY1Position = y1Pos + verticalOffset;
            float newY2Position = y2Pos + verticalOffset;

            final int layoutHeight = annotationSurface.getLayoutHeight();
            final int layoutWidth = annotationSurface.getLayoutWidth();

            // When any moved point would leave the surface, the offsets are reduced so the shape
            // keeps at least one edge on screen. NaN points are replaced first: X1 and Y1 by 0,
            // and X2 and Y2 by the first point's value, so the min and max stay defined.
            if (
                !isCoordinateValid(newX1Position, layoutWidth) ||
                    !isCoordinateValid(newY1Position, layoutHeight) ||
                    !isCoordinateValid(newX2Position, layoutWidth) ||
                    !isCoordinateValid(newY2Position, layoutHeight)
                )
            {
                newX1Position = Float.isNaN(newX1Position) ? 0 : newX1Position;
                newX2Position = Float.isNaN(newX2Position) ? newX1Position : newX2Position;

                newY1Position = Float.isNaN(newY1Position) ? 0 : newY1Position;
                newY2Position = Float.isNaN(newY2Position) ? newY1Position : newY2Position;

                final float maxX = Math.max(newX1Position, newX2Position);
                final float minX = Math.min(newX1Position, newX2Position);

                if (maxX < 0)
                {
                    // Moves left: with width 800, x1=100, x2=300 and offset -400, the new
                    // positions are -300 and -100. maxX=-100, so the offset becomes -300, and the
                    // final positions are -200 and 0, putting the right edge at 0.
                    horizontalOffset -= maxX;
                }

                if (minX > layoutWidth)
                {
                    // Moves right: with width 800, x1=700, x2=750 and offset +200, minX=900, so
                    // the offset is reduced by 900-799=101 to 99. The final positions are 799 and
                    // 849, putting the left edge at the last pixel.
                    horizontalOffset -= (minX - (layoutWidth - 1));
                }

                final float maxY = Math.max(newY1Position, newY2Position);
                final float minY = Math.min(newY1Position, newY2Position);

                if (maxY < 0)
                {
                    verticalOffset -= maxY;
                }

                if (minY > layoutHeight)
                {
                    verticalOffset -= (minY - (layoutHeight - 1));
                }
            }

            final float finalX1Pos = x1Pos + horizontalOffset;
            final float finalX2Pos = x2Pos + horizontalOffset;
            final float finalY1Pos = y1Pos + verticalOffset;
            final float finalY2Pos = y2Pos + verticalOffset;

            final IAxis xAxis = annotation.getXAxis();
            final IAxis yAxis = annotation.getYAxis();
            // Both corners are written back as data values. This is enough for the move, because
            // (X1,Y1) and (X2,Y2) together set all four properties.
            annotation.moveBasePointTo(finalX1Pos, finalY1Pos, X1Y1Index, xAxis, yAxis);
            annotation.moveBasePointTo(finalX2Pos, finalY2Pos, X2Y2Index, xAxis, yAxis);
        }

        protected final boolean isCoordinateValid(final float coord, final int axisSize)
        {
            return annotation.isCoordinateValid(coord, axisSize);
        }

        @Override
        public IAnnotationAdornerAction selectAdornerActionForPoint(final float x, final float y, final IAdornerLayer relativeTo)
        {
            IAnnotationAdornerAction adornerAction = null;

            AnnotationBase annotation = this.annotation;
            AnnotationCoordinates coordinates = annotation.annotationCoordinates;
            final Rect annotationsSurfaceBounds = coordinates.annotationsSurfaceBounds;
            // Touch points come in adorner-layer coordinates, while pt1 and pt2 are
            // surface-relative. Subtracting the surface's left and top converts them: with a
            // surface left of 50, a touch at x=170 is tested as x=120.
            final int dx = -annotationsSurfaceBounds.left;
            final int dy = -annotationsSurfaceBounds.top;

            final int resizingGripIndex = getResizingGripHitIndex(x + dx, y + dy, coordinates);

            // A grip hit takes priority over a hit on the body. The body is tested in the original
            // coordinates against the adorner layer.
            if (resizingGripIndex != -1)
            {
                adornerAction = createAdornerActionForResizingGripWithIndex(resizingGripIndex, dx, dy);
            }
            else
            {
                if (annotation.isPointWithinBounds(x, y, relativeTo))
                {
                    adornerAction = createAdornerActionForAnnotationHit();
                }
            }

            return adornerAction;
        }

        protected int getResizingGripHitIndex(final float hitPointX, final float hitPointY, final AnnotationCoordinates coordinates)
        {
            final float x1 = coordinates.pt1.x;
            final float x2 = coordinates.pt2.x;

            final float y1 = coordinates.pt1.y;
            final float y2 = coordinates.pt2.y;

            final IResizingGrip grip = annotation.getResizingGrip();

            // Corners are tested in a fixed order, and the first hit wins. When grips overlap, as
            // on a zero-width or zero-height annotation, the earlier corner is chosen.
            if (grip.isHit(hitPointX, hitPointY, x1, y1))
            {
                return X1Y1Index;
            }
            else if (grip.isHit(hitPointX, hitPointY, x2, y1))
            {
                return X2Y1Index;
            }
            else if (grip.isHit(hitPointX, hitPointY, x2, y2))
            {
                return X2Y2Index;
            }
            else if (grip.isHit(hitPointX, hitPointY, x1, y2))
            {
                return X1Y2Index;
            }

            // -1 means no grip was hit.
            return -1;
        }


        protected IAnnotationAdornerAction createAdornerActionForResizingGripWithIndex(
            final int resizingGripIndex,
            final int resizingGripXOffset,
            final int resizingGripYOffset
        )
        {
            return new AnnotationResizeAdornerAction(annotation, resizingGripIndex);
        }

        protected IAnnotationAdornerAction createAdornerActionForAnnotationHit()
        {
            return new AnnotationMoveAdornerAction(annotation);
        }

        @Override
        public final void drawAdorner(Canvas adornerCanvas)
        {
            final AnnotationCoordinates coordinates = annotation.annotationCoordinates;
            // The canvas state is saved before clipping and restored after drawing, so the clip
            // does not leak into other adorners drawn on the same canvas.
            if (clipAdornerToSurface)
            {
                adornerCanvas.save();
                adornerCanvas.clipRect(coordinates.annotationsSurfaceBounds);

                drawAdornerInternal(adornerCanvas, coordinates);

                adornerCanvas.restore();
            }
            else
            {
                drawAdornerInternal(adornerCanvas, coordinates);
            }
        }

        protected void drawAdornerInternal(final Canvas adornerCanvas, final AnnotationCoordinates coordinates)
        {
            drawSelectionOverlayInternal(adornerCanvas, coordinates);
            drawResizingGrips(adornerCanvas, coordinates);
        }

        protected final void drawSelectionOverlayInternal(Canvas adornerCanvas, AnnotationCoordinates coordinates)
        {
            // The finally block draws and rewinds the reused path even if building the overlay
            // throws, so no leftover contours carry into the next draw.
            try
            {
                updateSelectionOverlay(selectionPath, coordinates);
            }
            finally
            {
                annotation.getAnnotationSelectionDrawable().onDraw(adornerCanvas, selectionPath);
                selectionPath.rewind();
            }
        }

        protected void updateSelectionOverlay(Path target, final AnnotationCoordinates coordinates)
        {
            RectF targetBounds = new RectF();
            // The overlay is this view's bounds mapped into adorner-layer coordinates and added to
            // the path as a single clockwise rectangle.
            ViewUtil.getBoundsRelativeTo(annotation, annotation.getAdornerLayer(), targetBounds);

            target.addRect(targetBounds, Path.Direction.CW);
        }

        protected void drawResizingGrips(Canvas adornerCanvas, AnnotationCoordinates coordinates)
        {
            final Rect annotationsSurfaceBounds = coordinates.annotationsSurfaceBounds;
            // Surface-relative points are shifted by the surface's left and top so the grips are
            // drawn in adorner-layer coordinates, mirroring the subtraction in
            // selectAdornerActionForPoint.
            final float dX = annotationsSurfaceBounds.left;
            final float dY = annotationsSurfaceBounds.top;

            final float x1 = coordinates.pt1.x + dX;
            final float x2 = coordinates.pt2.x + dX;
            final float y1 = coordinates.pt1.y + dY;
            final float y2 = coordinates.pt2.y + dY;

            final IResizingGrip resizingGrip = annotation.getResizingGrip();

            // One grip is drawn at each of the four corners formed by the two points.
            resizingGrip.onDraw(adornerCanvas, x1, y1);
            resizingGrip.onDraw(adornerCanvas, x2, y1);
            resizingGrip.onDraw(adornerCanvas, x2, y2);
            resizingGrip.onDraw(adornerCanvas, x1, y2);
        }
    }

    /**
     * Computes the 2D license flag for annotations. It is run from every constructor and from
     * attachTo, and any target that is not an AnnotationBase is left unchanged.
     */
    private static final class LicenseValidator extends Credentials implements ILicenseProvider
    {
        @Override
        public void validate(Object target)
        {
            if (target instanceof AnnotationBase)
            {
                ((AnnotationBase) target).is2DLicensed = isLicenseValid() && hasFeature(FEATURE_2D);
            }
        }
    }
}
