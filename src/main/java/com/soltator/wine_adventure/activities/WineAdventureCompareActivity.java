package com.soltator.wine_adventure.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.othermodels.Image;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.R;
import com.squareup.picasso.Picasso;

import adventure.AdventureManager;
import app.adventure.ui.CompareClickListener;
import app.adventure.ui.CompareImageCallback;
import app.support2.ImageUrls;

/**
 * An adventure the user can vote on (ARG_ADVENTURE_ID): its picture, a button that opens the
 * adventure and the vote buttons, which go away once the user has voted.
 */
public class WineAdventureCompareActivity extends AppCompatActivity {

    public UserAdventure userAdventure;

    public ImageView adventureImage;

    public View voteContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_adventure_compare);
        adventureImage = findViewById(R.id.adventure_image);
        voteContainer = findViewById(R.id.adventure_vote_container);
        userAdventure = AdventureManager.getInstance().getUserAdventure(getIntent().getLongExtra("ARG_ADVENTURE_ID", 0L));
        if (userAdventure == null || userAdventure.adventure == null) {
            finish();
            return;
        }
        findViewById(R.id.adventure_open).setOnClickListener(new CompareClickListener(this, 0));
        findViewById(R.id.adventure_vote).setOnClickListener(new CompareClickListener(this, 1));
        Image image = userAdventure.adventure.image;
        if (image != null && image.location != null) {
            Picasso.get().load(ImageUrls.withDefaultScheme(image.location)).into(adventureImage, new CompareImageCallback(this));
        }
    }

    public static void onAdventureImageLoaded(WineAdventureCompareActivity activity, Image image) {
        activity.onImageLoaded();
    }

    /** The picture is shown once it has loaded or failed. */
    public void onImageLoaded() {
        adventureImage.setVisibility(View.VISIBLE);
    }

    /** Shows or hides the vote buttons. */
    public void showVoting(boolean show) {
        voteContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
