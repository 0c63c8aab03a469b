/*
 * An abstract Android view group that acts as a chart surface. Each constructor builds a service
 * container, registers the surface and its shared helpers in it, and holds an update suspension
 * until the view is first attached to a window. Redraw requests go through invalidateElement,
 * which marks the surface invalid and calls the subclass's invalidateRenderSurface unless updates
 * are suspended; resumeUpdates performs any invalidation still pending. Touch and generic motion
 * events go first to the base view and then to every registered dispatcher under a lock, and
 * hit-testing and point translation are handed to ViewUtil.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.DisplayMetricsTransformer;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.charting.visuals.layout.LayoutableViewGroup;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.ServiceContainer;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.core.utility.ViewUtil;
import com.ixvevio.core.utility.messaging.EventAggregator;
import com.ixvevio.core.utility.messaging.IEventAggregator;
import com.ixvevio.core.utility.touch.IMotionEventDispatcher;
import com.ixvevio.core.utility.touch.IMotionEventManager;
import com.ixvevio.core.utility.touch.MotionEventManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class IxveVioSurfaceBase extends LayoutableViewGroup implements IIxveVioSurfaceBase
{
    protected final IServiceContainer services;
    /**
     * getUpdateSuspenderCount returns this same instance on every call, so a change made through
     * it by one caller is seen by all others.
     */
    private final AtomicInteger updateSuspenderCount = new AtomicInteger();
    /**
     * Holds the suspension taken during construction; onAttachedToWindow disposes it and sets it
     * to null.
     */
    private IUpdateSuspender updateSuspender;
    private final ArrayList<IMotionEventDispatcher> motionEventDispatchers = new ArrayList<>();
    private int themeId = ThemeManager.DEFAULT_THEME;
    /**
     * Volatile so a flag set by invalidateElement is seen by resumeUpdates even when the two run
     * on different threads.
     */
    private volatile boolean invalidated = false;

    public IxveVioSurfaceBase(Context context)
    {
        super(context);

        // The container must exist before initialize runs, because registerServices stores every
        // service in it.
        services = new ServiceContainer();
        initialize(context);
    }

    public IxveVioSurfaceBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        services = new ServiceContainer();
        initialize(context);
    }

    public IxveVioSurfaceBase(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        services = new ServiceContainer();
        initialize(context);
    }

    public IxveVioSurfaceBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        services = new ServiceContainer();
        initialize(context);
    }

    private void initialize(Context context)
    {
        // updates stay suspended until the view is attached to a window
        updateSuspender = suspendUpdates();
        // registerServices can be overridden and runs inside the constructor, so an override sees
        // subclass fields before their own initializers have run.
        registerServices(services, context);
    }

    protected void registerServices(IServiceContainer services, Context context)
    {
        // Registers the surface under its interface type, so anything that holds the container can
        // reach the surface through it.
        services.registerService(IIxveVioSurfaceBase.class, this);

        EventAggregator eventAggregator = new EventAggregator();

        services.registerService(IEventAggregator.class, eventAggregator);

        MotionEventManager motionEventManager = new MotionEventManager();

        services.registerService(IMotionEventManager.class, motionEventManager);

        DisplayMetricsTransformer displayMetricsTransformer = new DisplayMetricsTransformer(context);

        services.registerService(IDisplayMetricsTransformer.class, displayMetricsTransformer);
    }

    public final void setTheme(int themeId)
    {
        // Re-applying the current theme is skipped; themeId only changes when applyThemeProvider
        // is called.
        if (this.themeId == themeId)
            return;

        // try-with-resources closes the suspender even if applyTheme throws; the exception is
        // logged and not rethrown to the caller.
        try(IUpdateSuspender suspender = suspendUpdates())
        {
            ThemeManager.applyTheme(this, themeId, getContext());
        }
        catch (Exception e)
        {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    @Override
    public final int getTheme()
    {
        return themeId;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        // Storing the provider's id lets a later setTheme call with the same id return early.
        this.themeId = themeProvider.getThemeId();
        setBackgroundResource(themeProvider.getIxveVioSurfaceBackground());
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // The null check means the construction-time suspension is released on the first attach
        // only; later detach and re-attach cycles find nothing to dispose.
        if (updateSuspender != null)
        {
            updateSuspender.dispose();
            updateSuspender = null;
        }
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

    public void resumeUpdates(IUpdateSuspender updateSuspender)
    {
        // Redraws only if an invalidateElement call was ignored while suspended; the finally block
        // clears the flag even when the redraw throws, so a failed redraw is not repeated on the
        // next resume.
        if (invalidated)
        {
            try
            {
                invalidateRenderSurface();
            }
            finally
            {
                invalidated = false;
            }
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
    public void invalidateElement()
    {
        // The flag is set before the suspension check, so a call that arrives while suspended is
        // remembered and carried out later by resumeUpdates.
        this.invalidated = true;

        if (getIsSuspended())
        {
            IxveVioDebugLogger.instance().writeLine("IxveVioSurfaceBase", "IsSuspended=true. Ignoring InvalidateElement() call");
            return;
        }

        try
        {
            invalidateRenderSurface();
        }
        finally
        {
            this.invalidated = false;
        }
    }

    protected abstract void invalidateRenderSurface();

    @Override
    public final IServiceContainer getServices()
    {
        return services;
    }

    public final void addMotionEventDispatcher(IMotionEventDispatcher dispatcher)
    {
        Guard.notNull(dispatcher, "dispatcher");

        synchronized (motionEventDispatchers)
        {
            motionEventDispatchers.add(dispatcher);
        }
    }

    public final void removeMotionEventDispatcher(IMotionEventDispatcher dispatcher)
    {
        synchronized (motionEventDispatchers)
        {
            motionEventDispatchers.remove(dispatcher);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e)
    {
        // Results are combined with OR, so every dispatcher still receives the event even after
        // the base view or an earlier dispatcher has handled it.
        boolean handled = super.onTouchEvent(e);

        synchronized (motionEventDispatchers)
        {
            // The lock stops other threads from adding or removing dispatchers mid-loop, which
            // keeps the count taken at the start valid for the whole loop.
            for (int i = 0, count = motionEventDispatchers.size(); i < count; i++)
            {
                final IMotionEventDispatcher dispatcher = motionEventDispatchers.get(i);

                handled |= dispatcher.onTouchEvent(e);
            }
        }

        return handled;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent e)
    {
        boolean handled = super.onGenericMotionEvent(e);

        synchronized (motionEventDispatchers)
        {
            // Same dispatch pattern as onTouchEvent: the result is true if the base view or any
            // dispatcher handled the event.
            for (int i = 0, count = motionEventDispatchers.size(); i < count; i++)
            {
                final IMotionEventDispatcher dispatcher = motionEventDispatchers.get(i);

                handled |= dispatcher.onGenericMotionEvent(e);
            }
        }

        return handled;
    }

    /**
     * The hit-testing and translation methods pass this view to ViewUtil, which does the bounds
     * and coordinate work.
     */
    @Override
    public final boolean isPointWithinBounds(float x, float y, IHitTestable referenceChild)
    {
        return ViewUtil.isPointWithinBounds(this, x, y, referenceChild);
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y)
    {
        return ViewUtil.isPointWithinBounds(this, x, y);
    }

    @Override
    public final boolean getBoundsRelativeTo(Rect outBounds, IHitTestable referenceChild)
    {
        return ViewUtil.getBoundsRelativeTo(this, referenceChild, outBounds);
    }

    @Override
    public final boolean getBoundsRelativeTo(RectF outBounds, IHitTestable referenceChild)
    {
        return ViewUtil.getBoundsRelativeTo(this, referenceChild, outBounds);
    }

    @Override
    public final boolean translatePoint(PointF point, IHitTestable referenceChild)
    {
        return ViewUtil.translatePoint(this, point, referenceChild);
    }

    @Override
    public final View getView()
    {
        // Returns the surface itself, so callers that hold only the interface can still get the
        // Android view.
        return this;
    }
}
