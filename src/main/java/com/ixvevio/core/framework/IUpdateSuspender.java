/*
 * Extends AutoCloseable so a suspender fits a try-with-resources block; close is redeclared
 * without a throws clause, so callers need not catch Exception.
 */
package com.ixvevio.core.framework;

/**
 * Keeps its target suspended until dispose or close, which do the same.
 */
public interface IUpdateSuspender extends AutoCloseable {
    void dispose();

    @Override
    void close();

    /**
     * Whether closing the last suspender resumes the target; true by default.
     */
    boolean getResumeTargetOnClose();

    void setResumeTargetOnClose(boolean resumeTargetOnClose);
}
