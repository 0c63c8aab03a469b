/*
 * Renders markers as sprites. An ISpritePointMarkerDrawer paints one marker into a bitmap, which
 * becomes a texture held in a TextureCache stored in the asset manager under this marker's
 * ResourceId. onDraw then stamps that texture at every point of the slice. The cache is replaced
 * when the marker size changes, and inside it one texture is kept per pen/brush hash key.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPixelTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ITexture2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.utility.AssetManagerUtil;

public class SpritePointMarker extends BasePointMarker
{
    /**
     * Receives a canvas exactly the marker's width by height and paints in that canvas's own
     * coordinates.
     */
    public interface ISpritePointMarkerDrawer
    {
        void onDraw(Canvas canvas, Paint strokePaint, Paint fillPaint);
    }

    private final ISpritePointMarkerDrawer drawer;
    /**
     * Key that identifies this marker's texture cache inside an asset manager.
     */
    private final ResourceId resourceId = new ResourceId();

    public SpritePointMarker(ISpritePointMarkerDrawer callback)
    {
        // A null drawer is rejected at construction, so later draws never need to check it.
        Guard.notNull(callback, "callback");
        drawer = callback;
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, PenStyle strokeStyle, BrushStyle fillStyle, float opacity, float[] points, int startIndex, int length)
    {
        int width = getWidth();
        int height = getHeight();

        ResourceId resourceId = this.resourceId;

        TextureCache cache;
        // A missing cache, or one built for another size, is disposed and rebuilt, which discards
        // every texture of the old size.
        if ((cache = AssetManagerUtil.tryGetResource(assetManager, resourceId, TextureCache.class)) == null ||
                cache.width != width ||
                cache.height != height)
        {
            assetManager.disposeResource(resourceId);
            cache = new TextureCache(width, height, drawer);
            assetManager.storeResource(resourceId, cache);
        }

        ITexture2D texture = cache.getTexture(assetManager, strokeStyle, fillStyle);

        // save and restore keep the translation from leaking into later drawing on the same
        // context.
        renderContext.save();

        // Shifts by half the marker size, so for a 10x6 marker the offset is (-5,-3) and textures
        // placed at point positions are centred on them.
        renderContext.translate(-width / 2f, -height / 2f);

        renderContext.drawSprites(texture, points, startIndex, length, opacity);

        renderContext.restore();
    }

    /**
     * Textures for one marker size, keyed by style hash; the two Paint objects are reused for
     * every texture it builds.
     */
    private static class TextureCache extends DisposableBase
    {
        private final Paint strokePaint = new Paint();
        private final Paint fillPaint = new Paint();
        private final SparseArray<ITexture2D> textures = new SparseArray<ITexture2D>();

        private final int width;
        private final int height;
        private final ISpritePointMarkerDrawer drawer;

        TextureCache(int width, int height, ISpritePointMarkerDrawer drawer)
        {
            this.width = width;
            this.height = height;
            this.drawer = drawer;
        }

        ITexture2D getTexture(IAssetManager2D assetManager, PenStyle penStyle, BrushStyle brushStyle)
        {
            // one cached texture per pen/brush combination
            final int key = penStyle.hashCode() * 31 + brushStyle.hashCode();
            ITexture2D texture;
            // Both penStyle and brushStyle must be non-null, because hashCode is called on each to
            // form the key.
            if ((texture = textures.get(key)) == null)
            {
                // ARGB_8888 has an alpha channel, so pixels the drawer leaves unpainted stay
                // transparent in the sprite.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                try
                {
                    penStyle.initPaint(strokePaint);
                    // The brush is initialised over the full bitmap bounds, so a gradient or
                    // texture spans the whole marker.
                    brushStyle.initPaint(fillPaint, 0, 0, width, height);

                    drawer.onDraw(new Canvas(bitmap), strokePaint, fillPaint);

                    texture = assetManager.createTexture(bitmap);
                }
                finally
                {
                    // The bitmap is recycled even when drawing or texture creation throws; in that
                    // case nothing is put into the map.
                    bitmap.recycle();
                }

                textures.put(key, texture);
            }

            return texture;
        }

        @Override
        public void dispose()
        {
            // Releases the textures held in the map when the asset manager disposes this cache.
            tryDispose(textures);
        }
    }
}
