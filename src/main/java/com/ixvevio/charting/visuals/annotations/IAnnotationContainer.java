/*
 * Contract for an attachable, themeable, invalidatable annotation container, with calls to show or
 * hide it and to react when an annotation is selected or unselected.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IInvalidatableElement;

public interface IAnnotationContainer extends IAttachable, IServiceProvider, IInvalidatableElement, IThemeable {
    void makeVisible();

    void makeInvisible();

    void onAnnotationSelected();

    void onAnnotationUnselected();
}
