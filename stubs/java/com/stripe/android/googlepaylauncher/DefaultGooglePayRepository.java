// Stand-in for the Stripe Android SDK's Google Pay repository (com.stripe:stripe-android), not the real one.
package com.stripe.android.googlepaylauncher;

import com.google.android.gms.tasks.Task;

import kotlinx.coroutines.flow.MutableStateFlow;

public class DefaultGooglePayRepository {
    /** Publishes whether the ready-to-pay check succeeded. */
    public static void a(DefaultGooglePayRepository repository, MutableStateFlow isReadyState, Task task) {
        isReadyState.setValue(task.isSuccessful());
    }
}
