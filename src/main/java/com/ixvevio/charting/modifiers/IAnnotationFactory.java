package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.IAnnotation;

/**
 * Makes a new annotation of the given type for a surface.
 */
public interface IAnnotationFactory {
    IAnnotation createAnnotation(IIxveVioSurface parentSurface, int annotationType);
}
