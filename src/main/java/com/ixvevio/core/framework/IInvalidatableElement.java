/*
 * InvalidatableElementCallback calls this interface's one method on every property change it hears
 * about.
 */
package com.ixvevio.core.framework;

/**
 * An element that is redrawn after invalidateElement.
 */
public interface IInvalidatableElement {
    void invalidateElement();
}
