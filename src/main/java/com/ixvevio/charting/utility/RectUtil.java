/*
 * Orders each edge pair so left ≤ right and top ≤ bottom, then rounds into the Rect; (5.6, 0, 1.2,
 * 3) gives (1, 0, 6, 3).
 */
package com.ixvevio.charting.utility;

import android.graphics.Rect;

public class RectUtil {
    public static void updateRect(Rect rect, float l, float t, float r, float b) {
        if (l > r) {
            float tmp = l;
            l = r;
            r = tmp;
        }

        if (t > b) {
            float tmp = t;
            t = b;
            b = tmp;
        }

        rect.set(Math.round(l), Math.round(t), Math.round(r), Math.round(b));
    }
}
