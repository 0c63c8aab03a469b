/*
 * Each instance raises the target's shared count when built and lowers it once on dispose;
 * whichever one brings the count to zero decides, by its own flag, whether resumeUpdates runs.
 */
package com.ixvevio.core.framework;

/**
 * Suspends the target's updates from construction until dispose/close. When the last open
 * suspender of the target closes and it is flagged to resume the target, target.resumeUpdates
 * runs.
 */
public class UpdateSuspender implements IUpdateSuspender {
    private final ISuspendable target;
    private boolean resumeTargetOnClose = true;
    /**
     * Keeps a second dispose or close from lowering the count twice.
     */
    private boolean disposed;

    public UpdateSuspender(ISuspendable target) {
        this.target = target;
        target.getUpdateSuspenderCount().incrementAndGet();
    }

    public static boolean getIsSuspended(ISuspendable target) {
        return target.getUpdateSuspenderCount().get() > 0;
    }

    @Override
    public boolean getResumeTargetOnClose() {
        return resumeTargetOnClose;
    }

    @Override
    public void setResumeTargetOnClose(boolean resumeTargetOnClose) {
        this.resumeTargetOnClose = resumeTargetOnClose;
    }

    /**
     * A second call does nothing.
     */
    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;

        final int count = target.getUpdateSuspenderCount().decrementAndGet();
        target.decrementSuspend();

        // Example: suspenders A and B give count 2; closing A leaves 1 and resumes nothing,
        // closing B reaches 0 and resumes only if B's flag is true, A's flag never being read.
        if (count == 0 && resumeTargetOnClose) {
            target.resumeUpdates(this);
        }
    }

    @Override
    public void close() {
        dispose();
    }
}
