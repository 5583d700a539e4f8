package app.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * Puts a value the user can share (an order id, a link) on the clipboard and says so.
 */
public final class NetworkStatus {

    private NetworkStatus() {
    }

    public static void copyToClipboard(Context context, String label, Object value, int messageRes) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, String.valueOf(value)));
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
        }
    }
}
