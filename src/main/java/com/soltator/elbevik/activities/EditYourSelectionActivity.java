package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SendWinePreferenceWorker;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.callbacks.EditSelectionGrapesCallback;
import app.checkout.handlers.ActionClickListener;
import app.click.DispatchingClickListener2;
import app.database.DaoOpenHelper;

/**
 * Why these wines: shows the grapes of the wines in a club box ("mixed_case") and lets the user mark
 * each as one to get more of (primary) or fewer of (secondary). Saving sends those as grape
 * preferences and answers RESULT_OK, so the box is put together again.
 */
public class EditYourSelectionActivity extends BaseActivity {

    public long ixdaTixId;
    public MixedCase mixedCase;
    /** The grapes of the box's wines, in the order found. */
    public final Set<Long> grapeIds = new LinkedHashSet<>();
    /** Grapes the user wants more of. */
    public final Set<Long> primarySelection = new LinkedHashSet<>();
    /** Grapes the user wants fewer of. */
    public final Set<Long> secondarySelection = new LinkedHashSet<>();
    public View progressBar;
    public ChipGroup chipGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_your_selection);
        ixdaTixId = getIntent().getLongExtra("wine_club_id", 0L);
        mixedCase = (MixedCase) getIntent().getSerializableExtra("mixed_case");
        progressBar = findViewById(R.id.progress_bar);
        chipGroup = findViewById(R.id.chip_group);
        findViewById(R.id.action_button).setOnClickListener(new DispatchingClickListener2(this));
        findViewById(R.id.action_done).setOnClickListener(new ActionClickListener(this)::onClick);

        List<Long> vintageIds = new ArrayList<>();
        if (mixedCase != null && mixedCase.contents != null) {
            for (MixedContent content : mixedCase.contents) {
                if (content.item != null && content.item.vintage != null) {
                    vintageIds.add(content.item.vintage.getId());
                }
            }
        }
        if (vintageIds.isEmpty()) {
            showSelection(this, primarySelection, secondarySelection, grapeIds);
            return;
        }
        setLoading(true);
        SoltatorSession.getInstance().getRestInterface().getVintages(vintageIds).enqueue(new EditSelectionGrapesCallback(this));
    }

    public final void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * One chip a grape, named from the local grapes where known; a tap moves it from neutral to
     * primary to secondary and back.
     */
    public static void showSelection(EditYourSelectionActivity activity, Set<Long> primary, Set<Long> secondary, Set<Long> grapeIds) {
        ChipGroup group = activity.chipGroup;
        group.removeAllViews();
        for (Long grapeId : grapeIds) {
            Chip chip = new Chip(activity);
            Grape grape = DaoOpenHelper.getGrapeDao().load(grapeId);
            String name = grape != null && grape.getName() != null ? grape.getName() : String.valueOf(grapeId);
            chip.setCheckable(true);
            bindChip(chip, name, grapeId, primary, secondary);
            chip.setOnClickListener(v -> {
                if (primary.remove(grapeId)) {
                    secondary.add(grapeId);
                } else if (!secondary.remove(grapeId)) {
                    primary.add(grapeId);
                }
                bindChip(chip, name, grapeId, primary, secondary);
            });
            group.addView(chip);
        }
    }

    private static void bindChip(Chip chip, String name, Long grapeId, Set<Long> primary, Set<Long> secondary) {
        chip.setChecked(primary.contains(grapeId) || secondary.contains(grapeId));
        chip.setText(secondary.contains(grapeId) ? "- " + name : primary.contains(grapeId) ? "+ " + name : name);
    }

    /** Sends the marked grapes as preferences, keeps them locally and closes with RESULT_OK. */
    public final void saveSelection() {
        for (Long grapeId : primarySelection) {
            sendPreference(grapeId, WinePreferenceGroup.INTERESTED);
        }
        for (Long grapeId : secondarySelection) {
            sendPreference(grapeId, WinePreferenceGroup.UNINTERESTED);
        }
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }

    private void sendPreference(long grapeId, WinePreferenceGroup group) {
        Data data = new Data.Builder()
                .putLong("object id", grapeId)
                .putByteArray("object type id", ConnectedWorker.serialize(ObjectTypeId.GRAPE))
                .putByteArray("wine preference group", ConnectedWorker.serialize(group))
                .build();
        ConnectedWorker.enqueue(SendWinePreferenceWorker.queueKey(ObjectTypeId.GRAPE, grapeId, group), data,
                SendWinePreferenceWorker.class, ExistingWorkPolicy.APPEND);
        DaoOpenHelper.getUserWinePreferenceDao().insertOrReplace(
                new UserWinePreference(group, grapeId, ObjectTypeId.GRAPE, TypeOf.DECLARED, CoreApplication.getUserId()));
    }

    /** Done saves a changed selection; with nothing marked it just closes. */
    public final void onDoneClicked() {
        if (primarySelection.isEmpty() && secondarySelection.isEmpty()) {
            supportFinishAfterTransition();
        } else {
            saveSelection();
        }
    }
}
