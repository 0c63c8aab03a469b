/*
 * Static helpers that copy FloatValues contents or rewrite their items in place through the
 * backing array.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.core.model.FloatValues;

import java.util.Arrays;

public class TransformationHelpers {
    public static void copyData(FloatValues input, FloatValues output) {
        // Clearing first makes output an exact copy that has input's size.
        output.clear();
        output.add(input.getItemsArray(), 0, input.size());
    }

    public static void offsetRelativeToZeroLine(FloatValues data, float zeroLine) {
        float[] items = data.getItemsArray();

        int count = data.size();
        for (int i = 0; i < count; i++) {
            // Leaves each item equal to zeroLine: 7 with zeroLine 2 becomes 7 + (2 - 7) = 2.
            items[i] += zeroLine - items[i];
        }
    }

    public static void offsetData(FloatValues data, float percentage) {
        float[] items = data.getItemsArray();

        int count = data.size();
        for (int i = 0; i < count; i++) {
            // Adds the value to every item; a negative value shifts the items down.
            items[i] += percentage;
        }
    }

    public static void fill(FloatValues data, float value) {
        float[] items = data.getItemsArray();

        int count = data.size();
        Arrays.fill(items, 0, count, value);
    }

    public static void offsetDataBy(FloatValues data, FloatValues original, float percentage) {
        float[] target = data.getItemsArray();

        // Counts by original, so data must hold at least as many items; each item gains
        // original[i] times percentage, so 50 at 0.2 adds 10.
        int count = original.size();
        for (int i = 0; i < count; i++) {
            float originalValue = original.get(i);
            float originOffset = originalValue * percentage;

            target[i] += originOffset;
        }
    }
}
