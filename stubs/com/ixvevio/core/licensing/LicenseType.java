// Stands in for the licensing engine, which is not rebuilt: see Credentials.
package com.ixvevio.core.licensing;

public enum LicenseType {
    LicenseTypeNoLicense,
    LicenseTypeInvalidLicense,
    LicenseTypeTrial,
    LicenseTypeTrialExpired,
    LicenseTypeSubscriptionExpired
}
