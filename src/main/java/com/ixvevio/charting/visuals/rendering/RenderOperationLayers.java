/*
 * Holds four fixed drawing layers keyed by integer id. Callers fetch a layer with get and enqueue
 * draw operations on it. onDraw replays the layers in the order bands, minor grid lines, major
 * grid lines, then series, so each later layer paints over the earlier ones. Only dispose clears
 * the queued operations, which otherwise stay and replay on every onDraw.
 */
package com.ixvevio.charting.visuals.rendering;

import android.util.SparseArray;

import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawable;
import com.ixvevio.drawing.common.IRenderContext2D;

import java.util.ArrayList;

public final class RenderOperationLayers extends DisposableBase implements IDrawable {
    public static final int AXIS_BANDS = 0;
    public static final int AXIS_MINOR_GRID_LINES = 1;
    public static final int AXIS_MAJOR_GRID_LINES = 2;
    public static final int RENDERABLE_SERIES = 3;

    /**
     * The four constants are the only keys; get with any other id returns null.
     */
    private final SparseArray<RenderOperationLayer> layers = new SparseArray<>();

    public RenderOperationLayers() {
        layers.put(AXIS_BANDS, new RenderOperationLayer());
        layers.put(AXIS_MINOR_GRID_LINES, new RenderOperationLayer());
        layers.put(AXIS_MAJOR_GRID_LINES, new RenderOperationLayer());
        layers.put(RENDERABLE_SERIES, new RenderOperationLayer());
    }

    public RenderOperationLayer get(final int id) {
        return layers.get(id);
    }

    @Override
    public void dispose() {
        // Dispose only empties each layer's operation list, so the layers themselves stay
        // registered and reusable.
        for (int i = 0, size = layers.size(); i < size; i++) {
            layers.valueAt(i).dispose();
        }
    }

    @Override
    public void onDraw(final IRenderContext2D context, final IAssetManager2D assetManager) {
        layers.get(AXIS_BANDS).onDraw(context, assetManager);
        layers.get(AXIS_MINOR_GRID_LINES).onDraw(context, assetManager);
        layers.get(AXIS_MAJOR_GRID_LINES).onDraw(context, assetManager);
        layers.get(RENDERABLE_SERIES).onDraw(context, assetManager);
    }

    public static final class RenderOperationLayer extends DisposableBase implements IDrawable {
        private final ArrayList<Action2<IRenderContext2D, IAssetManager2D>> operations = new ArrayList<>();

        public void enqueue(final Action2<IRenderContext2D, IAssetManager2D> operation) {
            operations.add(operation);
        }

        @Override
        public void dispose() {
            operations.clear();
        }

        @Override
        public void onDraw(final IRenderContext2D context, final IAssetManager2D assetManager) {
            // Operations run in enqueue order. Because size is read once, an operation enqueued
            // during this loop waits for the next draw.
            for (int i = 0, size = operations.size(); i < size; i++) {
                operations.get(i).execute(context, assetManager);
            }
        }
    }
}
