/*
 * Adapts an IInvalidatableElement to the no-argument IPropertyChangeListener so it can be handed
 * to the Notifiable smart properties; the element is fixed at construction.
 */
package com.ixvevio.core.framework;

/**
 * Invalidates the element whenever a property it listens to changes.
 */
public class InvalidatableElementCallback implements IPropertyChangeListener {
    private final IInvalidatableElement element;

    public InvalidatableElementCallback(IInvalidatableElement element) {
        this.element = element;
    }

    @Override
    public void onPropertyChanged() {
        element.invalidateElement();
    }
}
