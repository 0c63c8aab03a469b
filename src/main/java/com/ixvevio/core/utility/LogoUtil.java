/*
 * Decodes the logo.png resource that sits beside this class into a Drawable tied to the system
 * Resources.
 */
package com.ixvevio.core.utility;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public final class LogoUtil {
    private LogoUtil() {
    }

    /**
     * The logo drawn with the licence watermark, decoded from the logo.png resource next to this
     * class (a plain placeholder image).
     */
    public static Drawable getPoweredByIxveVioLogoDrawable() {
        // try-with-resources closes the stream after decoding; an IOException, which here can come
        // only from that close, is rethrown unchecked as IllegalStateException.
        try (InputStream stream = LogoUtil.class.getResourceAsStream("logo.png")) {
            final Bitmap bitmap = BitmapFactory.decodeStream(stream);
            return new BitmapDrawable(Resources.getSystem(), bitmap);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
