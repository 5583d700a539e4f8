package app.ixdatix;

import com.soltator.CoreApplication;
import com.soltator.elbevik.R;
import com.soltator.elbevik.fragments.IxdaTixMaximumPricePickerBottomSheetDialogFragment;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a changed price option of a subscription: the sheet closes (and the management
 * screen reloads as it goes, see its onDetach); a failure leaves it open with an error.
 */
public final class UpdateSubscriptionCallback implements Callback<ResponseBody> {
    public final IxdaTixMaximumPricePickerBottomSheetDialogFragment fragment;

    public UpdateSubscriptionCallback(IxdaTixMaximumPricePickerBottomSheetDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!fragment.isAdded()) {
            return;
        }
        if (response.isSuccessful()) {
            fragment.dismissAllowingStateLoss();
        } else {
            CoreApplication.showToast(R.string.error);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (fragment.isAdded()) {
            CoreApplication.showToast(R.string.error);
        }
    }
}
