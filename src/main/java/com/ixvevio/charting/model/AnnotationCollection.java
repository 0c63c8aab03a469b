/*
 * Observable list of annotations that selects an annotation exclusively: a successful
 * trySelectAnnotation first clears the selection on every item.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.Collection;

public class AnnotationCollection extends ObservableCollection<IAnnotation> {

    public AnnotationCollection() {
    }

    public AnnotationCollection(Collection<? extends IAnnotation> data) {
        super(data);
    }

    /**
     * Returns false, changing nothing, if the annotation is not editable, is already selected or
     * is not attached. The cast requires every annotation passed in to implement IAttachable.
     */
    public final boolean trySelectAnnotation(IAnnotation annotation) {
        if (!annotation.getIsEditable()) {
            return false;
        }

        if (annotation.isSelected()) {
            return false;
        }

        if (!((IAttachable) annotation).isAttached()) {
            return false;
        }

        deselectAll();

        annotation.setSelected(true);

        return true;
    }

    public final void deselectAll() {
        for (int i = 0; i < this.size(); i++) {
            IAnnotation annotation = this.get(i);
            annotation.setSelected(false);
        }
    }
}
