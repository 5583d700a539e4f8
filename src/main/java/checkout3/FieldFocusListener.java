/*
 * Runs when an address form field loses focus with non-empty text. If the Field must be validated,
 * the text is sent to the server, and ValidateFieldCallback shows any error that comes back. If
 * the Field lists prefill_fields, the AddressFormHelper presenter is asked to prefill other fields
 * from this value.
 */
package checkout3;

import android.text.TextUtils;
import android.view.View;

import com.soltator.jsonModels.address.Field;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.TextInputLayoutWithEditText;

import java.util.ArrayList;

public final class FieldFocusListener implements View.OnFocusChangeListener {
    public final AddressFormHelper presenter;
    public final TextInputLayoutWithEditText inputLayout;
    public final Field field;
    public final String fieldName;

    public FieldFocusListener(AddressFormHelper presenter, TextInputLayoutWithEditText inputLayout, Field field, String fieldName) {
        this.presenter = presenter;
        this.inputLayout = inputLayout;
        this.field = field;
        this.fieldName = fieldName;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus && !TextUtils.isEmpty(inputLayout.getEditText().getText().toString())) {
            if (field.must_validate) {
                // Clears any earlier error before the asynchronous check, so a stale message does
                // not stay while the request runs.
                inputLayout.getEditText().setError(null);
                SoltatorSession.getInstance().getApiService()
                        .validateField(presenter.formType, fieldName, inputLayout.getEditText().getText().toString())
                        .enqueue(new ValidateFieldCallback(presenter, inputLayout));
            }
            // Prefill does not wait for validation and runs even when the value later turns out
            // invalid.
            ArrayList<String> prefillFields = field.prefill_fields;
            if (prefillFields != null && !prefillFields.isEmpty()) {
                presenter.requestPrefill(fieldName, inputLayout.getEditText().getText().toString(), true);
            }
        }
    }
}
