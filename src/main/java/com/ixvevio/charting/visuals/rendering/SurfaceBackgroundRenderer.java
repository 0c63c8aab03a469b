/*
 * Draws a surface's background drawable as a full-size sprite and caches the rendered texture in
 * the asset manager under one fixed resource id. The texture is rebuilt only when the store holds
 * none of the current size or when a hash of background, width and height changes.
 */
package com.ixvevio.charting.visuals.rendering;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.framework.IView;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ITexture2D;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.utility.AssetManagerUtil;

final class SurfaceBackgroundRenderer extends DisposableBase {

    private final IIxveVioSurface surface;
    private final ResourceId textureId = new ResourceId();

    /**
     * Starts as the hash of no background at -1 by -1, which is 31*(31*0-1)-1 = -32; a 100 by 50
     * surface with no background hashes to 31*(31*0+100)+50 = 3150.
     */
    private int cachedStateHash = computeStateHash(null, -1, -1);

    SurfaceBackgroundRenderer(IIxveVioSurface surface) {
        this.surface = surface;
    }

    private static int computeStateHash(Drawable background, int width, int height) {
        int result = background != null ? background.hashCode() : 0;
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

    final void draw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        Drawable background = ((IView)surface).getBackground();
        int width = ((IView)surface).getWidth();
        int height = ((IView)surface).getHeight();
        int stateHash = computeStateHash(background, width, height);
        ITexture2D texture = AssetManagerUtil.tryGetTextureWithSize(assetManager, textureId, width, height, ITexture2D.class);
        // Both checks are needed: the store may hold no texture of this size while the hash still
        // matches, and the hash catches a different drawable at an unchanged size.
        if (texture == null || cachedStateHash != stateHash) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(bitmap);
                // A mutated copy is drawn when the drawable has a constant state; otherwise the
                // original bounds are restored afterwards, so the view's own background is untouched.
                if (background != null) {
                    Drawable.ConstantState constantState = background.getConstantState();
                    Drawable copyDrawable = constantState != null
                            ? constantState.newDrawable().mutate() : background;
                    Rect previousBounds = copyDrawable.copyBounds();
                    copyDrawable.setBounds(0, 0, width, height);
                    copyDrawable.draw(canvas);
                    copyDrawable.setBounds(previousBounds);
                }
                texture = assetManager.createTexture(bitmap);
            } finally {
                // The bitmap is recycled even if drawing or texture creation throws; the texture
                // is stored and the hash updated only when creation succeeds.
                bitmap.recycle();
            }
            assetManager.storeResource(textureId, (IDisposable) texture);
            cachedStateHash = stateHash;
        }
        renderContext.drawSprite(texture, 0f, 0f);
    }

    @Override
    public void dispose() {

    }
}
