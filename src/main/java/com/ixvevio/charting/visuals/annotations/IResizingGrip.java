/*
 * A resize grip that is drawn, and hit-tested, around a given centre point.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

public interface IResizingGrip {
    void onDraw(Canvas canvas, float centerX, float centerY);

    boolean isHit(float hitPointX, float hitPointY, float centerX, float centerY);
}
