/*
 * Lets the user correct one of their wines in three ways: moving it to another stored vintage of
 * the same wine, overriding its wine type and overriding its grape list. A vintage change goes to
 * the server first when the user vintage has a server id, and is saved locally only after success.
 * Type and grape picks come back through onActivityResult and are written to a local Corrections
 * record, which is created on first use. wineType and grapes read that record before falling back
 * to the wine's own data, and showCorrections redraws both labels from them.
 */
package com.soltator.usercorrections.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.database.DaoOpenHelper;

import com.soltator.CoreApplication;
import com.soltator.activities.SelectGrapesActivity;
import com.soltator.activities.SelectWineTypeActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Corrections;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrections;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrectionsDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import app.alrovia.WineTypeLabels;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.SoltatorSession;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Corrects one of the user's wines (extra "LOCAL_USER_VINTAGE_ID"): it lists the stored vintages of
 * the same wine, and a picked one is sent to the server and kept locally; the wine type and the
 * grapes, picked on their own screens, are kept as the user's corrections of the wine.
 */
public class EditWineActivity extends AppCompatActivity {
    /**
     * The two request codes tell the picker results apart in onActivityResult.
     */
    public static final int REQUEST_WINE_TYPE = 1;
    public static final int REQUEST_GRAPES = 2;

    public UserVintage userVintage;
    /**
     * Kept in the same order as the list rows, so a tapped row's position indexes the vintage to
     * switch to.
     */
    public final List<Vintage> vintages = new ArrayList<>();
    public TextView wineTypeView;
    public TextView grapesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_wine);
        // A missing extra is read as -1. Without a user vintage, or without a local vintage, the
        // screen closes at once, because every step below needs them.
        userVintage = DaoOpenHelper.getUserVintageDao().load(getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", -1L));
        Vintage current = userVintage != null ? userVintage.getLocal_vintage() : null;
        if (current == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.edit_wine_name)).setText(current.getName());
        // All stored vintages that share the current wine id, sorted descending on the Year column
        // as stored.
        vintages.addAll(DaoOpenHelper.getVintageDao().queryBuilder()
                .where(VintageDao.Properties.Wine_id.eq(current.getWine_id()))
                .orderDesc(VintageDao.Properties.Year)
                .list());
        List<String> years = new ArrayList<>();
        for (Vintage vintage : vintages) {
            // A row shows the year, or the vintage's name when the year is null or empty.
            years.add(vintage.getYear() != null && !vintage.getYear().isEmpty() ? vintage.getYear() : vintage.getName());
        }
        ListView list = findViewById(R.id.edit_wine_vintages);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, years));
        list.setOnItemClickListener((parent, view, position, id) -> changeVintage(vintages.get(position)));

        wineTypeView = findViewById(R.id.edit_wine_type);
        grapesView = findViewById(R.id.edit_wine_grapes);
        wineTypeView.setOnClickListener(v -> {
            Intent intent = new Intent(this, SelectWineTypeActivity.class);
            // The type currently in effect, corrected or not, goes to the picker under wine_type.
            intent.putExtra("wine_type", wineType());
            startActivityForResult(intent, REQUEST_WINE_TYPE);
        });
        grapesView.setOnClickListener(v -> {
            List<Grape> grapes = grapes();
            // The grape ids are copied into a primitive array for the intent; the picker's answer
            // is read back under the same grapes_list key.
            long[] ids = new long[grapes.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = grapes.get(i).getId();
            }
            Intent intent = new Intent(this, SelectGrapesActivity.class);
            intent.putExtra("grapes_list", ids);
            startActivityForResult(intent, REQUEST_GRAPES);
        });
        showCorrections();
    }

    /** The wine's type as the user corrected it, else as the wine has it. */
    public WineType wineType() {
        Corrections corrections = userVintage.getLocal_corrections();
        // A corrections record without a type id falls through to the wine's own type. When
        // neither is present the result is UNKNOWN.
        if (corrections != null && corrections.getWine_type_id() != null) {
            return WineType.get(corrections.getWine_type_id());
        }
        Wine wine = userVintage.getLocal_vintage().getLocal_wine();
        return wine != null && wine.getType_id() != null ? wine.getType_id() : WineType.UNKNOWN;
    }

    /** The wine's grapes as the user corrected them, else as the wine has them. */
    public List<Grape> grapes() {
        Corrections corrections = userVintage.getLocal_corrections();
        // An empty corrected list counts as no correction. For example, returning zero grapes from
        // the picker leaves no links, so the wine's own grapes show again.
        if (corrections != null && !corrections.getGrapeList().isEmpty()) {
            return corrections.getGrapeList();
        }
        Wine wine = userVintage.getLocal_vintage().getLocal_wine();
        // With no wine, an empty list is returned rather than null.
        return wine != null ? wine.getGrapeList() : new ArrayList<>();
    }

    public void showCorrections() {
        // The type label is localized with CoreApplication.locale before it is put into the format
        // string.
        wineTypeView.setText(getString(R.string.wine_page_wine_type, WineTypeLabels.getLabel(wineType(), CoreApplication.locale)));
        List<String> names = new ArrayList<>();
        for (Grape grape : grapes()) {
            names.add(grape.getName());
        }
        grapesView.setText(getString(R.string.wine_page_grapes, android.text.TextUtils.join(", ", names)));
    }

    /** The user's corrections of this wine, made when there are none yet. */
    public Corrections corrections() {
        Corrections corrections = userVintage.getLocal_corrections();
        if (corrections == null) {
            // The record is keyed by the user vintage's local id. It is inserted right away so
            // that later update calls have a row to write, and it is attached so that wineType and
            // grapes see it.
            corrections = new Corrections(userVintage.getLocal_id());
            DaoOpenHelper.getDaoSession().getCorrectionsDao().insert(corrections);
            userVintage.setLocal_corrections(corrections);
        }
        return corrections;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WINE_TYPE && resultCode == RESULT_OK) {
            // the type screen keeps the picked type under "wine_type" in its preferences
            String picked = getSharedPreferences("wine_list", Context.MODE_PRIVATE).getString("wine_type", null);
            if (picked != null) {
                Corrections corrections = corrections();
                // The picker stores the enum constant's name; valueOf turns it back into the
                // constant, and number() gives the id kept in the corrections.
                corrections.setWine_type_id(WineType.valueOf(picked).number());
                corrections.update();
            }
        } else if (requestCode == REQUEST_GRAPES && resultCode == RESULT_OK && data != null) {
            Corrections corrections = corrections();
            GrapeToCorrectionsDao links = DaoOpenHelper.getDaoSession().getGrapeToCorrectionsDao();
            // The grape links are replaced, not merged: every link of this correction is deleted,
            // then one link is inserted per returned id.
            links.queryBuilder().where(GrapeToCorrectionsDao.Properties.CorrectionsId.eq(corrections.getUserVintageId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            for (long grapeId : data.getLongArrayExtra("grapes_list")) {
                links.insert(new GrapeToCorrections(null, grapeId, corrections.getUserVintageId()));
            }
            // The cached grape list does not see the links edited directly above; resetting it
            // makes the next getGrapeList read from the database.
            corrections.resetGrapeList();
        }
        // Runs for every result, cancelled ones included, where it only redraws the unchanged
        // values.
        showCorrections();
    }

    /** Moves the user's wine to the picked vintage: on the server first, then locally. */
    public void changeVintage(final Vintage vintage) {
        // A user vintage without a server id exists only locally, so the change is kept without a
        // request.
        if (userVintage.getId() == null) {
            keep(vintage);
            return;
        }
        SoltatorSession.getInstance().getRestInterface()
                .changeVintageUserVintage(userVintage.getId(), new ChangeVintageUserVintageBody(vintage.getId()))
                .enqueue(new Callback<UserVintageBackend>() {
                    @Override
                    public void onResponse(Call<UserVintageBackend> call, Response<UserVintageBackend> response) {
                        // Replies that arrive once the screen is finishing are ignored.
                        if (isFinishing()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            keep(vintage);
                        } else {
                            // On an error reply, nothing local changes and the screen stays open
                            // for another pick.
                            CoreApplication.showToast(R.string.error);
                        }
                    }

                    @Override
                    public void onFailure(Call<UserVintageBackend> call, Throwable t) {
                        if (!isFinishing()) {
                            CoreApplication.showToast(R.string.error);
                        }
                    }
                });
    }

    private void keep(Vintage vintage) {
        // Both the id and the cached relation are set, so the stored row and the in-memory object
        // agree without a reload.
        userVintage.setVintage_id(vintage.getId());
        userVintage.setLocal_vintage(vintage);
        userVintage.update();
        // RESULT_OK tells the caller the vintage changed; type and grape corrections alone do not
        // set a result.
        setResult(RESULT_OK);
        finish();
    }
}
