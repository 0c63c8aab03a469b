/*
 * Tracks the coordinate system announced over the surface's event aggregator. The constructor
 * subscribes to CoordinateSystemMessage; each message stores the new system and then tells every
 * annotation on the surface, with surface updates suspended meanwhile.
 */
package com.ixvevio.charting.strategyManager;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.messaging.IEventAggregator;

public class DefaultStrategyManager implements IStrategyManager
{
    private final IIxveVioSurface surface;
    private CoordinateSystem coordinateSystem;
    
    public DefaultStrategyManager(final IIxveVioSurface surface)
    {
        this.surface = surface;
        
        // The surface must implement IServiceProvider, or this cast throws ClassCastException;
        // updateCoordinateSystem also needs it to implement ISuspendable.
        IServiceProvider serviceProvider = (IServiceProvider) surface;
        
        IEventAggregator messageBus = serviceProvider.getServices().getService(IEventAggregator.class);

        Action1<CoordinateSystemMessage> coordinateSystemMessageAction = new Action1<CoordinateSystemMessage>() {
            @Override
            public void execute(final CoordinateSystemMessage value) {
                updateCoordinateSystem(value.getCoordinateSystem());
            }
        };

        messageBus.subscribe(CoordinateSystemMessage.class, coordinateSystemMessageAction, true);
    }
    
    @Override
    public final CoordinateSystem getCurrentCoordinateSystem()
    {
        // Null until the first CoordinateSystemMessage arrives.
        return coordinateSystem;
    }
    
    private void updateCoordinateSystem(CoordinateSystem coordinateSystem)
    {
        // Stored before annotations are notified, so an annotation that reads
        // getCurrentCoordinateSystem in its callback sees the new value.
        this.coordinateSystem = coordinateSystem;

        final IUpdateSuspender suspender = ((ISuspendable) surface).suspendUpdates();

        try
        {
            final ObservableCollection<IAnnotation> annotations = surface.getAnnotations();
            if (annotations != null)
            {
                final int count = annotations.size();
                for (int i = 0; i < count; i++)
                {
                    annotations.get(i).onStrategyManagerChanged(this);
                }
            }
        }
        finally
        {
            // Sits in finally so updates resume even if an annotation's callback throws.
            suspender.dispose();
        }
    }
}
