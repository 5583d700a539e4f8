/*
 * Shows an Announcement read from the "ANNOUNCEMENT" serializable extra, and finishes at once when
 * the extra is missing. An empty image falls back to a drawable, an empty title and button text to
 * string resources, and an empty text leaves the subtitle as laid out. Clicks on the container and
 * on the button both go to AnnouncementClickListener, with 0 and 1 as its second argument.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.jsonModels.Announcement;

import app.listeners.AnnouncementClickListener;

import app.support2.ResultState;

import soltator.web.app.R;

public class AnnouncementActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;
    public Announcement announcement;
    public ResultState imageLoadRequest;
    public ImageView imageView;
    public TextView subtitleView;
    public TextView titleView;
    public Button urlButton;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_announcement);
        Announcement announcement = (Announcement) getIntent().getSerializableExtra("ANNOUNCEMENT");
        this.announcement = announcement;
        // Without an announcement the activity ends with its transition and no views are bound.
        if (announcement == null) {
            supportFinishAfterTransition();
        } else {
            findViewById(R.id.clickable_container).setOnClickListener(new AnnouncementClickListener(this, 0));
            this.imageView = (ImageView) findViewById(R.id.image_view);
            this.titleView = (TextView) findViewById(R.id.title);
            this.subtitleView = (TextView) findViewById(R.id.subtitle);
            this.urlButton = (Button) findViewById(R.id.button_url);
            if (!TextUtils.isEmpty(this.announcement.getImage())) {
                // Picasso loads the image address, then fits it to the view's size and
                // center-crops it.
                RequestCreator request = Picasso.get().load(this.announcement.getImage());
                request.fit();
                request.centerCrop();
                request.into(this.imageView, null);
            } else {
                this.imageView.setImageResource(R.drawable.announcement_error);
            }
            if (!TextUtils.isEmpty(this.announcement.getTitle())) {
                this.titleView.setText(this.announcement.getTitle());
            } else {
                this.titleView.setText(R.string.we_are_having_some_technical_problems);
            }
            if (!TextUtils.isEmpty(this.announcement.getText())) {
                this.subtitleView.setText(this.announcement.getText());
            }
            if (!TextUtils.isEmpty(this.announcement.getUrlText())) {
                this.urlButton.setText(this.announcement.getUrlText());
            } else {
                this.urlButton.setText(R.string.continue_button);
            }
            this.urlButton.setOnClickListener(new AnnouncementClickListener(this, 1));
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the stored image request, if any, before the activity is torn down.
        ResultState resultState = this.imageLoadRequest;
        if (resultState != null) {
            resultState.cancel();
        }
        super.onDestroy();
    }
}
