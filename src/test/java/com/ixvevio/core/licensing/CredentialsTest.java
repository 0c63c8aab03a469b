package com.ixvevio.core.licensing;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class CredentialsTest {

    private static void assertRefuses(Credentials credentials) {
        assertFalse(credentials.isLicenseValid());
        assertFalse(credentials.hasFeature(Credentials.FEATURE_2D));
        assertEquals(0, credentials.getLicenseDaysRemaining());
    }

    @Test
    public void refusesWithAndWithoutKey() {
        final Credentials credentials = new Credentials();
        try {
            Credentials.setRuntimeLicenseKey(null);
            assertEquals(LicenseType.LicenseTypeNoLicense, credentials.getLicenseType());
            assertRefuses(credentials);

            Credentials.setRuntimeLicenseKey("any key");
            assertEquals(LicenseType.LicenseTypeInvalidLicense, credentials.getLicenseType());
            assertRefuses(credentials);
        } finally {
            Credentials.setRuntimeLicenseKey(null);
        }
    }
}
