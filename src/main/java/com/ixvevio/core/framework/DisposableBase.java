/*
 * Static helpers that dispose one object, or every value of a SparseArray, skipping nulls.
 */
package com.ixvevio.core.framework;

import android.util.SparseArray;

/**
 * Base of the disposable objects; subclasses release their resources in dispose.
 */
public abstract class DisposableBase implements IDisposable {

    /**
     * Disposes the object if it is not null.
     */
    public static void tryDispose(IDisposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Disposes every element of the array and empties it.
     */
    public static void tryDispose(SparseArray<? extends IDisposable> disposables) {
        // The size is read once before the loop; if one dispose throws, the later values stay
        // undisposed and the array is not cleared.
        for (int i = 0, size = disposables.size(); i < size; i++) {
            tryDispose(disposables.valueAt(i));
        }
        disposables.clear();
    }
}
