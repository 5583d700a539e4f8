/*
 * Shows a text field prefilled from the "delivery_instructions_text" extra and sends back its
 * trimmed text when the user taps done. Empty or whitespace-only text sets an error on the field
 * and keeps the screen open. Otherwise the text goes back twice with RESULT_OK: once as an
 * OptionBackend name and once as plain text. Tapping the background closes the screen and sets no
 * result.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.OptionBackend;

/**
 * Delivery instructions for the merchant, as a bottom sheet; the entered text comes back as
 * "ARG_SELECTED_OPTION".
 */
public class DeliveryInstructionsActivityWithBottomSheetBehaviour extends BaseActivity {
    public EditText instructionsInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_instructions_bottom_sheet);
        instructionsInput = findViewById(R.id.edtComments);
        instructionsInput.setText(getIntent().getStringExtra("delivery_instructions_text"));
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming comes first, so input of only spaces counts as empty: "   " becomes ""
                // and is rejected below.
                String text = instructionsInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    instructionsInput.setError(getString(R.string.please_choose_delivery_instruction));
                    return;
                }
                OptionBackend option = new OptionBackend();
                option.name = text;
                Intent result = new Intent();
                result.putExtra("ARG_SELECTED_OPTION", option);
                // The key matches the extra read in onCreate, so passing this result back in when
                // starting the screen again prefills the field.
                result.putExtra("delivery_instructions_text", text);
                setResult(RESULT_OK, result);
                supportFinishAfterTransition();
            }
        });
        findViewById(R.id.background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This path never calls setResult, so the caller gets RESULT_CANCELED with no
                // data.
                supportFinishAfterTransition();
            }
        });
    }
}
