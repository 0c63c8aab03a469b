/*
 * Checks that the native charting library loader can run again from a second class loader that
 * holds its own copy of the helper class, after the first copy has loaded the library.
 */
package com.ixvevio.core.utility;

import org.junit.Test;

import java.net.URL;
import java.net.URLClassLoader;

import static org.junit.Assert.assertNotSame;

public class NativeLibraryHelperTest {

    @Test
    public void loadsInASecondClassLoaderToo() throws Exception {
        NativeLibraryHelper.tryLoadChartingLibrary();

        // A second class loader (as a Robolectric sandbox has) with its own copy of the helper:
        // the file itself is already taken by the first one.
        final URL classes = NativeLibraryHelper.class.getProtectionDomain().getCodeSource().getLocation();
        // A null parent keeps the new loader from delegating to the test's loader, so it defines a
        // separate NativeLibraryHelper class. invoke takes null as receiver because the method is
        // static.
        try (URLClassLoader other = new URLClassLoader(new URL[]{classes}, null)) {
            final Class<?> helper = other.loadClass(NativeLibraryHelper.class.getName());
            assertNotSame(NativeLibraryHelper.class, helper);
            helper.getMethod("tryLoadChartingLibrary").invoke(null);
        }
    }
}
