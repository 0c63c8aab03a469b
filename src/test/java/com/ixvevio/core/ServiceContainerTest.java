/*
 * Checks that an attachable container answers from its own registrations first and, only while
 * attached, falls back to the container it was attached to. Detaching cuts that fallback off
 * again.
 */
package com.ixvevio.core;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ServiceContainerTest {

    @Test
    public void attachedChildFallsThroughToItsParent() {
        final ServiceContainer parent = new ServiceContainer();
        parent.registerService(CharSequence.class, "parent text");
        parent.registerService(Number.class, 1);

        final AttachableServiceContainer child = new AttachableServiceContainer();
        child.registerService(Number.class, 2);
        // Before attaching, a type the child never registered resolves to null rather than
        // throwing.
        assertNull(child.getService(CharSequence.class));

        child.attachTo(parent);
        assertTrue(child.isAttached());
        assertEquals("parent text", child.getService(CharSequence.class));
        // the child's own registration wins
        assertEquals(2, child.getService(Number.class));

        // Removing the child's own Number uncovers the parent's value 1 instead of leaving
        // nothing.
        child.deregisterService(Number.class);
        assertEquals(1, child.getService(Number.class));

        child.detach();
        assertFalse(child.isAttached());
        assertNull(child.getService(CharSequence.class));
    }
}
