/*
 * Shows a popup that explains a wine's value-for-money rating, built entirely from values passed
 * in the launching intent. onCreate lays the window out full-screen, makes a tap on the backdrop
 * or on the close button finish with the exit transition, picks one of three rating texts, fills
 * it with the style, the rounded rating and the usual price, and renders the price line from HTML.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import soltator.web.app.R;

public class ExplainValueForMoneyPopupActivity extends BaseActivity {
    public View.OnClickListener closeListener;
    public TextView valueStyleView;
    public TextView valuePriceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.explain_value_for_money_popup);


        closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                supportFinishAfterTransition();
            }
        };
        findViewById(R.id.root).setOnClickListener(closeListener);
        findViewById(R.id.close).setOnClickListener(closeListener);

        String dorvoTro = getIntent().getStringExtra("wine_style");
        float rating = getIntent().getFloatExtra("rating", 0f);
        String price = getIntent().getStringExtra("price");
        String usualPrice = getIntent().getStringExtra("usual_price");

        valueStyleView = (TextView) findViewById(R.id.value_style);
        valuePriceView = (TextView) findViewById(R.id.value_price);

        // Below 3.8, including a missing rating that defaults to 0, the medium-to-low text stays;
        // 4.0 picks the high text and 4.2 or more the very high one.
        int valueStyleRes = R.string.value_for_money_medium_to_low_avg_rating;

        if (rating >= 4.2f) {
            valueStyleRes = R.string.value_for_money_very_high_avg_rating;
        } else if (rating >= 3.8f) {
            valueStyleRes = R.string.value_for_money_high_avg_rating;
        }

        // One decimal place in the default locale, so a rating of 4.0 is shown as "4.0".
        String f = String.format("%.1f", rating);
        String s = getString(valueStyleRes, dorvoTro, f, usualPrice);
        valueStyleView.setText(s);

        // Any markup in the formatted price resource is shown as styling rather than as raw tags.
        Spanned spanned = Html.fromHtml(getString(R.string.value_for_money_price, price), Html.FROM_HTML_MODE_LEGACY);

        valuePriceView.setText(spanned);
    }
}
