package com.ixvevio.drawing.utility;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.ITexture2D;
import com.ixvevio.drawing.common.ResourceId;

/**
 * Typed reads of the resources kept by an IAssetManager2D.
 */
public final class AssetManagerUtil {

    private AssetManagerUtil() {
    }

    /**
     * The resource stored under the id, or null when there is none or it is not a T.
     */
    public static <T> T tryGetResource(IAssetManager2D assetManager, ResourceId resourceId, Class<T> type) {
        final Object resource = assetManager.getResource(resourceId);
        return type.isInstance(resource) ? type.cast(resource) : null;
    }

    /**
     * The texture stored under the id when it is a T of exactly width x height, otherwise null.
     */
    public static <T extends ITexture2D> T tryGetTextureWithSize(IAssetManager2D assetManager, ResourceId resourceId, int width, int height, Class<T> type) {
        final T texture = tryGetResource(assetManager, resourceId, type);
        return texture != null && texture.getWidth() == width && texture.getHeight() == height ? texture : null;
    }
}
