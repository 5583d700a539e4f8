// Stand-in for the Adjust attribution SDK (not served), not the real library.
package com.adjust.sdk;

public interface InstallReferrerReadListener {
    void onInstallReferrerRead(ReferrerDetails referrerDetails);
}
