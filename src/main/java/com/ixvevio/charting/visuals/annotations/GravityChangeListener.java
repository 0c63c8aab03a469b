/*
 * Forwards changes of an integer gravity property to the text label's EditText. Each change
 * ignores the old value and posts a SetGravityRunnable carrying the new gravity through
 * Dispatcher.runOnUiThread.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.framework.ObservableSmartPropertyInteger;
import com.ixvevio.core.utility.Dispatcher;

 class GravityChangeListener implements ObservableSmartPropertyInteger.IPropertyChangeListener {
    final TextLabelContainer container;

    GravityChangeListener(TextLabelContainer container){
        this.container = container;
    }

    @Override
    public void onPropertyChanged(int oldValue, int newValue) {
        Dispatcher.runOnUiThread(
                new SetGravityRunnable(this, newValue));
    }
}
