/*
 * Single-method callback that receives a MyCellarTransactionsActivity instance.
 */
package app.listeners;

import com.soltator.activities.MyCellarTransactionsActivity;

public interface MyCellarTransactionsListener {
    void onTransactions(MyCellarTransactionsActivity activity);
}
