/*
 * Loads the native charting library at most once, first through System.loadLibrary and, if that
 * fails, from a temporary copy of the file found on java.library.path. A static flag guarded by
 * the class lock records success, so repeat calls return at once, while a failed load is tried
 * again on the next call.
 */
package com.ixvevio.core.utility;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Loads the charting JNI library (libixveviocharting.so, found on java.library.path) once per
 * class loader.
 */
public final class NativeLibraryHelper {
    private static final String LIBRARY_NAME = "ixveviocharting";
    private static boolean isLoaded;

    private NativeLibraryHelper() {
    }

    /**
     * Throws UnsatisfiedLinkError when the library cannot be loaded.
     */
    public static synchronized void tryLoadChartingLibrary() {
        if (isLoaded) {
            return;
        }
        try {
            System.loadLibrary(LIBRARY_NAME);
        } catch (UnsatisfiedLinkError e) {
            // A JVM loads one library file into one class loader only. When another class loader
            // (for example another Robolectric sandbox) holds the file, a private copy is loaded.
            loadCopy(e);
        }
        isLoaded = true;
    }

    private static void loadCopy(UnsatisfiedLinkError error) {
        final String fileName = System.mapLibraryName(LIBRARY_NAME);
        for (String directory : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
            final File file = new File(directory, fileName);
            if (file.isFile()) {
                try {
                    // A fresh temp file gives the copy a path that no other class loader has
                    // loaded; deleteOnExit removes it when the JVM ends.
                    final File copy = File.createTempFile(LIBRARY_NAME, ".so");
                    copy.deleteOnExit();
                    Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    System.load(copy.getAbsolutePath());
                    return;
                } catch (IOException e) {
                    // A copy failure ends the search, and the original link error is rethrown
                    // below.
                    break;
                }
            }
        }
        throw error;
    }
}
