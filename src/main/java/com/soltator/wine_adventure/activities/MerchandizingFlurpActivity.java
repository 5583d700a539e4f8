package com.soltator.wine_adventure.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.wine_adventure.databinding.ActivityMerchandizingFlurpBinding;

import app.adventure.ui.AppBarOffsetListener;
import app.adventure.ui.MerchandizingClickHandler;
import app.support2.ContentRenderer;

/**
 * The card of a merchandizing campaign ("merchandizing campaign" extra) over a snapshot of the
 * screen that opened it. Its button opens the campaign's article; collapsing the card closes it.
 */
public class MerchandizingFlurpActivity extends AppCompatActivity {

    /** Snapshot of the opening screen, set before the start. */
    public static Bitmap backgroundBitmap;

    public ActivityMerchandizingFlurpBinding binding;

    public MerchandizingCampaign campaign;

    public AppBarOffsetListener offsetChangedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMerchandizingFlurpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        campaign = (MerchandizingCampaign) getIntent().getSerializableExtra("merchandizing campaign");
        if (backgroundBitmap != null) {
            binding.background.setImageBitmap(backgroundBitmap);
        }
        if (campaign != null) {
            binding.headline.setText(campaign.headline);
            binding.pitch.setText(campaign.pitch);
            ContentRenderer.render((TextView) binding.actionButton, campaign.actionButton); // as the market's band shows it
        }
        binding.actionButton.setOnClickListener(new MerchandizingClickHandler(this, 0));
        binding.closeButton.setOnClickListener(new MerchandizingClickHandler(this, 1));
        // closes once less than a fifth of the card is still shown
        offsetChangedListener = new AppBarOffsetListener(this, getResources().getDisplayMetrics().heightPixels / 5);
        binding.appBar.addOnOffsetChangedListener(offsetChangedListener);
    }
}
