/*
 * Specializes ObservableCollection to hold AnnotationLabel items, with one constructor for an
 * empty collection and one that takes an existing collection.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.observable.ObservableCollection;

import java.util.Collection;

public class AnnotationLabelCollection extends ObservableCollection<AnnotationLabel> {
    public AnnotationLabelCollection() {
    }

    public AnnotationLabelCollection(Collection<? extends AnnotationLabel> collection) {
        super(collection);
    }
}
