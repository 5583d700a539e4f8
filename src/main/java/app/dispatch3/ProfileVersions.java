/*
 * Holds three four-byte array constants, each ending in a zero byte, shared as static fields.
 */
package app.dispatch3;

public class ProfileVersions {
    public static final byte[] PROFILE_VERSION_A = {48, 49, 48, 0};
    public static final byte[] PROFILE_VERSION_B = {48, 48, 53, 0};
    public static final byte[] PROFILE_VERSION_C = {48, 48, 49, 0};
}
