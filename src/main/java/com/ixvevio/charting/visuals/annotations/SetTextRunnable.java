/*
 * When run, writes the captured value into the listener's annotation textView, cast to
 * CharSequence; one instance is made per change.
 */
package com.ixvevio.charting.visuals.annotations;

class SetTextRunnable implements Runnable {
    final Object text;
    final FormattedValueChangeListener listener;

    SetTextRunnable(FormattedValueChangeListener listener, Object text) {

        this.listener = listener;
        this.text = text;
    }

    @Override
    public void run() {
        listener.annotation.textView.setText((CharSequence) text);
    }
}
