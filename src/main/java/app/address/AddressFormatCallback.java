package app.address;

import com.soltator.jsonModels.address.AddressFormat;

import sz.b_2;
import sz.d_2;
import sz.y_2;

/**
 * Unlike AddressFormatViewModel, this never posts null. When response.a() is false or b is called,
 * addressFormat keeps its last value.
 */
public class AddressFormatCallback implements d_2<AddressFormat> {
    public final PickupViewModel viewModel;

    public AddressFormatCallback(PickupViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(b_2<AddressFormat> call, y_2<AddressFormat> response) {
        if (response.a()) {
            viewModel.addressFormat.postValue(response.b);
        }
    }

    @Override
    public void b(b_2<AddressFormat> call, Throwable t) {
    }
}
