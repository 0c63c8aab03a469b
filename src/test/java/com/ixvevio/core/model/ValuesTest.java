/*
 * Checks the growable primitive value lists. Single values, whole arrays and array slices append
 * in order and grow storage past the initial capacity. setSize exposes the backing array for
 * direct writes, and clear or disposeItems empty the list without preventing later reuse.
 */
package com.ixvevio.core.model;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ValuesTest {

    @Test
    public void growingKeepsContents() {
        final FloatValues values = new FloatValues(2);
        values.add(1f);
        values.add(new float[]{2f, 3f});
        // Offset 1 and count 2 take 4 and 5 from the source, skipping both 9s.
        values.add(new float[]{9f, 4f, 5f, 9f}, 1, 2);
        assertEquals(5, values.size());
        // The backing array may be longer than size, so only the first five items are compared.
        assertArrayEquals(new float[]{1f, 2f, 3f, 4f, 5f}, java.util.Arrays.copyOf(values.getItemsArray(), 5), 0f);

        // setSize grows the array for direct writes and keeps what is below the old size
        values.setSize(100);
        assertTrue(values.getItemsArray().length >= 100);
        values.getItemsArray()[99] = 7f;
        assertEquals(7f, values.get(99), 0f);
        assertEquals(5f, values.get(4), 0f);

        values.clear();
        assertEquals(0, values.size());
        values.add(8f);
        assertEquals(8f, values.get(0), 0f);

        values.disposeItems();
        assertEquals(0, values.size());
        values.setSize(3);
        assertEquals(3, values.size());
    }

    @Test
    public void integerInsertAndDoubleSet() {
        final IntegerValues indices = new IntegerValues();
        indices.add(new int[]{10, 30});
        // Index-based add inserts: 20 at index 1 shifts 30 right, and index 3 equals the size, so
        // 40 appends.
        indices.add(1, 20);
        indices.add(3, 40);
        assertArrayEquals(new int[]{10, 20, 30, 40}, java.util.Arrays.copyOf(indices.getItemsArray(), indices.size()));

        final DoubleValues doubles = new DoubleValues();
        // setSize makes indices 0 to 2 valid so set(2) works, and add then appends at index 3.
        doubles.setSize(3);
        doubles.set(2, 2.5);
        doubles.add(4.5);
        assertEquals(4, doubles.size());
        assertEquals(2.5, doubles.get(2), 0);
        assertEquals(4.5, doubles.get(3), 0);
    }
}
