/*
 * Base for tooltips that stand for a group of stacked series. The constructor projects the group's
 * series list into one child tooltip per series, created by the subclass's func, and keeps them
 * attached to a private service container as the list changes. attachTo and detach are relayed to
 * that container. update refreshes the group info and then either clears or updates each child,
 * depending on whether its series is present and visible. Subclasses decide how placement, drawing
 * and styling reach the children.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.charting.visuals.renderableSeries.IStackedRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitTestInfoUpdatable;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedSeriesInfo;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.ICleanable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.observable.ProjectionCollection;

public abstract class StackedSeriesTooltipBase implements ISeriesTooltip, Func1<IStackedRenderableSeries, ISeriesTooltip> {
    /**
     * One tooltip per stacked series, kept in step with seriesInfo.renderableSeries by the
     * projection, with func as the mapping.
     */
    protected final ProjectionCollection<ISeriesTooltip, IStackedRenderableSeries> tooltips;
    private final StackedSeriesInfo seriesInfo;
    /**
     * A container owned by this object that children attach to, so attaching the group is done
     * once through this container and not per child.
     */
    private final AttachableServiceContainer serviceContainer = new AttachableServiceContainer();

    protected StackedSeriesTooltipBase(StackedSeriesInfo seriesInfo) {
        this.seriesInfo = seriesInfo;

        // Passes this object as the mapping, so func is used to build each child; subclasses must
        // be ready for func calls from this constructor onward.
        tooltips = new ProjectionCollection<ISeriesTooltip, IStackedRenderableSeries>(seriesInfo.renderableSeries, this);
        tooltips.addObserver(new ICollectionObserver<ISeriesTooltip>() {
            @Override
            public void onCollectionChanged(ObservableCollection<ISeriesTooltip> sender, CollectionChangedEventArgs<ISeriesTooltip> args) throws Exception {
                // Removed children are detached before new ones are attached; both loops go
                // through the event's old and new item lists.
                for (IAttachable tooltip : args.getOldItems())
                    tooltip.detach();
                for (IAttachable tooltip : args.getNewItems())
                    tooltip.attachTo(serviceContainer);
            }
        });
    }

    public SeriesInfo getSeriesInfo() {
        return seriesInfo;
    }

    public IRenderableSeries getRenderableSeries() {
        // Delegates to the stacked info, which decides which series this returns.
        return seriesInfo.getRenderableSeries();
    }

    public void applyThemeProvider(IThemeProvider themeProvider) {
        int count = tooltips.size();
        for (int i = 0; i < count; i++)
            tooltips.get(i).applyThemeProvider(themeProvider);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        serviceContainer.attachTo(services);
    }

    @Override
    public void detach() {
        serviceContainer.detach();
    }

    @Override
    public final boolean isAttached() {
        return serviceContainer.isAttached();
    }

    @Override
    public void update(HitTestInfo info, boolean nearestPoint) {
        // The group info is updated first, then every child in list order.
        seriesInfo.update(info, nearestPoint);

        int count = tooltips.size();
        for (int i = 0; i < count; i++) {
            ISeriesTooltip tooltip = tooltips.get(i);
            // Casts each child to IHitTestInfoUpdatable, so every child must implement it, and
            // ICleanable too for the clear branch.
            IRenderableSeriesCore hitRenderableSeries = ((IHitTestInfoUpdatable) tooltip).getRenderableSeries();

            // A missing or hidden series has its child cleared, so that child's isHit flag is not
            // left over from an earlier hit.
            if (hitRenderableSeries == null || !hitRenderableSeries.getIsVisible()) {
                ((ICleanable) tooltip).clear();
            } else {
                ((IHitTestInfoUpdatable) tooltip).update(info, nearestPoint);
            }
        }
    }

    public boolean containsHitRenderableSeries(IRenderableSeries renderableSeries) {
        // True for any series in the stacked group, unlike the single-series check, which compares
        // against one object.
        return seriesInfo.renderableSeries.contains(renderableSeries);
    }

    @Override
    public void clear() {
        // Only the group info is reset; children keep their state until the next update.
        seriesInfo.clear();
    }

    /**
     * Mapping used by the projection to produce the child tooltip for one stacked series.
     */
    public abstract ISeriesTooltip func(IStackedRenderableSeries input);

}
