/*
 * Hit-testable view contract with paired calls that add and remove adorner providers.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IView;

/**
 * The layer over the chart that draws the adorners (selection outline, grips) of the annotations
 * added to it and routes their drags.
 */
public interface IAdornerLayer extends IHitTestable, IView {
    /**
     * An annotation's adorners are drawn only while its provider is added here.
     */
    void safeAddAdorner(IAdornerProvider adornerProvider);

    void safeRemoveAdorner(IAdornerProvider adornerProvider);
}
