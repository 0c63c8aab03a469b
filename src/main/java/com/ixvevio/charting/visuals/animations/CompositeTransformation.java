/*
 * Lets one animator drive several transformations at once. Every hook except isAttached is passed
 * on in constructor order, so for each progress update, start, end or data change the first
 * transformation runs before the second. The list is filled only in the constructor, so its size
 * is fixed and each loop reads it once.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.core.IServiceContainer;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Forwards every call to each of the wrapped transformations.
 */
public class CompositeTransformation implements IRenderPassDataTransformation {
    /**
     * Holds the constructor's transformations in a new list. If none are passed it stays empty and
     * every forwarded call does nothing.
     */
    private final ArrayList<IRenderPassDataTransformation> transformations;

    private boolean attached;

    public CompositeTransformation(IRenderPassDataTransformation... transformations) {
        this.transformations = new ArrayList<>();
        Collections.addAll(this.transformations, transformations);
    }

    @Override
    public void setCurrentProgress(float currentProgress) {
        final int transformationsCount = transformations.size();

        for (int i = 0; i < transformationsCount; i++) {
            transformations.get(i).setCurrentProgress(currentProgress);
        }
    }

    @Override
    public void onAnimationStart(float initialValue) {
        final int transformationsCount = transformations.size();

        for (int i = 0; i < transformationsCount; i++) {
            transformations.get(i).onAnimationStart(initialValue);
        }
    }

    @Override
    public void onAnimationEnd() {
        final int transformationsCount = transformations.size();

        for (int i = 0; i < transformationsCount; i++) {
            transformations.get(i).onAnimationEnd();
        }
    }

    @Override
    public void transform() {
        final int transformationsCount = transformations.size();

        for (int i = 0; i < transformationsCount; i++) {
            transformations.get(i).transform();
        }
    }

    @Override
    public void onRenderPassDataChanged() {
        final int transformationsCount = transformations.size();

        for (int i = 0; i < transformationsCount; i++) {
            transformations.get(i).onRenderPassDataChanged();
        }
    }

    @Override
    public void attachTo(IServiceContainer services) {
        final int transformationsCount = transformations.size();

        for (int i = 0; i < transformationsCount; i++) {
            transformations.get(i).attachTo(services);
        }

        // Set only after every child has attached, so if one throws, the flag keeps its previous
        // value.
        attached = true;
    }

    @Override
    public void detach() {
        final int transformationsCount = transformations.size();

        for (int i = 0; i < transformationsCount; i++) {
            transformations.get(i).detach();
        }

        // Cleared only after all children have detached.
        attached = false;
    }

    @Override
    public boolean isAttached() {
        // Reports the composite's own flag, which can differ from a child's if that child was
        // attached or detached on its own.
        return attached;
    }

}
