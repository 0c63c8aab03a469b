// Stands in for the licensing engine, which is not rebuilt. It always refuses: with no key set
// the licence type is LicenseTypeNoLicense, with any key LicenseTypeInvalidLicense; no licence is
// valid, no feature is available and no days remain. No key, setting or hook changes that.
package com.ixvevio.core.licensing;

public class Credentials {
    public static final String FEATURE_2D = "2D";

    private static volatile boolean isKeySet;

    /**
     * Takes any key; a key only changes the refusal to LicenseTypeInvalidLicense.
     */
    public static void setRuntimeLicenseKey(String key) {
        isKeySet = key != null;
    }

    public LicenseType getLicenseType() {
        return isKeySet ? LicenseType.LicenseTypeInvalidLicense : LicenseType.LicenseTypeNoLicense;
    }

    public boolean isLicenseValid() {
        return false;
    }

    public boolean hasFeature(String feature) {
        return false;
    }

    public int getLicenseDaysRemaining() {
        return 0;
    }
}
