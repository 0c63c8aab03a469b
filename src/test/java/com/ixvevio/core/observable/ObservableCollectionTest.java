/*
 * Verifies that every mutating list operation on an observable collection fires one observer call
 * carrying the removed and added items. It also checks that a projection collection mirrors its
 * source through a mapping function and re-projects everything when the source is replaced.
 */
package com.ixvevio.core.observable;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class ObservableCollectionTest {

    /**
     * Records each change as "-old+new".
     */
    private static <T> List<String> record(ObservableCollection<T> collection) {
        final List<String> changes = new ArrayList<>();
        // The observer also checks that the collection itself is passed as sender.
        collection.addObserver((sender, args) -> {
            assertSame(collection, sender);
            changes.add("-" + args.getOldItems() + "+" + args.getNewItems());
        });
        return changes;
    }

    @Test
    public void everyChangeReportsItsItems() {
        final ObservableCollection<String> collection = new ObservableCollection<>(Arrays.asList("a", "b"));
        final List<String> changes = record(collection);

        collection.add("c");
        collection.add(0, "z");
        collection.addAll(Arrays.asList("d", "e"));
        collection.set(1, "A");
        collection.remove("b");
        collection.remove(0);
        // Only items actually present are reported: x is absent, so the change lists just c and e.
        collection.removeAll(Arrays.asList("c", "x", "e"));
        collection.addAll(1, Arrays.asList("f", "g", "h"));
        // The list is [A, f, g, h, d] at this point, so f, h and d are removed and reported in
        // list order in one call.
        collection.retainAll(Arrays.asList("A", "g"));
        // Clearing a sub-list goes through the collection, so removing A is reported too.
        collection.subList(0, 1).clear();
        // Removing an absent item fires nothing, so no entry appears for it.
        collection.remove("missing");
        collection.clear();

        assertEquals(Arrays.asList(
                "-[]+[c]", "-[]+[z]", "-[]+[d, e]", "-[a]+[A]", "-[b]+[]", "-[z]+[]",
                "-[c, e]+[]", "-[]+[f, g, h]", "-[f, h, d]+[]", "-[A]+[]", "-[g]+[]"), changes);
        assertEquals(0, collection.size());
    }

    @Test
    public void projectionFollowsItsSource() {
        final ObservableCollection<Integer> source = new ObservableCollection<>(Arrays.asList(1, 2));
        final ProjectionCollection<String, Integer> projection = new ProjectionCollection<>(source, i -> "p" + i);
        final List<String> changes = record(projection);
        assertEquals(Arrays.asList("p1", "p2"), projection);

        source.add(1, 5);
        // Integer.valueOf selects removal by value rather than by index, so p1 is removed and p5,
        // p2 remain.
        source.remove(Integer.valueOf(1));
        assertEquals(Arrays.asList("p5", "p2"), projection);

        // a new source replaces every projection; the old source is no longer followed
        final ObservableCollection<Integer> other = new ObservableCollection<>(Arrays.asList(7));
        // Switching sources removes the old projections one at a time from the end, p2 then p5,
        // and then adds p7. The later add of 9 to the old source produces nothing.
        projection.setSourceCollection(other);
        source.add(9);
        assertEquals(Arrays.asList("p7"), projection);

        // A null source empties the projection and reports the removal of p7.
        projection.setSourceCollection(null);
        assertEquals(0, projection.size());
        assertEquals(Arrays.asList("-[]+[p5]", "-[p1]+[]", "-[p2]+[]", "-[p5]+[]", "-[]+[p7]", "-[p7]+[]"), changes);
    }
}
