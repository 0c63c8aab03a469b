/*
 * Wraps a texture as a path colour that reports colour code 0 and is never transparent. Disposing
 * it disposes the wrapped texture, which is how DynamicPathColorProviderBase.dispose frees cached
 * textures.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.ITexture2D;

final class TexturePathColor extends DisposableBase implements IPathColor {

    public final ITexture2D texture;

    public TexturePathColor(final ITexture2D texture) {
        super();
        this.texture = texture;
    }

    @Override
    public int getColorCode() {
        return 0;
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public void dispose() {
        texture.dispose();
    }
}
