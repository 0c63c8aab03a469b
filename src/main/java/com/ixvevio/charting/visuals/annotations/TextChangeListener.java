/*
 * Passes text property changes on to the label's EditText. Each change casts the new value to
 * CharSequence and posts a SetTextRunnable, which calls setText with the captured text when
 * Dispatcher runs it.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.framework.ObservableSmartProperty;
import com.ixvevio.core.utility.Dispatcher;

class TextChangeListener implements ObservableSmartProperty.IPropertyChangeListener {
    final TextLabelContainer container;

    TextChangeListener(TextLabelContainer container) {
        this.container = container;
    }

    @Override
    public void onPropertyChanged(Object oldValue, Object newValue) {
        // A non-CharSequence value throws ClassCastException here, before anything is posted. A
        // null value passes the cast and is forwarded as is.
        final CharSequence charSequence = (CharSequence) newValue;
        Dispatcher.runOnUiThread(
                new SetTextRunnable(this, charSequence));
    }

    static class SetTextRunnable implements Runnable {
        final CharSequence text;
        final TextChangeListener listener;

        SetTextRunnable(TextChangeListener listener, CharSequence text) {
            this.listener = listener;
            this.text = text;
        }

        @Override
        public void run() {
            this.listener.container.editText.setText(this.text);
        }
    }
}
