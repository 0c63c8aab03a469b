/*
 * Shows one tooltip container holding per-series tooltips next to a touch point, inside a
 * full-size overlay layout placed on the chart's modifier surface. The injected projection
 * collection turns each series into a series tooltip, and its observer attaches or detaches those
 * tooltips as series come and go. attachTo must run before the update calls: it builds the
 * overlay, inflates the container and registers it as a service. On each update, the callback
 * decides per tooltip whether it has something to show. The container view is added to the overlay
 * only when at least one tooltip does, and is removed otherwise.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.modifiers.IChartModifierCore;
import com.ixvevio.charting.modifiers.TooltipPosition;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.IIxveVioSurfaceBase;
import com.ixvevio.charting.visuals.ITooltip;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltipCore;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.ICleanable;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.observable.ProjectionCollection;
import com.ixvevio.core.utility.Guard;

import java.util.List;

public class TooltipLayoutHelper<TRenderableSeries extends IRenderableSeriesCore, TSeriesTooltip extends ISeriesTooltipCore> 
    implements IAttachable, IThemeable
{
    /**
     * Decides, for one tooltip and a touch point, whether that tooltip has content; true keeps the
     * tooltip in the container, false removes and clears it.
     */
    public interface SeriesTooltipCallback<T extends ISeriesTooltipCore>
    {
        boolean tryUpdateTooltip(T seriesTooltip, float x, float y);
    }
    
    /**
     * The helper's own service container: attachTo links it to the parent services, and each
     * series tooltip is attached to it rather than to the parent.
     */
    protected final AttachableServiceContainer services = new AttachableServiceContainer();
    
    private final int layoutResId;
    private final ProjectionCollection<TSeriesTooltip, TRenderableSeries> seriesTooltips;
    private final SeriesTooltipCallback<TSeriesTooltip> tooltipCallback;

    private IIxveVioSurfaceBase surface;
    private IChartModifierCore modifier;
    private ITooltipContainer tooltipContainer;
    private TooltipLayout tooltipLayout;
    
    /**
     * Shared, mutable placement of the container; tryUpdateTooltip moves it to each new hit point
     * instead of making new params.
     */
    private CanvasLayout.LayoutParams contentLayoutParams = new CanvasLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Makes the overlay layout cover the whole modifier surface.
     */
    private CanvasLayout.LayoutParams fillLayoutParams = new CanvasLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    
    private TooltipPosition tooltipPosition = TooltipPosition.TopRight;
    
    public final TooltipPosition getTooltipPosition()
    {
        return tooltipPosition;
    }
    
    public final void setTooltipPosition(TooltipPosition tooltipPosition)
    {
        this.tooltipPosition = tooltipPosition;
    }

    /**
     * The series whose tooltips this helper shows: one tooltip is projected from each series.
     */
    public final void setObservableSeries(ObservableCollection<TRenderableSeries> observableSeries)
    {
        seriesTooltips.setSourceCollection(observableSeries);
    }
        
    public TooltipLayoutHelper(int tooltipContainerLayoutResId, ProjectionCollection<TSeriesTooltip, TRenderableSeries> seriesTooltips, SeriesTooltipCallback<TSeriesTooltip> tooltipCallback)
    {
        this.layoutResId = tooltipContainerLayoutResId;
        this.seriesTooltips = seriesTooltips;
        this.tooltipCallback = tooltipCallback;
        
        // Keeps tooltips in step with the source series: removed tooltips leave the container and
        // are detached, and added ones are attached to this helper's services and placed into it.
        seriesTooltips.addObserver(new ICollectionObserver<TSeriesTooltip>() {
            @Override
            public void onCollectionChanged(ObservableCollection<TSeriesTooltip> sender, CollectionChangedEventArgs<TSeriesTooltip> args)
            {
                List<TSeriesTooltip> oldItems = args.getOldItems();
                for(TSeriesTooltip item : oldItems)
                {
                    ((ITooltip)item).removeFrom(tooltipContainer);
                    ((IAttachable)item).detach();
                }
                List<TSeriesTooltip> newItems = args.getNewItems();
                for(TSeriesTooltip item : newItems)
                {
                    ((IAttachable)item).attachTo(services);
                    ((ITooltip)item).placeInto(tooltipContainer);
                }
                
                // The container's children changed, so it needs both a new measure/layout pass and
                // a redraw.
                tooltipContainer.requestLayout();
                tooltipContainer.invalidate();
            }
        });   
    }
        
    @Override
    public void attachTo(IServiceContainer services)
    {
        // Linked first, so tooltips attached later can reach the parent services through this
        // container.
        this.services.attachTo(services);
        
        surface = services.getService(IIxveVioSurfaceBase.class);
        modifier = services.getService(IChartModifierCore.class);
        
        IViewContainer modifierSurface = surface.getModifierSurface();
        Context context = ((IContextProvider)surface).getContext();
        
        tooltipLayout = createTooltipLayout(context);
        
        // Registered under ITooltipContainer in the helper's own services, which the series
        // tooltips are attached to.
        tooltipContainer = createTooltip(context);
        this.services.registerService(ITooltipContainer.class, tooltipContainer);
        
        // Only the overlay goes onto the surface here; the container view is added to the overlay
        // later by updateTooltip, and only when a tooltip has content.
        modifierSurface.safeAdd(tooltipLayout, fillLayoutParams);
        
        tooltipContainer.setLayoutParams(contentLayoutParams);
    }
    
    @Override
    public void detach()
    {
        // Runs before the fields are nulled, because it reads tooltipLayout and tooltipContainer.
        removeTooltipView();
        services.deregisterService(ITooltipContainer.class);
        
        IViewContainer modifierSurface = modifier.getModifierSurface();
        modifierSurface.safeRemove(tooltipLayout);
        
        tooltipLayout = null;
        tooltipContainer = null;
        surface = null;
        modifier = null;
        
        // Detached last, so isAttached stays true while the cleanup above runs.
        services.detach();
    }

    @Override
    public final boolean isAttached()
    {
        return services.isAttached();
    }
    
    protected TooltipLayout createTooltipLayout(Context context)
    {
        return new TooltipLayout(context);
    }
    
    protected ITooltipContainer createTooltip(Context context)
    {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, no layout params come from a parent; attachTo sets contentLayoutParams
        // afterwards.
        View inflatedView = inflater.inflate(layoutResId, null);
                
        // The inflated root view must implement ITooltipContainer; Guard.instanceOf checks the
        // type before it is returned.
        return Guard.instanceOf(inflatedView, ITooltipContainer.class);
    }        
    
    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        // The container exists only between attachTo and detach, so a theme applied while detached
        // is not stored.
        if(isAttached())
        {
            ((IThemeable)tooltipContainer).applyThemeProvider(themeProvider);
        }
    }
    
    /**
     * Refreshes every tooltip at the hit point, then anchors the container there. The alignment
     * pair comes from the position's ordinal: ordinal 2 gives horizontal 2 and vertical 0. Ordinal
     * 0 and any ordinal above 3 fall to the default pair, 2 and 8. Coordinates are truncated, so
     * 10.7 becomes 10.
     */
    public void tryUpdateTooltip(PointF hitPoint)
    {
        if(!isAttached())
            return;
        
        updateTooltip(hitPoint.x, hitPoint.y, tooltipCallback);
        
        int alignmentHorizontal;
        int alignmentVertical;
        
        // alignment flags are picked by the declaration order of the tooltip position
        switch (tooltipPosition.ordinal())
        {
        case 1:
            alignmentHorizontal = 0;
            alignmentVertical = 8;
            break;
        case 2:
            alignmentHorizontal = 2;
            alignmentVertical = 0;
            break;
        case 3:
            alignmentHorizontal = 0;
            alignmentVertical = 0;
            break;
        default:
            alignmentHorizontal = 2;
            alignmentVertical = 8;
            break;
        }
        
        contentLayoutParams.setLeftWithAlignment((int)hitPoint.x, alignmentHorizontal);
        contentLayoutParams.setTopWithAlignment((int)hitPoint.y, alignmentVertical);
        tooltipContainer.requestLayout();
        tooltipContainer.invalidate();
    }
    
    /**
     * Clears each tooltip's content before hiding the container, so no stale values show when it
     * next appears.
     */
    public void tryRemoveTooltip()
    {
        if(!isAttached())
            return;
        
        for (TSeriesTooltip seriesTooltip : seriesTooltips)
        {
            ((ICleanable)seriesTooltip).clear();
        }
        removeTooltipView();
    }
    
    /**
     * Rebuilds the container's contents from scratch. For three tooltips where the callback
     * returns true only for the second, that one is placed and laid out, the other two are removed
     * and cleared, and the container is shown. If every callback returns false, the container is
     * hidden.
     */
    protected void updateTooltip(final float x, final float y, final SeriesTooltipCallback<TSeriesTooltip> tooltipCallback) 
    {
        // With no series there is nothing to show, and the container is emptied.
        if(seriesTooltips.isEmpty())
        {
            removeTooltipView();
            return;
        }

        tooltipContainer.clear();
        
        boolean hasTooltip = false;
        
        TSeriesTooltip seriesTooltip;
        int size = seriesTooltips.size();
        for(int i = 0; i < size; i++)
        {
            seriesTooltip = seriesTooltips.get(i);
            
            if (tooltipCallback.tryUpdateTooltip(seriesTooltip, x, y))
            {
                ((ITooltip)seriesTooltip).placeInto(tooltipContainer);
                
                hasTooltip = true;
                
                seriesTooltip.requestLayout();
                seriesTooltip.invalidate();
            }
            else{
                ((ITooltip)seriesTooltip).removeFrom(tooltipContainer);
                
                ((ICleanable)seriesTooltip).clear();
            }
        }
        
        if (hasTooltip)
        {
            tooltipLayout.safeAdd(tooltipContainer.getView());
        }
        else
        {
            removeTooltipView();
        }
    }
    
    /**
     * postInvalidate queues a redraw of the overlay, so the area the container covered is
     * repainted.
     */
    private void removeTooltipView()
    {
        tooltipLayout.safeRemove(tooltipContainer.getView());
        
        ((ViewGroup)tooltipLayout).postInvalidate();
    }
}
