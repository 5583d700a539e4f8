// Stand-in for the app's attribution SDK (not served), not the real one.
package attribution;

import android.net.Uri;

public class ActivityHandler {
    public void readOpenUrl(Uri url, long clickTime) {
    }
}
