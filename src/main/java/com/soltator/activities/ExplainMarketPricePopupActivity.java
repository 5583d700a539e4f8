/*
 * Shows the market price explanation layout drawn behind the status bar, and hands taps anywhere
 * on its root view to a ClickHandler bound to this activity.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import app.ui.span.ClickHandler;
import soltator.web.app.R;

public class ExplainMarketPricePopupActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        this.setContentView(R.layout.explain_market_price_popup);
        findViewById(R.id.root).setOnClickListener(new ClickHandler(this));
    }
}
