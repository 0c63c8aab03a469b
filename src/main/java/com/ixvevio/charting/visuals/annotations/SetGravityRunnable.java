/*
 * A posted runnable that applies one captured gravity value to the EditText of the container it
 * reaches through its listener.
 */
package com.ixvevio.charting.visuals.annotations;

class SetGravityRunnable implements Runnable {
    final int gravity;
    final GravityChangeListener listener;

    SetGravityRunnable(GravityChangeListener listener, int gravity) {
        this.listener = listener;
        this.gravity = gravity;
    }

    @Override
    public void run() {
        this.listener.container.editText.setGravity(this.gravity);
    }
}
