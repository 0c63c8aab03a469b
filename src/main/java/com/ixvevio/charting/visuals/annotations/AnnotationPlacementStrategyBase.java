/*
 * Generic base typed to the annotation kind, so subclasses use the concrete annotation's members
 * without casting.
 */
package com.ixvevio.charting.visuals.annotations;

/**
 * Base of the placement strategies: holds the annotation the strategy places.
 */
public abstract class AnnotationPlacementStrategyBase<T extends IAnnotation> implements IAnnotationPlacementStrategy {
    /**
     * Final and set once in the constructor, so a strategy stays bound to one annotation for its
     * whole life.
     */
    protected final T annotation;

    protected AnnotationPlacementStrategyBase(T annotation) {
        this.annotation = annotation;
    }
}
