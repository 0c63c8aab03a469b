package com.ixvevio.charting.visuals.annotations;

/**
 * Registered by an annotation in its services, so that views inside it can ask to select it.
 */
public interface IAnnotationInteractionService {
    /**
     * @return true if the annotation is now selected
     */
    boolean onTrySelectAnnotationContainer();
}
