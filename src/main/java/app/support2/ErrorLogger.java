package app.support2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/** Tells the user about an error (a dialog on a running activity, else a toast) and logs it. */
public class ErrorLogger {
    public static final String TAG = "ErrorLogger";

    public static void show(Context context, String message) {
        if (message == null) {
            return;
        }
        Log.w(TAG, message);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        } else if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static void show(Context context, int messageRes) {
        if (context != null) {
            show(context, context.getString(messageRes));
        }
    }

    public static void showError(Context context, String message) {
        show(context, message);
    }

    public static void showError(Context context, int messageRes) {
        show(context, messageRes);
    }

    public static void showErrorMessage(Context context, String message) {
        show(context, message);
    }

    public static void showErrorResource(Context context, int messageRes) {
        show(context, messageRes);
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    public static void showMessage(Context context, int messageRes) {
        show(context, messageRes);
    }

    public static void showMessageRes(Context context, int messageRes) {
        show(context, messageRes);
    }

    /** A message from the cart backend. */
    public static void showCartError(Context context, String message) {
        show(context, message);
    }

    /** A message from the user backend. */
    public static void showUserError(Context context, String message) {
        show(context, message);
    }

    /** Logs a failure that the user is not told about. */
    public static void log(Context context, String message) {
        Log.e(TAG, (context != null ? context.getClass().getSimpleName() + ": " : "") + message);
    }

    /** Logs a failure and tells the user with a short toast. */
    public static void report(Context context, String message) {
        log(context, message);
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
