/*
 * Lets the user draw annotations by touch. On touch down it creates an annotation through the
 * factory, adds it to the parent surface and places its first point at the touch. Anchor-point
 * annotations are complete at that moment. Any other annotation keeps following the finger with
 * its second point through move events, until touch up finishes it. The listener is told about
 * each finished annotation. currentAnnotation carries the annotation in progress between these
 * callbacks and is null outside a gesture, so move and up events without a preceding down do
 * nothing.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.AnchorPointAnnotation;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public class AnnotationCreationModifier extends TouchModifierBase
{
    /**
     * A single buffer is reused for every event. It is converted in place to modifier-surface
     * coordinates before use.
     */
    private final PointF touchPoint = new PointF();
    
    private String xAxisId = "DefaultAxisId";
    private String yAxisId = "DefaultAxisId";
    private IAnnotationFactory annotationFactory = new DefaultAnnotationFactory();
    /**
     * The type is passed unchanged to the factory, which decides what annotation it maps to.
     */
    private int annotationType = 1;
    private OnAnnotationCreatedListener creationListener;
    
    /**
     * This is non-null only while a two-point annotation is being dragged, from touch down until
     * touch up.
     */
    private IAnnotation currentAnnotation = null;

    // Moves the second point of the annotation to the given screen point
    private static void updateSecondPoint(final IAnnotation annotation, final PointF point)
    {
        // Updates are suspended so that X2 and Y2 apply as one change. dispose in finally resumes
        // updates even if an axis conversion throws.
        final IUpdateSuspender suspender = ((ISuspendable) annotation).suspendUpdates();
        try
        {
            final IAxis xAxis = annotation.getXAxis();
            final IAxisCore yAxis = annotation.getYAxis();

            final float x;
            final float y;
            // When the X axis is vertical, the screen axes swap. For example, a touch at (40, 300)
            // then gives the X axis 300 and the Y axis 40.
            if (xAxis.isHorizontalAxis())
            {
                x = point.x;
                y = point.y;
            }
            else
            {
                x = point.y;
                y = point.x;
            }

            final Comparable xValue = xAxis.getDataValue(x);
            final Comparable yValue = yAxis.getDataValue(y);
            annotation.setX2(xValue);
            annotation.setY2(yValue);
        }
        finally
        {
            suspender.dispose();
        }
    }
    
    public final void setXAxisId(String xAxisId)
    {
        this.xAxisId = xAxisId;
    } 
    
    public final String getXAxisId() 
    { 
        return xAxisId; 
    }
    
    public final void setYAxisId(String yAxisId) 
    { 
        this.yAxisId = yAxisId; 
    }
    
    public final String getYAxisId() 
    { 
        return yAxisId; 
    }

    public final void setAnnotationFactory(IAnnotationFactory annotationFactory)
    {
        this.annotationFactory = annotationFactory;
    } 

    public final IAnnotationFactory getAnnotationFactory() 
    { 
        return annotationFactory; 
    }
    
    /**
     * Sets a listener which is invoked when a new annotation is created during user interaction with the chart.
     * 
     * @param listener The {@link OnAnnotationCreatedListener} callback.
     */
    public final void setAnnotationCreationListener(OnAnnotationCreatedListener listener)
    {
        creationListener = listener;
    }
    
    /**
     * Sets an annotation type.
     */
    public final void setAnnotationType(int annotationType)
    {
        this.annotationType = annotationType;
    }

    /**
     * Gets an annotation type.
     */
    public final int getAnnotationType()
    {
        return annotationType;
    }
    
    // ------------------------------------------------------------------------------------------------------------------------------
    // <editor-fold desc="Protected methods">
    // ------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected boolean onTouchDown(final ModifierTouchEventArgs args)
    {
        touchPoint.set(args.e.getX(), args.e.getY());
        // Converts the raw event coordinates in place, so touchPoint becomes relative to the
        // modifier surface before it is mapped to data values.
        getPointRelativeTo(touchPoint, getModifierSurface());
        
        // The annotation is already in the surface's collection before its first point is set.
        final IAnnotation annotation = createAnnotation(getParentSurface(), annotationFactory, annotationType);
        currentAnnotation = annotation;

        // Place the first point of the new annotation at the touch point
        final IUpdateSuspender suspender = ((ISuspendable) annotation).suspendUpdates();
        try
        {
            final IAxis xAxis = annotation.getXAxis();
            final IAxisCore yAxis = annotation.getYAxis();

            final float x;
            final float y;
            if (xAxis.isHorizontalAxis())
            {
                x = touchPoint.x;
                y = touchPoint.y;
            }
            else
            {
                x = touchPoint.y;
                y = touchPoint.x;
            }

            final Comparable xValue = xAxis.getDataValue(x);
            final Comparable yValue = yAxis.getDataValue(y);
            annotation.setX1(xValue);
            annotation.setY1(yValue);
        }
        finally
        {
            suspender.dispose();
        }

        // An anchor-point annotation needs only one point, so it is reported right away.
        // currentAnnotation is cleared so that the following move and up events ignore it.
        if (currentAnnotation instanceof AnchorPointAnnotation)
        {
            onAnnotationCreated(currentAnnotation);
            
            currentAnnotation = null;
        }
        else
        {
            // The second point starts on the first one, so the annotation has zero extent until
            // the finger moves.
            updateSecondPoint(currentAnnotation, touchPoint);
        }
        
        return true;
    }
    
    @Override
    protected boolean onTouchMove(final ModifierTouchEventArgs args)
    {
        if (currentAnnotation != null)
        {
            touchPoint.set(args.e.getX(), args.e.getY());
            getPointRelativeTo(touchPoint, getModifierSurface());

            updateSecondPoint(currentAnnotation, touchPoint);
        }
        
        return true;
    }

    @Override
    protected boolean onTouchUp(final ModifierTouchEventArgs args)
    {
        if (currentAnnotation != null)
        {
            touchPoint.set(args.e.getX(), args.e.getY());
            getPointRelativeTo(touchPoint, getModifierSurface());
            
            updateSecondPoint(currentAnnotation, touchPoint);
            // The listener runs only after the final second point is set, so it sees the finished
            // coordinates.
            onAnnotationCreated(currentAnnotation);
    
            currentAnnotation = null;
        }

        return true;
    }
    
    
    protected final void onAnnotationCreated(final IAnnotation newAnnotation)
    {
        // Reading the field once into a local means the null check and the call use the same
        // listener.
        final OnAnnotationCreatedListener listener = creationListener;
        
        if (listener != null)
        {
            listener.onAnnotationCreated(newAnnotation);
        }
    }

    /**
     * Creates the annotation through the factory, binds it to this modifier's axis ids and appends
     * it to the surface annotations. The cast requires getAnnotations to return an
     * ObservableCollection.
     */
    protected IAnnotation createAnnotation(final IIxveVioSurface parentSurface, final IAnnotationFactory annotationFactory, final int annotationType) 
    {
        final IAnnotation annotation = annotationFactory.createAnnotation(parentSurface, annotationType);
        // The axis ids are set before the annotation is added, so it joins the surface already
        // bound to the intended axes.
        annotation.setXAxisId(xAxisId); 
        annotation.setYAxisId(yAxisId);
        ((ObservableCollection) parentSurface.getAnnotations()).add(annotation);

        return annotation;
    }

    // </editor-fold>
}
