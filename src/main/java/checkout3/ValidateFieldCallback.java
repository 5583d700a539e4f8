/*
 * Receives the result of the single-field validation request sent by FieldFocusListener. A
 * successful response whose body says the value is not valid shows the server's message on that
 * input through AddressFormHelper. A valid value leaves the error that FieldFocusListener cleared
 * before the request.
 */
package checkout3;

import com.soltator.jsonModels.address.ValidateField;
import com.soltator.views.TextInputLayoutWithEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateFieldCallback implements Callback<ValidateField> {
    public final AddressFormHelper owner;
    public final TextInputLayoutWithEditText inputLayout;

    public ValidateFieldCallback(AddressFormHelper owner, TextInputLayoutWithEditText inputLayout) {
        this.owner = owner;
        this.inputLayout = inputLayout;
    }

    @Override
    public void onResponse(Call<ValidateField> call, Response<ValidateField> response) {
        if (response.isSuccessful()) {
            ValidateField validateField = response.body();
            if (validateField != null && !validateField.valid) {
                AddressFormHelper.showFieldError(owner.context, inputLayout, validateField.message);
            }
        }
    }

    /**
     * Network failures are ignored, so the field stays without an error.
     */
    @Override
    public void onFailure(Call<ValidateField> call, Throwable throwable) {

    }
}
