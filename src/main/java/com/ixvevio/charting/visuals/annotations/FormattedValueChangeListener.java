/*
 * Listens for AxisMarkerAnnotation's formatted value: each change is wrapped in a SetTextRunnable
 * and handed to Dispatcher.runOnUiThread, which writes it into the TextView.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.framework.ObservableSmartProperty;
import com.ixvevio.core.utility.Dispatcher;

class FormattedValueChangeListener implements ObservableSmartProperty.IPropertyChangeListener {
    final AxisMarkerAnnotation annotation;

    FormattedValueChangeListener(AxisMarkerAnnotation annotation) {
        this.annotation = annotation;
    }

    @Override
    public void onPropertyChanged(Object sender, Object newValue) {
        Dispatcher.runOnUiThread(new SetTextRunnable(this, newValue));
    }
}
