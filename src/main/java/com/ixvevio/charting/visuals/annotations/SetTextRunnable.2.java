package com.ixvevio.charting.visuals.annotations;

/**
 * Holds the text captured when the property changed and writes it to the container's EditText when
 * run.
 */
class SetTextRunnable implements Runnable {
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
