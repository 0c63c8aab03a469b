// Stands in for the licensing engine, which is not rebuilt: see Credentials.
package com.ixvevio.core.licensing;

/**
 * A licence check run on a target object; implementations ignore targets of other types.
 */
public interface ILicenseProvider {
    void validate(Object target);
}
