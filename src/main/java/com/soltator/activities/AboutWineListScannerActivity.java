/*
 * Introduces the wine list scanner and offers a demo: tapping the try-it button copies a demo
 * image into the cache directory, then opens ScanningWineListImageActivity on it. The "from"
 * extra, set on both this activity's intent and the new one, makes finish skip the slide animation
 * for that hand-off. Back and home report RESULT_OK, while the demo path reports RESULT_CANCELED.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltator.views.ViewUtils;

import tasks.CompletionCallback;

import tasks.DemoImageCopier;

import java.io.File;

import org.json.JSONObject;

import app.support2.AppConstants;

import soltator.web.app.R;

public class AboutWineListScannerActivity extends BaseFragmentActivity {

    @Override
    public void finish() {
        super.finish();
        String stringExtra = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(stringExtra) && stringExtra.equals("AboutWineListScannerActivity")) {
            overridePendingTransition(0, 0);
        } else {
            String tag = AppConstants.TAG;
            overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_winelist_scanner);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        SharedPreferences sharedPreferences = getSharedPreferences("wine_list", Context.MODE_PRIVATE);
        // commit writes the flag synchronously, marking the wine-style intro as seen.
        sharedPreferences.edit().putBoolean("learn_more_about_wine_style_shown", true).commit();
        ((TextView) findViewById(R.id.txtTryItOutNow)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                final View view2 = v;
                // Disabling the button stops a second tap from starting another copy while one is
                // running; onComplete enables it again.
                v.setEnabled(false);
                final File file = new File(AboutWineListScannerActivity.this.getCacheDir(), "demoWinelistFull.jpg");
                DemoImageCopier demoImageCopier = new DemoImageCopier(AboutWineListScannerActivity.this, new CompletionCallback() {

                    @Override
                    public void onComplete() {
                        view2.setEnabled(true);
                        Intent intent = new Intent(AboutWineListScannerActivity.this, ScanningWineListImageActivity.class);
                        // Setting the extra on this activity's own intent is what makes the
                        // overridden finish below take the no-animation branch.
                        AboutWineListScannerActivity.this.getIntent().putExtra("from", "AboutWineListScannerActivity");
                        intent.putExtra("from", "AboutWineListScannerActivity");
                        intent.putExtra("high_res_image", file);
                        AboutWineListScannerActivity.this.startActivity(intent);
                        // This exit is told apart from back and home, which both set RESULT_OK.
                        AboutWineListScannerActivity.this.setResult(Activity.RESULT_CANCELED);
                        AboutWineListScannerActivity.this.finish();
                        AboutWineListScannerActivity.this.overridePendingTransition(0, 0);
                    }
                });
                demoImageCopier.execute(file);
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }


    @Override
    public void onJsonResponse(JSONObject response, boolean isTest) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        setResult(Activity.RESULT_OK);
        finish();
        return true;
    }
}
