package tasks;

import app.checkout.CheckoutViewModel;
import app.checkout.SubtotalCallback;
import app.featured.NetworkState;

import com.soltator.retrofit.SoltatorSession;

/**
 * Posts RUNNING, then asks the backend for the subtotal of the price in the view model's shipping
 * country and state. The call is kept in pendingCall so the next load can cancel it.
 */
public class SubtotalTask implements Runnable {
    public final CheckoutViewModel viewModel;
    public final long priceId;
    public final Integer bottleCount;
    public final Integer preferredBottleCount;

    public SubtotalTask(CheckoutViewModel viewModel, long priceId, Integer bottleCount, Integer preferredBottleCount) {
        this.viewModel = viewModel;
        this.priceId = priceId;
        this.bottleCount = bottleCount;
        this.preferredBottleCount = preferredBottleCount;
    }

    @Override
    public void run() {
        viewModel.subtotalStatus.postValue(NetworkState.RUNNING);
        viewModel.pendingCall = SoltatorSession.getInstance().getRestInterface()
                .subtotal(priceId, bottleCount, preferredBottleCount, viewModel.shippingCountry, viewModel.shippingState);
        viewModel.pendingCall.enqueue(new SubtotalCallback(viewModel));
    }
}
