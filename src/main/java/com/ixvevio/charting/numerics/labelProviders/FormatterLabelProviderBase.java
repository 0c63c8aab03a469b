/*
 * Connects an ILabelFormatter to the label-provider cycle and guards it with a read-write lock.
 * update reconfigures the formatter under the write lock and then lets the inherited update
 * rebuild the tick labels. Each formatting call holds the read lock, so it never overlaps a
 * reconfiguration. Comparable values are converted to doubles before formatting.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.ComparableUtil;

import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FormatterLabelProviderBase<T extends IAxisCore> extends LabelProviderBase<T> {
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final ILabelFormatter<T> labelFormatter;

    protected FormatterLabelProviderBase(Class<T> axisType, ILabelFormatter<T> labelFormatter) {
        super(axisType);
        this.labelFormatter = labelFormatter;
    }

    @Override
    public void update() {
        lock.writeLock().lock();
        try {
            // The formatter is updated first, so the tick labels built by super.update use its new
            // patterns.
            labelFormatter.update(axis);
        } finally {
            lock.writeLock().unlock();
        }

        super.update();
    }

    @Override
    public final CharSequence formatLabel(Comparable dataValue) {
        // Final, so subclasses change formatting by overriding the double overload, which this
        // delegates to.
        return formatLabel(ComparableUtil.toDouble(dataValue));
    }

    public CharSequence formatLabel(double doubleValue) {
        lock.readLock().lock();
        try {
            return labelFormatter.formatLabel(doubleValue);
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public final CharSequence formatCursorLabel(Comparable dataValue) {
        return formatCursorLabel(ComparableUtil.toDouble(dataValue));
    }

    public CharSequence formatCursorLabel(double doubleValue) {
        this.lock.readLock().lock();
        try {
            return labelFormatter.formatCursorLabel(doubleValue);
        } finally {
            this.lock.readLock().unlock();
        }
    }

    @Override
    protected void updateTickLabels(List<CharSequence> formattedTickLabels, DoubleValues majorTicks) {
        final int size = majorTicks.size();
        final double[] items = majorTicks.getItemsArray();

        // One read lock spans the whole loop, so all tick labels come from the same formatter
        // configuration; formatLabel takes the read lock again, which the reentrant lock allows.
        lock.readLock().lock();
        try {
            for (int i = 0; i < size; i++) {
                formattedTickLabels.add(this.formatLabel(items[i]));
            }
        } finally {
            lock.readLock().unlock();
        }
    }
}
