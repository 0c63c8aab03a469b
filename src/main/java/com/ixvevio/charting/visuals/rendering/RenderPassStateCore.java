/*
 * Warnings, errors and axes are held in copy-on-write collections, so they can be added during a
 * pass while dispose iterates. dispose first calls onDataRangeChanged on each collected axis, then
 * logs warnings and errors as separate groups. None of the collections is cleared, so a second
 * dispose notifies and logs everything again.
 */
package com.ixvevio.charting.visuals.rendering;

import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.core.utility.StringUtil;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Collects axes, warnings and errors over one render pass; dispose (or close, at the end of a
 * try-with-resources block) notifies and logs them.
 */
public abstract class RenderPassStateCore extends DisposableBase implements AutoCloseable {
    /**
     * Reused buffer for joinMessages; each call resets it and returns a new String.
     */
    private final StringBuilder messageBuilder = new StringBuilder();

    private final List<String> warnings = new CopyOnWriteArrayList<>();
    private final List<String> errors = new CopyOnWriteArrayList<>();
    /**
     * Being a set, an axis reported several times in one pass is notified once per dispose.
     */
    private final Set<IAxisCore> dataRangeChangedAxes = new CopyOnWriteArraySet<>();

    @Override
    public final void close() {
        dispose();
    }

    @Override
    public void dispose() {
        for (IAxisCore axis : dataRangeChangedAxes) {
            axis.onDataRangeChanged();
        }

        final String warnings = joinMessages(this.warnings);

        if (!StringUtil.isNullOrEmpty(warnings)) {
            IxveVioDebugLogger.instance().logWarning("IxveVio Rendering Warnings", warnings);
        }

        final String errors = joinMessages(this.errors);

        if (!StringUtil.isNullOrEmpty(errors)) {
            IxveVioDebugLogger.instance().logError("IxveVio Rendering Errors", errors);
        }
    }

    private String joinMessages(List<String> messages) {
        // For messages "a" and "b" the result is "a\nb\n"; an empty list yields "", which dispose
        // treats as nothing to log.
        StringBuilder ret = messageBuilder;
        ret.setLength(0);

        for (int i = 0, size = messages.size(); i < size; i++) {
            ret.append(messages.get(i)).append("\n");
        }

        return ret.toString();
    }

    public final void notifyDataRangeChanged(IAxisCore axis) {
        // Null axes are ignored, so callers may pass an axis that may be absent.
        if (axis != null) {
            dataRangeChangedAxes.add(axis);
        }
    }

    public void addWarning(String warning) {
        warnings.add(warning);
    }

    public void addError(String error) {
        errors.add(error);
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes alter what dispose logs.
     */
    public final List<String> getErrors() {
        return errors;
    }

    public final List<String> getWarnings() {
        return warnings;
    }
}
