/*
 * Creates annotations from integer type codes by dispatching to per-type factories held in a
 * SparseArray. The constructor registers built-in factories for the line, line-arrow, axis-marker,
 * horizontal-line and vertical-line codes, each building its annotation from the surface's
 * Context. setFactoryForAnnotationType adds or replaces a factory for any code. createAnnotation
 * throws UnsupportedOperationException for a code that has no factory.
 */
package com.ixvevio.charting.modifiers;

import android.util.SparseArray;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.AxisMarkerAnnotation;
import com.ixvevio.charting.visuals.annotations.HorizontalLineAnnotation;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.annotations.LineAnnotation;
import com.ixvevio.charting.visuals.annotations.LineArrowAnnotation;
import com.ixvevio.charting.visuals.annotations.VerticalLineAnnotation;
import com.ixvevio.core.framework.IContextProvider;

import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class DefaultAnnotationFactory implements IAnnotationFactory {
    /**
     * The box, custom and text codes have no built-in factory and need one set through
     * setFactoryForAnnotationType before createAnnotation can handle them.
     */
    public static final int BOX_ANNOTATION = 0;
    public static final int LINE_ANNOTATION = 1;
    public static final int LINE_ARROW_ANNOTATION = 2;
    public static final int AXIS_MARKER_ANNOTATION = 3;
    public static final int CUSTOM_ANNOTATION = 4;
    public static final int TEXT_ANNOTATION = 5;
    public static final int HORIZONTAL_LINE_ANNOTATION = 6;
    public static final int VERTICAL_LINE_ANNOTATION = 7;

    /**
     * Maps each type code to its factory; a later put for the same code replaces the earlier
     * factory.
     */
    private final SparseArray<IAnnotationFactory> factories = new SparseArray<>();

    public DefaultAnnotationFactory() {
        factories.put(LINE_ANNOTATION, new IAnnotationFactory() {
            @Override
            public IAnnotation createAnnotation(IIxveVioSurface parentSurface, int annotationType) {
                // Each built-in factory casts the surface to IContextProvider to get the Context,
                // so the surface must implement it.
                return new LineAnnotation(((IContextProvider) parentSurface).getContext());
            }
        });
        factories.put(LINE_ARROW_ANNOTATION, new IAnnotationFactory() {
            @Override
            public IAnnotation createAnnotation(IIxveVioSurface parentSurface, int annotationType) {
                return new LineArrowAnnotation(((IContextProvider) parentSurface).getContext());
            }
        });
        factories.put(AXIS_MARKER_ANNOTATION, new IAnnotationFactory() {
            @Override
            public IAnnotation createAnnotation(IIxveVioSurface parentSurface, int annotationType) {
                return new AxisMarkerAnnotation(((IContextProvider) parentSurface).getContext());
            }
        });
        factories.put(HORIZONTAL_LINE_ANNOTATION, new IAnnotationFactory() {
            @Override
            public IAnnotation createAnnotation(IIxveVioSurface parentSurface, int annotationType) {
                return new HorizontalLineAnnotation(((IContextProvider) parentSurface).getContext());
            }
        });
        factories.put(VERTICAL_LINE_ANNOTATION, new IAnnotationFactory() {
            @Override
            public IAnnotation createAnnotation(IIxveVioSurface parentSurface, int annotationType) {
                return new VerticalLineAnnotation(((IContextProvider) parentSurface).getContext());
            }
        });
    }

    /**
     * Any int code is accepted, and registering an existing code replaces its factory, including a
     * built-in one.
     */
    public final void setFactoryForAnnotationType(int annotationType, IAnnotationFactory annotationFactory) {
        factories.put(annotationType, annotationFactory);
    }

    @Override
    public IAnnotation createAnnotation(IIxveVioSurface parentSurface, int annotationType) {
        // SparseArray.get returns null for a code with no factory, which leads to the exception
        // below.
        final IAnnotationFactory annotationFactory = factories.get(annotationType);

        if (annotationFactory != null) {
            return annotationFactory.createAnnotation(parentSurface, annotationType);
        }

        // The message is formatted with the default locale; for example, code 4 with no factory
        // registered reports type 4.
        throw new UnsupportedOperationException(String.format(Locale.getDefault(), "There is no factory for %d annotation type." +
                        " Look for annotationType in DefaultAnnotationFactory",
                annotationType));
    }
}
