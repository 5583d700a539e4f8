/*
 * Shows one picture full screen, loaded with Picasso from the EXTRA_IMAGE string of the launching
 * intent. The EXTRA_IMAGE_DATA parcel is kept as imageData, and its label id is wrapped in page.
 * ImageData carries the picture's context between screens as a Parcelable whose fields are written
 * and read back in one fixed order. PurchaseModel and VintageModel are plain Serializable holders
 * that this activity does not fill itself.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.ViewUtils;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.io.Serializable;

import app.support2.ActivitySource;
import app.ui.span.ClickHandler;
import soltator.web.app.R;

/**
 * A picture (a label scan, a wine's image) full screen; a tap closes it. Opened through
 * ViewUtils.startShowImageActivity with the picture's address and what it shows (ImageData).
 */
public class ShowImageActivity extends BaseFragmentActivity {
    public static final int INIT_FLAG = 0;

    /** A picture's page: the label scan it comes from. */
    public static class Page {
        /**
         * The localLabelId of the opener's ImageData, or null when the intent carried none.
         */
        public final Long source;

        public Page(Long source) {
            this.source = source;
        }
    }

    /** What a purchase from the picture's page needs: the vintage and its price. */
    public static class PurchaseModel implements Serializable {
        public Long vintageId;
        public Long userVintageId;
        public PriceAvailabilityBackend priceAvailability;
        public CheckoutPriceBackend checkoutPrice;
        public CheckoutPriceBackend price;
        public String errorMessage;
        /** The merchant the price is from, the screen's name and the screen it was opened from. */
        public Long screen;
        public String source;
        public ActivitySource section;
    }

    /** The vintage a picture's page is about, with the label scan it comes from. */
    public static class VintageModel extends PurchaseModel {
        /**
         * This Long hides the inherited String source: a reference typed as VintageModel reads
         * this field, while a PurchaseModel reference to the same object reads the String.
         */
        public Long source;
        public Long reviewId;
    }

    /** What the picture shows, handed over by its opener. */
    public static class ImageData implements Parcelable {
        /**
         * Every field must be Serializable or a String, because writeToParcel stores each one with
         * writeSerializable or writeString.
         */
        public final PriceAvailabilityBackend priceAvailability;
        public final Long vintageId;
        public final Long localUserVintageId;
        public final CheckoutPriceBackend checkoutPrice;
        public final Long itemId;
        public final Long localLabelId;
        public final String imageUri;
        public final Long localReviewId;
        public final String trackingOrigin;
        public final ActivitySource source;

        public ImageData(PriceAvailabilityBackend priceAvailability, Long vintageId, Long localUserVintageId,
                         CheckoutPriceBackend checkoutPrice, Long itemId, Long localLabelId, String imageUri,
                         Long localReviewId, String trackingOrigin, ActivitySource source) {
            this.priceAvailability = priceAvailability;
            this.vintageId = vintageId;
            this.localUserVintageId = localUserVintageId;
            this.checkoutPrice = checkoutPrice;
            this.itemId = itemId;
            this.localLabelId = localLabelId;
            this.imageUri = imageUri;
            this.localReviewId = localReviewId;
            this.trackingOrigin = trackingOrigin;
            this.source = source;
        }

        /**
         * Reads the ten values in exactly the order writeToParcel writes them: eight serializables
         * and two strings, with imageUri seventh and trackingOrigin ninth. Reordering only one
         * side shifts every later value, so a cast fails or fields swap. Null values come back as
         * null.
         */
        ImageData(Parcel in) {
            this((PriceAvailabilityBackend) in.readSerializable(), (Long) in.readSerializable(), (Long) in.readSerializable(),
                    (CheckoutPriceBackend) in.readSerializable(), (Long) in.readSerializable(), (Long) in.readSerializable(),
                    in.readString(), (Long) in.readSerializable(), in.readString(), (ActivitySource) in.readSerializable());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeSerializable(priceAvailability);
            out.writeSerializable(vintageId);
            out.writeSerializable(localUserVintageId);
            out.writeSerializable(checkoutPrice);
            out.writeSerializable(itemId);
            out.writeSerializable(localLabelId);
            out.writeString(imageUri);
            out.writeSerializable(localReviewId);
            out.writeString(trackingOrigin);
            out.writeSerializable(source);
        }

        @Override
        public int describeContents() {
            // Zero means no file descriptors are written into the parcel.
            return 0;
        }

        /**
         * Android finds this static field by the name CREATOR to rebuild ImageData from a parcel,
         * so it must stay public, static and keep that name.
         */
        public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
            @Override
            public ImageData createFromParcel(Parcel in) {
                return new ImageData(in);
            }

            @Override
            public ImageData[] newArray(int size) {
                return new ImageData[size];
            }
        };
    }

    public ImageView imageView;
    public ImageData imageData;
    public Page page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        imageView = findViewById(R.id.image);
        // This is null when the opener passed no data; page then gets a null source instead of
        // throwing.
        imageData = getIntent().getParcelableExtra(ViewUtils.EXTRA_IMAGE_DATA);
        page = new Page(imageData != null ? imageData.localLabelId : null);
        // The shown picture comes from this separate string extra, not from imageData.imageUri;
        // without the extra the view stays empty.
        String imageUri = getIntent().getStringExtra(ViewUtils.EXTRA_IMAGE);
        if (imageUri != null) {
            Picasso.get().load(imageUri).into(imageView);
        }
        imageView.setOnClickListener(new ClickHandler(this));
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
