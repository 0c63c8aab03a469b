/*
 * Paints the surface's background drawable into a texture cached in the asset manager, then draws
 * that texture as a sprite at the origin on each draw. draw hashes the drawable and the surface
 * size, and compares the result with the hash from the last render. It re-renders and stores the
 * texture under the same resource id only when the lookup returns null or the hash differs.
 * renderBackgroundTexture rasterizes the drawable into a temporary bitmap, turns it into a texture
 * and releases the bitmap.
 */
package com.ixvevio.charting.visuals.rendering;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ITexture2D;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.utility.AssetManagerUtil;

final class BackgroundTextureRenderer extends DisposableBase implements ContextRenderable {

    private final ResourceId resourceId = new ResourceId();
    private final IIxveVioSurface surface;

    /**
     * Hash of the drawable and size last rendered into the cached texture; draw compares against
     * it to detect a change.
     */
    private int lastStateHash;

    BackgroundTextureRenderer(IIxveVioSurface surface) {
        this.surface = surface;
        // Seeded with no drawable at size -1 by -1; the first draw still renders whenever the
        // texture lookup returns null.
        lastStateHash = computeStateHash(null, -1, -1);
    }

    @Override
    public void draw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        Drawable surfaceDrawable = surface.getBackground();
        int width = surface.getWidth();
        int height = surface.getHeight();

        int stateHash = computeStateHash(surfaceDrawable, width, height);

        ITexture2D backgroundTexture = AssetManagerUtil.tryGetTextureWithSize(
                assetManager, resourceId, width, height, ITexture2D.class);

        // re-render the cached texture when it is missing or the background/size changed
        if ((backgroundTexture == null) || (lastStateHash != stateHash)) {
            backgroundTexture = renderBackgroundTexture(assetManager, surfaceDrawable, width, height);
            assetManager.storeResource(resourceId, backgroundTexture);
            lastStateHash = stateHash;
        }

        renderContext.drawSprite(backgroundTexture, 0, 0);
    }

    /**
     * Example: no drawable, width 100, height 50 gives 31*0+100 = 100, then 31*100+50 = 3150.
     * Changes inside the same drawable object only count if they change its hashCode.
     */
    private static int computeStateHash(Drawable surfaceDrawable, int width, int height) {
        int result = surfaceDrawable != null ? surfaceDrawable.hashCode() : 0;

        result = 31 * result + width;
        result = 31 * result + height;

        return result;
    }

    private static ITexture2D renderBackgroundTexture(IAssetManager2D assetManager, Drawable surfaceDrawable, int width, int height) {
        // createBitmap throws for a width or height of zero or less, so draw relies on a surface
        // with a positive size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(bitmap);
            // A mutated copy is drawn when the drawable has a constant state; otherwise the
            // original bounds are restored afterwards, so the drawable the surface shows is untouched.
            if (surfaceDrawable != null) {
                Drawable.ConstantState constantState = surfaceDrawable.getConstantState();
                Drawable drawable = constantState != null
                        ? constantState.newDrawable().mutate() : surfaceDrawable;
                Rect previousBounds = drawable.copyBounds();
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
                drawable.setBounds(previousBounds);
            }

            return assetManager.createTexture(bitmap);
        } finally {
            // Recycled whether createTexture returns or throws, freeing the bitmap's pixel memory
            // after every render.
            bitmap.recycle();
        }
    }

    @Override
    public void dispose() {
    }

}
