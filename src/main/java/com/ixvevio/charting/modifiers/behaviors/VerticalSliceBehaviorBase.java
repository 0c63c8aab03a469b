/*
 * Shows tooltips for vertical slices: each Slice holds tooltips projected from the chart's series
 * and a coordinate at which they are placed. While a gesture begins or moves, every series in
 * every slice is hit tested along the slice at the touch point under its data and render read
 * locks. Hits are updated and placed into a full-size SliceLayout overlay; misses are removed and
 * cleared. When the gesture ends or clear is called, every slice tooltip is removed. SliceLayout
 * gathers each child's rectangle in sorted order while it lays children out, then moves them apart
 * along one axis so they don't overlap. It also draws each tooltip's overlay graphics.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.ITooltip;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitTestInfoUpdatable;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.framework.ICleanable;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.Guard;

import java.util.ArrayList;
import java.util.List;

public abstract class VerticalSliceBehaviorBase<T extends IChartModifier> extends TooltipBehaviorBase<T> implements Func1<IRenderableSeries, ISeriesTooltip>
{
    /**
     * Gives each child its own bounds rectangle, which layoutChildAt fills and keeps in the sorted
     * list until the next onLayout finishes.
     */
    public static class SliceLayoutParams extends CanvasLayout.LayoutParams
    {
        private final Rect bounds = new Rect();
        
        SliceLayoutParams(Context c, AttributeSet attrs) 
        {
            super(c, attrs);
        }

        SliceLayoutParams(int width, int height) 
        {
            super(width, height);
        }

        SliceLayoutParams(android.view.ViewGroup.LayoutParams source) 
        {
            super(source);
        }
    }
    
    @SuppressLint("ViewConstructor") public static class SliceLayout extends CanvasViewContainer
    {         
        protected final VerticalSliceBehaviorBase<?> sliceBehavior;
        
        /**
         * childIndices[i] is the child index for the rectangle at sorted position i in childRects;
         * both lists are kept the same length and are emptied after each layout.
         */
        private final IntegerValues childIndices = new IntegerValues();
        private final List<Rect> childRects = new ArrayList<Rect>();

        /**
         * Inserts the rect at its sorted position and records at the same index the count of rects
         * gathered so far. onLayout later uses that count as the child index for getChildAt.
         */
        private void insertRect(int index, Rect rect)
        {
            childRects.add(index, rect);
            childIndices.add(index, childIndices.size());
        }
        
        /**
         * The background setters are ignored, so the overlay never gets a background over the
         * chart.
         */
        @Override
        public void setBackgroundColor(int color){ }
        
        @Override
        public void setBackgroundResource(int resid) {  }
        
        @Override
        public void setBackground(Drawable background) {  }
        
        private final static float DEFAULT_MARGIN = 6f;
        
        public SliceLayout(Context context, VerticalSliceBehaviorBase<?> sliceBehavior)
        {
            super(context);
            this.sliceBehavior = sliceBehavior;
            // ViewGroups skip onDraw by default; this turns it back on so tooltip overlays get
            // drawn.
            setWillNotDraw(false);
        }
        
        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b)
        {
            // The base layout runs first and fills childRects through layoutChildAt; the spreading
            // below then uses those rects.
            super.onLayout(changed, l, t, r, b);
            
            
            int size = childIndices.size();
            if(size > 0)
            {
                // The lists are cleared in finally, so a failed pass does not leave rects that
                // would be mixed with the next layout's.
                try 
                {
                    // When the x axis is horizontal, tooltips are stacked top to bottom; otherwise
                    // they are spread left to right.
                    if(sliceBehavior.horizontalSlice)
                    {
                        placeViewsVertically(childIndices, childRects, size);
                    }
                    else
                    {
                        placeViewsHorizontally(childIndices, childRects, size);
                    }
                } 
                finally 
                {
                    childIndices.clear();
                    childRects.clear();
                }
            }
        }
        
        /**
         * Two passes over rects sorted by top. Going upward from the last rect, each one is
         * shifted up so its bottom is no lower than the next rect's top, starting from the view
         * height. With height 500, a rect at 480..520 moves up 20 to 460..500, and a rect above it
         * ending at 470 moves up 10. Going downward, each rect is then pushed below the previous
         * bottom, starting from 0, and the view is laid out. The downward pass runs last, so when
         * the views can't all fit, the top edge wins.
         */
        protected void placeViewsVertically(IntegerValues childIndices, List<Rect> childRects, int size) 
        {
            int previousRectTop = getHeight();
            
            for(int i = size - 1 ; i>=0 ; i--)
            {
                Rect itemRect = childRects.get(i);
                if(itemRect.bottom > previousRectTop)
                {
                    // The value is negative here, so adding it moves the rect up.
                    int overlap = previousRectTop - itemRect.bottom;
                    itemRect.top += overlap;
                    itemRect.bottom += overlap;
                }
                previousRectTop = itemRect.top;
            }
            
            int previousRectBottom = 0;
            
            for(int i = 0 ; i<size ; i++)
            {
                int viewIndex = childIndices.get(i);
                Rect itemRect = childRects.get(i);
                if(itemRect.top < previousRectBottom)
                {
                    int overlap = previousRectBottom - itemRect.top;
                    itemRect.top += overlap;
                    itemRect.bottom += overlap;
                }
                View view = getChildAt(viewIndex);
                view.layout(itemRect.left, itemRect.top, itemRect.right, itemRect.bottom);
                previousRectBottom = itemRect.bottom;
            }
        }
        
        /**
         * Same two-pass spreading as placeViewsVertically, but along x: rects sorted by left are
         * first pulled left so none passes the width, then pushed right so none overlaps the
         * previous one, and each view is then laid out.
         */
        protected void placeViewsHorizontally(IntegerValues childIndices, List<Rect> childRects, int size) 
        {
            int previousRectRight = getWidth();
            
            for(int i = size - 1 ; i>=0 ; i--)
            {
                Rect itemRect = childRects.get(i);
                if(itemRect.right > previousRectRight)
                {
                    int overlap = previousRectRight - itemRect.right;
                    itemRect.left += overlap;
                    itemRect.right += overlap;
                }
                previousRectRight = itemRect.left;
            }
            
            int previousRectLeft = 0;
            
            for(int i = 0 ; i<size ; i++)
            {
                int viewIndex = childIndices.get(i);
                Rect itemRect = childRects.get(i);
                if(itemRect.left < previousRectLeft)
                {
                    int overlap = previousRectLeft - itemRect.left;
                    itemRect.left += overlap;
                    itemRect.right += overlap;
                }
                View view = getChildAt(viewIndex);
                view.layout(itemRect.left, itemRect.top, itemRect.right, itemRect.bottom);
                previousRectLeft = itemRect.right;
            }
        }
                
        /**
         * Offsets the child 6 px right and down from its anchor. It flips to the other side of the
         * anchor when it would cross the right or bottom edge, and clamps at 0. With view width
         * 400, x 380, right 430 and child width 50: right becomes 436 > 400, so left becomes 386 -
         * 62 = 324 and right becomes 374. The rect is then inserted into childRects sorted by top,
         * or by left when slices are not horizontal.
         */
        @Override
        protected void layoutChildAt(View child, int x, int y, int right, int bottom)
        {
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            
            int left = (int)(x + DEFAULT_MARGIN);
            int top = (int)(y + DEFAULT_MARGIN);
            bottom = (int)(bottom + DEFAULT_MARGIN);
            right = (int)(right + DEFAULT_MARGIN);
            
            if (right > getWidth())
            {
                left -= width + 2 * DEFAULT_MARGIN;
                right -= width + 2 * DEFAULT_MARGIN;
            }

            if (left < 0)
            {
                int offset = -left;
                left += offset;
                right += offset;
            }

            if (bottom > getHeight())
            {
                top -= height + 2 * DEFAULT_MARGIN;
                bottom -= height + 2 * DEFAULT_MARGIN;
            }

            if (top < 0)
            {
                int offset = -top;
                top += offset;
                bottom += offset;
            }
            
            // The cast relies on the layout-params overrides below, which make sure every child
            // carries SliceLayoutParams.
            final Rect targetRect = ((SliceLayoutParams)child.getLayoutParams()).bounds;
            targetRect.set(left, top, right, bottom);
            
            int size = childRects.size();
            if(size>0)
            {
                if(sliceBehavior.horizontalSlice)
                {
                    final int rectTop = targetRect.top;
                    // Equal values go after existing rects, so ties keep their arrival order.
                    if(rectTop >= childRects.get(0).top)
                    {
                        for(int i = 0 ; i < size ; i++)
                        {
                            if(rectTop < childRects.get(i).top)
                            {
                                insertRect(i, targetRect);
                                return;
                            }
                        }
                        // Larger than every stored value, so the rect is appended with its arrival
                        // index.
                        childRects.add(size, targetRect);
                        childIndices.add(size, childIndices.size());
                    }
                    else
                    {
                        insertRect(0, targetRect);
                    }
                }
                else
                {
                    final int rectLeft = targetRect.left;
                    if(rectLeft >= childRects.get(0).left)
                    {
                        for(int i = 0 ; i < size ; i++)
                        {
                            if(rectLeft < childRects.get(i).left)
                            {
                                insertRect(i, targetRect);
                                return;
                            }
                        }
                        childRects.add(size, targetRect);
                        childIndices.add(size, childIndices.size());
                    }
                    else
                    {
                        insertRect(0, targetRect);
                    }
                }
            }
            else
            {
                insertRect(0, targetRect);
            }
        }
        
        @Override
        protected void onDraw(Canvas canvas) 
        {
            super.onDraw(canvas);

            // Slices can hold tooltips only while attached, so drawing is skipped otherwise.
            if (!sliceBehavior.isAttached())
                return;

            for (Slice slice : sliceBehavior.slices)
            {
                List<ISeriesTooltip> sliceTooltips = slice.sliceTooltips;
                for (int i = 0; i < sliceTooltips.size(); i++)
                {
                    ISeriesTooltip seriesTooltip = sliceTooltips.get(i);

                    // Only tooltips whose series point lies within the data bounds draw their
                    // overlay graphics.
                    if (seriesTooltip.getSeriesInfo().isWithinDataBounds)
                        seriesTooltip.onDrawTooltipOverlay(canvas);
                }
            }
        }

        /**
         * These four overrides make sure every child gets SliceLayoutParams, because layoutChildAt
         * casts to that type to reach its bounds.
         */
        @Override
        protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams()
        {
            return new SliceLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        
        @Override
        public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
        {
            return new SliceLayoutParams(getContext(), attrs);
        }
        
        @Override
        protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p)
        {
            return p instanceof SliceLayoutParams;
        }

        @Override
        protected android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p)
        {
            return new SliceLayoutParams(p);
        }
    }

    /**
     * Each slice's tooltip projection is re-pointed at the current series in
     * onObservableSeriesDrasticallyChanged.
     */
    public final ObservableCollection<Slice> slices = new ObservableCollection<Slice>(); 
    
    private SliceLayout sliceLayout;
    private CanvasLayout.LayoutParams fillLayoutParams = new CanvasLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Recomputed on every update from the x axis, and read by SliceLayout to choose the stacking
     * axis.
     */
    private boolean horizontalSlice;
    
    /**
     * Both are single reused instances: every tooltip and slice shares them, one at a time, in
     * each update.
     */
    private final ViewPositioner pointPlacer = new ViewPositioner();
    private final HitTestInfo hitTestInfo = new HitTestInfo();
    
    protected VerticalSliceBehaviorBase(Class<T> modifierType)
    {
        super(modifierType);
    }

    /**
     * Does nothing while detached or disabled. A null x axis counts as non-horizontal, so tooltips
     * are spread left to right.
     */
    private void updateAllSlices(PointF hitPoint) 
    {
        if(!isAttached() || !getIsEnabled())
            return;
        
        final IAxis xAxis = modifier.getXAxis();
        horizontalSlice = xAxis != null && xAxis.isHorizontalAxis();
        
        for (Slice slice : slices)
        {
            tryUpdateSliceTooltips(slice, hitPoint.x, hitPoint.y);
        }
        
        // Only a redraw is requested here; placing tooltips already triggers their layout.
        sliceLayout.invalidate();
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);
        
        for (Slice slice : slices)
        {
            slice.applyThemeProvider(themeProvider);
        }
    }
    
    @Override
    public void onBeginUpdate(PointF point, boolean isMaster)
    {
        super.onBeginUpdate(point, isMaster);
        updateAllSlices(point);
    }

    /**
     * The data lock is taken before the render-pass lock and released in reverse order in finally.
     * The hit test and the tooltip update therefore read data that can't change underneath them.
     * On a valid hit, continue skips the removal at the end of the loop while finally still
     * releases the locks. An invalid series or a miss removes and clears the tooltip.
     */
    protected void tryUpdateSliceTooltips(Slice slice, float x, float y)
    {
        List<ISeriesTooltip> sliceTooltips = slice.sliceTooltips;
        for (ISeriesTooltip seriesTooltip : sliceTooltips)
        {
            IRenderableSeries renderableSeries = ((IHitTestInfoUpdatable)seriesTooltip).getRenderableSeries();
            if(isSeriesValid(renderableSeries))
            {
                IReadWriteLock dataLock = renderableSeries.getDataSeriesLock();
                IReadWriteLock renderableSeriesLock = renderableSeries.getRenderPassDataLock();
                dataLock.readLock();
                renderableSeriesLock.readLock();
                try
                {
                    renderableSeries.verticalSliceHitTest(hitTestInfo, x, y);
                    if(isHitPointValid(hitTestInfo))
                    {
                        ((IHitTestInfoUpdatable)seriesTooltip).update(hitTestInfo, getUseInterpolation());
                        ((ITooltip)seriesTooltip).placeInto(sliceLayout);                        
                        // pointPlacer moves the tooltip view to the slice's coordinate, not to the
                        // touch point.
                        seriesTooltip.updateTooltip(pointPlacer, slice.xyCoordinate);
                        continue;
                    }
                }
                finally
                {
                    renderableSeriesLock.readUnlock();
                    dataLock.readUnlock();
                }
            }
            ((ITooltip)seriesTooltip).removeFrom(sliceLayout);
            ((ICleanable)seriesTooltip).clear();
        }
    }

    @Override
    public void onUpdate(PointF point, boolean isMaster)
    {
        super.onUpdate(point, isMaster);
        updateAllSlices(point);
    }

    /**
     * Ending a gesture hides every slice tooltip, so nothing stays on screen after the touch.
     */
    @Override
    public void onEndUpdate(PointF point, boolean isMaster)
    {
        super.onEndUpdate(point, isMaster);
        
        for (Slice slice : slices)
        {
            removeSliceFromLayout(slice, sliceLayout);
        }
    }
    
    @Override
    public void clear()
    {
        super.clear();
        
        for (Slice slice : slices)
        {
            removeSliceFromLayout(slice, sliceLayout);
        }
    }
    
    /**
     * Removes and clears every tooltip of one slice; used by both onEndUpdate and clear.
     */
    protected void removeSliceFromLayout(Slice slice, SliceLayout sliceLayout)
    {
        List<ISeriesTooltip> sliceTooltips = slice.sliceTooltips;
        for (ISeriesTooltip seriesTooltip : sliceTooltips)
        {
            ((ITooltip)seriesTooltip).removeFrom(sliceLayout);
            ((ICleanable)seriesTooltip).clear();
        }
    }
     
    /**
     * Without this, slices would keep projecting tooltips from the previous series collection.
     */
    @Override
    protected void onObservableSeriesDrasticallyChanged()
    {
        ObservableCollection<IRenderableSeries> renderableSet = getObservableSeries();
        for (Slice slice : slices)
        {
            slice.sliceTooltips.setSourceCollection(renderableSet);
        }
    }
    
    @Override
    public void detach()
    {
        // The overlay is taken off the surface before the base detach runs; the reference is
        // dropped only afterwards.
        IViewContainer modifierSurface = modifier.getModifierSurface();
        modifierSurface.safeRemove(sliceLayout);
        
        super.detach();
        sliceLayout = null;
    }
    
    @Override
    public void attachTo(IServiceContainer services)
    {
        // Runs first, because parentSurface, used below for the context and the modifier surface,
        // comes from the base attach.
        super.attachTo(services);
        
        Context context = ((IContextProvider)parentSurface).getContext();
        
        sliceLayout = createSliceLayout(context);

        IViewContainer modifierSurface = parentSurface.getModifierSurface();
        modifierSurface.safeAdd(sliceLayout, fillLayoutParams);
    }
    
    protected SliceLayout createSliceLayout(Context context)
    {
        return new SliceLayout(context, this);
    }
    
    /**
     * A hit counts when the info is not empty and the point is either hit directly or lies within
     * the data bounds; a non-empty, non-hit point inside the data bounds still shows a tooltip.
     */
    @Override
    protected boolean isHitPointValid(HitTestInfo hitTestInfo) 
    {
        return !hitTestInfo.isEmpty() && (hitTestInfo.isHit || hitTestInfo.isWithinDataBounds);
    }
    
    /**
     * Moves a tooltip view to a point. A view without CanvasLayout params gets new
     * SliceLayoutParams, which SliceLayout needs for its bounds. Otherwise the existing params are
     * moved and a new layout is requested. Coordinates are truncated, so 12.9 becomes 12.
     */
    private static final class ViewPositioner implements Action2<View, PointF>
    {
        @Override
        public void execute(View view, PointF point)
        {
            final CanvasLayout.LayoutParams targetLayoutParams = Guard.as(view.getLayoutParams(), CanvasLayout.LayoutParams.class);
            if(targetLayoutParams == null)
            {
                CanvasLayout.LayoutParams layoutParams = new SliceLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setLeft((int)point.x);
                layoutParams.setTop((int)point.y);
                view.setLayoutParams(layoutParams);
            }
            else
            {
                targetLayoutParams.setLeft((int)point.x);
                targetLayoutParams.setTop((int)point.y);
                view.requestLayout();
                view.invalidate();
            }
        }        
    }
}
