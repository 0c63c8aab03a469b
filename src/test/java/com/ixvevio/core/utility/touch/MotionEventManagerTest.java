/*
 * Exercises MotionEventManager with a fake touch surface. The manager adds one dispatcher to a
 * publisher for all its receivers and hands each touch to them in subscription order. It skips
 * disabled receivers and, once an event is handled, those that do not ask for handled events. It
 * relays touches as slave events to receivers of the same group under other managers, and the
 * shared log records each delivery as text for order checks.
 */
package com.ixvevio.core.utility.touch;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.ixvevio.core.framework.IHitTestable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MotionEventManagerTest {

    /**
     * Shared by all receivers of a test so their deliveries land in one ordered list; JUnit
     * creates a fresh test instance per test method, so each test starts with it empty.
     */
    private final List<String> log = new ArrayList<>();

    /**
     * A publisher whose bounds are 100 x 100.
     */
    private static final class Surface implements IPublishMotionEvents, IHitTestable {
        /**
         * Holds the dispatchers added by managers; touch iterates over a copy so the list may
         * change during delivery.
         */
        final List<IMotionEventDispatcher> dispatchers = new ArrayList<>();

        boolean touch(float x, float y) {
            // Sends a down event at (x, y) to every dispatcher and returns true if any of them
            // handled it.
            final MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
            boolean handled = false;
            for (IMotionEventDispatcher dispatcher : new ArrayList<>(dispatchers)) {
                handled |= dispatcher.onTouchEvent(e);
            }
            return handled;
        }

        @Override
        public void addMotionEventDispatcher(IMotionEventDispatcher dispatcher) {
            dispatchers.add(dispatcher);
        }

        @Override
        public void removeMotionEventDispatcher(IMotionEventDispatcher dispatcher) {
            dispatchers.remove(dispatcher);
        }

        @Override
        public boolean isPointWithinBounds(float x, float y) {
            // Bounds run from 0 to 100 inclusive on both axes. The relative query ignores its
            // argument, and the remaining IHitTestable methods are stubs.
            return x >= 0 && x <= 100 && y >= 0 && y <= 100;
        }

        @Override
        public boolean isPointWithinBounds(float x, float y, IHitTestable relativeTo) {
            return isPointWithinBounds(x, y);
        }

        @Override
        public View getView() {
            return null;
        }

        @Override
        public boolean getBoundsRelativeTo(Rect bounds, IHitTestable relativeTo) {
            return false;
        }

        @Override
        public boolean getBoundsRelativeTo(RectF bounds, IHitTestable relativeTo) {
            return false;
        }

        @Override
        public boolean translatePoint(PointF point, IHitTestable relativeTo) {
            return false;
        }
    }

    /**
     * Configurable receiver whose enabled, receiveHandled and handles fields drive the manager's
     * filtering, while group selects slave delivery. onTouch logs master or slave, outside when
     * the point lies outside the source's bounds, and handled when an earlier receiver marked the
     * event.
     */
    private class Receiver extends ReceiveMotionEventsBase implements IReceiveMotionEventGroup {
        final String name;
        boolean enabled = true;
        boolean receiveHandled;
        boolean handles;
        String group = "";

        Receiver(String name) {
            this.name = name;
        }

        @Override
        public String getMotionEventGroup() {
            return group;
        }

        @Override
        public boolean getIsEnabled() {
            return enabled;
        }

        @Override
        public boolean getReceiveHandledEvents() {
            return receiveHandled;
        }

        @Override
        public void onTouch(ModifierTouchEventArgs args) {
            log.add(name + (args.isMaster ? " master" : " slave of " + ((Receiver) args.source).name)
                    + (args.isInSourceBounds ? "" : " outside") + (args.isHandled ? " handled" : ""));
            // Or-assignment means a receiver that does not handle never clears a handled flag set
            // before it.
            args.isHandled |= handles;
        }

        @Override
        public void onGenericMotion(ModifierTouchEventArgs args) {
            log.add(name + " generic");
        }
    }

    @Test
    public void receiversGetEventsInOrderAndHandledOnesOnlyIfTheyAsk() {
        final Surface surface = new Surface();
        final MotionEventManager manager = new MotionEventManager();
        final Receiver handler = new Receiver("handler");
        handler.handles = true;
        final Receiver skipsHandled = new Receiver("skipsHandled");
        final Receiver seesHandled = new Receiver("seesHandled");
        seesHandled.receiveHandled = true;
        final Receiver disabled = new Receiver("disabled");
        disabled.enabled = false;
        for (Receiver receiver : Arrays.asList(handler, skipsHandled, seesHandled, disabled)) {
            manager.subscribe(surface, receiver);
        }
        // Four receivers on one surface still add a single dispatcher.
        assertEquals(1, surface.dispatchers.size());

        // At (50, 50) handler marks the event handled, so skipsHandled is passed over and
        // seesHandled logs it as handled; disabled never appears.
        assertTrue(surface.touch(50, 50));
        handler.handles = false;
        // (150, 50) lies outside the 100 by 100 bounds. Nothing handles it now, and every enabled
        // receiver gets it marked outside.
        assertFalse(surface.touch(150, 50));
        // Generic motion reaches the three enabled receivers in the same order.
        surface.dispatchers.get(0).onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        assertEquals(Arrays.asList(
                "handler master", "seesHandled master handled",
                "handler master outside", "skipsHandled master outside", "seesHandled master outside",
                "handler generic", "skipsHandled generic", "seesHandled generic"), log);

        // the publisher loses the manager's dispatcher with its last receiver
        for (Receiver receiver : Arrays.asList(handler, skipsHandled, seesHandled, disabled)) {
            manager.unsubscribe(receiver);
        }
        assertEquals(0, surface.dispatchers.size());
    }

    @Test
    public void groupMembersOnOtherSurfacesGetSlaveEvents() {
        final Surface top = new Surface();
        final Surface bottom = new Surface();
        final MotionEventManager topManager = new MotionEventManager();
        final MotionEventManager bottomManager = new MotionEventManager();
        final Receiver a = new Receiver("a");
        final Receiver b = new Receiver("b");
        final Receiver stranger = new Receiver("stranger");
        // a and b share a group across two managers, while stranger's group differs, so it never
        // gets slave events.
        a.group = b.group = "shared";
        stranger.group = "other";
        topManager.subscribe(top, a);
        bottomManager.subscribe(bottom, b);
        bottomManager.subscribe(bottom, stranger);

        // Touching top gives a its master event and b a slave event naming a as its source.
        top.touch(10, 10);
        // y 200 is outside bottom's bounds. b gets master outside, a gets the slave copy also
        // marked outside before stranger is reached, and then stranger gets master outside.
        bottom.touch(10, 200);
        // After b leaves, a touch on top reaches only a.
        bottomManager.unsubscribe(b);
        top.touch(10, 10);
        topManager.unsubscribe(a);
        bottomManager.unsubscribe(stranger);

        assertEquals(Arrays.asList(
                "a master", "b slave of a",
                "b master outside", "a slave of b outside", "stranger master outside",
                "a master"), log);
    }
}
