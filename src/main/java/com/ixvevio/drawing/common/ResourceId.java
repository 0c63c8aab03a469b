package com.ixvevio.drawing.common;

/**
 * A key under which an IAssetManager2D stores a resource. Each instance is a distinct key.
 */
public final class ResourceId {
}
