/*
 * Exercises the property and suspension building blocks. Smart properties hold a weak and a strong
 * value, where a strong value masks later weak ones. The notifying and observable variants report
 * only effective changes. Update suspenders count nested suspensions on a shared target, so only
 * the last one to close resumes it.
 */
package com.ixvevio.core.framework;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FrameworkTest {

    @Test
    public void strongValueWinsOverWeakAndChangesNotify() {
        final AtomicInteger changes = new AtomicInteger();
        // The counter goes up once per effective change, so its value after each step tells how
        // many changes the property reported.
        final SmartProperty<String> property = new NotifiableSmartProperty<>(changes::incrementAndGet, "default");

        // The weak value replaces the default and counts as change 1.
        property.setWeakValue("theme");
        assertEquals("theme", property.getValue());
        assertEquals(1, changes.get());

        property.setStrongValue("user");
        // With a strong value set, the new weak value is hidden, raises no notification, and the
        // count stays at 2 from the default-to-theme and theme-to-user changes.
        property.setWeakValue("other theme");
        assertEquals("user", property.getValue());
        assertEquals(2, changes.get());

        // the same value again is no change
        property.setStrongValue("user");
        assertEquals(2, changes.get());

        // The float variant shares the counter; only the strong 20 changes the visible value, so
        // the count reaches 3 and the weak 5 adds nothing.
        final SmartPropertyFloat length = new NotifiableSmartPropertyFloat(changes::incrementAndGet, 10f);
        length.setStrongValue(20f);
        length.setWeakValue(5f);
        assertEquals(20f, length.getValue(), 0f);
        assertEquals(3, changes.get());
    }

    @Test
    public void observablePropertiesPassOldAndNewValues() {
        final List<Object> seen = new ArrayList<>();
        final SmartProperty<String> text = new ObservableSmartProperty<String>((o, n) -> {
            seen.add(o);
            seen.add(n);
        });
        text.setStrongValue("a");
        text.setStrongValue("b");

        final SmartPropertyBoolean flag = new ObservableSmartPropertyBoolean((o, n) -> {
            seen.add(o);
            seen.add(n);
        }, true);
        flag.setWeakValue(false);

        final SmartPropertyInteger gravity = new ObservableSmartPropertyInteger((o, n) -> {
            seen.add(o);
            seen.add(n);
        });
        gravity.setStrongValue(3);

        // Each observer appends old then new: the untyped property starts from null, the boolean
        // from its given default true, and the integer property from 0 when no default is passed.
        assertEquals(java.util.Arrays.<Object>asList(null, "a", "a", "b", true, false, 0, 3), seen);
    }

    @Test
    public void lastSuspenderResumesUnlessTold() {
        final Target target = new Target();

        // Two suspenders are open on the same target, so the shared counter sees two suspensions
        // at once.
        final IUpdateSuspender outer = target.suspendUpdates();
        try (IUpdateSuspender inner = target.suspendUpdates()) {
            assertTrue(target.getIsSuspended());
        }
        // an inner suspender does not resume while the outer one is open
        assertEquals(0, target.resumes);
        assertEquals(1, target.decrements);
        outer.dispose();
        // Disposing the same suspender a second time changes nothing: decrements stays at 2 and
        // resumes at 1.
        outer.dispose();
        assertFalse(target.getIsSuspended());
        assertEquals(1, target.resumes);
        assertEquals(2, target.decrements);

        final IUpdateSuspender quiet = target.suspendUpdates();
        // With resume-on-close turned off, the last close skips resumeUpdates, though the target
        // still stops being suspended.
        quiet.setResumeTargetOnClose(false);
        quiet.close();
        assertFalse(target.getIsSuspended());
        assertEquals(1, target.resumes);
    }

    /**
     * Leaves the counting to UpdateSuspender through the shared AtomicInteger; resumes and
     * decrements only record the callbacks the suspenders make.
     */
    private static final class Target implements ISuspendable {
        private final AtomicInteger count = new AtomicInteger();
        int resumes;
        int decrements;

        @Override
        public IUpdateSuspender suspendUpdates() {
            return new UpdateSuspender(this);
        }

        @Override
        public boolean getIsSuspended() {
            return UpdateSuspender.getIsSuspended(this);
        }

        @Override
        public void resumeUpdates(IUpdateSuspender suspender) {
            resumes++;
        }

        @Override
        public void decrementSuspend() {
            decrements++;
        }

        @Override
        public AtomicInteger getUpdateSuspenderCount() {
            return count;
        }
    }
}
