/*
 * Moves work onto Android's main thread through a Handler bound to the main Looper, running it
 * inline when already there and queueing it otherwise. The nested Runnables each wrap a single
 * view call, such as requestLayout or a visibility change, so that call can be handed to
 * runOnUiThread or postOnUiThread from a background thread.
 */
package com.ixvevio.core.utility;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Runs actions on the UI (main) thread, so callers on any thread can change views.
 */
public final class Dispatcher {
    private Dispatcher() {
    }

    /**
     * Runs the action now when called on the UI thread, and posts it to the UI thread otherwise.
     */
    public static void runOnUiThread(Runnable action) {
        // Comparing loopers detects the main thread; there the action runs synchronously, before
        // this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            postOnUiThread(action);
        }
    }

    /**
     * Always posts the action to the UI thread, even from it.
     */
    public static void postOnUiThread(Runnable action) {
        // The action runs later, after the main thread finishes its current message, so code
        // following this call on the UI thread runs first.
        new Handler(Looper.getMainLooper()).post(action);
    }

    public static final class RequestLayoutRunnable implements Runnable {
        private final View view;

        public RequestLayoutRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.requestLayout();
        }
    }

    public static final class InvalidateRunnable implements Runnable {
        private final View view;

        public InvalidateRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.invalidate();
        }
    }

    public static final class VisibleRunnable implements Runnable {
        private final ViewGroup view;

        public VisibleRunnable(ViewGroup view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static final class InvisibleRunnable implements Runnable {
        private final ViewGroup view;

        public InvisibleRunnable(ViewGroup view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
