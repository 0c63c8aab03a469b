package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.visuals.annotations.IAnnotation;

/**
 * Told when AnnotationCreationModifier has finished an annotation.
 */
public interface OnAnnotationCreatedListener {
    void onAnnotationCreated(IAnnotation annotation);
}
