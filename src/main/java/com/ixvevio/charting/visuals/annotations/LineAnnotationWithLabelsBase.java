/*
 * Keeps a line annotation's collection of AnnotationLabel children in step with the annotation
 * itself. Labels are attached to the annotation's services when it attaches, or when they are
 * added while it is attached. They are detached, shown, hidden, themed and restyled along with it.
 * On each update the value at X1 or Y1, depending on whether the used axis is an X axis, is
 * formatted into the label text through a cached AxisInfo, and then every label refreshes. A
 * nested placement strategy lays out each label for its resolved placement and lets labels answer
 * hit tests that the line itself does not match.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.AxisInfo;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.ViewUtil;
import com.ixvevio.drawing.common.PenStyle;

import java.util.List;

public abstract class LineAnnotationWithLabelsBase extends LineAnnotation
{
    /**
     * Formats the cached AxisInfo into label text in update(). It starts as a
     * DefaultFormattedValueProvider; if it is set to null, update() leaves the label text
     * unchanged.
     */
    protected final SmartProperty<IFormattedValueProvider> formattedLabelValueProviderProperty = new SmartProperty<IFormattedValueProvider>(new DefaultFormattedValueProvider());
    protected final SmartProperty<CharSequence> labelValueProperty = new SmartProperty<CharSequence>();

    /**
     * Labels owned by this annotation; registerServices subscribes labelsObserver so that
     * additions and removals are attached or detached while the annotation is attached.
     */
    public final AnnotationLabelCollection annotationLabels = new AnnotationLabelCollection();

    /**
     * AxisInfo reused between updates; it is replaced by a fresh hitTest result only when it is
     * null or belongs to a different axis than the one getUsedAxis() returns.
     */
    private AxisInfo axisInfo;

    /**
     * Initializes a new instance of the LineAnnotationWithLabelsBase class.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     */
    protected LineAnnotationWithLabelsBase(final Context context)
    {
        super(context);

        registerServices();
    }

    /**
     * Initializes a new instance of the LineAnnotationWithLabelsBase class.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    protected LineAnnotationWithLabelsBase(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);

        registerServices();
    }

    /**
     * Initializes a new instance of the LineAnnotationWithLabelsBase class.
     *
     * @param context  The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme that contains a reference to a style resource that supplies default values for the view. Can be 0 to not look for defaults.
     */
    protected LineAnnotationWithLabelsBase(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);

        registerServices();
    }

    protected LineAnnotationWithLabelsBase(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        registerServices();
    }

    private void registerServices()
    {
        // Runs in every constructor; without this observer, labels added after attachment would
        // never be attached to the services.
        this.annotationLabels.addObserver(labelsObserver);
    }

    private void onLabelsChanged(final List<AnnotationLabel> oldItems, final List<AnnotationLabel> newItems)
    {
        // Changes made while detached are ignored here, because attachTo later attaches every
        // label then in the collection.
        if (!isAttached())
        {
            return;
        }

        // Old items are detached before new ones attach. When both lists are the same collection,
        // as in the axis id handlers, every label is detached and then reattached.
        for (int i = 0, size = oldItems.size(); i < size; i++)
        {
            oldItems.get(i).detach();
        }

        final IServiceContainer parentServices = getServices();
        for (int i = 0, size = newItems.size(); i < size; i++)
        {
            newItems.get(i).attachTo(parentServices);
        }
    }

    /**
     * Gets the current text of the AnnotationLabel
     */
    public final CharSequence getLabelValue()
    {
        return labelValueProperty.getValue();
    }

    /**
     * Sets the current text of the AnnotationLabel
     */
    public final void setLabelValue(final CharSequence value)
    {
        labelValueProperty.setStrongValue(value);
    }

    /**
     * Gets an IFormattedValueProvider responsible for formatting the value of the label.
     */
    public final IFormattedValueProvider getFormattedLabelValueProvider()
    {
        return formattedLabelValueProviderProperty.getValue();
    }

    /**
     * Sets an IFormattedValueProvider responsible for formatting the value of the label.
     *
     * @note By default text value provider is set to <b>new DefaultFormattedValueProvider()</b>
     */
    public final void setFormattedLabelValueProvider(final IFormattedValueProvider value)
    {
        formattedLabelValueProviderProperty.setStrongValue(value);
    }

    @Override
    public void attachTo(final IServiceContainer parentServices)
    {
        super.attachTo(parentServices);

        final List<AnnotationLabel> l = this.annotationLabels;
        // Read after super.attachTo, so labels receive the container as it stands once this
        // annotation is attached.
        final IServiceContainer services = getServices();

        for (int i = 0, size = l.size(); i < size; i++)
        {
            l.get(i).attachTo(services);
        }
    }

    @Override
    public void detach()
    {
        // Labels are detached before super.detach() runs, while this annotation is still attached.
        final List<AnnotationLabel> l = this.annotationLabels;
        for (int i = 0, size = l.size(); i < size; i++)
        {
            l.get(i).detach();
        }

        super.detach();
    }

    @Override
    public void makeVisible()
    {
        super.makeVisible();

        for (int i = 0, size = annotationLabels.size(); i < size; i++)
        {
            annotationLabels.get(i).makeVisible();
        }
    }

    @Override
    public void makeInvisible()
    {
        super.makeInvisible();

        for (int i = 0, size = annotationLabels.size(); i < size; i++)
        {
            annotationLabels.get(i).makeInvisible();
        }
    }

    @Override
    protected void onXAxisIdChanged()
    {
        super.onXAxisIdChanged();

        // Passing the collection as both the old and the new list makes every label detach and
        // reattach against the changed axis; nothing happens if the annotation is not attached.
        final Object labelCollection = this.annotationLabels;
        onLabelsChanged((List) labelCollection, (List) labelCollection);
    }

    @Override
    protected void onYAxisIdChanged()
    {
        super.onYAxisIdChanged();

        final Object labelCollection = this.annotationLabels;
        onLabelsChanged((List) labelCollection, (List) labelCollection);
    }

    protected abstract IAxis getUsedAxis();

    @Override
    protected void update(final ICoordinateCalculator xCalc, final ICoordinateCalculator yCalc)
    {
        super.update(xCalc, yCalc);

        final IAxis axis = getUsedAxis();
        // An X axis takes its value from X1 and any other axis from Y1; with no used axis the
        // value is null and the label text keeps its previous value.
        final Comparable axisValue = axis != null ? (axis.isXAxis() ? getX1() : getY1()) : null;
        final IFormattedValueProvider formattedTextProvider = getFormattedLabelValueProvider();
        if (axisValue != null && formattedTextProvider != null)
        {
            final AxisInfo axisInfo = this.axisInfo;

            // Reusing the AxisInfo avoids a hitTest on every update; if the used axis switches
            // from one axis object to another, the reference comparison fails and a new AxisInfo
            // is built.
            if (axisInfo == null || axisInfo.getAxis() != axis)
            {
                this.axisInfo = axis.hitTest(axisValue);
            }
            else
            {
                this.axisInfo.update(axisValue);
            }

            labelValueProperty.setWeakValue(formattedTextProvider.formatValue(this.axisInfo));
        }

        // Labels refresh even when the text was not recomputed, for example when getUsedAxis()
        // returns null.
        for (int i = 0, size = annotationLabels.size(); i < size; i++)
        {
            annotationLabels.get(i).updateLabel();
        }
    }

    final LabelPlacement resolvePlacement(final LabelPlacement labelPlacement)
    {
        // Auto is the only placement handed to the subclass; any other placement passes through
        // unchanged.
        return labelPlacement == LabelPlacement.Auto ? resolveAutoPlacement() : labelPlacement;
    }

    protected abstract LabelPlacement resolveAutoPlacement();

    final IAnnotationSurface getSurfaceForPlacement(final LabelPlacement labelPlacement)
    {
        // Labels placed at the axis go on that axis's modifier surface. All others go on the
        // parent surface's underlay or overlay, following this annotation's own surface setting,
        // where BelowChart selects the underlay.
        if (resolvePlacement(labelPlacement) == LabelPlacement.Axis)
        {
            return getUsedAxis().getAxisModifierSurface();
        }

        final IIxveVioSurface surface = getParentSurface();
        return getAnnotationSurface() == AnnotationSurfaceEnum.BelowChart ?
                surface.getAnnotationUnderlaySurface() :
                surface.getAnnotationOverlaySurface();
    }


    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);

        // Each label receives the same theme provider after the annotation itself has been themed.
        for (int i = 0; i < annotationLabels.size(); i++)
        {
            annotationLabels.get(i).applyThemeProvider(themeProvider);
        }
    }

    @Override
    protected void onStrokeChanged(final PenStyle newStroke)
    {
        // Labels restyle on stroke changes, so a new stroke reaches the line and its labels
        // together.
        super.onStrokeChanged(newStroke);

        for (int i = 0; i < annotationLabels.size(); i++)
        {
            annotationLabels.get(i).applyLabelStyle();
        }
    }

    private final ICollectionObserver<AnnotationLabel> labelsObserver = new ICollectionObserver<AnnotationLabel>()
    {
        @Override
        public void onCollectionChanged(final ObservableCollection<AnnotationLabel> sender, final CollectionChangedEventArgs<AnnotationLabel> e) throws Exception
        {
            onLabelsChanged(e.getOldItems(), e.getNewItems());
        }
    };

    /**
     * Cartesian strategy for annotations with labels; subclasses decide where each label goes and
     * what action a hit on a label starts.
     */
    protected static abstract class CartesianAnnotationWithLabelsPlacementStrategyBase<T extends LineAnnotationWithLabelsBase>
            extends CartesianAnnotationPlacementStrategy<T>
    {
        protected CartesianAnnotationWithLabelsPlacementStrategyBase(final T annotation, final boolean mustClipAdornerActionsReportedByChild)
        {
            super(annotation, mustClipAdornerActionsReportedByChild);
        }

        @Override
        public void placeAnnotation(final AnnotationCoordinates coordinates, final CanvasLayout.LayoutParams targetLp)
        {
            // The base makes the annotation fill its parent; each label is then laid out
            // separately through its own layoutParams.
            super.placeAnnotation(coordinates, targetLp);

            final ObservableCollection<AnnotationLabel> annotationLabels = annotation.annotationLabels;
            for (int i = 0; i < annotationLabels.size(); i++)
            {
                final AnnotationLabel label = annotationLabels.get(i);
                // The placement is resolved first, so a label set to Auto is placed by the
                // annotation's resolveAutoPlacement result.
                placeAnnotationLabel(coordinates, label.layoutParams, annotation.resolvePlacement(label.getLabelPlacement()));
            }
        }

        protected abstract void placeAnnotationLabel(final AnnotationCoordinates coordinates, final CanvasLayout.LayoutParams targetLp, final LabelPlacement labelPlacement);

        @Override
        public IAnnotationAdornerAction selectAdornerActionForPoint(final float pointX, final float pointY, final IAdornerLayer relativeTo)
        {
            // A hit on the line or its grips takes precedence over labels. Only when the base
            // finds nothing are the labels checked, in collection order, and the first label
            // containing the point wins.
            final IAnnotationAdornerAction baseAction = super.selectAdornerActionForPoint(pointX, pointY, relativeTo);
            if (baseAction != null)
            {
                return baseAction;
            }

            final ObservableCollection<AnnotationLabel> annotationLabels = annotation.annotationLabels;
            for (int i = 0; i < annotationLabels.size(); i++)
            {
                final AnnotationLabel label = annotationLabels.get(i);
                if (ViewUtil.isPointWithinBounds(label, pointX, pointY, relativeTo))
                {
                    return createAdornerActionForAnnotationLabel(label);
                }
            }

            return null;
        }

        protected abstract IAnnotationAdornerAction createAdornerActionForAnnotationLabel(final AnnotationLabel label);
    }
}
