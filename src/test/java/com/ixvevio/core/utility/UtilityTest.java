/*
 * Runs under Robolectric to check the utility helpers. ViewUtil maps points and bounds between
 * views of one hierarchy. Dispatcher's post always defers to the main looper, while runOnUiThread
 * runs at once on the main thread. DoubleUtil and DateUtil round with tolerance for floating
 * error, and ListUtil and AttachableHelper apply their selection and attach rules.
 */
package com.ixvevio.core.utility;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.ServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IHitTestable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    /**
     * Builds a dynamic proxy whose every call returns the given view, so ViewUtil can reach the
     * view through the IHitTestable.
     */
    private static IHitTestable hitTestable(View view) {
        return (IHitTestable) java.lang.reflect.Proxy.newProxyInstance(IHitTestable.class.getClassLoader(),
                new Class<?>[]{IHitTestable.class}, (proxy, method, args) -> view);
    }

    @Test
    public void viewUtilTranslatesBetweenViewsOfOneTree() {
        final Context context = RuntimeEnvironment.getApplication();
        final FrameLayout root = new FrameLayout(context);
        final FrameLayout panel = new FrameLayout(context);
        final View child = new View(context);
        root.addView(panel);
        panel.addView(child);
        root.layout(0, 0, 400, 300);
        panel.layout(100, 50, 300, 250);
        child.layout(10, 20, 60, 40);
        // Scrolling the panel down by 5 shifts its children up by 5 in root coordinates.
        panel.scrollTo(0, 5);

        final PointF point = new PointF(1, 2);
        assertTrue(ViewUtil.translatePoint(child, point, hitTestable(root)));
        // Point (1, 2) in the child maps to 1 + 10 + 100 = 111 and 2 + 20 + 50 - 5 = 67 in the
        // root.
        assertEquals(new PointF(111, 67), point);

        final Rect bounds = new Rect();
        assertTrue(ViewUtil.getBoundsRelativeTo(child, hitTestable(root), bounds));
        // The child's 50 by 20 box lands at left 110, top 65 through the same offsets.
        assertEquals(new Rect(110, 65, 160, 85), bounds);
        final RectF panelBounds = new RectF();
        ViewUtil.getBoundsRelativeTo(panel, hitTestable(child), panelBounds);
        // Going the other way gives negative offsets: the panel's 200 by 200 box starts at -10,
        // -15 relative to the child.
        assertEquals(new RectF(-10, -15, 190, 185), panelBounds);

        // Local bounds include the far edge: x 50 on a 50-wide child still counts, while 50.5 does
        // not.
        assertTrue(ViewUtil.isPointWithinBounds(child, 50, 20));
        assertFalse(ViewUtil.isPointWithinBounds(child, 50.5f, 0));
        // In root coordinates, y 70 falls inside the child's 65 to 85 span and y 60 does not; x
        // 150 is within 110 to 160.
        assertTrue(ViewUtil.isPointWithinBounds(child, 150, 70, hitTestable(root)));
        assertFalse(ViewUtil.isPointWithinBounds(child, 150, 60, hitTestable(root)));

        // a view of another tree cannot be related
        assertFalse(ViewUtil.translatePoint(child, point, hitTestable(new View(context))));
    }

    @Test
    public void postingAlwaysDefersWhileRunningOnTheUiThreadDoesNot() {
        final AtomicInteger runs = new AtomicInteger();
        // Posting queues even when already on the main thread, so nothing runs until the looper
        // idles, while runOnUiThread executes immediately.
        Dispatcher.postOnUiThread(runs::incrementAndGet);
        assertEquals(0, runs.get());
        Dispatcher.runOnUiThread(runs::incrementAndGet);
        assertEquals(1, runs.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, runs.get());
    }

    @Test
    public void numericRulesAbsorbFloatingError() {
        // 0.3 divided by 0.1 is not exactly 3 in doubles, yet it counts as divisible, so a
        // tolerance is applied.
        assertTrue(DoubleUtil.isDivisibleBy(0.3, 0.1));
        assertFalse(DoubleUtil.isDivisibleBy(0.35, 0.1));
        assertEquals(0.3, DoubleUtil.roundUp(0.3, 0.1), 1e-12);
        assertEquals(0.4, DoubleUtil.roundUp(0.31, 0.1), 1e-12);
        // roundUpPower rounds up to a power of 10: 11 becomes 100, and 1e-3 already is one and
        // stays.
        assertEquals(1e-3, DoubleUtil.roundUpPower(1e-3, 10, 10), 1e-15);
        assertEquals(100, DoubleUtil.roundUpPower(11, 10, 10), 0);
        assertTrue(DoubleUtil.isPowerOf(1000, 10, 10));
        // With one digit and the flag set, 3.45 goes up to 3.5, while the plain overload takes 2.5
        // down to 2.
        assertEquals(3.5, DoubleUtil.roundOff(3.45, 1, true), 0);
        assertEquals(2, DoubleUtil.roundOff(2.5), 0);

        final DateUtil dates = new DateUtil();
        // Date rounding goes toward larger values even for negatives: -1500 rounds up to -1000,
        // and 1001 to 2000.
        assertEquals(-1000, dates.roundUp(-1500, 1000));
        assertEquals(2000, dates.roundUp(1001, 1000));
        // Adding 10 to a value 5 below Long.MAX_VALUE would overflow, so it is reported as
        // invalid.
        assertFalse(dates.isAdditionValid(Long.MAX_VALUE - 5, 10));
    }

    @Test
    public void listQueriesAndAttachRules() {
        // No match yields null, exactly one match is returned, and more than one match throws
        // UnsupportedOperationException.
        assertNull(ListUtil.singleOrDefault(Arrays.asList(1, 2, 3), i -> i > 5));
        assertEquals(Integer.valueOf(3), ListUtil.single(Arrays.asList(1, 2, 3), i -> i > 2));
        try {
            ListUtil.singleOrDefault(Arrays.asList(1, 2, 3), i -> i > 1);
            fail();
        } catch (UnsupportedOperationException expected) {
        }

        final Part owner = new Part();
        final Part part = new Part();
        // an owner that is not attached attaches nothing, and a part that is not attached is not
        // detached
        AttachableHelper.tryAttachTo(owner, part);
        AttachableHelper.tryDetachFrom(owner, part);
        assertEquals(0, part.calls);
        // Once the owner has services, tryAttachTo attaches the part to them (call 1), skips a
        // plain string, and tryDetachFrom detaches it (call 2).
        owner.attachTo(new ServiceContainer());
        AttachableHelper.tryAttachTo(owner, part);
        assertTrue(part.isAttached());
        AttachableHelper.tryAttachTo(owner, "not attachable");
        AttachableHelper.tryDetachFrom(owner, part);
        assertFalse(part.isAttached());
        assertEquals(2, part.calls);
    }

    /**
     * Minimal attachable part: it counts as attached while it holds a container, and calls counts
     * attach and detach invocations.
     */
    private static final class Part implements IAttachable, IServiceProvider {
        private IServiceContainer services;
        int calls;

        @Override
        public void attachTo(IServiceContainer services) {
            this.services = services;
            calls++;
        }

        @Override
        public void detach() {
            services = null;
            calls++;
        }

        @Override
        public boolean isAttached() {
            return services != null;
        }

        @Override
        public IServiceContainer getServices() {
            return services;
        }
    }
}
