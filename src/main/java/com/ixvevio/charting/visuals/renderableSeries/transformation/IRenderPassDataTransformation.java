/*
 * Contract for an attachable transformation of render pass data: transform applies it, and
 * onRenderPassDataChanged reacts to new data.
 */
package com.ixvevio.charting.visuals.renderableSeries.transformation;

import com.ixvevio.core.framework.IAttachable;

public interface IRenderPassDataTransformation extends IAttachable {
    void onRenderPassDataChanged();

    void transform();
}
