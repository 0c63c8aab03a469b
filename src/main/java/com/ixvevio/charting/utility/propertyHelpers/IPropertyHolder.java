package com.ixvevio.charting.utility.propertyHelpers;

import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.ISuspendable;

/**
 * The owner of a property helper: the helpers attach items to its services, suspend its updates
 * while they work and invalidate it afterwards.
 */
public interface IPropertyHolder extends IServiceProvider, ISuspendable, IInvalidatableElement {
}
