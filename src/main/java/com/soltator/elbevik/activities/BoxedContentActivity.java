/*
 * Reads the club id, the club, the box and the price tier from the intent and lists the box's
 * contents as "quantity × wine name" rows. The continue and learn-more buttons share
 * BoxedContentClickListener, told apart by 0 and 1. When whatever editSelectionLauncher starts
 * returns RESULT_OK, this screen closes with RESULT_OK too. The issue-flow extra chooses both the
 * analytics event and the flow label logged with the show event.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;

import app.callbacks.BoxedContentClickListener;
import io.AnalyticsTracker;

/**
 * The wines of a club box ("mixed_case") before signup or after a failed box: continue goes to the
 * order summary (or back, in the issue flow), and "why these wines" lets the user change the
 * grapes the box is chosen by.
 */
public class BoxedContentActivity extends BaseActivity {
    public long ixdaTixId;
    public IxdaTix ixdaTix;
    public MixedCase mixedCase;
    public int priceTier;
    public ActivityResultLauncher<Intent> editSelectionLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxed_content);
        // Absent extras give 0 for the id and the tier and null for the serialized objects; a null
        // box yields an empty list.
        ixdaTixId = getIntent().getLongExtra("wine_club_id", 0L);
        ixdaTix = (IxdaTix) getIntent().getSerializableExtra("wine_club");
        mixedCase = (MixedCase) getIntent().getSerializableExtra("mixed_case");
        priceTier = getIntent().getIntExtra("price_tier", 0);
        // A changed selection means another box: this one is closed so the caller shows the new one.
        editSelectionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                setResult(RESULT_OK);
                supportFinishAfterTransition();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // getItemCount guards against a null box or null contents, so positions here are
                // always within contents.
                MixedContent content = mixedCase.contents.get(position);
                // A row without an item or a vintage shows only its quantity, for example "2 × ".
                String name = content.item != null && content.item.vintage != null ? content.item.vintage.getName() : "";
                ((TextView) holder.itemView).setText(content.quantity + " × " + name);
            }

            @Override
            public int getItemCount() {
                return mixedCase != null && mixedCase.contents != null ? mixedCase.contents.size() : 0;
            }
        });
        findViewById(R.id.continue_button).setOnClickListener(new BoxedContentClickListener(this, 0));
        findViewById(R.id.learn_more).setOnClickListener(new BoxedContentClickListener(this, 1));
        // Logged once for each creation, with the type "Signup" or "Subscription management".
        AnalyticsTracker.getInstance().track(getAnalyticsEvent(), "Club ID", ixdaTixId, "Type", getFlowType(), "Page", "Box content", "Action", "Show");
    }

    /** Whether the box is shown after a failed box of a running subscription. */
    public final boolean isIssueFlow() {
        // If the extra is absent this is false, which means the signup flow.
        return getIntent().getBooleanExtra("FROM_WINE_CLUB_PRV_ORDER_ISSUE_FLOW", false);
    }

    public final String getFlowType() {
        return isIssueFlow() ? "Subscription management" : "Signup";
    }

    public final AnalyticsTracker.AnalyticsEvent getAnalyticsEvent() {
        return isIssueFlow() ? AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION : AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
    }
}
