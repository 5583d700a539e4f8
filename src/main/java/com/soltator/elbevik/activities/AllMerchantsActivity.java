/*
 * Loads every merchant from the local DAO once in onCreate and lists them, each row showing the
 * name, the description and an image loaded by Picasso. A tap on a row goes to a
 * MerchantClickListener that is given the adapter, the merchant and the holder. The screen-show
 * analytics event is tracked on each creation.
 */
package com.soltator.elbevik.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.elbevik.R;

import java.util.List;

import app.database.DaoOpenHelper;
import app.market.holders.MerchantViewHolder;
import io.AnalyticsTracker;

/**
 * Lists the stored merchants; a tap opens the explore results of that merchant.
 */
public class AllMerchantsActivity extends BaseActivity {

    /** The merchant rows; each row opens through a MerchantClickListener. */
    public static class ActivityHolder extends RecyclerView.Adapter<MerchantViewHolder> {
        /**
         * outer and activity hold the same object; activity is its Activity-typed view.
         */
        public final AllMerchantsActivity outer;
        public final Activity activity;
        public final List<Merchant> merchants;

        public ActivityHolder(AllMerchantsActivity outer, List<Merchant> merchants) {
            this.outer = outer;
            this.activity = outer;
            this.merchants = merchants;
        }

        @Override
        public MerchantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MerchantViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_merchants, parent, false));
        }

        @Override
        public void onBindViewHolder(MerchantViewHolder holder, int position) {
            Merchant merchant = merchants.get(position);
            holder.merchantName.setText(merchant.getName());
            holder.description.setText(merchant.getDescription());
            // The image loads only when both the image and its location are present; otherwise any
            // pending load for this recycled view is cancelled and the picture cleared, so the row
            // does not show a previous merchant's image when an old request completes.
            if (merchant.getWineImage() != null && merchant.getWineImage().getLocation() != null) {
                // fit() waits for the view's size and centerCrop fills it, cutting off whatever
                // overflows.
                Picasso.get().load(merchant.getWineImage().getLocation()).fit().centerCrop().into(holder.merchantImage);
            } else {
                Picasso.get().cancelRequest(holder.merchantImage);
                holder.merchantImage.setImageDrawable(null);
            }
            // A new listener is set on each bind, so a recycled row opens the merchant now bound
            // to it.
            holder.itemView.setOnClickListener(new MerchantClickListener(this, merchant, holder));
        }

        @Override
        public int getItemCount() {
            return merchants.size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_merchants);
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.ALL_MERCHANTS_SCREEN_SHOW);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is read once here; nothing in this activity reloads it.
        recyclerView.setAdapter(new ActivityHolder(this, DaoOpenHelper.getMerchantDao().loadAll()));
    }
}
