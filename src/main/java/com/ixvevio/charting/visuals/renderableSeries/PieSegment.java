/*
 * Holds one pie segment's value, title, selection flag and stroke, fill and title styles, and
 * reports changes to two separate listener lists. Value, title and the three style properties
 * share one PieSegmentPropertyChangeListener, which notifies the general change listeners unless
 * the segment is suspended. A selection change instead applies or discards the selected-segment
 * style and then notifies only the isSelected listeners. Each listener list is locked on itself
 * for add, remove and notify. resumeUpdates notifies general listeners once when the suspender's
 * getResumeTargetOnClose returns true.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.core.framework.IPropertyChangeListener;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.NotifiableSmartPropertyDouble;
import com.ixvevio.core.framework.ObservableSmartPropertyBoolean;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Represents a Pie Chart Segment for rendering in a Pie Chart. See {@link PieRenderableSeries}
 */
public class PieSegment implements IPieSegment
{
    /**
     * Single static instance shared as the starting fill of every segment until setFillStyle
     * replaces it.
     */
    private static final SolidBrushStyle defaultFillStyle = new SolidBrushStyle(0xFFFFFFFF);

    protected final PieSegmentPropertyChangeListener pieSegmentPropertyChangeListener;

    protected final SmartPropertyDouble valueProperty;
    protected final SmartPropertyBoolean isSelectedProperty;
    protected final SmartProperty<String> titleProperty;

    protected final SmartProperty<PenStyle> strokeStyleProperty;
    protected final SmartProperty<BrushStyle> fillStyleProperty;
    protected final SmartProperty<FontStyle> titleStyleProperty;

    /**
     * Style that is applied to this segment while it is selected and discarded when it is
     * deselected; it is swapped only through setSelectedSegmentStyle.
     */
    private IStyle selectedStyle;

    /**
     * Each list is its own lock, so isSelected and general notifications do not block each other.
     */
    private final ArrayList<PieSegmentChangeListener> isSelectedChangeListeners;
    private final ArrayList<PieSegmentChangeListener> changeListeners;

    /**
     * Nothing in this class reads or changes this counter; getUpdateSuspenderCount only hands it
     * out.
     */
    private final AtomicInteger updateSuspenderCount;

    /**
     * Initializes an instance of {@link PieSegment}
     */
    public PieSegment()
    {
        // This must be created before the properties below, because each of them is constructed
        // with it as its change callback.
        pieSegmentPropertyChangeListener = new PieSegmentPropertyChangeListener(this);

        // The selection flag starts false and uses the observable variant so the callback receives
        // the new value. That value decides whether the style is applied or discarded. This path
        // does not check getIsSuspended.
        isSelectedProperty = new ObservableSmartPropertyBoolean(new ObservableSmartPropertyBoolean.IPropertyChangeListener()
        {
            @Override
            public void onPropertyChanged(boolean oldValue, boolean newValue)
            {
                IStyle style = getSelectedSegmentStyle();
                if (style != null)
                {
                    if (newValue)
                    {
                        style.tryApplyStyle(PieSegment.this);
                    }
                    else
                    {
                        style.tryDiscardStyle(PieSegment.this);
                    }
                }

                // Listeners are notified after the style step, so they observe the segment with
                // the selected style already applied or discarded.
                notifyIsSelectedChangeListeners(PieSegment.this);
            }
        }, false);

        valueProperty = new NotifiableSmartPropertyDouble(pieSegmentPropertyChangeListener);
        titleProperty = new NotifiableSmartProperty<String>(pieSegmentPropertyChangeListener);

        // Stroke, fill and title style start from library defaults, while value and title use the
        // property's own initial values.
        strokeStyleProperty = new NotifiableSmartProperty<PenStyle>(pieSegmentPropertyChangeListener, SolidPenStyle.DEFAULT_PEN_STYLE);
        fillStyleProperty = new NotifiableSmartProperty<BrushStyle>(pieSegmentPropertyChangeListener, defaultFillStyle);
        titleStyleProperty = new NotifiableSmartProperty<FontStyle>(pieSegmentPropertyChangeListener, FontStyle.DEFAULT_FONT_STYLE);

        isSelectedChangeListeners = new ArrayList<PieSegmentChangeListener>();
        changeListeners = new ArrayList<PieSegmentChangeListener>();

        updateSuspenderCount = new AtomicInteger();
    }

    /**
     * The size is captured once and listeners run while the list's lock is held, so other threads
     * cannot add or remove listeners during a notification.
     */
    private void notifyChangeListeners()
    {
        synchronized (changeListeners)
        {
            ArrayList<PieSegmentChangeListener> listeners = changeListeners;
            for (int i = 0, size = listeners.size(); i < size; i++)
            {
                listeners.get(i).onPieSegmentChanged(this);
            }
        }
    }

    /**
     * Static and given the segment explicitly, this is what the anonymous selection callback calls
     * with PieSegment.this.
     */
    static void notifyIsSelectedChangeListeners(PieSegment segment)
    {
        synchronized (segment.isSelectedChangeListeners)
        {
            ArrayList<PieSegmentChangeListener> listeners = segment.isSelectedChangeListeners;
            for (int i = 0, size = listeners.size(); i < size; i++)
            {
                listeners.get(i).onPieSegmentChanged(segment);
            }
        }
    }

    @Override
    public final double getValue()
    {
        return valueProperty.getValue();
    }

    @Override
    public final void setValue(double value)
    {
        valueProperty.setStrongValue(value);
    }

    @Override
    public final boolean getIsSelected()
    {
        return isSelectedProperty.getValue();
    }

    @Override
    public final void setIsSelected(boolean value)
    {
        // The change reaches the selection callback registered in the constructor rather than the
        // shared property listener.
        isSelectedProperty.setStrongValue(value);
    }

    @Override
    public final String getTitle()
    {
        return titleProperty.getValue();
    }

    @Override
    public final void setTitle(String value)
    {
        titleProperty.setStrongValue(value);
    }

    @Override
    public final PenStyle getStrokeStyle()
    {
        return strokeStyleProperty.getValue();
    }

    @Override
    public final void setStrokeStyle(PenStyle value)
    {
        strokeStyleProperty.setStrongValue(value);
    }

    @Override
    public final BrushStyle getFillStyle()
    {
        return fillStyleProperty.getValue();
    }

    @Override
    public final void setFillStyle(BrushStyle value)
    {
        fillStyleProperty.setStrongValue(value);
    }

    @Override
    public final FontStyle getTitleStyle()
    {
        return titleStyleProperty.getValue();
    }

    @Override
    public final void setTitleStyle(FontStyle value)
    {
        titleStyleProperty.setStrongValue(value);
    }

    @Override
    public final IStyle getSelectedSegmentStyle()
    {
        return selectedStyle;
    }

    /**
     * Passing the style already held returns at once with no notification.
     */
    @Override
    public void setSelectedSegmentStyle(IStyle style)
    {
        if (selectedStyle == style)
        {
            return;
        }

        // When the segment is selected, the old style is discarded before the new one is applied,
        // so at most one is in effect. For example, a selected segment moving from A to B runs
        // A.tryDiscardStyle and then B.tryApplyStyle. An unselected segment only stores B.
        boolean isSelected = isSelectedProperty.getValue();

        IStyle selectedStyleLocal = selectedStyle;
        if (selectedStyleLocal != null && isSelected)
        {
            selectedStyleLocal.tryDiscardStyle(this);
        }

        selectedStyle = style;

        if (style != null && isSelected)
        {
            style.tryApplyStyle(this);
        }

        // General listeners are called directly here, without the suspension check that the
        // property listener makes.
        notifyChangeListeners();
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        // The theme writes through setWeakValue, whereas setTitleStyle uses setStrongValue.
        titleStyleProperty.setWeakValue(themeProvider.getDefaultPieSegmentTitleStyle());
    }

    @Override
    public final void addIsSelectedChangeListener(PieSegmentChangeListener listener)
    {
        // Null is rejected, and the contains check makes repeated adds of the same listener a
        // no-op. Removal of an absent listener does nothing.
        Guard.notNull(listener, "listener");

        synchronized (isSelectedChangeListeners)
        {
            if (!isSelectedChangeListeners.contains(listener))
            {
                isSelectedChangeListeners.add(listener);
            }
        }
    }

    @Override
    public final void removeIsSelectedChangeListener(PieSegmentChangeListener listener)
    {
        synchronized (isSelectedChangeListeners)
        {
            isSelectedChangeListeners.remove(listener);
        }
    }

    @Override
    public final void addChangeListener(PieSegmentChangeListener listener)
    {
        Guard.notNull(listener, "listener");

        synchronized (changeListeners)
        {
            if (!changeListeners.contains(listener))
            {
                changeListeners.add(listener);
            }
        }
    }

    @Override
    public final void removeChangeListener(PieSegmentChangeListener listener)
    {
        synchronized (changeListeners)
        {
            changeListeners.remove(listener);
        }
    }

    @Override
    public final boolean getIsSuspended()
    {
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public final IUpdateSuspender suspendUpdates()
    {
        return new UpdateSuspender(this);
    }

    @Override
    public void resumeUpdates(IUpdateSuspender suspender)
    {
        // Only a suspender whose getResumeTargetOnClose is true produces the single catch-up
        // notification for changes skipped while suspended.
        if (suspender.getResumeTargetOnClose())
        {
            notifyChangeListeners();
        }
    }

    /**
     * No work is done per decrement; any notification after suspension happens only in
     * resumeUpdates.
     */
    @Override
    public void decrementSuspend()
    {
    }

    @Override
    public final AtomicInteger getUpdateSuspenderCount()
    {
        return updateSuspenderCount;
    }

    /**
     * Forwards every change to a notifiable property to the segment's general change listeners,
     * unless updates on the segment are suspended.
     */
    protected static class PieSegmentPropertyChangeListener implements IPropertyChangeListener
    {
        private final PieSegment segment;

        public PieSegmentPropertyChangeListener(PieSegment segment)
        {
            this.segment = segment;
        }

        @Override
        public void onPropertyChanged()
        {
            // While any suspender is active, property changes are dropped here rather than queued;
            // resumeUpdates sends at most one combined notification.
            if (!segment.getIsSuspended())
            {
                segment.notifyChangeListeners();
            }
        }
    }
}
