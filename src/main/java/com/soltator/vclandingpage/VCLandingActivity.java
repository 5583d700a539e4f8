package com.soltator.vclandingpage;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.soltator.activities.BaseActivity;

import soltator.web.app.R;

/**
 * The landing page of the wine club promotion, opened from its banner on the top lists; the
 * toolbar's up button leaves it.
 */
public class VCLandingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vc_landing);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.vc_landing_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
