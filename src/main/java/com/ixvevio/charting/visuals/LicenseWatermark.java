/*
 * Checks the current license against a view group and, when the check fails, shows an explanatory
 * text watermark and a logo on that view. validate clears the group's overlay, decides validity
 * and builds a message that depends on the license state. The text goes into the background in
 * edit mode and into the overlay otherwise. TextWatermarkDrawable then draws that text centred on
 * its canvas.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;
import com.ixvevio.core.licensing.LicenseType;
import com.ixvevio.core.utility.LogoUtil;
import com.ixvevio.drawing.utility.ColorUtil;

import java.util.Locale;

final class LicenseWatermark extends Credentials implements ILicenseProvider {

    public void validate(Object target) {
        // Targets that are not ViewGroups are left untouched.
        if (target instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target;

            boolean inEditMode = parent.isInEditMode();

            ViewGroupOverlay overlay = parent.getOverlay();
	        // Clearing first makes repeated validation replace earlier watermarks instead of
	        // stacking them.
	        overlay.clear();

            boolean isValid = true;

            LicenseType licenseType = getLicenseType();

            // A trial license is never treated as valid here, even while unexpired, so outside
            // edit mode a trial always gets the logo.
            isValid = licenseType != LicenseType.LicenseTypeTrial && isLicenseValid() && hasFeature(FEATURE_2D);

            if (!isValid) {
            	
                // Build the license error string.
                StringBuilder licenseErrorMessage = new StringBuilder();
                
                int daysRemaining = getLicenseDaysRemaining();
                // Only a trial with fewer than seven days left gets this line; daysRemaining 1
                // prints "day", any other count "days".
                if (licenseType == LicenseType.LicenseTypeTrial && daysRemaining < 7) {
                	licenseErrorMessage.append(
                			String.format(Locale.getDefault(), "You have %d day%s remaining of the trial.\n", daysRemaining, daysRemaining == 1 ? "" : "s"));
                
                } else if (isLicenseValid() && !hasFeature(FEATURE_2D)) {
                    // valid license but not 2D feature
                    licenseErrorMessage.append("Sorry! You have set a License Key which does not support 2D Charts.\n");
                    licenseErrorMessage.append("2D Charts are only available in the 2D or SDK editions of IxveVio.\n");
                    licenseErrorMessage.append("Please contact support with your OrderID if you believe this to be incorrect.\n");
                } else {
                    // A trial with seven or more days that missed the branch above, and any type
                    // not listed, reach default and leave the message empty.
                    switch (licenseType) {
                        case LicenseTypeNoLicense:
                            licenseErrorMessage.append("Sorry! You have not set a License Key .\n");
                            licenseErrorMessage.append("You can request a free trial key from www.vendor.example/licensing-android or purchase at store.vendor.example.\n");
                            break;

                        case LicenseTypeInvalidLicense:
                            licenseErrorMessage.append("Sorry! Your license token appears to be invalid.\n");
                            licenseErrorMessage.append("Please contact support with your OrderID if you believe this to be incorrect.\n");
                            break;

                        case LicenseTypeSubscriptionExpired:
                            licenseErrorMessage.append("Sorry! Your support subscription has expired.\n");
                            licenseErrorMessage.append("This license key is only valid on earlier versions of IxveVio.\n");
                            licenseErrorMessage.append("Please contact sales@vendor.example if you would like to renew your subscription.\n");
                            break;

                        case LicenseTypeTrialExpired:
                            licenseErrorMessage.append("Sorry! Your trial of IxveVio has expired.\n");
                            licenseErrorMessage.append("Please contact sales if you require an extension.\n");
                            break;

                        default:
                            break;
                    }
                }

                // Allow the user to make the text size bigger

                Context context = parent.getContext();
                float fontSizeInSP = 18;
                // 18 sp is converted to pixels through the display metrics, so both screen density
                // and font scale apply.
                float fontSizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSizeInSP, context.getResources().getDisplayMetrics());

                TextPaint paint = new TextPaint();
                // Partly transparent text with a black shadow of radius 6 stays readable over any
                // chart colours.
                paint.setColor(ColorUtil.argb(175, 255, 125, 125));
                paint.setTextSize(fontSizeInPixels);
                paint.setAntiAlias(true);

                paint.setFakeBoldText(true);
                paint.setShadowLayer(6, 0, 0, Color.BLACK);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.LEFT);

                String text = licenseErrorMessage.toString();

                // Displays an appropriate license message
                Drawable watermark = null;
                // An empty message produces no drawable, so no text is attached, though the logo
                // below is still added outside edit mode.
                if (licenseErrorMessage.length() > 0) {
                    watermark = new TextWatermarkDrawable(text, paint);
                }

                // In edit mode the message is set as the background, otherwise it is added to the overlay
                if (watermark != null) {
                    if (inEditMode) {
                        parent.setBackground(watermark);
                    } else {
                        overlay.add(watermark);
                    }
                }
            }

            // The logo goes only into the overlay, never into the edit-mode background.
            if (!isValid && !inEditMode) {
                overlay.add(LogoUtil.getPoweredByIxveVioLogoDrawable());
            }
        }
    }

    /**
     * Lays out multi-line text across the full canvas width and centres it vertically.
     */
    private static final class TextWatermarkDrawable extends Drawable {
        private final String text;
        private final TextPaint paint;

        public TextWatermarkDrawable(String text, TextPaint paint) {
            this.text = text;
            this.paint = paint;
        }

        @Override
        public void draw(Canvas canvas) {
            StaticLayout layout = new StaticLayout(this.text, this.paint, canvas.getWidth(), Layout.Alignment.ALIGN_CENTER, 1, 1, false);
            // Example: an 800-pixel-tall canvas and a 120-pixel-tall layout give startY = 400 - 60
            // = 340.
            float startY = ((float) canvas.getHeight() / 2) - ((float) layout.getHeight() / 2);

            // save and restore keep the translation from affecting later drawing on the same
            // canvas.
            canvas.save();
            canvas.translate(0, startY);
            layout.draw(canvas);
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and colour filter act on the text paint, so they take effect at the next draw.
            this.paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            this.paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Shadowed text leaves most pixels uncovered, so the drawable reports itself as
            // translucent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
